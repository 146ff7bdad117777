package unnamed;

/** Content that changes the shapes drawn before it (rounded corners and the like). */
public interface ContentModifier extends Animatable2 {
    ShapePath modifyShape(ShapePath shapePath);
}
