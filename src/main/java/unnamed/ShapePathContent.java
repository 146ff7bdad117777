/*
 * Supplies one shape's path from a keyframe animation and caches it between changes. The
 * constructor registers the animation with the layer and listens to it. resolveContents wires
 * earlier contents in as trimmers or modifiers. onValueChanged drops the cache and requests a
 * redraw, so the next getPath rebuilds the path.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapePathContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
    private final Path path = new Path();
    private final PathTrimmer pathBuilder = new PathTrimmer();
    private final String name;
    private final com.airbnb.lottie.LottieDrawable lottieDrawable;
    private final ShapePathKeyframeAnimation pathAnimation;
    private boolean pathValid;
    private final boolean hidden;

    public ShapePathContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer2 layer, ShapeGroupItem shape) {
        name = shape.getName();
        hidden = shape.isHidden();
        this.lottieDrawable = lottieDrawable;

        pathAnimation = shape.getParentLayer().createAnimation();
        layer.addAnimation(pathAnimation);

        pathAnimation.addUpdateListener(this);
    }

    /**
     * Shared by the path animation and by each MERGE composite that resolveContents registers as a
     * listener.
     */
    private void invalidate() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path, and that path is cached, so the animation is never
        // read.
        if (hidden) {
            pathValid = true;
            return path;
        }

        Path path2 = pathAnimation.getValue();
        // There is no value yet, so the empty path is returned but left uncached, and the next
        // call tries again.
        if (path2 == null) {
            return path;
        }
        path.set(path2);
        path.setFillType(Path.FillType.EVEN_ODD);
        pathBuilder.apply(path);
        pathValid = true;
        return path;
    }

    @Override
    public void resolveContents(List<LottieContent> contentsBefore, List<LottieContent> contentsAfter) {
        List<ContentModifier> pathAnimatorModifiers = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            LottieContent content = contentsBefore.get(i);
            // Only composites in MERGE mode go to the trimmer; any other ContentModifier becomes a
            // path modifier, and all other contents are ignored.
            if (content instanceof CompositeAnimation
                    && ((CompositeAnimation) content).getShapeType() == MergeModes.MergeMode.MERGE) {
                CompositeAnimation trimPath = (CompositeAnimation) content;
                pathBuilder.addTrimPath(trimPath);
                trimPath.addListener(this);
            } else if (content instanceof ContentModifier) {
                if (pathAnimatorModifiers == null) {
                    pathAnimatorModifiers = new ArrayList<>();
                }
                pathAnimatorModifiers.add((ContentModifier) content);
            }
        }
        // The list stays null when no modifier comes before this shape, which setModifiers
        // accepts.
        pathAnimation.setModifiers(pathAnimatorModifiers);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }
}
