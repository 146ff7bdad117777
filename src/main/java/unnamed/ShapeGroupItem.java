/*
 * Immutable model for a named shape item with an index, a ShapeKeyframeAnimation and a hidden
 * flag. toContent turns it into drawable content by handing itself to ShapePathContent, which can
 * read its state through the getters.
 */
package unnamed;

public class ShapeGroupItem implements ContentModel {

    private final String name;
    private final int index;
    private final ShapeKeyframeAnimation parentLayer;
    /**
     * index has no getter; within this class it appears only in toString.
     */
    private final boolean hidden;

    public ShapeGroupItem(String name, int index, ShapeKeyframeAnimation parentLayer, boolean hidden) {
        this.name = name;
        this.index = index;
        this.parentLayer = parentLayer;
        this.hidden = hidden;
    }

    /**
     * Creates a new ShapePathContent on each call, passing this model so the content reads name,
     * hidden and parentLayer from it.
     */
    @Override
    public LottieContent toContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer2 layer) {
        return new ShapePathContent(lottieDrawable, layer, this);
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getName() {
        return name;
    }

    public ShapeKeyframeAnimation getParentLayer() {
        return parentLayer;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("") + name + StringCipher.decrypt("") + index + '}';
    }
}
