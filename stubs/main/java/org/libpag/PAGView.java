// Stand-in for libpag's org.libpag.PAGView (the PAG animation view), which cannot be had here.
// A plain TextureView, as the real view is; PagLifecycleManager only reads its context.
package org.libpag;

import android.content.Context;
import android.view.TextureView;

public class PAGView extends TextureView {
    public PAGView(Context context) {
        super(context);
    }
}
