package sg.bigo.ads.api.config;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.common.LocationData;

/** The SDK config's render section (api.core.RenderParamsImpl), parsed from JSON and persisted with the config. */
public interface RenderParams extends LocationData {

    void parse(@Nullable JSONObject json);
}
