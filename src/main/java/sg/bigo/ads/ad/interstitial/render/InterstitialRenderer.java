/*
 * Renders an interstitial creative by trying an ordered list of fallback candidates until one
 * loads and can be shown as a view. The constructor collects the candidates. show() starts the
 * clock, notifies the listener and hands the shared list to loadItem. On the main thread, loadItem
 * takes the head candidate, fetches it through the network image loader and moves to the next
 * position when the key is not a network URL or the load fails. A usable result is wrapped in a
 * centred, screen-fitted frame, stored as the ad view and reported as success; an emptied list is
 * reported as failure. destroy() tears the views down and sets the flag that every async path
 * checks first.
 */
package sg.bigo.ads.ad.interstitial.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.ad.interstitial.render.api.Renderer;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.core.AdClickInfo;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.core.AdLifecycle;
import sg.bigo.ads.common.image.ImageCallback;
import sg.bigo.ads.common.image.ImageResult;
import sg.bigo.ads.common.image.NetworkImageLoader;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.DisplayUtils;
import sg.bigo.ads.common.utils.ViewUtils;
import sg.bigo.ads.common.view.AdImageView;
import sg.bigo.ads.core.f.xml.AdChain;
import sg.bigo.ads.core.creative.xml.AdInfo;
import sg.bigo.ads.core.player.ProgressTracker;

import unnamed.StringCipher;

/**
 * 插屏图片渲染器。
 */
public final class InterstitialRenderer implements Renderer {

    /**
     * Optional; passed into each click info and told to report completion when onStateChanged
     * receives state 1.
     */
    @Nullable
    final ProgressTracker player;
    @NonNull
    final AdData adSlot;
    @NonNull
    final Ad ad;
    @Nullable
    final Renderer.RenderListener renderListener;
    @Nullable
    final AdInfo adInfo;
    /**
     * Shared mutable queue: loadItem removes entries from its head, so once a render attempt has
     * run it holds only untried candidates.
     */
    @NonNull
    private final List<AdChain.Candidate> adItems;
    /**
     * Fixed at construction, so it stays true after loadItem drains adItems; show() can then tell
     * "never had candidates" apart from "all candidates consumed".
     */
    private final boolean hasItems;
    public Renderer.ClickListener clickListener;
    /**
     * Set by show(); every duration reported to the listener is measured from it, and reportClose
     * treats zero as "show never started".
     */
    long startTime;
    View adView;
    WebView webView;
    /**
     * Checked at the start of each main-thread step and in the image callback, so work still in
     * flight after destroy() stops quietly without listener calls.
     */
    boolean destroyed = false;
    /**
     * Both flags are set only when a render listener exists; reportClose relies on them to skip a
     * cancel report once an outcome was sent.
     */
    boolean rendered;
    boolean failed = false;

    public InterstitialRenderer(@NonNull Ad ad, @NonNull AdData adData, @Nullable ProgressTracker progressTracker, @Nullable AdInfo adInfo, @Nullable Renderer.RenderListener renderListener) {
        this.player = progressTracker;
        this.adInfo = adInfo;
        this.ad = ad;
        this.adSlot = adData;
        this.renderListener = renderListener;
        this.adItems = new ArrayList<>();
        if (adInfo != null) {
            // Within each chain, labelled special-type candidates are queued before labelled
            // other-type ones, and chains keep their order. For example, fallback [A other, B
            // special, C other] yields B, A, C; unlabelled candidates are dropped.
            for (AdChain adChain : adInfo.chains) {
                List<AdChain.Candidate> list = adChain.fallback;
                if (list != null) {
                    for (AdChain.Candidate candidate : list) {
                        if (candidate.hasLabel() && candidate.isSpecialType()) {
                            this.adItems.add(candidate);
                        }
                    }
                    for (AdChain.Candidate candidate2 : list) {
                        if (candidate2.hasLabel() && candidate2.isOtherType()) {
                            this.adItems.add(candidate2);
                        }
                    }
                }
            }
        }
        this.hasItems = !this.adItems.isEmpty();
    }

    /**
     * Each step is posted to the main thread, so views are built and listener calls are made
     * there. position is the zero-based index of the candidate about to be tried; previousItem is
     * the last one tried and is used only in the final failure report.
     */
    final void loadItem(final Context context, final List<AdChain.Candidate> list, @Nullable final AdChain.Candidate previousItem, final int position) {
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (InterstitialRenderer.this.destroyed) {
                    Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                    return;
                }
                if (!list.isEmpty()) {
                    // Removal consumes the candidate from the shared list, so a recursive call
                    // naturally sees the next one.
                    final AdChain.Candidate candidate = (AdChain.Candidate) list.remove(0);
                    String str = candidate.key;
                    Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(str)));
                    // Keys that are not http or https URLs are skipped without any loading, and
                    // the position still advances.
                    if (!URLUtil.isNetworkUrl(str)) {
                        Logger.log(0, 3, StringCipher.decode(""), new StringBuilder(StringCipher.decode("")).append(str)
                                .append(StringCipher.decode("")).toString());
                        InterstitialRenderer.this.loadItem(context, list, candidate, position + 1);
                        return;
                    }
                    // The load is asynchronous, so the destroyed flag is checked again when the
                    // result arrives.
                    NetworkImageLoader.load(str, InterstitialRenderer.this.adSlot.getLoadParams(), new ImageCallback() {

                        @Override
                        public final void onSuccess(@NonNull Bitmap bitmap, @NonNull ImageResult imageResult) {
                            if (InterstitialRenderer.this.destroyed) {
                                return;
                            }
                            String str;
                            View view;
                            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                            // A special-type candidate is shown as an image view of the decoded
                            // bitmap. An other-type candidate is shown as a WebView that opens the
                            // loader's local file, and str collects a failure reason when no view
                            // results.
                            if (candidate.isSpecialType()) {
                                Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                                AdImageView adImageView = new AdImageView(context);
                                adImageView.setImageBitmap(bitmap);
                                adImageView.setOnTouchListener(InterstitialRenderer.this.new ClickTouchListener(context, candidate));
                                str = null;
                                view = adImageView;
                            } else if (candidate.isOtherType()) {
                                Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                                View view2 = null;
                                // Any exception while building the WebView becomes the failure
                                // reason, and the view stays null.
                                try {
                                    File file = new File(imageResult.localPath);
                                    if (file.exists()) {
                                        URI uri = file.toURI();
                                        WebView webView = new WebView(context);
                                        // File access is allowed so the file URI can load, but
                                        // pages opened from file URLs may not read other files or
                                        // other origins.
                                        webView.getSettings().setAllowFileAccess(true);
                                        webView.getSettings().setAllowFileAccessFromFileURLs(false);
                                        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                                        // JavaScript is turned off only for URIs that start with
                                        // the prefix checked here; every other file URI runs with
                                        // it enabled.
                                        if (uri.toString().startsWith(StringCipher.decode(""))) {
                                            webView.getSettings().setJavaScriptEnabled(false);
                                        } else {
                                            webView.getSettings().setJavaScriptEnabled(true);
                                        }
                                        webView.loadUrl(uri.toString());
                                        webView.getSettings().setLoadWithOverviewMode(true);
                                        webView.getSettings().setUseWideViewPort(true);
                                        webView.setOnTouchListener(InterstitialRenderer.this.new ClickTouchListener(context, candidate));
                                        // Kept so destroy() can detach its touch listener and
                                        // destroy it.
                                        InterstitialRenderer.this.webView = webView;
                                        view = webView;
                                        str = null;
                                    } else {
                                        str = StringCipher.decode("");
                                        Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                                        view = view2;
                                    }
                                } catch (Exception e2) {
                                    str = e2.toString();
                                    view = view2;
                                }
                            } else {
                                // A candidate of neither type ends in a failure report with a null
                                // reason.
                                str = null;
                                view = null;
                            }
                            if (view != null) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                // Fall back to the candidate's declared size when the bitmap reports none
                                if (width <= 0 || height <= 0) {
                                    // The declared size comes from the candidate's priority and
                                    // weight, read as dp.
                                    width = DisplayUtils.dpToPx(context, candidate.priority);
                                    height = DisplayUtils.dpToPx(context, candidate.weight);
                                }
                                float maxWidth = context.getResources().getDisplayMetrics().widthPixels;
                                float maxHeight = DisplayUtils.getScreenHeight(context);
                                // Fit the screen width, or the screen height if the scaled view would be too tall
                                if (maxWidth > 0.0f && maxHeight > 0.0f) {
                                    // Worked example on a 1080x1920 screen: a 1000x500 bitmap
                                    // gives scaledHeight 540, which fits, so the view is 1080x540.
                                    // A 500x1000 bitmap on a 1080x1600 screen gives 2160, which is
                                    // too tall, so the width becomes 500*1600/1000 = 800 and the
                                    // view is 800x1600.
                                    float scaledHeight = height * maxWidth / width;
                                    if (scaledHeight > maxHeight) {
                                        maxWidth = width * maxHeight / height;
                                    } else {
                                        maxHeight = scaledHeight;
                                    }
                                    width = (int) maxWidth;
                                    height = (int) maxHeight;
                                }
                                // Gravity 17 is CENTER; if the size cannot be worked out, the view
                                // fills the frame (MATCH_PARENT).
                                FrameLayout.LayoutParams layoutParams = width > 0 && height > 0
                                        ? new FrameLayout.LayoutParams(width, height, 17)
                                        : new FrameLayout.LayoutParams(-1, -1);
                                final TouchTrackingLayout touchTrackingLayout = new TouchTrackingLayout(context);
                                // The child's touch listener consumes its own events, so only taps
                                // outside the child, such as in letterbox margins, reach this
                                // click handler. They use the point recorded by
                                // TouchTrackingLayout.
                                touchTrackingLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        InterstitialRenderer.this.onAdClicked(touchTrackingLayout.lastTouchPoint, candidate);
                                    }
                                });
                                touchTrackingLayout.addView(view, layoutParams);
                                InterstitialRenderer.this.adView = touchTrackingLayout;
                                // Success ends the walk; with no listener the view is still
                                // stored, and isReady turns true.
                                if (InterstitialRenderer.this.renderListener != null) {
                                    InterstitialRenderer.this.rendered = true;
                                    InterstitialRenderer.this.renderListener.onRenderSuccess(InterstitialRenderer.this.adSlot, SystemClock.elapsedRealtime() - InterstitialRenderer.this.startTime, candidate.key, position, candidate.type);
                                    return;
                                }
                                return;
                            }
                            // Failing to build a view ends the walk with a failure report, unlike
                            // a failed download, which moves on to the next candidate.
                            if (InterstitialRenderer.this.renderListener != null) {
                                InterstitialRenderer.this.failed = true;
                                InterstitialRenderer.this.renderListener.onRenderFail(InterstitialRenderer.this.adSlot, SystemClock.elapsedRealtime() - InterstitialRenderer.this.startTime, candidate.key, position, candidate.type, str);
                            }
                        }

                        @Override
                        public final void onFailure(int code, @NonNull String message, String detail) {
                            Logger.log(0, 3, StringCipher.decode(""), new StringBuilder(StringCipher.decode("")).append(message)
                                    .append(StringCipher.decode("")).toString());
                            // A download failure moves on to the next queued candidate with the
                            // position one higher.
                            InterstitialRenderer.this.loadItem(context, list, candidate, position + 1);
                        }
                    });
                } else {
                    // List exhausted. With three candidates that all fail, this runs with position
                    // 3, so the report names the third candidate's key and position 2.
                    Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                    if (InterstitialRenderer.this.renderListener != null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime() - InterstitialRenderer.this.startTime;
                        Renderer.RenderListener listener = InterstitialRenderer.this.renderListener;
                        AdData adData = InterstitialRenderer.this.adSlot;
                        String previousKey = previousItem == null ? null : previousItem.key;
                        int previousPosition = position - 1;
                        String previousType = previousItem == null ? null : previousItem.type;
                        listener.onRenderFail(adData, elapsedRealtime, previousKey, previousPosition, previousType, StringCipher.decode(""));
                    }
                }
            }
        });
    }

    /**
     * Builds fresh click info on every tap and drops it when no click listener is set.
     */
    private void onAdClicked(Point point, AdChain.Candidate candidate) {
        Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
        AdClickInfo clickInfo = ClickInfoFactory.create(this.ad, this.adSlot, null, this.adInfo, this.player, candidate);
        Renderer.ClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(point, clickInfo);
        }
    }

    @Override
    @Nullable
    public final View getAdView() {
        return this.adView;
    }

    @Override
    public final void onStateChanged(int state) {
        ProgressTracker progressTracker;
        // Only state 1 matters here, and only when a tracker was supplied.
        if (state == 1 && (progressTracker = this.player) != null) {
            progressTracker.reportComplete();
        }
    }

    /**
     * Returns true as soon as loading starts, before any image is ready; the outcome comes later
     * through the render listener. Each other case logs a tag and returns false.
     */
    @Override
    public final boolean show(Context context) {
        String tag;
        String message;
        if (!this.hasItems) {
            tag = StringCipher.decode("");
            message = "";
        } else if (this.destroyed) {
            tag = StringCipher.decode("");
            message = "";
        } else if (!this.adItems.isEmpty()) {
            this.startTime = SystemClock.elapsedRealtime();
            if (this.renderListener != null) {
                this.renderListener.onRenderStart(this.adSlot);
            }
            loadItem(context, this.adItems, null, 0);
            return true;
        } else {
            tag = StringCipher.decode("");
            message = "";
        }
        Logger.log(0, 3, tag, StringCipher.decode(message));
        return false;
    }

    @Override
    public final boolean isReady() {
        // Ready only once a view has been built and destroy() has not run.
        if (this.destroyed) {
            return false;
        }
        return this.adView != null;
    }

    @Override
    public final void reportClose() {
        // A cancel is reported only for a render that started and has sent neither success nor
        // failure; for example, a close during the image download.
        if (!this.failed && !this.rendered && this.renderListener != null && this.startTime > 0) {
            this.renderListener.onRenderCancel(this.adSlot, SystemClock.elapsedRealtime() - this.startTime);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final void destroy() {
        // Releases the WebView, detaches the ad view and releases the ad, then sets the flag.
        // Pending callbacks that check it afterwards stop without building views.
        Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode(""));
        if (this.webView != null) {
            this.webView.setOnTouchListener(null);
            this.webView.destroy();
            this.webView = null;
        }
        if (this.adView != null) {
            ViewUtils.removeFromParent(this.adView);
            this.adView = null;
        }
        if (this.ad instanceof AdLifecycle) {
            ((AdLifecycle) this.ad).release();
        }
        this.destroyed = true;
    }

    /**
     * Detects taps on the rendered child view. Returning true for every event consumes it, so the
     * view's own touch handling, such as WebView scrolling, does not run.
     */
    final class ClickTouchListener implements View.OnTouchListener {
        final int touchSlop;
        final ViewConfiguration viewConfiguration;
        float downX;
        float downY;
        final AdChain.Candidate item;
        boolean pressed = false;

        public ClickTouchListener(Context context, AdChain.Candidate candidate) {
            this.item = candidate;
            this.viewConfiguration = ViewConfiguration.get(context);
            this.touchSlop = this.viewConfiguration.getScaledTouchSlop();
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            // Masked actions 0 and 1 are ACTION_DOWN and ACTION_UP; action 3 is ACTION_CANCEL.
            if (motionEvent.getActionMasked() == 0) {
                this.pressed = true;
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
            } else if (motionEvent.getActionMasked() == 1) {
                // The pressed flag ties an UP to an earlier DOWN. With a slop of 24, a DOWN at
                // (100,100) and an UP at (110,120) differ by 10 and 20, so a click fires at
                // (110,120).
                if (this.pressed) {
                    this.pressed = false;
                    // Counts as a click only if the finger stayed within the touch slop
                    if (Math.abs(this.downX - motionEvent.getX()) < this.touchSlop && Math.abs(this.downY - motionEvent.getY()) < this.touchSlop) {
                        InterstitialRenderer.this.onAdClicked(new Point((int) motionEvent.getX(), (int) motionEvent.getY()), this.item);
                    }
                }
            } else if (motionEvent.getAction() == 3) {
                // A cancelled gesture clears the press, so a later UP without a new DOWN cannot
                // click.
                this.pressed = false;
            }
            return true;
        }
    }

    /**
     * Frame that records where its last touch ended, for the click listener set on it in loadItem.
     */
    final class TouchTrackingLayout extends FrameLayout {
        Point lastTouchPoint;

        public TouchTrackingLayout(@NonNull Context context) {
            super(context);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent motionEvent) {
            // Recorded before super handles ACTION_UP, because super is what triggers the click,
            // and the click listener reads this point.
            if (motionEvent.getActionMasked() == 1) {
                this.lastTouchPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
            }
            return super.onTouchEvent(motionEvent);
        }
    }
}
