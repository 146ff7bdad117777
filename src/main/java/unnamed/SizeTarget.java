package unnamed;

import androidx.annotation.NonNull;

@Deprecated
public abstract class SizeTarget<Z> extends AbstractTarget<Z> {
    private final int height, width;

    public SizeTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }


    public SizeTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {

        if (!SizeValidator.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(StringDecoder2.decrypt("") + width + StringDecoder2.decrypt("") + height + StringDecoder2.decrypt(""));
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

}
