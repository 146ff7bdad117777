/*
 * Reports whether the app runs in a supported mode by asking ModeDetector once with the app
 * context and caching the answer; getStatus turns that answer into a numeric code.
 */
package unnamed;

public class AvailabilityChecker {
    /**
     * Null until the first detection; after that, isSupported returns it without detecting again.
     */
    private static Boolean cachedResult;

    public static boolean isSupported() {
        getLibraryVersion();
        if (cachedResult != null) {
            return cachedResult.booleanValue();
        }
        // Only mode 2 counts as supported; any other value caches false.
        if (ModeDetector.detectMode(AppCore.getContext()) == 2) {
            cachedResult = true;
        } else {
            cachedResult = false;
        }
        return cachedResult.booleanValue();
    }

    public static int getStatus() {
        getSdkVersion();
        // Codes: 1 when supported, 0 when not, 3 when detection throws.
        try {
            if (isSupported()) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            return 3;
        }
    }

    private static int getLibraryVersion() {
        return 1;
    }

    private static int getSdkVersion() {
        return 1;
    }
}
