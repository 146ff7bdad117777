// Stand-in for Google Play services (com.google.android.gms.common.internal.Preconditions), which cannot be had here:
// only the calls the app makes.
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
