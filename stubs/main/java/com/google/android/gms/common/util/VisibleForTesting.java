// Stand-in for Google Play services (com.google.android.gms.common.util.VisibleForTesting), which cannot be had here.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
