/*
 * Holds one nullable string that goes into and comes back out of an Android Parcel as a single
 * string field. CREATOR builds an instance with no value, which readFromParcel then fills.
 * toString turns a null value into an empty string.
 */
package sg.bigo.ads.api.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class Token implements LocationData {

    public static final Token EMPTY = new Token();

    public static final LocationData.Creator<Token> CREATOR = new LocationData.Creator<Token>() {
        @Override public final Token create() {
            return new Token((byte) 0);
        }
    };
    private String value;

    private Token() {
    }

    Token(byte ignored) {
        this();
    }

    public Token(String str) {
        this.value = str;
    }

    @Override public final void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeString(this.value);
    }

    @NonNull
    public final boolean isDefault() {
        // Compares, ignoring case, against strings from StringCipher.decrypt; a null value makes
        // equalsIgnoreCase return false, so an unset token is not reported as default.
        return StringCipher.decrypt("").equalsIgnoreCase(value) ||
                StringCipher.decrypt("").equalsIgnoreCase(value);
    }

    @Override public final void readFromParcel(@NonNull Parcel parcel) {
        this.value = parcel.readString();
    }

    public final String toString() {
        return StringUtils.nullToEmpty(this.value);
    }
}
