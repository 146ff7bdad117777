/*
 * Base for ad activity logic that looks up its ad in the shared AdLauncher store when the activity
 * is created and removes it there when the activity is destroyed. Subclasses use adItem, which
 * stays null if the lookup failed.
 */
package sg.bigo.ads.controller.loader;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.ad.BaseAd;
import sg.bigo.ads.api.core.BaseAdActivityImpl;
import sg.bigo.ads.controller.landing.AdLauncher;

import unnamed.StringCipher;

public abstract class AdActivityBase<T extends BaseAd<?>> extends BaseAdActivityImpl {

    @Nullable
    protected T adItem;

    protected AdActivityBase(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    @CallSuper
    public void onCreate() {
        try {
            Intent intent = activity.getIntent();
            // A missing extra gives -1, and any exception from reading the extra or from the
            // lookup is swallowed, leaving adItem null.
            int index = intent.getIntExtra(StringCipher.decrypt(""), -1);
            adItem = (T) AdLauncher.getAd(index);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    @CallSuper
    public void onDestroy() {
        if (adItem != null) {
            // Removal uses the ad's hashCode as the key.
            AdLauncher.removeAd(adItem.hashCode());
        }
    }
}
