/*
 * Provides two shared executors. One posts commands to the main thread's message queue, and the
 * other runs them immediately on the calling thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/** Constants and utility methods for simple {@link java.util.concurrent.Executor Executor} logic. */
public final class MainThreadExecutors {
    private static final Executor mainExecutor =
    new Executor() {
      // Built when the class loads. Looper.getMainLooper works from any thread, so the first
      // access does not have to happen on the main thread.
      private final Handler handler = new Handler(Looper.getMainLooper());
      @Override
      public void execute(@NonNull Runnable command) {
        // post returns before the command runs, even when it is called from the main thread.
        handler.post(command);
      }
    };

    private static final Executor directExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            command.run();
        }
    };

  public static Executor getDirectExecutor() {
        return directExecutor;
    }

  public static Executor getMainExecutor() {
        return mainExecutor;
    }
}
