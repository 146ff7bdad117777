/*
 * Keeps one static Application reference that other code reads without a Context.
 */
package unnamed;

import android.app.Application;

public class AppHolder {
    public static Application application;
}
