package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathElement2 {
    void resolveKeyPath(ca2CK keyPath, int depth, List<ca2CK> accumulator, ca2CK currentPartialKeyPath);

    <T> void addValueCallback(T property, @Nullable Interpolator2<T> callback);
}
