/*
 * Visibility helpers for views. isVisibleToUser requires attachment to a window, isShown, and
 * non-zero alpha on the view and each View ancestor. getVisibilityReason returns null for a
 * visible view, or a message from StringCipher for the first failing condition.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public final class ViewUtils {
    public static float getElevation(View view) {
        // getZ is elevation plus translationZ, so the result includes any added lift from
        // translationZ.
        return view.getZ();
    }

    public static boolean isVisibleToUser(View view) {
        if (!view.isAttachedToWindow()) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        View current = view;
        // Walks up until the parent is not a View, such as the root's ViewParent; any fully
        // transparent level makes the view count as hidden.
        while (current != null) {
            if (current.getAlpha() == 0) {
                return false;
            }
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                current = null;
            }
        }
        return true;
    }

    public static String getVisibilityReason(View view) {
        if (!view.isAttachedToWindow()) {
            return StringCipher.decrypt("");
        }
        int visibility = view.getVisibility();
        switch (visibility) {
            case View.VISIBLE:
                // Only this view's own alpha is tested here, while isVisibleToUser also tests
                // every ancestor.
                if (view.getAlpha() == 0) {
                    return StringCipher.decrypt("");
                }
                return null;
            case View.GONE:
                return StringCipher.decrypt("");
            case View.INVISIBLE:
                return StringCipher.decrypt("");
            default:
                return StringCipher.decrypt("");
        }
    }
}
