/*
 * Ties PAGView instances to their Activity's lifecycle by attaching one tagged LifecycleFragment
 * per FragmentManager and registering each view with it. The commit is asynchronous, so
 * findFragmentByTag can miss a fragment just added; fragmentMap holds it meanwhile, and a message
 * on the main looper later drops the entry.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.extra.tools.LifecycleFragment;
import org.libpag.PAGView;

public class PagLifecycleManager implements Handler.Callback {

    private static final String FRAGMENT_TAG = StringDecoder2.decrypt("");

    private static final String LOG_TAG = StringDecoder2.decrypt("");


    private static final PagLifecycleManager INSTANCE = new PagLifecycleManager();

    private final Map<FragmentManager, LifecycleFragment> fragmentMap = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    private PagLifecycleManager() {
    }

    public static PagLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void bind(PAGView PAGView) {
        // Views whose context is not an Activity are left unregistered.
        if (!(PAGView.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) PAGView.getContext();
        FragmentManager fm = activity.getFragmentManager();

        LifecycleFragment fragment = fragmentMap.get(fm);
        if (fragment == null) {
            fragment = (LifecycleFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new LifecycleFragment();

                fragmentMap.put(fm, fragment);

                // commitAllowingStateLoss lets the fragment be added even after the Activity has
                // saved its state.
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                // 提交后在主线程移除临时记录
                handler.obtainMessage(1, fm).sendToTarget();
            }
        }

        fragment.register(PAGView);
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        int what = message.what;
        if (what == 1) {
            FragmentManager fm = (FragmentManager) message.obj;

            // By now the tag lookup is expected to find the fragment held in the map; a destroyed
            // manager or a different fragment is only logged, and the entry is removed in every
            // case.
            LifecycleFragment current = (LifecycleFragment) fm.findFragmentByTag(FRAGMENT_TAG);

            if (fm.isDestroyed()) {
                Log.w(LOG_TAG, StringDecoder2.decrypt(""));
            } else if (current != fragmentMap.get(fm)) {
                Log.w(LOG_TAG,
                        StringDecoder2.decrypt(""));
            }

            fragmentMap.remove(fm);
        } else {
            // Returning false lets the Handler deal with any other message itself.
            handled = false;
        }
        return handled;
    }


}
