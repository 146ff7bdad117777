package sg.bigo.ads.api.config;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.common.LocationData;

/** The SDK config's view-binding section (api.core.ViewParamsImpl), parsed from JSON and persisted with the config. */
public interface ViewParams extends LocationData {

    void parse(@Nullable JSONObject json);
}
