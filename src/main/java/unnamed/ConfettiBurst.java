/*
 * Plays a confetti burst of sprites on a ViewOverlayHost built from a Dialog or Activity. The
 * entry points pick a start point, either a trigger view's screen centre or the host's centre, and
 * a target view's centre, then call playBurst. playBurst decodes a drawable and schedules one
 * staggered particle task per count, plus a task that recycles the bitmap at delay 5. Each
 * particle flies out to a random point around the start, then to the target, and then runs its
 * fade steps. queueBurst follows the same plan with a caller-supplied bitmap.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.Random;

public class ConfettiBurst {


    /**
     * 对话框中播放，数量使用指定数量，退到的位置使用指定view位置
     *
     * @param dialog    对话框
     * @param resId     图片
     * @param triggerV  起始view，传null时使用对话框中心
     * @param toView    退到的位置
     * @param drawCount 数量
     */
    public static void showFromDialog(Dialog dialog, @DrawableRes int resId, View triggerV, View toView, @IntRange(from = 1) int drawCount) {
        // With no trigger view the burst starts at the host's centre and uses the default count,
        // so drawCount is ignored on this branch.
        if (triggerV == null) {
            ViewOverlayHost manager = new ViewOverlayHost(dialog);
            playBurstDefault(manager, resId, manager.getCenter(), centerOf(toView));
        } else {
            playBurst(new ViewOverlayHost(dialog), resId, centerOf(triggerV), centerOf(toView), drawCount);
        }
    }


    /**
     * Runs from the runnable step of a particle's sequence, so these two actions start only after
     * the sprite has reached the target.
     */
    private static void queueFadeAnimations(ViewOverlayHost manager, ParticleSprite sp) {
        manager.show(ActionFactory.ofRange(0.2f, 0), sp);
        manager.show(ActionFactory.ofDuration(0.3f, 2f), sp);
    }

    private static void emitParticle(
            Bitmap bitmap,
            float x, float y,
            Random rand,
            int i,
            Point toPoint,
            ViewOverlayHost mgr
    ) {
        ParticleSprite sp = new ParticleSprite(bitmap);
        sp.setPosition(x, y);
        sp.setPivot(0.5F, 0.5F, true);

        // 20° 步长的随机角度（弧度）
        double xRotRad = rand.nextInt(18) * 20 * 0.017453292F;
        // The angle is one of 18 multiples of 20 degrees (0 to 340). The radius is 100 to 290
        // horizontally and 60 to 174 vertically, so the scatter is an ellipse that is wider than
        // it is tall. For example, nextInt(18)=4 gives 80 degrees, and a radius draw of 5 gives x
        // + cos(80°)*15*10 ≈ x + 26.
        float xRand = (float) (x + Math.cos(xRotRad) * (rand.nextInt(20) + 10) * 10.0);
        float yRand = (float) (y + Math.sin(xRotRad) * (rand.nextInt(20) + 10) * 6.0);
        // Jitter adds -10 to +9 to x and -2 to +3 to y.
        xRand = xRand + rand.nextInt(20) - 10.0F;
        yRand = yRand + rand.nextInt(6) - 2.0F;
        // The first leg lengthens with the index: particle 0 takes 0.3 and particle 10 takes 0.4.
        // The sprite then takes 0.8 to reach the target, starts its fade steps, and holds for a
        // 0.3 delay.
        mgr.show(ActionFactory.sequence(
                ActionFactory.ofInterpolated(0.1f + i * 0.01f + 0.2f, xRand, yRand, EasingType.EASE_OUT),
                ActionFactory.ofInterpolated(0.8f, toPoint.x, toPoint.y, EasingType.EASE_OUT),
                ActionFactory.ofRunnable(() -> queueFadeAnimations(mgr, sp)),
                ActionFactory.ofDelay(0.3f)
        ), sp);
    }


    /**
     * 在对话框中播放礼花（默认数量）
     *
     * @param dialog 当前对话框
     */
    public static void playOnDialog(Dialog dialog, @DrawableRes int resId, View toView) {
        // The burst starts at the host's centre.
        ViewOverlayHost manager = new ViewOverlayHost(dialog);
        playBurstDefault(manager, resId, manager.getCenter(), centerOf(toView));
    }

    /**
     * 在指定Activity上播放礼花（默认数量）
     *
     * @param activity Activity 上下文
     */
    public static void playOnActivity(Activity activity, @DrawableRes int resId, View triggerV, View toView) {
        // A null trigger delegates to playOnActivitySimple, which starts at the host's centre.
        if (triggerV == null) {
            playOnActivitySimple(activity, resId, toView);
        } else {
            playBurstDefault(new ViewOverlayHost(activity), resId, centerOf(triggerV), centerOf(toView));
        }
    }


    public static void queueBurst(ViewOverlayHost mgr, Bitmap bitmap, @NonNull Point fromPoint, @NonNull Point toPoint, @IntRange(from = 1) int count) {
        // Counts below 1 are raised to 1.
        int konfettiCount = Math.max(1, count);
        float x = fromPoint.x, y = fromPoint.y;
        // A single Random is shared by all particles of this burst and seeded from a fresh
        // Random's long.
        Random rand = new Random(new Random().nextLong());
        // Particle i starts at 0.05 + 0.02*i, so 30 particles are spread from 0.05 to 0.63.
        for (int i = 0; i < konfettiCount; i++) {
            // The index is copied because the lambda can only capture an effectively final
            // variable.
            int index = i;
            mgr.runAction(ActionFactory.delayedRunnable(0.05f + i * 0.02f, () -> emitParticleWithSteps(bitmap, x, y, rand, index, toPoint, mgr)
            ));
        }
        // The caller's bitmap belongs to this burst once passed in. It is recycled when this task
        // runs, so callers must not reuse it afterwards.
        mgr.runAction(ActionFactory.delayedRunnable(5F, () -> {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }));

    }

    /**
     * Fade steps for the emitParticleWithSteps path. They match queueFadeAnimations.
     */
    private static void queueFadeSteps(ViewOverlayHost manager, ParticleSprite sp) {
        manager.show(ActionFactory.ofRange(0.2f, 0), sp);
        manager.show(ActionFactory.ofDuration(0.3f, 2f), sp);
    }

    /**
     * Follows the same scatter-then-target path as emitParticle and is reached from queueBurst.
     */
    private static void emitParticleWithSteps(
            Bitmap bitmap,
            float x, float y,
            Random rand,
            int i,
            Point toPoint,
            ViewOverlayHost mgr
    ) {
        ParticleSprite sp = new ParticleSprite(bitmap);
        sp.setPosition(x, y);
        sp.setPivot(0.5F, 0.5F, true);

        // 20° 步长的随机角度（弧度）
        double xRotRad = rand.nextInt(18) * 20 * 0.017453292F;
        float xRand = (float) (x + Math.cos(xRotRad) * (rand.nextInt(20) + 10) * 10.0);
        float yRand = (float) (y + Math.sin(xRotRad) * (rand.nextInt(20) + 10) * 6.0);
        xRand = xRand + rand.nextInt(20) - 10.0F;
        yRand = yRand + rand.nextInt(6) - 2.0F;
        mgr.show(ActionFactory.sequence(
                ActionFactory.ofInterpolated(0.1f + i * 0.01f + 0.2f, xRand, yRand, EasingType.EASE_OUT),
                ActionFactory.ofInterpolated(0.8f, toPoint.x, toPoint.y, EasingType.EASE_OUT),
                ActionFactory.ofRunnable(() -> queueFadeSteps(mgr, sp)),
                ActionFactory.ofDelay(0.3f)
        ), sp);
    }

    /**
     * 在指定Activity上播放礼花（默认数量）
     *
     * @param activity Activity 上下文
     */
    public static void playOnActivitySimple(Activity activity, @DrawableRes int resId, View toView) {
        ViewOverlayHost manager = new ViewOverlayHost(activity);
        playBurstDefault(manager, resId, manager.getCenter(), centerOf(toView));
    }


    /* *****************************************************************************************
     * Optional: 可选参数版本（支持自定义每次喷射数量）
     ***************************************************************************************** */

    public static void playBurst(ViewOverlayHost mgr, @DrawableRes int resId, @NonNull Point fromPoint, @NonNull Point toPoint, @IntRange(from = 1) int count) {
        // A new bitmap is decoded on each call and recycled by the delayed task at the end.
        // decodeResource returns null for a resource it cannot decode, and recycleBitmap tolerates
        // that.
        Bitmap bitmap = BitmapFactory.decodeResource(mgr.getContext().getResources(), resId);
        int konfettiCount = Math.max(1, count);
        float x = fromPoint.x, y = fromPoint.y;
        Random rand = new Random(new Random().nextLong());
        for (int i = 0; i < konfettiCount; i++) {
            // Each particle gets its own index i, which ParticleTask receives along with the
            // shared Random.
            mgr.runAction(ActionFactory.delayedRunnable(0.05f + i * 0.02f, new ParticleTask(bitmap, x, y, rand, i, toPoint, mgr)
            ));
        }
        mgr.runAction(ActionFactory.delayedRunnable(5F, () -> recycleBitmap(bitmap)));

    }

    /**
     * The guard skips a null bitmap or one that is already recycled.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * 计算目标控件在屏幕坐标系中的中心点
     *
     * @param view 目标控件
     * @return 中心点 Point（屏幕坐标）
     */
    public static Point centerOf(View view) {
        return locatePoint(view, 0.5f, 0.5f);
    }

    /**
     * 计算目标控件在屏幕坐标系中的 (x,y)，支持按比例偏移
     *
     * @param view 控件
     * @param px   水平比例 [0,1]
     * @param py   垂直比例 [0,1]
     * @return 对应屏幕坐标点
     */
    public static Point locatePoint(View view, @FloatRange(from = 0, to = 1) float px, @FloatRange(from = 0, to = 1) float py) {
        Point result = new Point();
        int[] loc = new int[2];
        int w = view.getWidth();
        int h = view.getHeight();
        view.getLocationOnScreen(loc);
        // The result is the top-left corner on screen plus the size scaled by the ratios,
        // truncated to int. For example, a 200x100 view at (40, 300) with 0.5/0.5 gives (140,
        // 350). A view that is not laid out has width and height 0, so the result is its corner.
        result.x = (int) (loc[0] + w * px);
        result.y = (int) (loc[1] + h * py);
        return result;
    }

    /**
     * 默认数量的展开
     *
     * @param dialog   显示的dialog
     * @param resId    图片
     * @param triggerV 播放位置，空使用Dialog的显示
     * @param toView   退的位置
     */

    public static void playOnDialogPair(Dialog dialog, @DrawableRes int resId, View triggerV, View toView) {
        // Same as showFromDialog, but always with the default count.
        if (triggerV == null) {
            playOnDialog(dialog, resId, toView);
        } else {
            playBurstDefault(new ViewOverlayHost(dialog), resId, centerOf(triggerV), centerOf(toView));
        }
    }

    public static void spawnParticle(Bitmap bitmap, float x, float y, Random rand, int i, Point toPoint, ViewOverlayHost mgr) {
        // Public access to emitParticle for callers that schedule particles themselves.
        emitParticle(bitmap, x, y, rand, i, toPoint, mgr);
    }

    /**
     * 默认数量展开
     */
    public static void playBurstDefault(ViewOverlayHost mgr, @DrawableRes int resId, @NonNull Point fromPoint, @NonNull Point toPoint) {
        // 默认数量
        playBurst(mgr, resId, fromPoint, toPoint, 30);
    }
}
