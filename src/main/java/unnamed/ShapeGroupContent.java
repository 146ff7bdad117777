/*
 * Presents member contents as one path. getContents lazily filters the members that are
 * PathContent, getPath merges their paths under the group matrix, and resolveContents hands each
 * member the contents around it. getPath reuses one Path object, so the next call resets and
 * rebuilds it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A group of shape contents drawn under the group's transform (Lottie's content group): its path is its members' paths. */
public class ShapeGroupContent implements PathContent {
    private final Path path = new Path();
    private final Matrix transform;
    private final List<LottieContent> contents;
    @Nullable
    private List<PathContent> pathContents;

    public ShapeGroupContent(List<LottieContent> contents, Matrix transform) {
        this.contents = contents;
        this.transform = transform;
    }

    /** The contents of this group that draw a path. */
    public List<PathContent> getContents() {
        // Built on the first call and then kept, so later changes to the contents list are not
        // reflected.
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                LottieContent content = contents.get(i);
                if (content instanceof PathContent) {
                    pathContents.add((PathContent) content);
                }
            }
        }
        return pathContents;
    }

    public Matrix getTransform() {
        return transform;
    }

    @Override
    public Path getPath() {
        path.reset();
        // Members are added from last to first, each transformed by the group matrix before it is
        // merged.
        for (int i = contents.size() - 1; i >= 0; i--) {
            LottieContent content = contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), transform);
            }
        }
        return path;
    }

    @Override
    public void resolveContents(List<LottieContent> contentsBefore, List<LottieContent> contentsAfter) {
        List<LottieContent> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        // For example, with members [A, B, C] and outer [X], C sees before [X] and after [A, B],
        // then B sees [X, C] and [A], then A sees [X, C, B] and nothing after.
        for (int i = contents.size() - 1; i >= 0; i--) {
            LottieContent content = contents.get(i);
            content.resolveContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }
}
