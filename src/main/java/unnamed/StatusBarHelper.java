/*
 * Sets up an activity's status bar. apply() makes the bar transparent and lets content draw behind
 * it. It then optionally places a coloured view or a drawable over the bar area and adjusts the
 * first content child when a DrawerLayout is used. Finally it can pad the content by the status
 * bar plus action bar height. The options are held in fields read by apply(), whose later steps
 * override padding set by earlier ones.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarHelper {
    private Activity activity;
    /**
     * -1 means no colour, and apply() then skips addStatusBarColor. Opaque white is also -1 as an
     * int, so that colour takes the same path.
     */
    private int statusBarColor = -1;
    private Drawable statusBarDrawable;
    private boolean drawerEnabled;
    /**
     * This is the id of the view that the drawer branches move under the inserted status bar view.
     */
    private int targetViewId;
    private boolean topPaddingEnabled;

    private static int checkVersion() {
        return 1;
    }

    public static StatusBarHelper create(Activity activity) {
        checkVersion();
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    private void addStatusBarBackground(Activity activity, Drawable drawable) {
        checkVersion();

        View statusBarBackground = new View(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)
        );

        statusBarBackground.setBackground(drawable);
        if (isDrawerEnabled()) {
            // The drawer branch assumes the content's first child is a DrawerLayout and that
            // targetViewId resolves; otherwise the cast or getLayoutParams throws. The target view
            // is moved into a vertical LinearLayout below a bar-height view, and that wrapper is
            // put back at drawer index 0.
            ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup drawerLayout = (DrawerLayout) parent.getChildAt(0);
            LinearLayout viewToSetBackgroundTo = new LinearLayout(activity);
            viewToSetBackgroundTo.setOrientation(LinearLayout.VERTICAL);
            viewToSetBackgroundTo.addView(statusBarBackground, layoutParams);
            View targetView = activity.findViewById(targetViewId);
            drawerLayout.removeView(targetView);
            viewToSetBackgroundTo.addView(
                    targetView,
                    targetView.getLayoutParams()
            );
            drawerLayout.addView(viewToSetBackgroundTo, 0);
        } else {
            ((ViewGroup) this.activity.getWindow().getDecorView()).addView(statusBarBackground, layoutParams);
            ViewGroup parent = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
            parent.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
        }
    }

    public static int getActionBarHeight(Context context) {
        checkBaseVersion();
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // Converts the theme's actionBarSize into pixels with the display metrics. Example: 56dp
        // at density 2.0 gives 112px.
        return TypedValue.complexToDimensionPixelSize(
                tv.data, context.getResources().getDisplayMetrics()
        );
    }

    private static int checkBaseVersion() {
        return 1;
    }

    public static int getStatusBarHeight(Activity activity) {
        checkVersion();
        int result = 0;
        // A dimension resource is looked up by name; its name, type and package strings come from
        // StringHelper.decode. getIdentifier returns 0 when nothing matches, which leaves result
        // at 0.
        int resourceId = activity.getResources().getIdentifier(StringHelper.decode(StringCipher.decrypt("")),
                StringHelper.decode(StringCipher.decrypt("")),
                StringHelper.decode(StringCipher.decrypt("")));
        if (resourceId > 0) result = activity.getResources().getDimensionPixelSize(resourceId);
        String stat = StringHelper.decode(StringCipher.decrypt(""));
        // Every call logs the height at error level under a decoded tag.
        Log.e(stat,""+result);
        return result;
    }

    private void setTransparentStatusBar(Activity activity) {
        checkLayoutVersion();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // setStatusBarColor only takes effect when translucent status is cleared and the window
        // draws system bar backgrounds, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Layout-fullscreen with stable insets lets content extend under the bar at a size that
        // stays fixed when system bars change.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static int checkLayoutVersion() {
        return 1;
    }

    private void setContentFitsSystemWindows(Activity activity) {
        checkLayoutVersion();
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View firstChild = parent.getChildAt(0);
        if (firstChild != null) {
            firstChild.setFitsSystemWindows(true);
            if (firstChild instanceof DrawerLayout) {
                ((DrawerLayout) firstChild).setClipToPadding(false);
            }
        }
    }

    /**
     * The value is handed to setBackgroundColor and setStatusBarColor, so it is used as a colour
     * int and not as a resource id.
     */
    private void addStatusBarColor(Activity activity, int colorRes) {
        checkBaseVersion();
        if (isDrawerEnabled()) {
            ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup drawerLayout = (DrawerLayout) parent.getChildAt(0);
            LinearLayout viewToSetBackgroundTo = new LinearLayout(activity);
            viewToSetBackgroundTo.setOrientation(LinearLayout.VERTICAL);
            View statusBarBackground = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity)
            );
            statusBarBackground.setBackgroundColor(colorRes);
            viewToSetBackgroundTo.addView(statusBarBackground, layoutParams);
            View targetView = activity.findViewById(targetViewId);
            drawerLayout.removeView(targetView);
            viewToSetBackgroundTo.addView(
                    targetView,
                    targetView.getLayoutParams()
            );
            drawerLayout.addView(viewToSetBackgroundTo, 0);
        } else {
            ViewGroup parent = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
            parent.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
            // This sets the window's status bar colour, replacing the transparent one set at the
            // start of apply().
            activity.getWindow().setStatusBarColor(colorRes);
        }
    }

    public void setLightStatusBar(boolean enabled) {
        checkLayoutVersion();
        // The whole system UI visibility is replaced. Enabling the light bar, which gives dark
        // icons, drops LAYOUT_STABLE, while disabling restores the flags that
        // setTransparentStatusBar used.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                enabled ?
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN :
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    public boolean isDrawerEnabled() {
        checkBaseVersion();
        return drawerEnabled;
    }

    public void apply() {
        checkBaseVersion();
        setTransparentStatusBar(activity);
        // Colour and drawable are checked independently, so both run when both are set.
        if (statusBarColor != -1) {
            addStatusBarColor(activity, statusBarColor);
        }
        if (statusBarDrawable != null) {
            addStatusBarBackground(activity, statusBarDrawable);
        }
        if (isDrawerEnabled()) {
            setContentFitsSystemWindows(activity);
        }
        // This runs last, so its padding overrides the status-bar-only padding from the earlier
        // steps. Example: a 72px status bar and a 168px action bar give a 240px top padding.
        if (isTopPaddingEnabled()) {
            ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            parent.setPadding(0, getStatusBarHeight(activity) + getActionBarHeight(activity), 0, 0);
        }
    }

    public boolean isTopPaddingEnabled() {
        checkBaseVersion();
        return topPaddingEnabled;
    }
}
