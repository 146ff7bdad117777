/*
 * Keeps a list of running Keyframe actions, each tied to a target sprite, and drives them from
 * Choreographer frame callbacks. start attaches the overlay view to the decor view and posts the
 * first callback if neither is in place yet. Each frame advances every action by the seconds
 * elapsed, drops finished actions, and drops sprites that no remaining action targets. It then
 * redraws the overlay, and when no action is left it stops posting callbacks and detaches the
 * overlay again. OverlayView draws the sprite list that these methods keep.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Transparent full-window layer over an activity or dialog on which the coin/confetti sprites of
 * ConfettiBurst fly: it draws the sprites and runs their actions (ActionFactory keyframes) once per frame,
 * and takes itself off the window when nothing runs any more. Points are in screen coordinates.
 */
public class ViewOverlayHost {

    private final Context context;
    private final ViewGroup container;
    private final OverlayView overlay;
    /**
     * Target for actions that move no sprite; it is never added to sprites, so it is never drawn
     * or removed.
     */
    private final ParticleSprite root;
    private final List<Keyframe> actions = new ArrayList<>();
    /**
     * Keyed by identity, so two actions that are equal by equals() still keep separate targets.
     */
    private final Map<Keyframe, ParticleSprite> targets = new IdentityHashMap<>();
    private final List<ParticleSprite> sprites = new ArrayList<>();
    /**
     * A value of 0 marks the first frame after ticking starts, which then advances actions by 0
     * seconds.
     */
    private long lastFrameNanos = 0L;
    private boolean ticking = false;

    public ViewOverlayHost(Activity activity) {
        this(activity, activity.getWindow());
    }

    public ViewOverlayHost(Dialog dialog) {
        this(dialog.getContext(), dialog.getWindow());
    }

    private ViewOverlayHost(Context context, Window window) {
        this.context = context;
        this.container = (ViewGroup) window.getDecorView();
        this.overlay = new OverlayView(context);
        this.root = new ParticleSprite(null);
    }

    public Context getContext() {
        return context;
    }

    /** Centre of the window, in screen coordinates. */
    public Point getCenter() {
        int[] loc = new int[2];
        container.getLocationOnScreen(loc);
        return new Point(loc[0] + container.getWidth() / 2, loc[1] + container.getHeight() / 2);
    }

    /** Shows [sprite] (if not shown yet) and runs [action] on it. */
    public void show(Keyframe action, ParticleSprite sprite) {
        // A sprite already on screen is not added twice, so several actions can run on it while it
        // is drawn once.
        if (!sprites.contains(sprite)) {
            sprites.add(sprite);
        }
        start(action, sprite);
    }

    /** Runs an action that moves no sprite (delays, runnables). */
    public void runAction(Keyframe action) {
        start(action, root);
    }

    private void start(Keyframe action, ParticleSprite target) {
        action.attach(target);
        action.start();
        actions.add(action);
        targets.put(action, target);
        // The overlay is added only while actions run; the frame callback removes it when none are
        // left, and the next start adds it again.
        if (overlay.getParent() == null) {
            container.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The ticking flag keeps a second start from posting a second callback chain, which would
        // advance actions twice per frame.
        if (!ticking) {
            ticking = true;
            lastFrameNanos = 0L;
            Choreographer.getInstance().postFrameCallback(frame);
        }
    }

    private final Choreographer.FrameCallback frame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // For example, frames 16,666,667 ns apart give a delta of about 0.0167 s. Resetting to
            // 0 in start keeps the idle gap since the last run from being counted as elapsed time.
            float delta = lastFrameNanos == 0L ? 0f : (frameTimeNanos - lastFrameNanos) / 1_000_000_000f;
            lastFrameNanos = frameTimeNanos;

            // actions started during this frame (runnables) are run from the next frame on
            List<Keyframe> current = new ArrayList<>(actions);
            for (Keyframe action : current) {
                action.update(delta);
                if (action.isFinished()) {
                    actions.remove(action);
                    ParticleSprite target = targets.remove(action);
                    // A sprite leaves the list only when no other running action still targets it;
                    // the root target is never removed this way.
                    if (target != null && target != root && !targets.containsValue(target)) {
                        sprites.remove(target);
                    }
                }
            }
            overlay.invalidate();

            // With nothing left to run, the state is reset so that the next start begins from a
            // clean overlay.
            if (actions.isEmpty()) {
                ticking = false;
                sprites.clear();
                container.removeView(overlay);
            } else {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    private final class OverlayView extends View {
        private final int[] location = new int[2];

        OverlayView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            getLocationOnScreen(location);
            int save = canvas.save();
            // Shifting by the overlay's own screen position lets sprites that hold screen
            // coordinates land in the right place on this view's canvas.
            canvas.translate(-location[0], -location[1]);
            for (ParticleSprite sprite : new ArrayList<>(sprites)) {
                sprite.draw(canvas);
            }
            canvas.restoreToCount(save);
        }
    }
}
