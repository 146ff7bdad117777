/*
 * Base for cache entries that map to one database row. It holds the shared fields and the abstract
 * key, url, name, path and data accessors that subclasses supply. The cursor constructor fills an
 * entry from the current row, calling the subclass setters. headersToJson gives the text form of
 * the headers that gets written back. Equality depends on the runtime class and a non-negative
 * rowId.
 */
package sg.bigo.ads.common.cache.entity;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.utils.JsonUtils;

import unnamed.StringCipher;

public abstract class BaseCacheEntry {

    /**
     * This is -1 until the entry is built from a row.
     */
    public long rowId;
    /**
     * Only the cursor constructor sets this to true, after every column has been read.
     */
    public boolean loaded;
    public int status;
    public long expireTime;
    public String extra;
    public Map<String, String> headers;
    public long createdTime;
    public long updatedTime;

    /**
     * Keeps the given map itself as headers, so later changes to it, including the null removal in
     * headersToJson, are shared with the caller.
     */
    public BaseCacheEntry(@NonNull Map<String, String> headers) {
        this.rowId = -1;
        this.loaded = false;
        this.status = 0;
        this.expireTime = 0;
        this.extra = "";
        long now = System.currentTimeMillis();
        this.headers = headers;
        this.createdTime = now;
        this.updatedTime = now;
    }

    /**
     * The subclass setters run before the subclass's own field initializers. A subclass field that
     * has an initializer would therefore overwrite the value set here.
     */
    public BaseCacheEntry(Cursor cursor) {
        this.rowId = -1L;
        this.loaded = false;
        this.status = 0;
        this.expireTime = 0L;
        this.extra = "";
        this.rowId = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        // A header text that fails to parse, including the empty string that headersToJson writes
        // for null headers, throws JSONException. When that happens, headers stays null.
        String headersJson = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        try {
            this.headers = JsonUtils.toStringMap(new JSONObject(headersJson));
        } catch (JSONException e) {
        }
        setKey(cursor.getString(cursor.getColumnIndex(StringCipher.decrypt(""))));
        setUrl(cursor.getString(cursor.getColumnIndex(StringCipher.decrypt(""))));
        setName(cursor.getString(cursor.getColumnIndex(StringCipher.decrypt(""))));
        setPath(cursor.getString(cursor.getColumnIndex(StringCipher.decrypt(""))));
        this.status = cursor.getInt(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.expireTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.extra = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.createdTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.updatedTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.loaded = true;
    }

    /**
     * Returns 0 unless a subclass overrides it. toContentValues writes this value.
     */
    public long getDuration() {
        return 0L;
    }

    @NonNull
    public final String headersToJson() {
        String json;
        Map<String, String> map = this.headers;
        if (map != null) {
            // JSONObject rejects null keys and values
            if ((map instanceof HashMap) && map != null) {
                map.remove(null);
                map.values().removeAll(Collections.singleton(null));
            }
            json = new JSONObject(this.headers).toString();
        } else {
            // Null headers become the empty string.
            json = "";
        }
        return json;
    }

    protected abstract void setKey(String key);

    @NonNull
    public abstract String getUrl();

    protected abstract void setUrl(String url);

    @NonNull
    public abstract String getName();

    protected abstract void setName(String name);

    @NonNull
    public abstract String getPath();

    protected abstract void setPath(String path);

    @NonNull
    public abstract String getData();

    /**
     * An entry with a negative rowId, such as one never stored, equals only itself.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        long id = this.rowId;
        return id >= 0 && id == ((BaseCacheEntry) obj).rowId;
    }

    @Override
    @NonNull
    public String toString() {
        return StringCipher.decrypt("") + this.rowId;
    }
}
