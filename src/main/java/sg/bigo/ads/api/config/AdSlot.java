/*
 * A read-only view of one ad slot's settings, with getters for identity and placement, retry,
 * timeout, cache and count limits, and on/off switches. getJson and getSettings are declared
 * non-null, so callers may read paths and flags without null checks.
 */
package sg.bigo.ads.api.config;

import androidx.annotation.NonNull;

/** One ad slot's config as the SDK config gives it (controller.config.AdConfig2, kept by AdSlotRegistry). */
public interface AdSlot {

    String getName();

    int getType();

    int getRetryCount();

    int getPriority();

    int getTimeoutMs();

    int getCacheTime();

    boolean isEnabled();

    boolean isPreload();

    boolean isSilent();

    int getMaxCount();

    String getSlotId();

    boolean isRequired();

    String getUrl();

    int getStyle();

    String getPlacement();

    boolean isFlagSet();

    boolean isStyleSet();

    @NonNull
    JsonConfig getJson();

    boolean isModeThree();

    boolean isVisible();

    String getExtra();

    @NonNull
    FlagsApi getSettings();

    int getMode();
}
