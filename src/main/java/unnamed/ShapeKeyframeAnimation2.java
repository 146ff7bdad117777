package unnamed;

import java.util.List;

public class ShapeKeyframeAnimation2 extends KeyframeAnimation<Style, Style> {

    public ShapeKeyframeAnimation2(List<Keyframe<Style>> keyframes) {
        super(keyframes);
    }

    @Override
    public ShapeState createAnimation() {
        return new ShapeState(keyframes);
    }
}
