package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * {@link JsonValueParser} for {@link Float} values, multiplied by the given scale.
 */
public class FloatReader implements JsonValueParser<Float> {

  public static final FloatReader INSTANCE = new FloatReader();

  private FloatReader() {
  }

  @Override
  public Float parse(JsonReader reader, float scale) throws IOException {
    return ValueParser.parseFloat(reader) * scale;
  }
}
