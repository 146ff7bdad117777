package com.callevex.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.sopzlnblvknplash.SopzlnblvkntartActivity;
import com.wonder_time.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.RewardStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start as the manifest names it: MainApp, then the splash and consent screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SopzlnblvkntartActivity splash() {
        ActivityController<SopzlnblvkntartActivity> controller =
                Robolectric.buildActivity(SopzlnblvkntartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void firstStartAsksForConsentAndTickingItInitialisesTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        SopzlnblvkntartActivity activity = splash();
        CheckBox consent = activity.findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, consent.getVisibility());
        assertFalse(RewardStore.INSTANCE.isBannerShown());

        consent.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RewardStore.INSTANCE.isBannerShown());
    }

    @Test
    public void privacyAndTermsLinksOpenTheInAppWebPage() {
        SopzlnblvkntartActivity activity = splash();
        activity.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(privacy);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());

        activity.findViewById(R.id.terms_of_use).performClick();
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
    }

    @Test
    public void laterStartFollowsTheStoredConsent() {
        RewardStore.INSTANCE.setBannerShown();
        SopzlnblvkntartActivity activity = splash();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.checkbox).getVisibility());
    }
}
