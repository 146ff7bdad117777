package unnamed;

import java.util.List;

/** One piece of drawn Lottie content; told which contents come before and after it in its group. */
public interface Animatable2 {
    void resolveContents(List<Animatable2> contentsBefore, List<Animatable2> contentsAfter);
}
