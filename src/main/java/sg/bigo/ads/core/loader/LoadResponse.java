package sg.bigo.ads.core.loader;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The decrypted answer a load brings back (see {@link LoadListener}), as the JSON object it was read from.
 */
final class LoadResponse {

    @NonNull
    final JSONObject json;

    LoadResponse(@NonNull JSONObject json) {
        this.json = json;
    }
}
