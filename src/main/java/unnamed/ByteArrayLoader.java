/*
 * Adapts a byte array model into a load request whose fetcher turns the array into a chosen data
 * type. Each factory builds a ByteArrayLoader around a DataConverter: one wraps the array in a
 * ByteBuffer and the other in a ByteArrayInputStream. buildLoadData pairs an ObjectKey over the
 * array with a ByteArrayFetcher. That fetcher runs the converter when loadInto is called and hands
 * the result to the callback. The same converter object is shared by the loader and every fetcher
 * it creates, and it also supplies the class reported by getType.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * Decides both the output type and how bytes become it; passed unchanged to each fetcher this
     * loader builds.
     */
    private final DataConverter<Data> converter;

    public ByteArrayLoader(DataConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        // Accepts every byte array, including an empty one; no check on content happens here.
        return true;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
        // Width, height and options play no part; the same array reference goes into both the key
        // and the fetcher.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, converter));
    }

    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        @NonNull
        public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new DataConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] model) {
                    // ByteBuffer.wrap shares the array without copying, so later writes to the
                    // array show through the buffer.
                    return ByteBuffer.wrap(model);
                }
            });
        }
    }

    public static class InputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        @NonNull
        public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new DataConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] model) {
                    // The stream reads straight from the given array, so it needs no closing to
                    // free resources.
                    return new ByteArrayInputStream(model);
                }
            });
        }
    }

    private static class ByteArrayFetcher<Data> implements AsyncRequest<Data> {
        private final byte[] bytes;
        private final DataConverter<Data> converter;

        ByteArrayFetcher(byte[] bytes, DataConverter<Data> converter) {
            this.bytes = bytes;
            this.converter = converter;
        }

        @Override
        public void loadInto(@NonNull Priority priority, @NonNull AsyncRequest.ResultCallback<? super Data> callback) {
            // Conversion runs on the calling thread and calls onSuccess once; priority is ignored
            // and no failure callback is used, so an exception from convert reaches the caller of
            // loadInto.
            callback.onSuccess(converter.convert(bytes));
        }

        /**
         * Nothing to stop, because loadInto has already finished by the time it returns.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void release() {
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            // Reported as local since the bytes are already in memory when the request starts.
            return DataSource.LOCAL;
        }

        @Override
        @NonNull
        public Class<Data> getType() {
            return converter.getDataClass();
        }
    }

    public interface DataConverter<Data> {
        Class<Data> getDataClass();

        Data convert(byte[] model);
    }
}
