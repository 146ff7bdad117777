/*
 * Builds a LottieComposition from a JSON reader in one pass: parse walks the top-level object,
 * keeps size and frame values in locals, and hands nested arrays and objects to the private
 * helpers, which append into the collections it owns. Each helper begins and ends its own array or
 * object, so the reader sits at the next top-level name when it returns. Layers are parsed with
 * the composition being built, and a version warning is added to it. Only after the whole object
 * is read are the collected values passed to composition.init.
 */
package unnamed;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationParser {

    /**
     * Names are matched by position: selectName returns an index into this list, and parse's cases
     * 0 to 10 rely on that order, so inserting or reordering an entry shifts every later case.
     */
    private static final JsonReader.FieldOptions topLevelNames = JsonReader.FieldOptions.of(StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""));

    /**
     * Six names matched by parseAssets, whose cases 0 to 5 follow this order.
     */
    static JsonReader.FieldOptions assetNames = JsonReader.FieldOptions.of(StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""));

    /**
     * Single name: index 0 in parseFonts is the font list, and any other name is skipped.
     */
    private static final JsonReader.FieldOptions fontNames =
            JsonReader.FieldOptions.of(StringCipher.decrypt(""));

    /**
     * Three names per character object in parseCharacters, in the order of its cases 0 to 2.
     */
    private static final JsonReader.FieldOptions characterNames = JsonReader.FieldOptions.of(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""));

    public static LottieComposition parse(JsonReader reader) throws IOException {
        // Design width and height are multiplied by this factor when the bounds rectangle is built
        // at the end.
        float scale = Utils.dpScale();

        // Fields absent from the JSON keep these zero or empty defaults.
        int width = 0;
        int height = 0;
        float startFrame = 0;
        float endFrame = 0;
        float frameRate = 0;
        LongSparseArray<Layer> layerMap = new LongSparseArray<>();
        List<Layer> layers = new ArrayList<>();
        Map<String, List<Layer>> precomps = new HashMap<>();
        Map<String, ImageAsset> imageAssets = new HashMap<>();
        Map<String, Font> fonts = new HashMap<>();
        List<CrlfTolerantString> characters = new ArrayList<>();
        SparseArrayCompat<FontGlyph> images = new SparseArrayCompat<>();
        LottieComposition composition = new LottieComposition();

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(topLevelNames)) {
                case 0:
                    width = reader.nextInt();
                    break;
                case 1:
                    height = reader.nextInt();
                    break;
                case 2:
                    frameRate = (float) reader.nextDouble();
                    break;
                case 3:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 4:
                    // The end frame is stored 0.01 below the given value, so 60 becomes 59.99.
                    endFrame = (float) reader.nextDouble() - 0.01F;
                    break;
                case 5:
                    String version = reader.nextString();
                    // The version must split into at least three parts, or the indexing throws
                    // ArrayIndexOutOfBoundsException; a non-numeric part makes parseInt throw
                    // NumberFormatException.
                    String[] versionArgs = version.split(StringCipher.decrypt(""));
                    int major = Integer.parseInt(versionArgs[0]);
                    int minor = Integer.parseInt(versionArgs[1]);
                    int patch = Integer.parseInt(versionArgs[2]);
                    // A warning is recorded when isAtLeastVersion reports false against the
                    // minimum 4.4.0.
                    if (!Utils.isAtLeastVersion(major, minor, patch, 4, 4, 0)) {
                        composition.addWarning(StringCipher.decrypt(""));
                    }
                    break;
                case 6:
                    parseLayers(reader, composition, layers, layerMap);
                    break;
                case 7:
                    parseAssets(reader, composition, precomps, imageAssets);
                    break;
                case 8:
                    parseFonts(reader, fonts);
                    break;
                case 9:
                    parseImages(reader, composition, images);
                    break;
                case 10:
                    parseCharacters(reader, characters);
                    break;
                // Unknown names and their values are skipped so the reader stays aligned on the
                // next name.
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }

        // Bounds are truncated after scaling: width 375 at scale 2.75 gives 1031.25, stored as
        // 1031.
        composition.init(new Rect(0, 0, (int) (width * scale), (int) (height * scale)),
                frameRate, startFrame,
                endFrame, layers, layerMap, precomps, imageAssets, images, fonts, characters);
        return composition;
    }

    /**
     * Adds every layer to the list in file order and to the map by id, where a repeated id keeps
     * the last layer.
     */
    private static void parseLayers(JsonReader reader, LottieComposition composition, List<Layer> layers, LongSparseArray<Layer> layerMap) throws IOException {
        int imageLayers = 0;
        reader.beginArray();
        while (reader.hasNext()) {
            Layer layer = LayerParser.parse(reader, composition);
            if (layer.getLayerType() == Layer.LayerType.IMAGE) {
                imageLayers++;
            }
            layers.add(layer);
            layerMap.put(layer.getId(), layer);
            // Once more than four image layers have been seen, a warning is logged for every
            // further layer parsed, image or not.
            if (imageLayers > 4) {
                Log.w(StringCipher.decrypt("") + imageLayers + StringCipher.decrypt(""));
            }
        }
        reader.endArray();
    }

    /**
     * Fonts are keyed by name, so a later font with the same name replaces the earlier one.
     */
    private static void parseFonts(JsonReader reader, Map<String, Font> fonts) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(fontNames)) {
                case 0:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Font font = FontParser.read(reader);
                        fonts.put(font.getName(), font);
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * One set of variables holds each character object's fields; they are reset after each entry
     * so a field missing from one object reads as null or 0 rather than the previous object's
     * value.
     */
    private static void parseCharacters(JsonReader reader, List<CrlfTolerantString> characters) throws IOException {
        float strokeColor = 0, strokeWidth = 0;
        String character = null;
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(characterNames)) {
                    case 0:
                        character = reader.nextString();
                        break;
                    case 1:
                        strokeColor = (float) reader.nextDouble();
                        break;
                    case 2:
                        strokeWidth = (float) reader.nextDouble();
                        break;
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();

            characters.add(new CrlfTolerantString(character, strokeColor, strokeWidth));
            strokeColor = 0;
            strokeWidth = 0;
            character = null;
        }
        reader.endArray();
    }

    /**
     * Each asset object becomes either an image asset, when it carries a file name, or a
     * precomposition whose layers are stored under its id.
     */
    private static void parseAssets(JsonReader reader, LottieComposition composition, Map<String, List<Layer>> precomps, Map<String, ImageAsset> imageAssets) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) { // For each asset
            // Created fresh per asset so one precomposition's layers never carry into the next.
            List<Layer> layers = new ArrayList<>();
            LongSparseArray<Layer> layerMap = new LongSparseArray<>();
            reader.beginObject();
            String id = null;
            String fileName = null;
            String dir = null;
            int width = 0;
            int height = 0;
            while (reader.hasNext()) {
                switch (reader.selectName(assetNames)) {
                    case 0:
                        id = reader.nextString();
                        break;
                    case 1:
                        reader.beginArray();
                        while (reader.hasNext()) { // For each layer
                            Layer layer = LayerParser.parse(reader, composition);
                            layerMap.put(layer.getId(), layer);
                            layers.add(layer);
                        }
                        reader.endArray();
                        break;
                    case 2:
                        width = reader.nextInt();
                        break;
                    case 3:
                        height = reader.nextInt();
                        break;
                    case 4:
                        fileName = reader.nextString();
                        break;
                    case 5:
                        dir = reader.nextString();
                        break;
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();

            // The file name alone decides the kind: an asset without one is stored as a precomp
            // even with no layers, and a missing id puts it under the null key.
            if (fileName != null) {
                ImageAsset imageAsset = new ImageAsset(width, height, id, fileName, dir);
                imageAssets.put(imageAsset.getId(), imageAsset);
            } else {
                precomps.put(id, layers);
            }
        }
        reader.endArray();
    }

    /**
     * Glyphs are keyed by their hashCode, so two glyphs with equal hash codes leave only the later
     * one in the array.
     */
    private static void parseImages(JsonReader reader, LottieComposition composition, SparseArrayCompat<FontGlyph> images) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            FontGlyph image = FontGlyphParser.parse(reader, composition);
            int hash = image.hashCode();
            images.put(hash, image);
        }
        reader.endArray();
    }

}
