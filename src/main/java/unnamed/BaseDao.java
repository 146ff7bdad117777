/*
 * Abstract data-access base that opens an ItemStore for a context and builds two shared operations
 * on the subclass's queryList and getTableName: reading the first rows under a fixed ordering, and
 * deleting one row by its id.
 */
package unnamed;

import android.content.Context;

import java.util.List;

abstract class BaseDao<T> {

    protected ItemStore database;

    protected BaseDao(Context context) {
        database = ItemStore.create(context, false);
    }

    public abstract List<T> queryList(String selection, String[] selectionArgs, String orderBy, int limit);

    public abstract String getTableName();

    public List<T> queryTop(int limit) {
        getFlag();
        String orderBy = StringDecoder.decode(StringDecoder2.decrypt(""));
        return queryList(null, null, orderBy, limit);
    }

    synchronized boolean deleteById(long id) {
        // Negative ids are rejected before the store is touched; otherwise the result is true only
        // when delete reports at least one removed row.
        if (id < 0) {
            return false;
        }
        return this.database.delete(this.getTableName(), StringDecoder.decode(StringDecoder2.decrypt("")), new String[]{"" + id})
                > 0;
    }

    private static int getFlag() {
        return 1;
    }
}
