package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface ResourceFetcher {
    @WorkerThread
    @NonNull
    HttpResponse loadResource(@NonNull String path) throws IOException;
}
