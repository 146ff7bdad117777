/*
 * Holds one cached row whose four lists of AdTemplate entries are stored as JSON array strings in
 * the base entry's columns, and reports each entry through EventReporter. Each setter parses one
 * column into a list, and a differently named getter turns the same list back into a string:
 * setKey and getUrl share primaryAds, setUrl and getName share secondaryAds, setName and getPath
 * share tertiaryAds, and setPath and getData share quaternaryAds. The dispatch methods walk one
 * list and pass each template to dispatchAd. dispatchAd drops expired templates, and sends each
 * live one with a limit picked by its tag. On success it removes the template and this cache from
 * CacheManager. The AdListener given at construction answers both the retry question and the cap
 * question.
 */
package sg.bigo.ads.core.cache2;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.common.cache.entity.BaseCacheEntry;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.event.EventReporter;

import unnamed.StringCipher;

public final class AdCache extends BaseCacheEntry {
    /**
     * Each list stays null until its setter parses a non-empty string. These are copy-on-write
     * lists, so a dispatch loop walks a snapshot while callbacks remove entries.
     */
    public CopyOnWriteArrayList<AdTemplate> primaryAds;
    public CopyOnWriteArrayList<AdTemplate> secondaryAds;
    public CopyOnWriteArrayList<AdTemplate> tertiaryAds;
    public CopyOnWriteArrayList<AdTemplate> quaternaryAds;
    /**
     * The limits are passed as the int argument of sendWithCallback. primaryLimit is the fallback
     * when the tag matches none of the other three.
     */
    public int primaryLimit = 0;
    /**
     * Only primaryTime and secondaryTime feed into getDuration.
     */
    public long primaryTime = 0;
    public int secondaryLimit = 0;
    public long secondaryTime = 0;
    public int tertiaryLimit = 0;
    public long tertiaryTime = 0;
    public int quaternaryLimit = 0;
    public long quaternaryTime = 0;
    /**
     * Answers shouldRetry for the report callbacks and isWithinCap for isExhausted.
     */
    @NonNull
    final AdListener capChecker;

    /**
     * The status is set after the base constructor has run, so 1 is the value held once
     * construction finishes.
     */
    public AdCache(@NonNull AdListener adListener, Cursor cursor) {
        super(cursor);
        this.capChecker = adListener;
        this.status = 1;
    }

    public AdCache(@NonNull AdListener adListener, @NonNull Map<String, String> map) {
        super(map);
        this.capChecker = adListener;
        this.status = 1;
    }

    /**
     * str is the tag that picks both the list to remove from and the limit. An expired template is
     * only removed locally, and nothing is reported and CacheManager is not touched. A live
     * template is reported with its lazily built result.
     */
    private void dispatchAd( final String str, final AdTemplate adTemplate) {
        final String key = adTemplate.key;
        if (adTemplate.isExpired()) {
            if (StringCipher.decrypt("").equals(str)) {
                this.primaryAds.remove(adTemplate);
            } else if (StringCipher.decrypt("").equals(str)) {
                this.secondaryAds.remove(adTemplate);
            } else if (StringCipher.decrypt("").equals(str)) {
                this.tertiaryAds.remove(adTemplate);
            } else if (StringCipher.decrypt("").equals(str)) {
                this.quaternaryAds.remove(adTemplate);
            }
        } else {
            // The limit starts as primaryLimit and is replaced only when str equals one of the
            // three tag constants that follow.
            int i = this.primaryLimit;
            if (StringCipher.decrypt("").equals(str)) {
                i = this.secondaryLimit;
            } else if (StringCipher.decrypt("").equals(str)) {
                i = this.tertiaryLimit;
            } else if (StringCipher.decrypt("").equals(str)) {
                i = this.quaternaryLimit;
            }
            String result = adTemplate.getResult();
            adTemplate.isUnset();
            // The callback keeps references to str and adTemplate, so the removal happens whenever
            // the report finishes, after this method has returned.
            EventReporter.sendWithCallback(str, result, key, this.loaded, i, this.headers, new EventReporter.ReportCallback() {

                @Override
                public final boolean shouldRetry(int i) {
                    // Passes its int argument unchanged to the listener.
                    return AdCache.this.capChecker.shouldRetry(i);
                }

                @Override
                public final void onSuccess() {
                    // After a success, only the matching list loses the template. The whole cache
                    // is then removed from CacheManager whichever tag matched.
                    if (StringCipher.decrypt("").equals(str)) {
                        AdCache.this.primaryAds.remove(adTemplate);
                    } else if (StringCipher.decrypt("").equals(str)) {
                        AdCache.this.secondaryAds.remove(adTemplate);
                    } else if (StringCipher.decrypt("").equals(str)) {
                        AdCache.this.tertiaryAds.remove(adTemplate);
                    } else if (StringCipher.decrypt("").equals(str)) {
                        AdCache.this.quaternaryAds.remove(adTemplate);
                    }
                    CacheManager.getInstance().remove(AdCache.this);
                }

                @Override
                public final void onFailure() {
                    // After a failure the template stays in its list, but the cache is still
                    // removed from CacheManager.
                    CacheManager.getInstance().remove(AdCache.this);
                }
            });
        }
    }

    /**
     * A list that was never parsed counts as empty, which lets isAllEmpty treat a missing column
     * like "[]".
     */
    private static boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    @Override
    public final void setKey( String str) {
        // A null or empty string leaves the list as it was, possibly null. The list is replaced
        // before parsing. If the input is malformed, for example "[{},5]", then getJSONObject(1)
        // throws, the exception is swallowed, and primaryAds keeps one entry.
        if (!StringUtils.isEmpty(str)) {
            try {
                JSONArray jSONArray = new JSONArray(str);
                this.primaryAds = new CopyOnWriteArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.primaryAds.add(new AdTemplate(jSONArray.getJSONObject(i)));
                }
            } catch (JSONException unused) {
            }
        }
    }

    final boolean isWithinCap( int i) {
        return this.capChecker.isWithinCap(i);
    }

    /**
     * Returns true for a null list, an empty list, or a cap refusal. For example, a list of three
     * with isWithinCap(i) false still returns true.
     */
    final boolean isExhausted(List<AdTemplate> list, int i) {
        return list == null || list.size() == 0 || !isWithinCap(i);
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The output serializes each template's json object, which refreshResult may have updated
        // with a built result. A null list gives "", and an empty list gives "[]".
        if (this.primaryAds != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator<AdTemplate> it = this.primaryAds.iterator();
            while (it.hasNext()) {
                jSONArray.put(it.next().json);
            }
            return jSONArray.toString();
        }
        return "";
    }

    @Override
    public final void setUrl( String str) {
        if (!StringUtils.isEmpty(str)) {
            try {
                JSONArray jSONArray = new JSONArray(str);
                // Same pattern as setKey, but fills secondaryAds. A partially read array is kept
                // if a later element fails.
                this.secondaryAds = new CopyOnWriteArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.secondaryAds.add(new AdTemplate(jSONArray.getJSONObject(i)));
                }
            } catch (JSONException unused) {
            }
        }
    }

    @Override
    @NonNull
    public final String getName() {
        if (this.secondaryAds != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator<AdTemplate> it = this.secondaryAds.iterator();
            while (it.hasNext()) {
                jSONArray.put(it.next().json);
            }
            return jSONArray.toString();
        }
        return "";
    }

    @Override
    public final void setName( String str) {
        if (!StringUtils.isEmpty(str)) {
            try {
                JSONArray jSONArray = new JSONArray(str);
                // Fills tertiaryAds, and a parse error again leaves whatever was added before it.
                this.tertiaryAds = new CopyOnWriteArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.tertiaryAds.add(new AdTemplate(jSONArray.getJSONObject(i)));
                }
            } catch (JSONException unused) {
            }
        }
    }

    @Override
    @NonNull
    public final String getPath() {
        if (this.tertiaryAds != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator<AdTemplate> it = this.tertiaryAds.iterator();
            while (it.hasNext()) {
                jSONArray.put(it.next().json);
            }
            return jSONArray.toString();
        }
        return "";
    }

    @Override
    public final void setPath( String str) {
        if (!StringUtils.isEmpty(str)) {
            try {
                JSONArray jSONArray = new JSONArray(str);
                // Fills quaternaryAds, and an empty input keeps the previous list untouched.
                this.quaternaryAds = new CopyOnWriteArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.quaternaryAds.add(new AdTemplate(jSONArray.getJSONObject(i)));
                }
            } catch (JSONException unused) {
            }
        }
    }

    @Override
    @NonNull
    public final String getData() {
        if (this.quaternaryAds != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator<AdTemplate> it = this.quaternaryAds.iterator();
            while (it.hasNext()) {
                jSONArray.put(it.next().json);
            }
            return jSONArray.toString();
        }
        return "";
    }

    @Override
    public final long getDuration() {
        // Returns the largest of the three. For example, primaryTime 0, secondaryTime 5000 and
        // expireTime 3000 give 5000.
        return Math.max(Math.max(this.primaryTime, this.secondaryTime), this.expireTime);
    }

    /**
     * True only when all four lists are null or empty. AdCacheDao.refreshAd uses this to decide
     * whether to delete the row instead of updating it.
     */
    public final boolean isAllEmpty() {
        return isEmptyList(this.primaryAds) && isEmptyList(this.secondaryAds) && isEmptyList(this.tertiaryAds) && isEmptyList(this.quaternaryAds);
    }

    @SuppressLint("ConcurrentModification")
    final void dispatchPrimary() {
        // Requires primaryAds to be non-null. Unlike its siblings, it returns no count.
        Iterator<AdTemplate> it = this.primaryAds.iterator();
        while (it.hasNext()) {
            dispatchAd(StringCipher.decrypt(""), it.next());
        }
    }

    @SuppressLint("ConcurrentModification")
    final int dispatchSecondary() {
        Iterator<AdTemplate> it = this.secondaryAds.iterator();
        int i = 0;
        while (it.hasNext()) {
            i++;
            dispatchAd(StringCipher.decrypt(""), it.next());
        }
        return i;
    }

    @SuppressLint("ConcurrentModification")
    final int dispatchTertiary() {
        // Same counting rule for tertiaryAds, and it requires a non-null list.
        Iterator<AdTemplate> it = this.tertiaryAds.iterator();
        int i = 0;
        while (it.hasNext()) {
            i++;
            dispatchAd(StringCipher.decrypt(""), it.next());
        }
        return i;
    }

    @SuppressLint("ConcurrentModification")
    final int dispatchQuaternary() {
        // Same counting rule for quaternaryAds. Each call passes its own tag constant to
        // dispatchAd.
        Iterator<AdTemplate> it = this.quaternaryAds.iterator();
        int i = 0;
        while (it.hasNext()) {
            i++;
            dispatchAd(StringCipher.decrypt(""), it.next());
        }
        return i;
    }
}
