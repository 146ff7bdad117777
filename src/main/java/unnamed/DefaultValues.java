/*
 * Groups shared constant values as interface fields, which are implicitly public, static and
 * final, so every implementer and caller reads the same instances.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface DefaultValues {
    Integer intOne = 1;
    Integer intTwo = 2;
    Integer intThree = 3;
    Integer intFour = 4;
    Integer intFive = 5;
    /**
     * Each PointF is a separate object starting at (0, 0); the field is final but the point is
     * mutable, so a change made through it is seen by every user.
     */
    PointF pointA = new PointF();
    PointF pointB = new PointF();
    Float floatFifteen = 15.0f;
    Float floatSixteen = 16.0f;
    Float floatSeventeen = 17.0f;
    PointF pointC = new PointF();
    PointF pointD = new PointF();
    Float floatZero = 0.0f;
    PointF pointE = new PointF();
    ShapePath shapeData = new ShapePath();
    Float floatOne = 1.0f;
    /**
     * Aliases hold the same Float object as the field they name, not a copy.
     */
    Float floatZeroAlias = floatZero;
    Float floatZeroSecondAlias = floatZeroAlias;
    Float floatTwo = 2.0f;
    Float floatThree = 3.0f;
    Float floatFour = 4.0f;
    Float floatFive = 5.0f;
    Float floatSix = 6.0f;
    Float floatSeven = 7.0f;
    Float floatEight = 8.0f;
    Float floatNine = 9.0f;
    Float floatTen = 10.0f;
    Float floatEleven = 11.0f;
    Float floatTwelve = 12.0f;
    Float floatTwelve_1 = 12.1f;
    Float floatThirteen = 13.0f;
    Float floatFourteen = 14.0f;
    Float floatFifteenAlias = floatFifteen;
    Float floatSixteenAlias = floatSixteen;
    Float floatSeventeenAlias = floatSeventeen;
    Float floatEighteen = 18.0f;
    ColorFilter colorFilter = new ColorFilter();
    Integer[] emptyIntegerArray = {};

    Typeface defaultTypeface = Typeface.DEFAULT;
    /**
     * Created once when the interface is initialized: a one-pixel, alpha-only bitmap.
     */
    Bitmap pixelBitmap = Bitmap.createBitmap(1,1, Bitmap.Config.ALPHA_8);

    CharSequence emptyText = StringCipher.decrypt("");
}
