/*
 * Applies a non-empty sequence of Glide transformations in order, feeding each output into the
 * next, and returns the final resource. Intermediate resources are recycled once the following
 * step produces something different, and the caller's input is never recycled here. Equality, hash
 * code and the cache-key digest all derive from the ordered transformation list.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation<T> implements Transformation<T> {

    private final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation<T>... transformations) {
        // An empty list would leave transform returning null, so it is rejected up front.
        if (transformations.length == 0) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        this.transformations = Arrays.asList(transformations);
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous         = resource;
        Resource<T> transformed      = null;
        Resource<T> initial          = resource;

        for (Transformation<T> transformation : transformations) {
            transformed = transformation.transform(context, previous, outWidth, outHeight);
            // With transformations A then B: after A, previous is the input and is kept. After B,
            // A's output is recycled unless B returned it unchanged.
            if (previous != null && !previous.equals(initial) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }

        return transformed;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation other = (MultiTransformation)o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Each transformation feeds the digest in list order, so reordering the same
        // transformations changes the key.
        for (Transformation<T> transformation : transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
