/*
 * Holds one parsed ad, built from a server JSON object and read through the sg.bigo.ads.api.core.c
 * getters. The static a(..., String) parses the text, and a(..., JSONObject) picks a subclass from
 * a format number; the subclass constructor runs this one first. When the JSON marks the ad as a
 * group (A == 1), the same dispatch builds its children. Expiry counts a lifetime in seconds from
 * a monotonic creation time, or after V() and a(long) are called, as the database loader does, it
 * uses a wall-clock deadline. Sort order, rank and the contained flag are set later by callers.
 */
package sg.bigo.ads.controller.c;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.core.report2.a_2;

import unnamed.StringCipher;

/**
 * The base class to describe an ad of all type.
 */

public class b implements sg.bigo.ads.api.core.c {

    /**
     * Defaults to 0 when absent; Q() checks it together with i.
     */
    protected int h;
    /**
     * Defaults to -1 when absent; it decides both Q()'s first case and whether the raw JSON is
     * kept in B.
     */
    protected int i;
    /**
     * Bit mask tested by a(int).
     */
    protected long t;
    protected long j;
    /**
     * Request id given to the constructor and returned by N().
     */
    private final long E;
    @NonNull
    private final sg.bigo.ads.api.core.h F;
    @NonNull
    protected final sg.bigo.ads.api.a.i b_3;
    @NonNull
    protected String c;
    @Nullable
    protected String d;
    @Nullable
    protected String e;
    @Nullable
    protected String f;
    @NonNull
    protected final String g;
    /**
     * Fixed at construction from g, which is final, so aa() never changes.
     */
    private final boolean U;

    @Nullable
    protected sg.bigo.ads.api.core.c.e m;
    @Nullable
    protected sg.bigo.ads.api.core.c.f[] o;
    @Nullable
    protected sg.bigo.ads.api.core.c.f[] n;
    @Nullable
    protected sg.bigo.ads.api.core.c.f[] p;
    @Nullable
    protected sg.bigo.ads.api.core.c.f[] q_2;
    /**
     * Package-visible so that a parent can overwrite a child's value after building it.
     */
    int A;

    @Nullable
    protected List<sg.bigo.ads.api.core.c.c_2> r;
    @Nullable
    protected String s;
    @Nullable
    protected String k_2;
    @Nullable
    protected String u;
    @Nullable
    protected String l;
    @Nullable
    protected String v;

    @NonNull
    protected sg.bigo.ads.api.core.c.b w;
    protected sg.bigo.ads.api.core.c.a x;
    /**
     * 广告创建时间点, 基于{@link SystemClock#elapsedRealtime()}
     */
    private final long D;
    /**
     * 过期时长, 单位秒, 自 {@link #D} 起算
     */
    private final long C;

    /**
     * 过期时间点, 与 System.currentTimeMillis() 比较
     */
    private long L;
    /**
     * Set only by V(); once true, G() and H() use the deadline L when it is positive.
     */
    private boolean K;
    private long G;
    private int H;
    public String z;
    sg.bigo.ads.api.a.j y;
    private String N;
    private final String M;
    private boolean O;
    private boolean P;
    private String Q;
    private final double S;
    private String T;
    private int I;
    private int J;
    /**
     * Keeps the whole source JSON, only when the check on i passes.
     */
    @Nullable
    private JSONObject B;
    /**
     * Child ads; null rather than empty when none were parsed.
     */
    @Nullable
    List<sg.bigo.ads.api.core.c> a;

    /**
     * 2 until a(boolean) is called; 1 means contained.
     */
    private int R = 2;

    private String V;
    private String W;
    private String X;
    private sg.bigo.ads.api.core.c.d Y;

    protected b(final long requestId,
                @NonNull final sg.bigo.ads.api.core.h requestInfo,
                @NonNull final sg.bigo.ads.api.a.i adSlot,
                @NonNull final JSONObject json) {
        this.E = requestId;
        this.F = requestInfo;
        this.b_3 = adSlot;
        // Each child built later in this constructor takes its own, later D.
        this.D = SystemClock.elapsedRealtime();
        // optString with a default keeps c and g non-null, as their annotations require, even when
        // keys are missing.
        this.c = json.optString(StringCipher.decrypt(""), "");
        this.d = json.optString(StringCipher.decrypt(""), "");
        this.e = json.optString(StringCipher.decrypt(""), "");
        this.f = json.optString(StringCipher.decrypt(""), "");
        this.g = json.optString(StringCipher.decrypt(""), "");
        this.U = StringCipher.decrypt("").equalsIgnoreCase(g);
        this.h = json.optInt(StringCipher.decrypt(""), 0);
        // Unlike h, a missing value here reads as -1.
        this.i = json.optInt(StringCipher.decrypt(""), -1);
        this.j = json.optLong(StringCipher.decrypt(""));
        this.k_2 = json.optString(StringCipher.decrypt(""), "");
        this.l = json.optString(StringCipher.decrypt(""), "");

        final JSONObject mediaJson = json.optJSONObject(StringCipher.decrypt(""));
        if (mediaJson != null) {
            this.m = new o(mediaJson);
        }
        // Entries that are not JSON objects are skipped, so o can be shorter than the JSON array.
        // A missing key leaves o null, and an empty JSON array gives a zero-length array.
        final JSONArray imgArray = json.optJSONArray(StringCipher.decrypt(""));
        if (imgArray != null) {
            final List<sg.bigo.ads.api.core.c.f> list = new ArrayList<>();
            for (int i = 0; i < imgArray.length(); i++) {
                final JSONObject imgJson = imgArray.optJSONObject(i);
                if (imgJson != null) {
                    final sg.bigo.ads.api.core.c.f info = new p(imgJson);
                    list.add(info);
                }
            }
            this.o = new sg.bigo.ads.api.core.c.f[list.size()];
            // toArray fills the presized array, giving a typed array of exactly the kept entries.
            this.o = list.toArray(this.o);
        }
        // Same pattern as the image array, filling n.
        final JSONArray videoArray = json.optJSONArray(StringCipher.decrypt(""));
        if (videoArray != null) {
            final List<sg.bigo.ads.api.core.c.f> list = new ArrayList<>();
            for (int i = 0; i < videoArray.length(); i++) {
                final JSONObject videoJson = videoArray.optJSONObject(i);
                if (videoJson != null) {
                    final sg.bigo.ads.api.core.c.f info = new p(videoJson);
                    list.add(info);
                }
            }
            this.n = new sg.bigo.ads.api.core.c.f[list.size()];
            this.n = list.toArray(this.n);
        }

        // Same pattern again, filling p.
        JSONArray jsonArray = json.optJSONArray(StringCipher.decrypt(""));
        if (jsonArray != null) {
            final List<sg.bigo.ads.api.core.c.f> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    final sg.bigo.ads.api.core.c.f info = new p(item);
                    list.add(info);
                }
            }
            this.p = new sg.bigo.ads.api.core.c.f[list.size()];
            this.p = list.toArray(this.p);
        }

        // Same pattern again, filling q_2.
        jsonArray = json.optJSONArray(StringCipher.decrypt(""));
        if (jsonArray != null) {
            final List<sg.bigo.ads.api.core.c.f> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    final sg.bigo.ads.api.core.c.f info = new p(item);
                    list.add(info);
                }
            }
            this.q_2 = new sg.bigo.ads.api.core.c.f[list.size()];
            this.q_2 = list.toArray(this.q_2);
        }

        // r is never null after construction; without the key it stays an empty list.
        this.r = new ArrayList<>();
        final JSONArray trackersJson = json.optJSONArray(StringCipher.decrypt(""));
        if (trackersJson != null) {
            this.r = new ArrayList<>();
            for (int i = 0; i < trackersJson.length(); i++) {
                final JSONObject trackerJson = trackersJson.optJSONObject(i);
                // Unlike the media arrays, non-object entries are not skipped: optJSONObject gives
                // null, and that null goes to the m constructor.
                final sg.bigo.ads.api.core.c.c_2 info = new m(trackerJson);
                this.r.add(info);
            }
        }
        this.s = json.optString(StringCipher.decrypt(""), "");

        this.w = new k(json);
        this.x = new sg.bigo.ads.controller.c.f(json);
        this.t = json.optLong(StringCipher.decrypt(""), 0);
        this.u = json.optString(StringCipher.decrypt(""), "");
        // A missing lifetime reads as 0, which makes G() report expiry at once on the monotonic
        // path, since elapsed - D >= 0.
        this.C = json.optLong(StringCipher.decrypt(""), 0);
        this.v = json.optString(StringCipher.decrypt(""), "");
        this.G = json.optLong(StringCipher.decrypt(""));
        this.H = json.optInt(StringCipher.decrypt(""), 0);
        this.z = json.optString(StringCipher.decrypt(""));
        // The extension is a JSON document stored as a string value and parsed a second time.
        // Invalid text leaves y null, so c() can return null and e() returns false.
        final String extensionJson = json.optString(StringCipher.decrypt(""));
        if (!TextUtils.isEmpty(extensionJson)) {
            try {
                final JSONObject o = new JSONObject(extensionJson);
                this.y = new sg.bigo.ads.controller.b.h(o);
            } catch (JSONException e) {
                // 扩展信息无效时忽略
            }
        }
        this.N = json.optString(StringCipher.decrypt(""));
        this.M = json.optString(StringCipher.decrypt(""));
        // These flags are true only for the exact value 1; any other number, including 2, gives
        // false.
        this.O = json.optInt(StringCipher.decrypt(""), 0) == 1;
        this.P = json.optInt(StringCipher.decrypt(""), 0) == 1;
        this.Q = json.optString(StringCipher.decrypt(""));
        // The 1.0 factor makes the division floating point; for example, 250000000 becomes 2.5.
        this.S = json.optLong(StringCipher.decrypt(""), 0) * 1.0 / 100_000_000;
        this.T = json.optString(StringCipher.decrypt(""));
        // Otherwise B stays null and U() returns null.
        if (sg.bigo.ads.api.core.b.d(this.i)) {
            this.B = json;
        }

        this.V = json.optString(StringCipher.decrypt(""), "");
        this.W = json.optString(StringCipher.decrypt(""));
        this.X = json.optString(StringCipher.decrypt(""));
        final JSONObject metaJson = json.optJSONObject(StringCipher.decrypt(""));
        if (metaJson != null) {
            this.Y = new n(metaJson);
        }
        // Children are parsed only when A == 1, and after every other field is set.
        A = json.optInt(StringCipher.decrypt(""));
        if (A == 1) {
            a(json, requestId, requestInfo, adSlot);
        }
    }

    /**
     * 字符串不是有效 JSON 或类型未知时返回 null.
     */
    @Nullable
    public static sg.bigo.ads.controller.c.b a(long requestId,
                                               @NonNull sg.bigo.ads.api.core.h requestInfo,
                                               @NonNull sg.bigo.ads.api.a.i adSlot,
                                               String json) {
        // Returns null both for text that is not valid JSON and for an unknown format, so a.a() in
        // the database reader cannot tell the two apart.
        try {
            return a(requestId, requestInfo, adSlot, new JSONObject(json));
        } catch (JSONException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    private static sg.bigo.ads.controller.c.b a(long requestId,
                                                @NonNull sg.bigo.ads.api.core.h requestInfo,
                                                @NonNull sg.bigo.ads.api.a.i adSlot,
                                                @NonNull JSONObject json) {
        // A missing format reads as 0 and reaches default, giving null; formats 1 and 2 share
        // subclass l.
        final int format = json.optInt(StringCipher.decrypt(""), 0);
        switch (format) {
            case 1:
            case 2:
                return new l(requestId, requestInfo, adSlot, json);
            case 3:
                return new sg.bigo.ads.controller.c.d(requestId, requestInfo, adSlot, json);
            default:
                break;
        }
        return null;
    }

    /**
     * 解析子广告列表
     */
    private void a(JSONObject json,
                   long requestId,
                   @NonNull sg.bigo.ads.api.core.h requestInfo,
                   @NonNull sg.bigo.ads.api.a.i adSlot) {
        // this.a ends null when the key is missing, the array is empty, or no entry yields a
        // child. Non-object entries are skipped silently; entries of unknown format are reported
        // through a_2.a and skipped.
        final JSONArray children = json.optJSONArray(StringCipher.decrypt(""));
        List<sg.bigo.ads.api.core.c> subItems = null;
        if (children != null) {
            if (children.length() > 0) {
                for (int i = 0; i < children.length(); i++) {
                    final JSONObject item = children.optJSONObject(i);
                    if (item != null) {
                        final sg.bigo.ads.controller.c.b child = a(requestId, requestInfo, adSlot, item);
                        if (child != null) {
                            if (subItems == null) {
                                subItems = new ArrayList<>();
                            }
                            // This overwrites whatever A the child's JSON held, so each child's
                            // M() returns the parent's value, 1.
                            child.A = this.A;
                            subItems.add(child);
                        } else {
                            a_2.a(
                                1005,
                                10205,
                                StringCipher.decrypt("")
                            );
                        }
                    }
                }
            }
        }
        this.a = subItems;
    }

    @Override
    @Nullable
    public final sg.bigo.ads.api.core.c.f[] A() {
        return o;
    }

    @Override
    @Nullable
    public final sg.bigo.ads.api.core.c.f[] B() {
        return p;
    }

    @Override
    @Nullable
    public final sg.bigo.ads.api.core.c.f[] C() {
        return q_2;
    }

    @Override
    @Nullable
    public final List<sg.bigo.ads.api.core.c.c_2> D() {
        return r;
    }

    @Override
    @Nullable
    public final String E() {
        return s;
    }

    @Override
    @Nullable
    public final String F() {
        return u;
    }

    @Override
    public final boolean G() {
        final boolean overdue;
        // The deadline L is used only when V() has set K and L is positive; otherwise age comes
        // from the monotonic clock. Example: C = 30 expires once 30000 ms have passed since D, and
        // exactly 30000 counts; with K set and L = 5000, the ad is overdue once currentTimeMillis
        // exceeds 5000.
        if (!K || L <= 0) {
            overdue = SystemClock.elapsedRealtime() - D >= C * 1000L;
        } else {
            overdue = System.currentTimeMillis() > L;
        }
        return overdue;
    }

    @Override
    public final long H() {
        // 广告已存在的时长, 单位毫秒
        long time = 0;
        if (!K) {
            long now = SystemClock.elapsedRealtime();
            time = now - D;
        } else {
            final long ttl = L;
            if (ttl > 0) {
                // The load time is rebuilt as deadline minus lifetime. L = 1,000,000 and C = 300
                // give 700,000, so the age is now minus 700,000 ms; a non-positive load time
                // leaves time at 0.
                final long loadTime = ttl - C * 1000;
                if (loadTime > 0) {
                    time = System.currentTimeMillis() - loadTime;
                }
            } else {
                long now = SystemClock.elapsedRealtime();
                time = now - D;
            }
        }
        // A negative age, such as after the wall clock is set back, is clamped to 0.
        return time > 0 ? time : 0L;
    }

    @Override
    public final long I() {
        return C;
    }

    @Override
    @Nullable
    public final String J() {
        return v;
    }

    @Override
    @NonNull
    public final sg.bigo.ads.api.core.c.b K() {
        return w;
    }

    @Override
    @Nullable
    public final sg.bigo.ads.api.core.c.a L() {
        return x;
    }

    @Override
    public final int M() {
        return A;
    }

    @Override
    public final long N() {
        return E;
    }

    @Override
    @NonNull
    public final sg.bigo.ads.api.core.h O() {
        return F;
    }

    @Override
    public final long P() {
        return G;
    }

    @Override
    public final String Q() {
        // When both i and h are 3, a fixed string wins. Otherwise M is returned unless q.a returns
        // true for it, and the slot's o() is the last fallback.
        if (i == 3 && h == 3) {
            return StringCipher.decrypt("");
        }
        if (!sg.bigo.ads.common.utils.q.a((CharSequence) M)) {
            return M;
        }
        return b_3.o();
    }

    @Override
    public final boolean R() {
        return H == 1;
    }

    @Override
    public final int S() {
        return I;
    }

    @Override
    public final int T() {
        return J;
    }

    @Override
    @Nullable
    public final JSONObject U() {
        return B;
    }

    @Override
    public final void V() {
        K = true;
    }

    @Override
    public final boolean W() {
        return K;
    }

    @Override
    public final double X() {
        return S;
    }

    @Override
    public final int Y() {
        return b_3.u();
    }

    @Override
    public final boolean Z() {
        // The same slot value that Y() returns, compared with 2.
        return b_3.u() == 2;
    }

    @Override
    @NonNull
    public final String a() {
        // The slot's k(), the value a.a() uses to find stored ads for that slot.
        return b_3.k();
    }

    @Override
    public final void a(long expireTime) {
        this.L = expireTime;
    }

    @Override
    public final void a(boolean contained) {
        // Matches the default: 2 stands for not contained.
        R = contained ? 1 : 2;
    }

    @Override
    public final boolean a(int compulsiveness) {
        // Tests bits of t. With t = 38 (binary 100110), mask 32 gives true and mask 1 gives false;
        // a mask with several bits is true when any one of them is set.
        return (t & compulsiveness) > 0;
    }

    @Override
    public final boolean aa() {
        return U;
    }

    @Nullable
    @Override
    public final List<sg.bigo.ads.api.core.c> ab() {
        return a;
    }

    @Override
    @NonNull
    public final sg.bigo.ads.api.a.i b() {
        return b_3;
    }

    @Override
    public final sg.bigo.ads.api.a.j c() {
        return y;
    }

    @Override
    public final void b(int sortOrder) {
        this.I = sortOrder;
    }

    @Override
    public final void c(int rank) {
        this.J = rank;
    }

    @Override
    public final int d() {
        return R;
    }

    @Override
    public final boolean e() {
        final sg.bigo.ads.api.a.j extension = this.y;
        if (extension == null) {
            return false;
        }
        // True only when the extension's a() returns 5 for one fixed key.
        return extension.a(StringCipher.decrypt("")) == 5;
    }

    @Override
    public final String f() {
        return N;
    }

    @Override
    public final boolean g() {
        return O;
    }

    @Override
    public final boolean h() {
        return P;
    }

    @Override
    public final String i() {
        return Q;
    }

    @Override
    public final String j() {
        return T;
    }

    @Override
    public final String k() {
        return V;
    }

    @Override
    public final String l() {
        return W;
    }

    @Override
    public final String m() {
        return X;
    }

    @Override
    public final sg.bigo.ads.api.core.c.d n() {
        return Y;
    }

    @Override
    @NonNull
    public final String o() {
        return c;
    }

    @Nullable
    @Override
    public String p() {
        // Prefers the ad's own d. It falls back to Y.b() only when q.a returns true for d and
        // false for Y.b(); otherwise it returns d as is. The method is not final, so subclasses
        // may change this order.
        if (!sg.bigo.ads.common.utils.q.a((CharSequence) d)) {
            return d;
        } else {
            if (Y != null && !sg.bigo.ads.common.utils.q.a((CharSequence) Y.b())) {
                return Y.b();
            } else {
                return d;
            }
        }
    }

    @Nullable
    @Override
    public String q() {
        // Same fallback as p(), using e and Y.c().
        if (!sg.bigo.ads.common.utils.q.a((CharSequence) e)) {
            return e;
        } else {
            if (Y != null && !sg.bigo.ads.common.utils.q.a((CharSequence) Y.c())) {
                return Y.c();
            } else {
                return e;
            }
        }
    }

    @Override
    @Nullable
    public final String r() {
        return f;
    }

    @Override
    @NonNull
    public final String s() {
        return g;
    }

    @Override
    public final int t() {
        return h;
    }

    @Override
    public final int u() {
        return i;
    }

    @Override
    public final long v() {
        return j;
    }

    @Override
    @Nullable
    public final String w() {
        return k_2;
    }

    @Override
    @Nullable
    public final String x() {
        return l;
    }

    @Override
    @Nullable
    public final sg.bigo.ads.api.core.c.e y() {
        return m;
    }

    @Override
    @Nullable
    public final sg.bigo.ads.api.core.c.f[] z() {
        return n;
    }
}
