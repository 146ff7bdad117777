package sg.bigo.ads.api.core;

import sg.bigo.ads.api.config.RenderParams;

/** Keeps the SDK config's render section as the server sent it. */
public final class RenderParamsImpl extends ConfigSection implements RenderParams {
}
