/*
 * Static bitmap helpers: a RenderScript blur that works on a quarter-size copy, an edge fade that
 * masks the two longer edges with alpha gradients, and a file decoder that retries with coarser
 * sampling when memory runs out. The three paths are independent and share only fadeLength.
 * loadBitmap just unwraps the holder that decodeSampledBitmap builds.
 */
package sg.bigo.ads.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import sg.bigo.ads.common.BitmapHolder;
import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class BitmapUtils {

    /**
     * Depth in pixels of each faded band. Only applyFadeEdges reads it, and nothing in this class
     * reassigns it.
     */
    private static int fadeLength = 40;

    /**
     * Returns a new blurred bitmap at a quarter of the input's width and height, so callers get a
     * smaller image than they passed in: 400x200 becomes 100x50. Null input yields null.
     */
    @RequiresApi(api = 17)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // Downscaling first cuts the pixel count by 16 times and makes the fixed radius cover four
        // times as much of the original image.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round((float) bitmap.getWidth() * 0.25f), Math.round((float) bitmap.getHeight() * 0.25f), false);
        // The blur is created with a U8_4 element, so the input allocation needs a 32-bit ARGB
        // bitmap.
        if (scaledBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            scaledBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap copyBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript rsContext = RenderScript.create(context);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rsContext, Element.U8_4(rsContext));
        Allocation inputAllocation = Allocation.createFromBitmap(rsContext, scaledBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(rsContext, copyBitmap);
        // The radius is measured in scaled pixels. ScriptIntrinsicBlur accepts values up to 25.
        scriptIntrinsicBlur.setRadius(10.0f);
        scriptIntrinsicBlur.setInput(inputAllocation);
        // forEach writes the blurred pixels into outputAllocation, and copyTo moves them back into
        // copyBitmap, which is the bitmap returned.
        scriptIntrinsicBlur.forEach(outputAllocation);
        outputAllocation.copyTo(copyBitmap);
        // The RenderScript context, both allocations and the scaled intermediate are released
        // here, so only copyBitmap outlives the call.
        rsContext.destroy();
        scaledBitmap.recycle();
        inputAllocation.destroy();
        outputAllocation.destroy();
        return copyBitmap;
    }

    /**
     * Returns a new ARGB_8888 copy whose alpha ramps to transparent along the two longer edges; a
     * recycled input returns null. DST_IN keeps the pixels already drawn and multiplies their
     * alpha by the gradient's alpha, so colours stay as they are while the edges fade.
     */
    public static Bitmap applyFadeEdges(@NonNull Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap fadedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(fadedBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

        Paint paintStart = new Paint();
        Paint paintEnd = new Paint();

        // Example: a 300x100 image takes this branch, so rows 0 to 40 fade in from transparent and
        // rows 60 to 100 fade out.
        if (width >= height) {
            // Alpha rises from 0 at the edge to full at fadeLength. The drawn rect limits the
            // effect to that band.
            LinearGradient shaderTop = new LinearGradient(0, 0, 0, fadeLength, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
            paintStart.setShader(shaderTop);
            paintStart.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, 0, width, fadeLength, paintStart);

            // Reversed ramp: full alpha at height - fadeLength, falling to 0 at the bottom row.
            LinearGradient shaderBottom = new LinearGradient(0, height - fadeLength, 0, height, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
            paintEnd.setShader(shaderBottom);
            paintEnd.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, height - fadeLength, width, height, paintEnd);
        } else {
            // Portrait case: the same two ramps run horizontally across the left and right edges.
            LinearGradient shaderLeft = new LinearGradient(0, 0, fadeLength, 0, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
            paintStart.setShader(shaderLeft);
            paintStart.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, 0, fadeLength, height, paintStart);

            LinearGradient shaderRight = new LinearGradient(width - fadeLength, 0.0f, width, 0, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
            paintEnd.setShader(shaderRight);
            paintEnd.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(width - fadeLength, 0, width, height, paintEnd);
        }

        return fadedBitmap;
    }

    /**
     * Runs the same decode but drops the MIME type and path that the holder carries.
     */
    @Nullable
    public static Bitmap loadBitmap(String filePath) {
        BitmapHolder bitmapHolder = decodeSampledBitmap(filePath);
        return bitmapHolder != null ? bitmapHolder.bitmap : null;
    }

    // Doubles the sample size after each out-of-memory failure, giving up at 8.
    @Nullable
    public static BitmapHolder decodeSampledBitmap(String filePath) {
        BitmapHolder bitmapHolder = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Trace: running out of memory at 1 sets 2, at 2 sets 4, and at 4 sets 8. The next pass
        // breaks before decoding, so at most three decodes (samples 1, 2 and 4) run, and then null
        // is returned.
        int inSampleSize = 1;
        do {
            try {
                options.inSampleSize = inSampleSize;
                if (inSampleSize >= 8) {
                    break;
                }

                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                // A null decode result, such as for a missing or unreadable file, ends the loop
                // without a retry and leaves the holder null.
                if (bitmap != null) {
                    bitmapHolder = new BitmapHolder(bitmap, options.outMimeType, filePath);
                }
                break;
            } catch (OutOfMemoryError unused) {
                inSampleSize *= 2;
                Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt("") + inSampleSize + StringCipher.decrypt("") + filePath);
            }

        } while (inSampleSize <= 8);

        return bitmapHolder;
    }
}
