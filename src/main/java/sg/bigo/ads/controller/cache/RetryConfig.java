/*
 * Holds seven int retry settings with built-in defaults. It saves them to a Parcel and restores
 * them from one as seven ints in field order, and both directions are synchronized on the
 * instance.
 */
package sg.bigo.ads.controller.cache;

import android.os.Parcel;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;

/** Seven retry values from the routing config (ControllerConfig); defaults as ControllerConfig parses them. */
public final class RetryConfig implements LocationData {
    /**
     * Each initializer here equals the default that its field passes to ParcelUtils.readInt below,
     * so a change to one needs the same change to the other.
     */
    public int firstValue = 3;
    public int secondValue = 2;
    public int thirdValue = 12;
    public int fourthValue = 3;
    public int fifthValue = 3;
    public int sixthValue = 10;
    public int seventhValue = 5;

    @Override
    public synchronized void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeInt(firstValue);
        parcel.writeInt(secondValue);
        parcel.writeInt(thirdValue);
        parcel.writeInt(fourthValue);
        parcel.writeInt(fifthValue);
        parcel.writeInt(sixthValue);
        parcel.writeInt(seventhValue);
    }

    @Override
    public synchronized void readFromParcel(@NonNull Parcel parcel) {
        // Reads must stay in the write order. Swapping two lines would load each value into the
        // other's field.
        firstValue = ParcelUtils.readInt(parcel, 3);
        secondValue = ParcelUtils.readInt(parcel, 2);
        thirdValue = ParcelUtils.readInt(parcel, 12);
        fourthValue = ParcelUtils.readInt(parcel, 3);
        fifthValue = ParcelUtils.readInt(parcel, 3);
        sixthValue = ParcelUtils.readInt(parcel, 10);
        seventhValue = ParcelUtils.readInt(parcel, 5);
    }
}
