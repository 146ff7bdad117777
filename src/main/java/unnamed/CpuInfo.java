package unnamed;

final class CpuInfo {
    private static final String stringOne = StringCipher.decrypt("");
    private static final String stringTwo = StringCipher.decrypt("");
    private static final String stringThree = StringCipher.decrypt("");

    /**
     * Returns the number of processors available to the runtime.
     */
    static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
