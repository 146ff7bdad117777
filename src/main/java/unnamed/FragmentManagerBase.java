package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.OME;

import java.util.Set;

abstract class FragmentManagerBase extends ManagerFragmentBase {
    @Nullable
    OME.gxf0 getLifecycleListener() {
        return null;
    }

    @NonNull
    abstract Set<Class<?>> getSupportedTypes();
}
