/*
 * Turns a JSON string into six read-only settings. The constructor reads one nested object and
 * copies its fields into the properties. Each property keeps its default of empty text or zero
 * when the input is null or empty, or when the nested object is missing.
 */
package unnamed

import org.json.JSONObject

class ParentConfig(configParentJson: String?) {
    var title: String = ""
        private set

    var imageUrl: String = ""
        private set

    var linkUrl: String = ""
        private set

    var delaySeconds: Int = 0
        private set

    var maxShows: Int = 0
        private set

    var priority: Int = 0
        private set

    init {
        configParentJson?.also {
            if (it.isNotEmpty()) {
                // Malformed text makes the JSONObject constructor throw JSONException, while a
                // missing nested object only skips the block.
                JSONObject(it).optJSONObject(vQZWLV9.Dj2fj3d8(""))?.apply {
                    title = optString(vQZWLV9.Dj2fj3d8(""))
                    imageUrl = optString(vQZWLV9.Dj2fj3d8(""))
                    linkUrl = optString(vQZWLV9.Dj2fj3d8(""))
                    // optInt and optString return defaults for absent keys instead of throwing, so
                    // a partial object still loads.
                    delaySeconds = optInt(vQZWLV9.Dj2fj3d8(""))
                    maxShows = optInt(vQZWLV9.Dj2fj3d8(""))
                    priority = optInt(vQZWLV9.Dj2fj3d8(""))
                }
            }
        }
    }

    /**
     * Joins labels from vQZWLV9.Dj2fj3d8 with each property value and closes with a parenthesis.
     */
    override fun toString(): String {
        return vQZWLV9.Dj2fj3d8("") + title +
                vQZWLV9.Dj2fj3d8("") + imageUrl + vQZWLV9.Dj2fj3d8("") + linkUrl +
                vQZWLV9.Dj2fj3d8("") + delaySeconds + vQZWLV9.Dj2fj3d8("") +
                maxShows + vQZWLV9.Dj2fj3d8("") + priority + ")"
    }
}
