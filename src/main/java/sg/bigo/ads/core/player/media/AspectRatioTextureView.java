/*
 * Sizes a TextureView to a video's aspect ratio. The constructor picks layout params from the
 * scale mode: modes 1 and 4 fill the parent in both directions, and any other mode fills the width
 * and wraps the height, all centred with gravity 17. onMeasure keeps the parent's measurement and
 * reshapes it. Modes 1 and 4 fit the video inside it, mode 2 grows one side so the video covers
 * it, and other modes take the spec width and derive the height from the ratio.
 */
package sg.bigo.ads.core.player.media;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.ScreenUtils;

import unnamed.StringCipher;

public final class AspectRatioTextureView extends TextureView {
    /**
     * Source video size in pixels. Both must be positive, or onMeasure keeps the default
     * measurement.
     */
    int videoWidth;
    int videoHeight;
    private int scaleMode;

    public AspectRatioTextureView(Context context, int width, int height, int mode) {
        super(context);
        videoWidth = width;
        videoHeight = height;
        scaleMode = mode;
        FrameLayout.LayoutParams layoutParams = (scaleMode == 1 || scaleMode == 4) ? new FrameLayout.LayoutParams(-1, -1, 17) : new FrameLayout.LayoutParams(-1, -2, 17);
        setLayoutParams(layoutParams);
    }

    @Override
    protected final void onDetachedFromWindow() {
        try {
            // A RuntimeException from the TextureView teardown is swallowed, so detaching does not
            // propagate it.
            super.onDetachedFromWindow();
        } catch (RuntimeException unused) {
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // A zero or negative dimension would make the ratio math divide by zero, so the
        // measurement from super is left in place.
        if (videoWidth <= 0 || videoHeight <= 0) {
            Logger.error(0, StringCipher.decode(""), StringCipher.decode(""));
            return;
        }
        int mode = View.MeasureSpec.getMode(i);
        int size = View.MeasureSpec.getSize(i);
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.UNSPECIFIED || mode == View.MeasureSpec.EXACTLY) {
            if (scaleMode == 1 || scaleMode == 2 || scaleMode == 4) {
                double measuredWidth = getMeasuredWidth();
                double measuredHeight = getMeasuredHeight();
                ScreenUtils.getScreenSize(getContext());
                // With no measured size in either direction, the video's own pixel size is used.
                if (measuredWidth <= 0.0 && measuredHeight <= 0.0) {
                    measuredWidth = videoWidth;
                    measuredHeight = videoHeight;
                } else if (!(measuredWidth <= 0.0)) {
                    if (measuredHeight <= 0.0) {
                        // Only a width is known, so the height follows the ratio.
                        measuredHeight = videoHeight * measuredWidth / videoWidth;
                    } else if (scaleMode != 1 && scaleMode != 4) {
                        if (scaleMode == 2) {
                            // Mode 2 covers the box. For a 1920x1080 video in a 1080x1920 box,
                            // 1920*1920 is not less than 1080*1080, so the width grows to
                            // 1920*1920/1080 = 3413 and the height stays 1920.
                            if (videoWidth * measuredHeight < videoHeight * measuredWidth) {
                                measuredHeight = videoHeight * measuredWidth / videoWidth;
                            } else {
                                measuredWidth = videoWidth * measuredHeight / videoHeight;
                            }
                        }
                    } else if (videoWidth * measuredHeight < videoHeight * measuredWidth) {
                        measuredWidth = videoWidth * measuredHeight / videoHeight;
                    } else {
                        measuredHeight = videoHeight * measuredWidth / videoWidth;
                    }
                } else {
                    // Only a height is known, so the width follows the ratio.
                    measuredWidth = videoWidth * measuredHeight / videoHeight;
                }
                setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
                return;
            }
            // Other modes use the spec width. For a 1920x1080 video and a width of 1080, the
            // height is 607, truncated from 607.5.
            setMeasuredDimension(size, (int) (1.0f * videoHeight * size / videoWidth));
        }
    }
}
