/*
 * Static hooks for creating and preparing a menu from a MenuProvider; both leave the menu and
 * provider untouched.
 */
package unnamed;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public final class MenuHelper {
    public static void createMenu(MenuProvider provider, @NonNull Menu menu) {
    }

    public static void prepareMenu(MenuProvider provider, @NonNull Menu menu) {
    }
}
