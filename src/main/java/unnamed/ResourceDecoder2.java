package unnamed;

import com.bumptech.glide.load.DataSource;

public interface ResourceDecoder2<R> {
  Target2<R> decode(DataSource source, boolean decodeFully);
}
