package sg.bigo.ads.api.core;

import sg.bigo.ads.api.config.LoadParams;

/** Keeps the SDK config's request section as the server sent it. */
public final class LoadParamsImpl extends ConfigSection implements LoadParams {
}
