/*
 * Collects trim-path animations and trims a Path with each visible one, in reverse order of
 * adding.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** Applies the trim paths of a group, last first, to a path. */
public class PathTrimmer {
    private final List<CompositeAnimation> contents = new ArrayList<>();

    void addTrimPath(CompositeAnimation trimPath) {
        contents.add(trimPath);
    }

    public void apply(Path path) {
        for (int i = contents.size() - 1; i >= 0; i--) {
            CompositeAnimation trimPath = contents.get(i);
            if (trimPath.isHidden()) {
                continue;
            }
            float start = trimPath.getXAnimation().getValue();
            float end = trimPath.getYAnimation().getValue();
            float offset = trimPath.getAlphaAnimation().getValue();
            // Start and end are percentages and the offset is in degrees, so they become
            // fractions: start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
            Utils.applyTrimPathIfNeeded(path, start / 100f, end / 100f, offset / 360f);
        }
    }
}
