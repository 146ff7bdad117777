package unnamed;

import com.bounty.wall.plus.rush.R;

/**
 * Attribute sets of the app's custom text/image widgets (R.styleable), read by index in the widgets.
 */
public final class Styleable {
    public static final int[] WordArtTextView = R.styleable.WordArtTextView;
    public static final int[] StrokeTextView = R.styleable.StrokeTextView;
    public static final int[] Radius_Image_View = R.styleable.Radius_Image_View;

    private Styleable() {
    }
}
