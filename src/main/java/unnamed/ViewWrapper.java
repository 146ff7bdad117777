package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/** A weak reference to a view, so a registration does not keep the view alive. */
public final class ViewWrapper extends WeakReference<View> {

    public ViewWrapper(@Nullable View view) {
        super(view);
    }
}
