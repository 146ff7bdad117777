/*
 * Abstract Glide app module base. Its factory hook returns null by default, and subclasses must
 * supply the set of supported classes.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

abstract class FragmentManagerBase extends AppGlideModule {
    @Nullable
    RequestManagerRetriever.RequestManagerFactory getLifecycleListener() {
        return null;
    }

    @NonNull
    abstract Set<Class<?>> getSupportedTypes();
}
