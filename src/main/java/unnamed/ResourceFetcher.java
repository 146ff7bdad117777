/*
 * Declares a blocking fetch, meant for a worker thread, that loads a resource by path into a
 * Lottie fetch result and may throw IOException.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

import com.airbnb.lottie.network.LottieFetchResult;

public interface ResourceFetcher {
    @WorkerThread
    @NonNull
    LottieFetchResult loadResource(@NonNull String path) throws IOException;
}
