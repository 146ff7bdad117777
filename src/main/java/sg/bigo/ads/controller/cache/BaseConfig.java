package sg.bigo.ads.controller.cache;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.controller.host.AdSource;

/**
 * A list of config endpoints the host loader tries one after another (SourceCache, PreloadConfig):
 * each pick uses an endpoint up for the current round; marking a new request makes all usable again.
 */
public abstract class BaseConfig {

    public static final long MIN_INTERVAL_MS = TimeUnit.SECONDS.toMillis(30L);
    public static final long MIN_TTL = TimeUnit.SECONDS.toMillis(30L);

    /** The next endpoint to try for the tag, or null when none is left in this round. */
    @Nullable
    public abstract AdSource nextSource(String tag);

    /** Whether the list is due for a new request. */
    public abstract boolean canRequest();

    /** Starts a new round: all endpoints usable again. */
    public abstract void markRequested();

    public void onRequestResult(boolean success) {
    }

    /** Picks one endpoint of the list at random and uses it up for this round. */
    @Nullable
    public static <T extends Endpoint> T pickOne(@Nullable List<T> list) {
        T endpoint = CollectionUtils.pickOne(list);
        if (endpoint != null) {
            endpoint.available = false;
        }
        return endpoint;
    }
}
