package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Watches the network while its owner's lifecycle is started and tells a {@link ResultListener}
 * when the device goes on or off line.
 */
public interface ResultNotifier extends LifecycleListener {

  /** Told whenever connectivity changes. */
  interface ResultListener {
    void onResult(boolean isConnected);
  }
}
