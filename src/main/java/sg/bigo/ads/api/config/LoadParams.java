package sg.bigo.ads.api.config;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.common.LocationData;

/** The SDK config's request section (api.core.LoadParamsImpl), parsed from JSON and persisted with the config. */
public interface LoadParams extends LocationData {

    void parse(@Nullable JSONObject json);
}
