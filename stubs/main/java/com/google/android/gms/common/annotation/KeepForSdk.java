// Stand-in for Google Play services (com.google.android.gms.common.annotation.KeepForSdk), which cannot be had here.
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
