/*
 * Visits one level of a view's children, handing each child to a callback along with this
 * traverser and a shared JSONObject. It also reports a view's on-screen bounds through
 * DeviceInfoJson. With z-ordering on, children are visited from lowest to highest z, keeping index
 * order among equal z. Otherwise they are visited in index order. A view that is not a ViewGroup
 * produces no callbacks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ViewTraverser implements ViewDataCollector {
    /**
     * Two slots that getLocationOnScreen fills with x and then y. toJson reuses this same array on
     * every call.
     */
    private final int[] location = new int[2];

    @Override
    public final void collect(View view, JSONObject jsonObject, ViewDataCollector.Callback2 callback, boolean isZOrderEnabled) {
        Map zSets;
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            if (isZOrderEnabled) {
                // group children by their z value and visit them from lowest to highest
                zSets = new HashMap();
                for (int index = 0; index < vg.getChildCount(); ++index) {
                    View child = vg.getChildAt(index);
                    // Children are grouped by their boxed getZ value, with each list kept in index
                    // order. For z values [2, 0, 2], the visit order is index 1, then 0, then 2.
                    List viewsOnZ = (List) zSets.get(child.getZ());
                    if (viewsOnZ == null) {
                        viewsOnZ = new ArrayList();
                        zSets.put(child.getZ(), viewsOnZ);
                    }
                    viewsOnZ.add(child);
                }
                ArrayList zList = new ArrayList(zSets.keySet());
                // Floats sort in ascending order.
                Collections.sort(zList);

                Iterator it = zList.iterator();

                while (it.hasNext()) {
                    Float z = (Float) it.next();
                    Iterator viewsToAdd = ((List) zSets.get(z)).iterator();

                    while (viewsToAdd.hasNext()) {
                        View child = (View) viewsToAdd.next();
                        callback.onCollected(child, this, jsonObject);
                    }
                }

            } else {

                for (int index = 0; index < vg.getChildCount(); ++index) {
                    callback.onCollected(vg.getChildAt(index), this, jsonObject);
                }
            }
        }
    }


    @Override
    public final JSONObject toJson(View view) {
        if (view == null) {
            // A null view yields bounds of all zeros.
            return DeviceInfoJson.createDpBounds(0, 0, 0, 0);
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            view.getLocationOnScreen(this.location);
            // The view's raw pixel position and size are passed on in x, y, width, height order.
            return DeviceInfoJson.createDpBounds(this.location[0], this.location[1], width, height);
        }
    }

}
