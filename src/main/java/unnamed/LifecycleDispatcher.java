/*
 * Forwards Glide lifecycle events (start, stop and destroy) to a set of registered targets. The
 * set holds its targets weakly, so a target that is no longer referenced anywhere else drops out
 * without a removeListener call. Adding the same target twice keeps a single entry.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleListener {
  private final Set<Target<?>> targets =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  @Override
  public void onStart() {
    // Loops over a snapshot, so a target can add or remove listeners during its callback without
    // breaking the loop.
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onStop();
    }
  }

  @Override
  public void onDestroy() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onDestroy();
    }
  }

  @NonNull
  public List<Target<?>> getListeners() {
    // Returns a copy, so callers cannot change the live set through the returned list.
    return Util.getSnapshot(targets);
  }

  public void addListener(@NonNull Target<?> target) {
    targets.add(target);
  }

  public void removeListener(@NonNull Target<?> target) {
    targets.remove(target);
  }

  public void clearListeners() {
    targets.clear();
  }
}
