/*
 * Ad object for format 3 in b's factory, adding two parsed parts and two one-way flags to the base
 * fields. The constructor runs the base parsing first, then always builds C from the same JSON,
 * and builds B only when its nested object exists.
 */
package sg.bigo.ads.controller.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import unnamed.StringCipher;

public final class d extends sg.bigo.ads.controller.c.b implements sg.bigo.ads.api.core.i {
    @Nullable
    protected sg.bigo.ads.api.core.i.b B;

    @NonNull
    protected final sg.bigo.ads.api.core.i.a C;

    /**
     * D and E start false and can only become true through af() and ah(). They are separate from
     * b's private fields of the same names.
     */
    private boolean D;
    private boolean E;

    protected d(long requestId,
                @NonNull final sg.bigo.ads.api.core.h requestInfo,
                @NonNull final sg.bigo.ads.api.a.i adSlot,
                @NonNull final JSONObject json) {
        super(requestId, requestInfo, adSlot, json);
        final JSONObject extraJson = json.optJSONObject(StringCipher.decrypt(""));
        if (extraJson != null) {
            // Without the nested object B stays null, so ad() may return null while ae() never
            // does.
            this.B = new h(extraJson);
        }
        this.C = new sg.bigo.ads.controller.c.e(json);
    }

    @Override
    public final boolean ac() {
        // Checks bit 32 of the base mask t through a(int); for example, t = 33 gives true.
        return a(32);
    }

    @Nullable
    @Override
    public final sg.bigo.ads.api.core.i.b ad() {
        return B;
    }

    @Override
    @NonNull
    public final sg.bigo.ads.api.core.i.a ae() {
        return C;
    }

    @Override
    public final void af() {
        D = true;
    }

    @Override
    public final boolean ag() {
        return D;
    }

    @Override
    public final void ah() {
        E = true;
    }

    @Override
    public final boolean ai() {
        return E;
    }
}
