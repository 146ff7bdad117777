/*
 * Receives a LifecycleListener each time an item is added or removed.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

import androidx.annotation.NonNull;

public interface ItemListener {
    void onItemAdded(@NonNull LifecycleListener event);

    void onItemRemoved(@NonNull LifecycleListener event);
}
