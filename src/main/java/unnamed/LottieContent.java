package unnamed;

import java.util.List;

/** One piece of drawn Lottie content; told which contents come before and after it in its group. */
public interface LottieContent {
    void resolveContents(List<LottieContent> contentsBefore, List<LottieContent> contentsAfter);
}
