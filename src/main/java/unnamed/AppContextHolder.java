/*
 * Eagerly created singleton exposing one public Context field, which stays null until some caller
 * assigns it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static AppContextHolder instance = new AppContextHolder();
    public Context context;
    public static AppContextHolder getInstance() {
        return instance;
    }
    private AppContextHolder() {
    }
}
