package unnamed;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

class GradientShapeParser {

  private static final G75cg.Dj2fj3d8 NAMES =
      G75cg.Dj2fj3d8.Dj2fj3d8(StringCipher.decrypt("Hx0="), StringCipher.decrypt("Fg=="), StringCipher.decrypt("Hg=="), StringCipher.decrypt("BQ=="), StringCipher.decrypt("Ag=="), StringCipher.decrypt("FA=="), StringCipher.decrypt("Aw=="), StringCipher.decrypt("GRQ="));
  private static final G75cg.Dj2fj3d8 ALT_NAMES = G75cg.Dj2fj3d8.Dj2fj3d8(StringCipher.decrypt("AQ=="), StringCipher.decrypt("Gg=="));

  static ShapeData2 parse(G75cg reader, Q8z7 composition) throws IOException {
    B6x gradientType = null;
    MultiDecoderChain color = null;
    IntegerKeyframeAnimation2 opacityAnimation = null;
    String name = null;
    KjwB startPointProperty = null;
    KjwB endPointProperty = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;

    while (reader.rE15jVGC()) {
      switch (reader.IvL(NAMES)) {
        case 0:
          name = reader.Juha();
          break;
        case 1:
          int key = -1;
          reader.OME();
          while (reader.rE15jVGC()) {
            switch (reader.IvL(ALT_NAMES)) {
              case 0:
                key = reader.fKdp3();
                break;
              case 1:
                color = irI73mC8.eNnD6(reader, composition, key);
                break;
              default:
                reader.D4s8H332();
                reader.b04Y25();
            }
          }
          reader.eNnD6();
          break;
        case 2:
          opacityAnimation = irI73mC8.rE15jVGC(reader, composition);
          break;
        case 3:
          int g = reader.fKdp3();
          gradientType = g == 1 ? B6x.l9 : B6x.OME;
          break;
        case 4:
          startPointProperty = irI73mC8.uS(reader, composition);
          break;
        case 5:
          endPointProperty = irI73mC8.uS(reader, composition);
          break;
        case 6:
          fillType = reader.fKdp3() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.uS();
          break;
        default:
          reader.D4s8H332();
          reader.b04Y25();
          break;
      }
    }

    return new ShapeData2(
        name,
        gradientType,
        fillType,
        color,
        opacityAnimation == null ? new IntegerKeyframeAnimation2(Collections.singletonList(new ValueKeyframe<>(100))) : opacityAnimation,
        startPointProperty,
        endPointProperty,
            null,
            null,
        hidden);
  }
}
