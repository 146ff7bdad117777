package unnamed;

/** Drawing state of a sprite: position, alpha, scale, rotation, pivot and visibility. */
public class ViewState {
    public float x;
    public float y;
    public float alpha = 1f;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public float offsetX;
    public float offsetY;
    public float fractionX = 1f;
    public float fractionY = 1f;
    public float bias;
    public boolean visible = true;
    public int revision;
}
