package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements Event {
  private final Set<Target<?>> targets =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  @Override
  public void onStart() {
    for (Target<?> target : BitmapInfo.snapshot(targets)) {
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> target : BitmapInfo.snapshot(targets)) {
      target.onStop();
    }
  }

  @Override
  public void onDestroy() {
    for (Target<?> target : BitmapInfo.snapshot(targets)) {
      target.onDestroy();
    }
  }

  @NonNull
  public List<Target<?>> getListeners() {
    return BitmapInfo.snapshot(targets);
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
