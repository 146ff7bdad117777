package com.callevex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bounty.wall.plus.rush.AppStart;
import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.sopzlnblvknplash.SopzlnblvkntartActivity;
import com.wonder_time.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BigoAdManager;
import unnamed.DismissDialog;
import unnamed.RewardStore;
import unnamed.VisibleActivityTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start as the manifest names it: MainApp, then the splash and consent screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The device's part, as for a fresh install (AppStart.deviceUp), then the launcher activity. */
    private SopzlnblvkntartActivity splash() {
        AppStart.deviceUp();
        SopzlnblvkntartActivity activity = Robolectric.buildActivity(SopzlnblvkntartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void appStartsAndWaitsForConsent() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        assertTrue(MainApp.Companion.isInitialized());
        assertFalse(RewardStore.INSTANCE.isBannerShown());
        assertTrue(RewardStore.INSTANCE.isUpdatePending());
    }

    @Test
    public void firstStartShowsTheConsentBoxAndTheLinksOpenTheInAppWebPage() {
        SopzlnblvkntartActivity activity = splash();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkbox).getVisibility());

        activity.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(privacy);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());

        activity.findViewById(R.id.terms_of_use).performClick();
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(terms);
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
    }

    @Test
    public void tickingTheConsentBoxStartsTheProgressTasks() {
        // Screens are tracked from here on, as once the main screen has started: the dialogs watch the ad state on them.
        assertTrue(VisibleActivityTracker.INSTANCE.getActivities().isEmpty());
        SopzlnblvkntartActivity activity = splash();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(((android.widget.ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress() > 1);
        // Past consent the tasks run: the splash waits for the offer list behind its network-wait dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DismissDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Closed, the dialog no longer hangs on the ad state that it watched while it showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertFalse(BigoAdManager.INSTANCE.getAdState().hasObservers());

        // A screen that comes back from a see-through one over it (paused, not stopped) is tracked once: leaving untracks it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().pause().resume().pause().stop().get();
        assertFalse(VisibleActivityTracker.INSTANCE.getActivities().contains(screen));
    }
}
