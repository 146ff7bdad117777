/*
 * Persists a session id, a type and a value through FilePersistCache under a file named by
 * channel. It gives EventReporter the value used as the encryption key and the type sent beside
 * it. When no value is stored, getType and getValue switch in memory to type 0 and a value derived
 * from the app identifier and the OS release. updateSession and clear change the stored state and
 * schedule a save, while writeToParcel and readFromParcel define the saved layout.
 */
package sg.bigo.ads.core.cache;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import sg.bigo.ads.common.FilePersistCache;
import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.utils.PackageUtils;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class SessionInfo extends FilePersistCache {

    @Nullable
    private final HttpConfig idProvider;

    private final String channel;

    @WorkerThread
    public SessionInfo(@NonNull final Context context, @Nullable final HttpConfig idProvider) {
        this(context, idProvider, StringCipher.decrypt(""));
    }

    @WorkerThread
    public SessionInfo(@NonNull final Context context, @Nullable final HttpConfig idProvider, final String channel) {
        super(context);
        this.idProvider = idProvider;
        this.channel = channel;
        // Called last so that idProvider and channel are set before the stored state is read.
        load();
    }

    /**
     * Passes the current sessionId, so only type and value can change through this path.
     */
    public final boolean refreshSession(final int type, final String value) {
        return updateSession(sessionId, type, value);
    }

    public final synchronized boolean updateSession(final long id, final int type, final String value) {
        boolean result;
        // A non-positive id, or the current id, leaves sessionId unchanged.
        if (id > 0 && sessionId != id) {
            sessionId = id;
            result = true;
        } else {
            result = false;
        }
        // A new value is accepted only with a positive type that differs from the current one. For
        // example, with stored type 3, calling with 3 and "x" changes nothing and returns false.
        if (type > 0 && this.type != type) {
            if (!StringUtils.isEmpty(value)) {
                this.type = type;
                this.value = value;
                result = true;
            }
        }
        // A save is scheduled only when something changed.
        if (result) {
            scheduleSave(0);
        }
        return result;
    }

    /**
     * The fallback set by refresh is held in memory only, because refresh does not schedule a
     * save.
     */
    public final int getType() {
        if (StringUtils.isEmpty(value)) {
            refresh();
        }
        return type;
    }

    public final String getValue() {
        if (StringUtils.isEmpty(value)) {
            refresh();
        }
        return value;
    }

    private void refresh() {
        type = 0;
        value = generateId();
    }

    /**
     * A session already at type 0 is left alone, so the in-memory fallback is neither overwritten
     * nor saved here.
     */
    public final void clear() {
        if (type != 0) {
            type = 0;
            value = "";
            scheduleSave(0);
        }
    }

    /**
     * Holds the generated fallback so it is computed once per instance.
     */
    private String cachedId = "";

    // Builds a 16-byte value from the identifier hash and the OS release hash, returned hex-encoded and cached.
    private String generateId() {
        if (!StringUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        final byte[] data = new byte[16];
        final int v1 = (idProvider == null ? PackageUtils.getVersionName(context) : idProvider.getIdentifier()).hashCode();
        // The byte cast keeps only the low 8 bits of each masked shift, so sign extension from >>
        // has no effect. For example, v1 0x12345678 gives bytes 12 34 56 78.
        data[0] = (byte) ((v1 & 0xff000000) >> 24);
        data[1] = (byte) ((v1 & 0xff0000) >> 16);
        data[2] = (byte) ((v1 & 0xff00) >> 8);
        data[3] = (byte) (v1 & 0xff);
        // A null release contributes 0, and the hash is shifted left one bit, dropping its top
        // bit.
        final int v2 = (Build.VERSION.RELEASE == null ? 0 : Build.VERSION.RELEASE.hashCode()) << 1;
        data[4] = (byte) ((v2 & 0xff000000) >> 24);
        data[5] = (byte) ((v2 & 0xff0000) >> 16);
        data[6] = (byte) ((v2 & 0xff00) >> 8);
        data[7] = (byte) (v2 & 0xff);
        // Complement of the same hash; for example, 0x12345678 gives ED CB A9 87.
        final int v3 = ~v1;
        data[8] = (byte) ((v3 & 0xff000000) >> 24);
        data[9] = (byte) ((v3 & 0xff0000) >> 16);
        data[10] = (byte) ((v3 & 0xff00) >> 8);
        data[11] = (byte) (v3 & 0xff);
        data[12] = 0;
        data[13] = 2;
        data[14] = (byte) 0x72;
        data[15] = (byte) (-104);
        cachedId = StringUtils.bytesToHex(data);
        return cachedId;
    }

    @Override
    public final String getTag() {
        return StringCipher.decrypt("");
    }

    @Override
    public final String getFileName() {
        // The channel given to the constructor is returned as the file name.
        return channel;
    }

    long sessionId;

    private int type;

    private String value;

    @Override
    public final void writeToParcel(@NonNull final Parcel out) {
        out.writeLong(sessionId);
        out.writeInt(type);
        out.writeString(value);
    }

    @Override
    public final void readFromParcel(@NonNull final Parcel in) {
        sessionId = in.readLong();
        type = in.readInt();
        value = in.readString();
    }

    @Override
    @NonNull
    public final String toString() {
        final StringBuilder builder = new StringBuilder(StringCipher.decrypt("")).append(sessionId);
        builder.append(StringCipher.decrypt(""))
                .append(type);
        builder.append(StringCipher.decrypt(""))
                .append(value).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
