package sg.bigo.ads.api.core;

import sg.bigo.ads.api.config.ViewParams;

/** Keeps the SDK config's view-binding section as the server sent it. */
public final class ViewParamsImpl extends ConfigSection implements ViewParams {
}
