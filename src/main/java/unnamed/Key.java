package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Identifies an object through equals, hashCode and the data it adds to a digest.
 */
public interface Key {
  String ID = StringDecoder2.decrypt("");
  Charset CHARSET = Charset.forName(StringDecoder2.decrypt(""));

  @Override
  boolean equals(Object other);

  void updateDigest(@NonNull MessageDigest messageDigest);

  @Override
  int hashCode();
}
