/*
 * Single-method contract that yields a ResourceTransition for R from a Glide DataSource and a
 * decodeFully flag.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public interface ResourceDecoder2<R> {
  ResourceTransition<R> decode(DataSource source, boolean decodeFully);
}
