package unnamed;

/** Loading native libraries: the system calls a loader needs (AndroidNativeLoader makes them through System). */
public final class NativeLoader {
    private NativeLoader() {
    }

    public interface Delegate {
        void loadLibrary(String libName);

        void loadPath(String libFilePath);

        String mapLibraryName(String libName);

        String stripLibraryName(String mappedLibraryName);

        String[] getSupportedAbis();
    }
}
