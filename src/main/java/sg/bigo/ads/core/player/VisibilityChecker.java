/*
 * Decides which tracked player view should play by polling visibility on the main thread. Views
 * are held weakly in one list shared by addView, removeView and the check. Each check plays the
 * most visible PlayerView that is at least 50% on screen while the screen is on, and stops views
 * that fail the test. Polling reposts itself every 500 ms until a check returns false. addView,
 * onResume and turning the screen on restart polling; onPause, and removeView when the list
 * empties, stop it. The single instance comes from InstanceHolder.
 */
package sg.bigo.ads.core.player;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import sg.bigo.ads.api.core.AdManager;
import sg.bigo.ads.api.core.AdManagerTask;
import sg.bigo.ads.common.app.context.AppContext;
import sg.bigo.ads.common.device.SystemInfo;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.view.ViewUtils;
import sg.bigo.ads.core.player.media.PlayerView;

import unnamed.StringCipher;

/**
 * 展示监测：检测已添加的PlayerView是否可见，可见时播放，否则停止。
 */
public final class VisibilityChecker implements AdManager.AdLifecycleListener, SystemInfo.ScreenStateListener {

    /**
     * Weak references let views be garbage collected. Cleared entries are pruned by addView,
     * removeView and isDisplayOn.
     */
    private final ArrayList<WeakReference<View>> trackedViews = new ArrayList<>();
    @NonNull
    final Handler handler;
    /**
     * The chain ends when a check returns false, which happens when there are no views, no
     * application context, or the screen is off.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public final void run() {
            if (!isDisplayOn()) {
                return;
            }
            handler.postDelayed(this, 500);
        }
    };
    /**
     * Ensures the screen listener is added only once.
     */
    public boolean registered = false;

    private VisibilityChecker() {
        handler = new Handler(Looper.getMainLooper());
        AdManager adManager = AdManager.getInstance();
        // Posts an AdManagerTask built from the AdManager and this listener, so the lifecycle
        // callbacks can reach this checker.
        ThreadDispatcher.postDelayed(2, new AdManagerTask(adManager, this), 1);
    }

    /**
     * 停止检测看见信号
     */
    private synchronized void stopPolling() {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        // Clearing every callback cancels any pending checkTask; the final check still plays or
        // stops views by their current visibility.
        handler.removeCallbacksAndMessages(null);
        // 停止前检测一次可见状态
        this.isDisplayOn();
    }

    /**
     * 开始检测看见状态
     */
    private synchronized void startPolling() {
        // Stopping first prevents two checkTask chains from polling at the same time.
        stopPolling();
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        handler.post(checkTask);
    }

    @Override
    public final void onResume() {
        startPolling();
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    @Override
    public final void onScreenStateChanged(int state) {
        // Only state 1 restarts polling; other states do nothing here.
        if (state == 1) {
            startPolling();
        }
    }

    /**
     * 添加需要展示监测的PlayView
     *
     * @param view 添加的playerView
     */
    public final synchronized void addView(@NonNull PlayerView view) {
        // Duplicates are detected by identity. Cleared references seen before a match are removed,
        // but the scan stops at the match.
        boolean exists = false;
        Iterator<WeakReference<View>> iterator = trackedViews.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            View trackedView = iterator.next().get();
            if (trackedView == null) {
                iterator.remove();
            } else if (trackedView == view) {
                exists = true;
                break;
            }
        }
        if (exists) {
            Logger.logWarning(StringCipher.decrypt(""), StringCipher.decrypt(""));
            return;
        }
        trackedViews.add(new WeakReference<>(view));
        Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(trackedViews.size()).toString());
        // Each new view restarts polling, so it is checked at once.
        startPolling();
        if (!registered) {
            registered = true;
            SystemInfo.addScreenListener(this);
        }
    }

    @Override
    public final void onPause() {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        stopPolling();
    }

    /**
     * 移除可见检测的PlayView，同时清理已回收的引用
     */
    public final synchronized void removeView(@NonNull PlayerView view) {
        // The matching view is stopped and removed, cleared references are removed, and other live
        // views are kept.
        Iterator<WeakReference<View>> iterator = trackedViews.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            View trackedView = iterator.next().get();
            if (trackedView != null) {
                if (trackedView != view) {
                    continue;
                }
                ((PlayerView) trackedView).stop();
            }
            iterator.remove();
        }
        Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(trackedViews.size()).toString());
        if (trackedViews.isEmpty()) {
            stopPolling();
        }
    }

    /**
     * 展示检测，检测可见时播放，否则停止
     *
     * @return 屏幕是否点亮
     */
    final synchronized boolean isDisplayOn() {
        boolean isScreenOn;
        // An empty list returns false, which ends the polling chain.
        if (trackedViews.isEmpty()) {
            return false;
        }
        Context context = AppContext.context;
        if (context == null || !SystemInfo.isScreenOn()) {
            isScreenOn = false;
        } else {
            isScreenOn = true;
        }
        PlayerView displayView = null;
        int maxVisibleArea = 0;
        Iterator<WeakReference<View>> iterator = trackedViews.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next().get();
            // Cleared references yield null, which fails instanceof, so they are removed here too.
            if (!(view instanceof PlayerView)) {
                iterator.remove();
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            } else {
                if (context == null) {
                    context = view.getContext();
                }
                Rect rect = new Rect();
                float areaRatio = 0.0f;
                if (ViewUtils.getVisibleRect(view, rect)) {
                    // Visible fraction by area: for a 1000×500 view with 500×500 visible, the
                    // ratio is 0.5, or 50 percent, which qualifies. A zero-size view keeps ratio
                    // 0.
                    float viewArea = view.getHeight() * 1.0f * view.getWidth();
                    if (viewArea <= 0.0f) {
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                    } else {
                        areaRatio = (rect.height() * 1.0f * rect.width()) / viewArea;
                    }
                }
                int percent = (int) (areaRatio * 100.0f);
                // A candidate needs at least 50%, at least the best percent so far, and the screen
                // on. On a tie, the earlier candidate is stopped and the later view wins. The
                // first candidate always reaches the else branch, because its percent is at least
                // 50 and the maximum starts at 0.
                if (percent >= maxVisibleArea && percent >= 50 && isScreenOn) {
                    if (percent == maxVisibleArea) {
                        ((PlayerView) displayView).stop();
                    } else {
                        maxVisibleArea = percent;
                    }
                    displayView = (PlayerView) view;
                } else {
                    ((PlayerView) view).stop();
                }
            }
        }
        if (displayView != null) {
            int status = displayView.getPlayStatus();
            // play is not called when the status is 0, 2 or 5.
            if (status != 2 && status != 5 && status != 0) {
                ((PlayerView) displayView).play();
            }
        }
        // The polling task reposts itself based on this value.
        return isScreenOn;
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static final class InstanceHolder {
        private static final VisibilityChecker instance = new VisibilityChecker();

        public static VisibilityChecker getInstance() {
            return instance;
        }
    }
}
