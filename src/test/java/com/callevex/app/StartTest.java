package com.callevex.app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.sopzlnblvknplash.SopzlnblvkntartActivity;
import com.wonder_time.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.Reporter;
import unnamed.RewardStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start as the manifest names it: MainApp, then the splash and consent screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The splash reports events from its first line on, through the reporting SDK. Its permission check asks for a
     * permission whose name is a hidden string in this build: the device grants it here, as it grants the manifest's
     * permissions, and the reporter is up, as after an earlier start.
     */
    private SopzlnblvkntartActivity splash() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] asked = info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        info.requestedPermissions = Arrays.copyOf(asked, asked.length + 1);
        info.requestedPermissions[asked.length] = "";
        info.requestedPermissionsFlags = new int[info.requestedPermissions.length];
        Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        Reporter.initialize(app);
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
}
