/*
 * Single-method interface that supplies a non-null directory File.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public interface CacheDirProvider {

    @NonNull
    File getDirectory();
}
