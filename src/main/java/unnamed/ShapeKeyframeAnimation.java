package unnamed;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeAnimation<ShapeData, ShapeData> {
  public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ShapeData, ShapeData> createValueCallback() {
    return new ShapeKeyframeValue(keyframes);
  }
}
