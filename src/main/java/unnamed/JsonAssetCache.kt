package unnamed

import android.content.Context
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * JSON files bundled in the app's assets, read once and kept in memory.
 */
object JsonAssetCache {

    private val cache = ConcurrentHashMap<String, JSONObject>()

    /** The asset [name] as a JSON object, or null when it is missing or not valid JSON. */
    @JvmStatic
    fun loadJson(context: Context, name: String): JSONObject? {
        cache[name]?.let { return it }
        return try {
            val text = context.assets.open(name).bufferedReader().use { it.readText() }
            val json = JSONObject(text)
            cache[name] = json
            json
        } catch (e: Exception) {
            null
        }
    }
}
