/*
 * Combines several model loaders into one. handles() is true if any inner loader accepts the
 * model, and buildLoadData gathers the fetcher of each accepting loader into a MultiFetcher.
 * MultiFetcher tries those fetchers in list order, moving to the next one when a fetcher fails or
 * yields null data. It reports a GlideException only after the last fetcher fails. Failure causes
 * go into a list borrowed from the shared pool in loadInto and handed back in release.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    private final List<ModelLoader<Model, Data>> loaders;
    private final Pools.Pool<List<Throwable>> listPool;

    MultiModelLoader(@NonNull List<ModelLoader<Model, Data>> loaders, @NonNull Pools.Pool<List<Throwable>> exceptionListPool) {
        this.loaders = loaders;
        this.listPool = exceptionListPool;
    }

    @Override
    public boolean handles(@NonNull Model model) {
        for (ModelLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // The result uses the source key of the last accepting loader that produced load data. For
        // example, if loaders A and B both handle the model, the fetchers are [A's, B's] and the
        // key is B's.
        int size = loaders.size();
        List<AsyncRequest<Data>> fetchers = new ArrayList<>(size);
        Key sourceKey = null;
        for (int i = 0; i < size; i++) {
            ModelLoader<Model, Data> loader = loaders.get(i);
            if (loader.handles(model)) {
                LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    sourceKey = loadData.sourceKey;
                    fetchers.add(loadData.fetcher);
                }
            }
        }
        // Null when no inner loader accepts the model or every accepting loader returned null load
        // data.
        if (!fetchers.isEmpty() && sourceKey != null) {
            return new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, listPool));
        }
        return null;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("") + Arrays.toString(loaders.toArray()) + '}';
    }

    static class MultiFetcher<Data> implements AsyncRequest<Data>, AsyncRequest.ResultCallback<Data> {
        private final List<AsyncRequest<Data>> fetchers;
        private final Pools.Pool<List<Throwable>> pool;
        /**
         * Index of the fetcher now running; it only grows, one step per failed or empty attempt.
         */
        private int currentIndex;
        /**
         * Priority of the current request, kept so startNextOrFail can reissue the load with it.
         */
        private Priority currentKey;
        private AsyncRequest.ResultCallback<? super Data> callback;
        @Nullable
        private List<Throwable> exceptions;
        private boolean cancelled;

        MultiFetcher(@NonNull List<AsyncRequest<Data>> fetchers, @NonNull Pools.Pool<List<Throwable>> pool) {
            this.pool = pool;
            Preconditions3.checkNotEmptyCollection(fetchers);
            this.fetchers = fetchers;
            currentIndex = 0;
        }

        /**
         * Does nothing once cancelled. Otherwise it moves to the next fetcher if one remains, else
         * fails the caller. With three fetchers, a miss at index 0 starts index 1, and a miss at
         * index 2 reports the failure.
         */
        private void startNextOrFail() {
            if (cancelled) {
                return;
            }
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                loadInto(currentKey, callback);
            } else {
                Preconditions3.checkNotNull(exceptions);
                // The causes are copied because the pooled list goes back to the pool on release.
                callback.onFailure(new GlideException(StringCipher.decrypt(""),
                        new ArrayList<>(exceptions)));
            }
        }

        @Override
        public void onSuccess(@Nullable Data data) {
            // Null data counts as a miss and moves on to the next fetcher without recording a
            // cause.
            if (data != null) {
                callback.onSuccess(data);
            } else {
                startNextOrFail();
            }
        }

        @Override
        public void onFailure(@NonNull Exception e) {
            Preconditions3.checkNotNull(exceptions).add(e);
            startNextOrFail();
        }

        @Override
        public void cancel() {
            // The flag also stops retries in startNextOrFail. loadInto checks it after starting a
            // fetcher, so a fetcher started after cancel is cancelled at once.
            cancelled = true;
            for (AsyncRequest<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @Override
        public void release() {
            // Returns the borrowed list to the pool and releases every inner fetcher, including
            // those never started.
            if (exceptions != null) {
                pool.release(exceptions);
            }
            exceptions = null;
            for (AsyncRequest<Data> fetcher : fetchers) {
                fetcher.release();
            }
        }

        @Override
        public void loadInto(@NonNull Priority priority, @NonNull AsyncRequest.ResultCallback<? super Data> callback) {
            this.currentKey = priority;
            this.callback = callback;
            exceptions = pool.acquire();
            fetchers.get(currentIndex).loadInto(priority, this);
            if (cancelled) {
                cancel();
            }
        }

        @NonNull
        @Override
        public Class<Data> getType() {
            // Type and data source always come from the first fetcher, whichever fetcher is
            // actually running.
            return fetchers.get(0).getType();
        }

        @Override
        public @NonNull
        DataSource getDataSource() {
            return fetchers.get(0).getDataSource();
        }
    }
}
