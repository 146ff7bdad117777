// Stand-in for libpag's org.extra.tools.LifecycleFragment (a headless fragment that follows its activity's
// life cycle for the PAG views bound to it), which cannot be had here. Only register(PAGView) is called
// (PagLifecycleManager); the fragment keeps the views it was given.
package org.extra.tools;

import android.app.Fragment;

import org.libpag.PAGView;

import java.util.ArrayList;
import java.util.List;

public class LifecycleFragment extends Fragment {
    private final List<PAGView> views = new ArrayList<>();

    public void register(PAGView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }
}
