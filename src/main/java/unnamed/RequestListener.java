/*
 * Callbacks for a load's outcome: either a failure with an optional GlideException, or a ready
 * resource with its DataSource, each also given the model, target and first-resource flag.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {

    boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target,
            boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target,
            DataSource dataSource, boolean isFirstResource);
}
