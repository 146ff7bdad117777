/*
 * Abstract holder for one page of a JSON list response. load keeps the given object and reads a
 * page number, a total and an array of objects from it. It calls the subclass hook onItemParsed
 * for each element that is an object. copyFrom reloads from another instance's stored JSON. The
 * getters and emptiness checks only read what the last load set.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PagedResult {
    JSONObject json;
    ArrayList<JSONObject> items = new ArrayList<>();
    int page;
    int total;

    private static int ensureActive() {
		return 1;
	}

	private static int ensureValid() {
		return 1;
	}

	private static int ensureVisible() {
		return 1;
	}

	/**
	 * other must be non-null. If other.json is null, this instance keeps its current page, total
	 * and items, and only its json becomes null.
	 */
	public void copyFrom(PagedResult other) {
    	ensureValid();
        load(other.json);
    }

    public boolean isBlank() {
    	ensureVisible();
        return isEmpty();
    }

    public int getPage() {
    	ensureActive();
        return this.page;
    }

    public boolean isEmpty() {
    	ensureActive();
        return this.items == null || this.items.size() == 0;
    }

    /**
     * Called during load right after the item is added to items, with the item's position in the
     * source array.
     */
    public abstract void onItemParsed(int index, JSONObject item);

    public boolean hasItems() {
    	ensureActive();
        return !isEmpty();
    }

    /**
     * With null input, only json is replaced; page, total and items keep their previous values.
     * optInt gives 0 for missing keys. Elements that are not objects are skipped, but the index
     * passed on is the array position. For example, [obj, 5, obj] produces calls with 0 and 2,
     * while items holds two entries.
     */
    public void load(JSONObject json) {
    	ensureActive();
        this.json = json;
        if (json != null) {
            this.page = json.optInt(StringHelper.decode(StringCipher.decrypt("")));
            this.total = this.json.optInt(StringHelper.decode(StringCipher.decrypt("")));
            JSONArray items = this.json.optJSONArray(StringHelper.decode(StringCipher.decrypt("")));
            this.items.clear();
            if (items != null && items.length() > 0) {
                for (int index = 0; index < items.length(); index++) {
                    JSONObject item = items.optJSONObject(index);
                    if (item != null) {
                        this.items.add(item);
                        onItemParsed(index, item);
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, so changes made by a caller affect isEmpty, and the next non-null
     * load clears them.
     */
    public ArrayList<JSONObject> getItems() {
    	ensureVisible();
        return this.items;
    }

    public int getTotal() {
    	ensureActive();
        return this.total;
    }
}
