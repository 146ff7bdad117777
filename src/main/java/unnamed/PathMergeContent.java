/*
 * Builds a Lottie merge-paths shape by absorbing the path contents that precede it in a content
 * list and combining them into one Path according to the merge mode. visit must run first to
 * collect those contents. getPath then either concatenates all collected paths or applies a
 * Path.Op between the nearest preceding content and the rest. The three Path fields are reused, so
 * the Path returned by getPath is overwritten on the next call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import com.airbnb.lottie.model.content.MergePaths;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PathMergeContent implements PathContent, ContentsVisitor {
    /**
     * Holds the paths of contents[0], the left operand of the boolean op.
     */
    private final Path firstPath = new Path();
    /**
     * Accumulates every other collected path, the right operand.
     */
    private final Path remainingPath = new Path();
    private final Path resultPath = new Path();
    /**
     * Filled by visit while walking backwards, so index 0 is the path content closest before this
     * one.
     */
    private final List<PathContent> contents = new ArrayList<>();
    private final String name;
    private final MergePaths mergeConfig;

    public PathMergeContent(MergePaths mergeConfig) {
        this.name = mergeConfig.getName();
        this.mergeConfig = mergeConfig;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void mergePaths(Path.Op op) {
        this.remainingPath.reset();
        this.firstPath.reset();

        // Indices from size-1 down to 1 go into remainingPath. With contents [a, b, c],
        // remainingPath receives c then b, and the op runs a against b plus c.
        for(int i = this.contents.size() - 1; i >= 1; --i) {
            PathContent mergeContent = this.contents.get(i);
            if (mergeContent instanceof ShapeGroupContent) {
                ShapeGroupContent shapeGroupContent = (ShapeGroupContent)mergeContent;
                List<PathContent> groupPaths = shapeGroupContent.getContents();

                for(int j = groupPaths.size() - 1; j >= 0; --j) {
                    Path path = groupPaths.get(j).getPath();
                    // Maps each child path through its group's transform before adding it, so the
                    // merged geometry matches where the group is placed.
                    path.transform(shapeGroupContent.getTransform());
                    this.remainingPath.addPath(path);
                }
            } else {
                this.remainingPath.addPath(mergeContent.getPath());
            }
        }

        PathContent firstContent = this.contents.get(0);
        if (firstContent instanceof ShapeGroupContent) {
            ShapeGroupContent shapeGroupContent = (ShapeGroupContent)firstContent;
            List<PathContent> groupPaths = shapeGroupContent.getContents();

            for(int i = 0; i < groupPaths.size(); ++i) {
                Path path = groupPaths.get(i).getPath();
                path.transform(shapeGroupContent.getTransform());
                this.firstPath.addPath(path);
            }
        } else {
            // set copies the path, whereas the group branch above appends each transformed child.
            this.firstPath.set(firstContent.getPath());
        }

        this.resultPath.op(this.firstPath, this.remainingPath, op);
    }

    private void appendAllPaths() {
        for(int i = 0; i < this.contents.size(); ++i) {
            this.resultPath.addPath(this.contents.get(i).getPath());
        }
    }

    @Override
    public void visit(ListIterator<LottieContent> iterator) {
        // Skip back past this content, then absorb every earlier path content.
        while(iterator.hasPrevious() && iterator.previous() != this) {

        }

        // Each absorbed path content is removed from the iterator's list; non-path contents stay
        // where they are.
        while(iterator.hasPrevious()) {
            LottieContent animatable = iterator.previous();
            if (animatable instanceof PathContent) {
                this.contents.add((PathContent)animatable);
                iterator.remove();
            }
        }

    }

    @Override
    public Path getPath() {
        this.resultPath.reset();
        // Because of the reset above, a hidden merge returns an empty path rather than the
        // previous result.
        if (this.mergeConfig.isHidden()) {
            return this.resultPath;
        } else {
            switch (this.mergeConfig.getMode()) {
                case MERGE:
                    // MERGE concatenates the collected paths in collection order without any
                    // boolean op.
                    this.appendAllPaths();
                    break;
                case ADD:
                    this.mergePaths(Path.Op.UNION);
                    break;
                case SUBTRACT:
                    // REVERSE_DIFFERENCE subtracts the first operand from the second, giving the
                    // other collected paths minus the one nearest before this content.
                    this.mergePaths(Path.Op.REVERSE_DIFFERENCE);
                    break;
                case INTERSECT:
                    this.mergePaths(Path.Op.INTERSECT);
                    break;
                case EXCLUDE_INTERSECTIONS:
                    this.mergePaths(Path.Op.XOR);
            }

            return this.resultPath;
        }
    }

    @Override
    public void resolveContents(List<LottieContent> beforeContents, List<LottieContent> afterContents) {
        // Passes the same before and after lists on to each absorbed content.
        for(int i = 0; i < this.contents.size(); ++i) {
            this.contents.get(i).resolveContents(beforeContents, afterContents);
        }
    }

}
