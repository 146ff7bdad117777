/*
 * Reads one Lottie stroke-shape JSON object into a ShapeStroke, matching each key to its position
 * in typeToken and filling the matching local. Keys missing from the object leave their locals at
 * null, 0 or false. The array under the last key lists named values: one name routes its value to
 * shapePath, while two others append it to strokePaths and mark the composition as having a dash
 * pattern.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeParser {
    /**
     * selectName returns a key's index in this list, and that index is the case number in the
     * switch below, so the order of entries must not change.
     */
    private static final JsonReader.Options typeToken = JsonReader.Options.of(
            StringCipher.decrypt("Hx0="), StringCipher.decrypt("Eg=="), StringCipher.decrypt("Bg=="), StringCipher.decrypt("Hg=="), StringCipher.decrypt("HRM="), StringCipher.decrypt("HRo="), StringCipher.decrypt("HBw="), StringCipher.decrypt("GRQ="), StringCipher.decrypt("FQ=="));

    static ShapeStroke parse(JsonReader reader, LottieComposition composition)
            throws IOException {
        String name = null;
        FloatKeyframeAnimation shapePath = null;
        IntegerKeyframeAnimator fillColor = null;
        IntegerKeyframeAnimator opacity = null;
        FloatKeyframeAnimation strokeWidth = null;
        ShapeStroke.LineCapType lineCapType = null;
        ShapeStroke.LineJoinType lineJoinType = null;
        float miterLimit = 0;
        List<FloatKeyframeAnimation> strokePaths = new ArrayList<>();
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(typeToken)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    fillColor = AnimatableValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    strokeWidth = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case 4:
                    // The JSON value is 1-based, so 1 selects values()[0]; a value outside 1 to
                    // the number of constants throws ArrayIndexOutOfBoundsException.
                    lineCapType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    // Same 1-based mapping as the line cap type above.
                    lineJoinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String growHeader = null;
                        FloatKeyframeAnimation general = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            // Each array element is an object with a name key and a value key,
                            // both from itemToken; any other key is skipped together with its
                            // value.
                            switch (reader.selectName(itemToken)) {
                                case 0:
                                    growHeader = reader.nextString();
                                    break;
                                case 1:
                                    general = AnimatableValueParser.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // An entry whose name matches none of the three strings is parsed and then
                        // dropped.
                        if (growHeader.equals(StringCipher.decrypt("Hg=="))) {
                            shapePath = general;
                        } else if (growHeader.equals(StringCipher.decrypt("FQ=="))
                                || growHeader.equals(StringCipher.decrypt("Fg=="))) {
                            composition.setHasDashPattern(true);
                            strokePaths.add(general);
                        }
                    }
                    reader.endArray();
                    // A single dash value is duplicated so the list holds a pair, for example [4]
                    // becomes [4, 4]; lists of any other size stay as they are.
                    if (strokePaths.size() == 1) {
                        strokePaths.add(strokePaths.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        // An absent opacity becomes a single static keyframe of 100.
        if (opacity == null) {
            opacity = new IntegerKeyframeAnimator(
                    Collections.singletonList(new Keyframe<>(100)));
        }

        return new ShapeStroke(
                name, shapePath, strokePaths, fillColor, opacity, strokeWidth, lineCapType, lineJoinType,
                miterLimit, hidden);
    }

    /**
     * Index 0 is the array element's name and index 1 is its animated float value.
     */
    private static final JsonReader.Options itemToken = JsonReader.Options.of(StringCipher.decrypt("Hw=="),
            StringCipher.decrypt("Bw=="));
}
