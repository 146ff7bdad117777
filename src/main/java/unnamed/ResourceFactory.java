/*
 * Factory contract that builds a ResultNotifier for a given context, connected to the given
 * listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ResourceFactory {
    @NonNull ResultNotifier create(@NonNull Context context, @NonNull ResultNotifier.ResultListener listener);
}
