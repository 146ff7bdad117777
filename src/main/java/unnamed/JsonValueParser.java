package unnamed;

import java.io.IOException;

interface JsonValueParser<V> {
  V parse(JsonReader reader, float scale) throws IOException;
}
