package unnamed;

import java.io.File;

public class NullFileProvider implements FileResolver {
    @Override
    public File locate(Key key) {
        return null;
    }

    @Override
    public void fetch(Key key, Callback callback) {
    }
}
