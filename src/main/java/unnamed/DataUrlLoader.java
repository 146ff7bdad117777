/*
 * Treats a model's string form as an inline data URL. The loader accepts models whose text starts
 * with a fixed prefix, wraps that text in a fetcher, and the fetcher passes it to a decoder when
 * loading starts. The stream factory's decoder checks the prefix, requires a comma, and checks
 * that the text before the comma ends with a fixed suffix. It then Base64-decodes everything after
 * the comma into an in-memory stream. Decoding runs synchronously on the calling thread, and
 * release closes whatever the decoder produced.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A ModelLoader for models whose string form carries base64 data after a comma. */
public final class DataUrlLoader<Model, Data> implements ModelLoader<Model, Data> {
  private static final String modelPrefix = StringCipher.decrypt("");
  private static final String headerSuffix = StringCipher.decrypt("");

  private final DataDecoder<Data> dataDecoder;

  public DataUrlLoader(DataDecoder<Data> dataDecoder) {
    this.dataDecoder = dataDecoder;
  }

  @Override
  public LoadData<Data> buildLoadData(
      @NonNull Model model, int width, int height, @NonNull Options options) {
    // The model itself is the cache key, so equal models share cached results. Width, height and
    // options do not change what is fetched.
    return new LoadData<>(new ObjectKey(model), new DataUrlFetcher<>(model.toString(), dataDecoder));
  }

  @Override
  public boolean handles(@NonNull Model model) {
    return model.toString().startsWith(modelPrefix);
  }

  /** Factory for loading {@link InputStream}s through a {@link DataUrlLoader}. */
  public static final class DataUrlStreamFactory<Model> implements ModelLoaderFactory<Model,
      InputStream> {

    private final DataDecoder<InputStream> decoder = new DataDecoder<InputStream>() {
      @Override
      public InputStream convert(String data) {
        // Each failed check throws IllegalArgumentException, which the fetcher catches and reports
        // through onFailure instead of letting it propagate.
        if (!data.startsWith(StringCipher.decrypt(""))) {
          throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        int commaIndex = data.indexOf(',');
        if (commaIndex == -1) {
          throw new IllegalArgumentException(
              StringCipher.decrypt(""));
        }
        String dataInfo = data.substring(0, commaIndex);
        if (!dataInfo.endsWith(StringCipher.decrypt(""))) {
          throw new IllegalArgumentException(
              StringCipher.decrypt(""));
        }
        // Example: if the text ends in ",AAEC", the part after the comma is "AAEC", which decodes
        // to the three bytes 0, 1, 2.
        String dataString = data.substring(commaIndex + 1);
        // Base64.decode also throws IllegalArgumentException on malformed input, so a bad payload
        // takes the same failure path as a bad header.
        byte[] bytes = Base64.decode(dataString, Base64.DEFAULT);
        return new ByteArrayInputStream(bytes);
      }

      @Override
      public Class<InputStream> getDataClass() {
        return InputStream.class;
      }

      @Override
      public void close(InputStream inputStream) throws IOException {
        inputStream.close();
      }
    };

    @NonNull
    @Override
    public ModelLoader<Model, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      // Every loader built by this factory shares the single decoder instance, which keeps no
      // per-request state.
      return new DataUrlLoader<>(decoder);
    }
  }

  private static final class DataUrlFetcher<Data> implements AsyncRequest<Data> {
    private final String url;
    private final DataDecoder<Data> decoder;
    private Data data;

    DataUrlFetcher(String url, DataDecoder<Data> decoder) {
      this.url = url;
      this.decoder = decoder;
    }

    @Override
    public void loadInto(@NonNull Priority priority, @NonNull AsyncRequest.ResultCallback<? super Data> callback) {
      try {
        // The decoded result is kept in the field so that release can close it afterwards.
        data = decoder.convert(url);
        callback.onSuccess(data);
      } catch (IllegalArgumentException e) {
        callback.onFailure(e);
      }
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public void release() {
      try {
        decoder.close(data);
      } catch (IOException e) {
        // Ignored.
      }
    }

    @NonNull
    @Override
    public Class<Data> getType() {
      return decoder.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      // Reported as local because the bytes come straight from the model's own text.
      return DataSource.LOCAL;
    }
  }

  public interface DataDecoder<Data> {
    Data convert(String data) throws IllegalArgumentException;

    void close(Data data) throws IOException;

    Class<Data> getDataClass();
  }
}
