package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;
import java.security.MessageDigest;

/**
 * A remote image address (with Glide's default request headers) that is also the cache
 * {@link Key} of what is loaded from it.
 */
public class FetchRequest extends GlideUrl implements Key {

  public FetchRequest(URL url) {
    super(url);
  }

  public FetchRequest(String url) {
    super(url);
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    updateDiskCacheKey(messageDigest);
  }
}
