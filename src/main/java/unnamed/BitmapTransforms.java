/*
 * Bitmap transforms built on a Glide BitmapPool: EXIF rotation and flips, center crop, circle crop
 * and rounded corners, each drawing into a bitmap taken from the pool. Every draw holds bitmapLock
 * around its Canvas work, either inside drawTransformed or in an inline block, and detaches the
 * canvas before releasing the lock. The lock is a real ReentrantLock only when Build.MODEL is in
 * reentrantLockModels, and a NoOpLock otherwise. rotateImage and centerCrop keep the input's
 * config, while roundedCorners and circleCrop first normalise it with ensureConfig and return any
 * temporary copy to the pool. rotateImage and centerCrop may return the input bitmap itself when
 * no change is needed.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BitmapTransforms
{
    private static final String constantText = StringCipher.decrypt("");

    /**
     * Dither and filter flags smooth the resampling when the matrix scales or rotates the source.
     */
    private static final Paint BITMAPPAINT = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Paints the opaque disk that circleCrop then masks the image into.
     */
    private static final Paint RESULTPAINT = new Paint(
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    // Device models that need a real lock while drawing bitmaps
    private static final Set<String> reentrantLockModels = new HashSet<>(Arrays.asList(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    ));

    /**
     * Chosen once at class load from the device model; being static and final, the same instance
     * is shared by every transform and by every getLock caller.
     */
    private static final Lock bitmapLock = reentrantLockModels.contains(Build.MODEL) ? new ReentrantLock() : new NoOpLock();

    /**
     * Lock whose acquire and release do nothing and whose tryLock always succeeds, so locked
     * blocks run unserialised on other devices; newCondition throws UnsupportedOperationException.
     */
    private static final class NoOpLock implements Lock {
        @Override
        public void lock() {}

        @Override
        public void lockInterruptibly() throws InterruptedException {}

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long time, @NonNull TimeUnit unit) throws InterruptedException {
            return true;
        }

        @Override
        public void unlock() {}

        @NonNull
        @Override
        public Condition newCondition() {
            throw new UnsupportedOperationException(StringCipher.decrypt(""));
        }
    }

    /**
     * SRC_IN keeps drawn pixels only where the destination already has alpha, which turns whatever
     * was drawn first into a mask.
     */
    private static final Paint SRCINPAINT = new Paint(
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    static {
        SRCINPAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Draws tempBitmap into resizedBitmap through the matrix under bitmapLock; unlock sits in
     * finally so a failing draw cannot leave the real lock held.
     */
    private static void drawTransformed(@NonNull Bitmap tempBitmap, @NonNull Bitmap resizedBitmap,
                                        Matrix identifyMatrix) {
        bitmapLock.lock();
        try {
            final Canvas canvas = new Canvas(resizedBitmap);
            canvas.drawBitmap(tempBitmap, identifyMatrix, BITMAPPAINT);
            // Detaches resizedBitmap from the canvas before the lock is released.
            clearCanvas(canvas);
        } finally {
            bitmapLock.unlock();
        }
    }

    /**
     * Returns inBitmap when its config already equals getSafeConfig, otherwise a same-sized pooled
     * copy in the safe config; a null config never matches, so it is copied too. A returned copy
     * belongs to the caller, who must put it back in the pool, as roundedCorners and circleCrop do
     * after comparing it against the input.
     */
    private static Bitmap ensureConfig(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap) {
        final Bitmap.Config safeConfig = BitmapTransforms.getSafeConfig(inBitmap);
        final Bitmap sourceBitmap;
        if (safeConfig.equals(inBitmap.getConfig())) {
            sourceBitmap = inBitmap;
        } else {
            sourceBitmap =
                    pool.get(inBitmap.getWidth(), inBitmap.getHeight(), safeConfig);

            // A null paint copies the pixels unscaled at the origin into the bitmap of the new
            // config.
            new Canvas(sourceBitmap).drawBitmap(inBitmap, 0, 0, null
            );
        }
        return sourceBitmap;
    }

    public static Bitmap roundedCorners(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap,
                                        int radius) {
        // A non-positive radius is rejected before any pooled bitmap is taken.
        Preconditions3.checkArgument(radius > 0, StringCipher.decrypt(""));
        final Bitmap.Config safeConfig = BitmapTransforms.getSafeConfig(inBitmap);
        final Bitmap sourceBitmap = ensureConfig(pool, inBitmap);

        @SuppressWarnings("ConstantConditions")
        final Bitmap result = pool
                .get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), safeConfig);
        // The area outside the rounded rectangle stays transparent, so the result must report
        // alpha even when the source had none.
        result.setHasAlpha(true);

        // The shader, the rect and the result all share the source's size, so the rounded
        // rectangle is filled with source pixels at their own positions.
        final BitmapShader shader =
                new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        final RectF rect = new RectF(0f, 0f, result.getWidth(), result.getHeight());

        bitmapLock.lock();
        try {
            final Canvas canvas = new Canvas(result);
            // Clearing first leaves the corners fully transparent whatever the pooled bitmap held.
            canvas
                    .drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRoundRect(rect, radius, radius, paint);
            clearCanvas(canvas);
        } finally {
            bitmapLock.unlock();
        }

        // Only a temporary copy made by ensureConfig goes back to the pool; the caller's input is
        // left alone.
        if (!sourceBitmap.equals(inBitmap)) {
            pool.put(sourceBitmap);
        }
        return result;
    }

    @NonNull
    private static Bitmap.Config getSafeConfig(@NonNull Bitmap inBitmap) {
        // RGBA_F16 exists from API 26 on and is kept as is; any other config, including null,
        // becomes ARGB_8888.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Bitmap.Config.RGBA_F16.equals(inBitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    public static Bitmap rotateImage(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int degree) {
        // Codes other than the seven rotate and flip orientations return the input object
        // unchanged, and no pooled bitmap is taken.
        if (!isOrientationTransformed(degree)) {
            return inBitmap;
        }

        Matrix matrix = new Matrix();
        applyExifOrientation(degree, matrix);

        // Mapping the source bounds through the matrix gives the output size; for example,
        // ROTATE_90 on a 100x50 bitmap maps to left -50, top 0, width 50, height 100.
        RectF newRect = new RectF(0, 0, inBitmap.getWidth(), inBitmap.getHeight());
        matrix.mapRect(newRect);

        final Bitmap result = pool.get(
                Math.round(newRect.width()),
                Math.round(newRect.height()),
                getNonNullConfig(inBitmap));

        // Shifts the transformed image back into positive coordinates, +50 on x in that example,
        // so it lands inside the result; this comes after newRect has been used for sizing.
        matrix.postTranslate(-newRect.left, -newRect.top);
        result.setHasAlpha(inBitmap.hasAlpha());

        drawTransformed(inBitmap, result, matrix);
        return result;
    }

    public static Bitmap centerCrop(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth,
                                    int outHeight) {
        if (inBitmap.getWidth() == outWidth && inBitmap.getHeight() == outHeight) {
            return inBitmap;
        }

        Matrix matrix = new Matrix();
        float inX = 0,
                outX = 0,
                outY = 0;
        // Cross-multiplied aspect test, true when the input is relatively wider than the target:
        // height is matched and the sides are trimmed, otherwise width is matched and top and
        // bottom are trimmed. For example, 400x200 into 100x100 gives scale 0.5 and outX (100 -
        // 200) * 0.5 = -50.
        if (inBitmap.getWidth() * outHeight > outWidth * inBitmap.getHeight()) {
            inX = (float) outHeight / inBitmap.getHeight();
            outX = (outWidth - inBitmap.getWidth() * inX) * 0.5f;
        } else {
            inX = (float) outWidth / inBitmap.getWidth();
            outY = (outHeight - inBitmap.getHeight() * inX) * 0.5f;
        }

        matrix.setScale(inX, inX);
        // The offset is snapped to whole pixels by adding 0.5 and casting to int, which truncates
        // toward zero, so -50 becomes -49.
        matrix.postTranslate((int) (outX + 0.5f), (int) (outY + 0.5f));

        final Bitmap result = pool.get(outWidth, outHeight, getNonNullConfig(inBitmap));
        BitmapTransforms.copyAlpha(inBitmap, result);

        drawTransformed(inBitmap, result, matrix);
        return result;
    }


    public static Bitmap circleCrop(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth, int outHeight) {
        // The output is a square with the smaller requested side, and the circle fills it.
        final float destMinEdge = Math.min(outWidth, outHeight);
        final float radius = destMinEdge / 2f;

        final int inWidth = inBitmap.getWidth();
        final int inHeight = inBitmap.getHeight();
        final float widthPercentage = destMinEdge / inWidth;
        final float heightPercentage = destMinEdge / inHeight;
        // Taking the larger ratio makes the image cover the square, which is then centred so the
        // overflow is cut evenly; for example, 200x100 into 100x50 gives side 50, scale 0.5, and a
        // 100x50 image at left -25, top 0.
        final float scale = Math.max(widthPercentage, heightPercentage);

        final float width = inWidth * scale;
        final float height = inHeight * scale;
        final float left = (destMinEdge - width) / 2;
        final float top = (destMinEdge - height) / 2;
        final RectF destRect = new RectF(left, top, left + width, top + height);

        final Bitmap sourceBitmap = ensureConfig(pool, inBitmap);

        @SuppressWarnings("ConstantConditions")
        final Bitmap result = pool.get((int) destMinEdge, (int) destMinEdge,
                getSafeConfig(inBitmap)
                );
        result.setHasAlpha(true);

        bitmapLock.lock();
        try {
            final Canvas canvas = new Canvas(result);
            // The opaque circle must be drawn first so that SRCINPAINT keeps image pixels only
            // inside it; swapping the two draws would lose the mask.
            canvas.drawCircle(radius, radius, radius, RESULTPAINT);
            canvas.drawBitmap(sourceBitmap, null, destRect, SRCINPAINT);
            clearCanvas(canvas);
        } finally {
            bitmapLock.unlock();
        }

        if (!sourceBitmap.equals(inBitmap)) {
            pool.put(sourceBitmap
            );
        }

        return result;
    }

    @VisibleForTesting
    static void applyExifOrientation(int orientation, Matrix matrix) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90f);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180f);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90f);
                break;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1f, 1f);
                break;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90f);
                matrix.postScale(-1f, 1f);
                break;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180f);
                matrix.postScale(-1f, 1f);
                break;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90f);
                matrix.postScale(-1f, 1f);
                break;
        }
    }

    public static void copyAlpha(Bitmap tempBitmap, Bitmap result) {
        result.setHasAlpha(tempBitmap.hasAlpha());
    }

    /**
     * Canvas.setBitmap(null) drops the canvas's reference to its target bitmap.
     */
    private static void clearCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    /**
     * True for exactly the codes applyExifOrientation handles, so the two switches must stay in
     * step.
     */
    public static boolean isOrientationTransformed(int degree) {
        switch (degree) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return true;
        }
        return false;
    }

    /**
     * Exposes bitmapLock so other drawing code can serialise with these transforms on the same
     * lock.
     */
    public static Lock getLock(){
        return bitmapLock;
    }

    /**
     * Rotation part of an orientation in degrees, where each flipped code reports the angle of its
     * rotation step; FLIP_HORIZONTAL and any unlisted code give 0.
     */
    public static int getExifDegrees(final int exifOrientation) {
        switch (exifOrientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
            return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
            return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
            return 270;
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            return 180;
        case ExifInterface.ORIENTATION_TRANSPOSE:
            return 90;
        case ExifInterface.ORIENTATION_TRANSVERSE:
            return 270;
        default:
            return 0;
        }
    }

    @NonNull
    private static Bitmap.Config getNonNullConfig(@NonNull Bitmap inBitmap) {
        // Bitmap.getConfig can return null; ARGB_8888 is used in that case so pool.get always
        // receives a config.
        return inBitmap.getConfig() != null ? inBitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}
