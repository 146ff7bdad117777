/*
 * Groups three keyframe animations (x, y and alpha) built from a MergeModes description, together
 * with that description's name, hidden flag and type. Each animation is registered with the owning
 * layer and reports its updates back here. Any change is then fanned out to the listeners added
 * through addListener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CompositeAnimation implements LottieContent,
        BaseKeyframeAnimation.AnimationListener {

  private final String name;
  private final boolean hidden;
  private final MergeModes.MergeMode shapeType;
  private final BaseKeyframeAnimation<?, Float> xAnimation;
  private final BaseKeyframeAnimation<?, Float> yAnimation;
  private final BaseKeyframeAnimation<?, Float> alphaAnimation;
  private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

  public CompositeAnimation(
          BaseLayer2 layer,
          MergeModes mergeModes) {
    name = mergeModes.getName();
    hidden = mergeModes.isHidden();
    shapeType = mergeModes.getType();

    xAnimation = mergeModes.getX().createAnimation();
    yAnimation = mergeModes.getY().createAnimation();
    alphaAnimation = mergeModes.getAlpha().createAnimation();

    // Adding the animations to the layer lets the layer drive their progress, and the update
    // listeners registered below only fire as that progress changes.
    layer.addAnimation(xAnimation);
    layer.addAnimation(yAnimation);
    layer.addAnimation(alphaAnimation);

    // One listener serves all three animations, so a change in x, y or alpha triggers the same
    // onValueChanged fan-out.
    xAnimation.addUpdateListener(this);
    yAnimation.addUpdateListener(this);
    alphaAnimation.addUpdateListener(this);
  }

  @Override public void onValueChanged() {
    // This iterates by index rather than with an iterator over the listener list, and each
    // listener is notified once per registration, in the order it was added.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * This intentionally does nothing, because this content does not depend on neighbouring
   * contents.
   */
  @Override public void resolveContents(List<LottieContent> contentsBefore, List<LottieContent> contentsAfter) {
  }


  void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    listeners.add(listener);
  }
  public BaseKeyframeAnimation<?, Float> getAlphaAnimation() {
    return alphaAnimation;
  }

  public boolean isHidden() {
    return hidden;
  }

  MergeModes.MergeMode getShapeType() {
    return shapeType;
  }

  public BaseKeyframeAnimation<?, Float> getXAnimation() {
    return xAnimation;
  }

  public BaseKeyframeAnimation<?, Float> getYAnimation() {
    return yAnimation;
  }
}
