package unnamed;

/** Content that changes the shapes drawn before it (rounded corners and the like). */
public interface ContentModifier extends LottieContent {
    ShapePath modifyShape(ShapePath shapePath);
}
