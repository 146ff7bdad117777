/*
 * Walks the first screens at 360 by 740 dp using the setup of AppStart. It checks that each listed
 * splash view is shown, and that each link opens a WebViewActivity whose content area is not 0 px.
 * It then taps the checkbox and advances the main looper by 3 s, expecting a DismissDialog.
 * Finally it checks that dialog's views and taps its button, expecting the dialog to close. touch
 * calls shown first, so every tapped control must also pass the on-screen checks.
 */
package com.bounty.wall.plus.rush;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wonder_time.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.DismissDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens within reach of the first one on a phone of 360 by 740 dp, each control touched where it shows: the
 * splash's consent row and links, the in-app web page, and the network-wait dialog that consent brings up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void everyControlOnTheWayInShowsAndAnswersATouch() throws Exception {
        AppStart.deviceUp();
        Activity splash = AppStart.launch(AppStart.startIntent());
        View root = splash.getWindow().getDecorView();
        for (int id : new int[]{R.id.progress_bar, R.id.progress_bar_text, R.id.text, R.id.agree_the, R.id.and, R.id.disclaimer}) {
            shown(root, root.findViewById(id));
        }

        for (int link : new int[]{R.id.privacy_policy, R.id.terms_of_use}) {
            touch(root, root.findViewById(link));
            // The started intent is only recorded, so it is launched by hand. Reading it consumes
            // it, which gives the second link its own intent on the next pass.
            Activity page = AppStart.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof WebViewActivity);
            View content = page.findViewById(android.R.id.content);
            assertTrue(content.getWidth() > 0 && content.getHeight() > 0);
        }

        touch(root, root.findViewById(R.id.checkbox));
        // Advancing the clock by 3 s lets delayed work posted after the tap run before the dialog
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DismissDialog);
        View dialogRoot = dialog.getWindow().getDecorView();
        shown(dialogRoot, dialogRoot.findViewById(R.id.tv_message));
        shown(dialogRoot, dialogRoot.findViewById(R.id.close));
        touch(dialogRoot, dialogRoot.findViewById(R.id.btn));
        assertFalse(dialog.isShowing());
    }

    /** Visible, not 0 px, and wholly inside its window and on the 360 by 740 dp screen. */
    private static void shown(View root, View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is hidden", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        float density = view.getResources().getDisplayMetrics().density;
        // The bound is the smaller of the window size and the screen size in px less the window's
        // screen offset. For example, at density 2 the screen is 720 px wide. A view at x 600 with
        // a width of 150 ends at 750 and fails.
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= Math.min(root.getWidth(), 360 * density - window[0])
                && at[1] + view.getHeight() <= Math.min(root.getHeight(), 740 * density - window[1]));
    }

    /** A finger's tap at the control's middle, through its window as a device delivers it: it must reach the control. */
    private static void touch(View root, View view) {
        shown(root, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        boolean[] reached = new boolean[1];
        // The listener returns false, so the view still handles the touch, including its click; it
        // only records that the event arrived.
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return false;
        });
        long now = SystemClock.uptimeMillis();
        // The root is the decor view, so window coordinates are exactly what it expects. The up
        // event follows the down event 50 ms later at the same point.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.setOnTouchListener(null);
        // Idling runs any click work the view posted before the caller's next checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " is covered", reached[0]);
    }
}
