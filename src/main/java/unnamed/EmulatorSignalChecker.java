/*
 * Decides whether the device shows root or emulator signs by combining Build field checks,
 * file-path and file-content probes, a command's output, reflective string lookups and
 * launch-intent queries for a set of packages. isDeviceRooted is the entry point and evaluates
 * isEmulator, isGenericBuild, checkAllIndicators and hasLaunchablePackage in that order, so later
 * checks run only while earlier ones are false. All string constants come from
 * StringCipher.decrypt, either at class load or in the constructor. getInstance caches one
 * instance, built around the application context, in a static field.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EmulatorSignalChecker {
    /**
     * Filled by the first getInstance call; later calls return it whatever context they pass.
     */
    public static EmulatorSignalChecker instance;

    /**
     * Each path array is only tested for existence through anyPathExists, and checkAllIndicators
     * fixes which array is tested at which point.
     */
    public static final String[] knownPaths = new String[] {
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    };

    /**
     * Substrings looked for in the first 1024 bytes of each file read by hasMarkersInFiles.
     */
    public final static String[] fileMarkers = {
            StringCipher.decrypt("")
    };

    public static final String[] extraPaths =  new String[]{
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    };

    /**
     * Consulted only after hasMatchingProbes already reports a hit, so these paths act as a second
     * condition rather than a signal of their own.
     */
    public final static String[] confirmationPaths = new String[]{
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    };

    public static final String[] candidatePaths = new String[]{
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    };

    public static final String[] additionalPaths = new String[]{
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    };

    /**
     * Fifteen lookups for hasMatchingProbes. An entry with a null expected value matches when its
     * key resolves to any non-null value; otherwise the resolved value must contain the expected
     * text.
     */
    public final static CheckEntry[] probeEntries = new CheckEntry[] {
            new CheckEntry(StringCipher.decrypt(""), null),
            new CheckEntry(StringCipher.decrypt(""), null),
            new CheckEntry(StringCipher.decrypt("") , null),
            new CheckEntry(StringCipher.decrypt("") , null),
            new CheckEntry(StringCipher.decrypt(""), null),
            new CheckEntry(StringCipher.decrypt(""), StringCipher.decrypt("")),
            new CheckEntry(StringCipher.decrypt(""), StringCipher.decrypt("")),
            new CheckEntry(StringCipher.decrypt(""), StringCipher.decrypt("")),
            new CheckEntry(StringCipher.decrypt(""), null),
            new CheckEntry(StringCipher.decrypt(""), null),
            new CheckEntry(StringCipher.decrypt(""), StringCipher.decrypt("")),
            new CheckEntry(StringCipher.decrypt(""), StringCipher.decrypt("")),
            new CheckEntry(StringCipher.decrypt(""), StringCipher.decrypt("")),
            new CheckEntry(StringCipher.decrypt(""), StringCipher.decrypt("")),
            new CheckEntry(StringCipher.decrypt(""), null)
    };

    public Context appContext;
    /**
     * Packages whose launchable activity counts as a signal; the constructor adds three entries.
     */
    public List<String> launcherPackages = new ArrayList<String>();
    /**
     * When false, hasLaunchablePackage returns false without touching the package manager; changed
     * through setCheckLaunchers.
     */
    public boolean checkLaunchers = true;

    public EmulatorSignalChecker(Context context) {
        appContext = context;
        launcherPackages.add(StringCipher.decrypt(""));
        launcherPackages.add(StringCipher.decrypt(""));
        launcherPackages.add(StringCipher.decrypt(""));
    }

    /**
     * A null ctx throws before the cache is checked, even when an instance already exists. The
     * application context is stored rather than the passed one, so the static field does not hold
     * on to an activity.
     */
    public static EmulatorSignalChecker getInstance(Context ctx){
        if (ctx == null) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        if (instance == null) {
            instance = new EmulatorSignalChecker(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * The first true check ends the evaluation. For example, if isGenericBuild is true, no file,
     * command or package-manager work is done.
     */
    public boolean isDeviceRooted(){
        boolean isRooted = isEmulator() || isGenericBuild();
        isRooted =  isRooted || checkAllIndicators();
        isRooted =  isRooted || hasLaunchablePackage();
        return isRooted;
    }

    /**
     * Calls a static String lookup method on a class loaded by name; null on any failure.
     */
    public final String lookupValue(Context context, String key) {
        String value = null;
        try {
            final Class<?> lookupClass = context.getClassLoader().loadClass(
                    StringCipher.decrypt(""));
            // The class object is passed as the receiver; for a static method invoke ignores it. A
            // non-String return fails the cast and also ends in null.
            value = (String) lookupClass.getMethod(StringCipher.decrypt(""),
                    new Class[]{String.class}).invoke(lookupClass, key);
        } catch (Exception e) {
            return null;
        }
        return value;
    }

    /**
     * Counts probe entries whose looked-up value is present (or contains the expected value);
     * five or more matches count as a hit.
     */
    public final boolean hasMatchingProbes() {
        // Each entry adds at most one match, because the two conditions exclude each other on
        // expectedValue. For example, four null-expectation keys found plus one containing match
        // gives 5 and a hit, while four matches give false.
        int matches = 0;

        for (CheckEntry entry:probeEntries) {
            String value = lookupValue(appContext, entry.key);
            if (entry.expectedValue == null && value != null) {
                matches++;
            }
            if (entry.expectedValue != null && value != null && value.contains(entry.expectedValue)) {
                matches++;
            }
        }
        if (matches >= 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * False as soon as any of the first Build checks matches; otherwise true only on the
     * brand/device prefix pair or the exact product value.
     */
    public final boolean isEmulator() {
        // The lowercase checks compare against lowercased Build fields, so a needle containing
        // capitals can never match them.
        if (Build.FINGERPRINT.startsWith(StringCipher.decrypt(""))
                || Build.MODEL.contains(StringCipher.decrypt(""))
                || Build.MODEL.toLowerCase().contains(StringCipher.decrypt(""))
                || Build.MODEL.contains(StringCipher.decrypt(""))
                || Build.MODEL.contains(StringCipher.decrypt(""))
                || Build.MANUFACTURER.contains(StringCipher.decrypt(""))
                || Build.HARDWARE.equals(StringCipher.decrypt(""))
                || Build.HARDWARE.equals(StringCipher.decrypt(""))
                || Build.PRODUCT.equals(StringCipher.decrypt(""))
                || Build.PRODUCT.equals(StringCipher.decrypt(""))
                || Build.PRODUCT.equals(StringCipher.decrypt(""))
                || Build.PRODUCT.equals(StringCipher.decrypt(""))
                || Build.BOARD.toLowerCase().contains(StringCipher.decrypt(""))
                || Build.BOOTLOADER.toLowerCase().contains(StringCipher.decrypt(""))
                || Build.HARDWARE.toLowerCase().contains(StringCipher.decrypt(""))
                || Build.PRODUCT.toLowerCase().contains(StringCipher.decrypt(""))
                || Build.SERIAL.toLowerCase().contains(StringCipher.decrypt(""))) {
            return false;
        } else {
            // Reached only when none of the checks above matched. Both prefixes must hold
            // together, so a matching brand alone is not enough.
            boolean result = (Build.BRAND.startsWith(StringCipher.decrypt(""))
                    && Build.DEVICE.startsWith(StringCipher.decrypt("")));
            return (result || StringCipher.decrypt("").equals(Build.PRODUCT));
        }
    }

    /**
     * compareTo(...) == 0 is an exact, case-sensitive equality test; any one matching field makes
     * the result true.
     */
    public final boolean isGenericBuild() {
        return (
                Build.BOARD.compareTo(StringCipher.decrypt("")) == 0
                        || Build.BRAND.compareTo(StringCipher.decrypt("")) == 0
                        || Build.DEVICE.compareTo(StringCipher.decrypt("")) == 0
                        || Build.MODEL.compareTo(StringCipher.decrypt("")) == 0
                        || Build.PRODUCT.compareTo(StringCipher.decrypt("")) == 0
                        || Build.HARDWARE.compareTo(StringCipher.decrypt("")) == 0
        );
    }

    /**
     * Reads the first 1024 bytes of each readable file and looks for any of the file markers.
     */
    public final boolean hasMarkersInFiles() {
        File firstFile;
        File secondFile;
        firstFile = new File(StringCipher.decrypt(""));
        secondFile = new File(StringCipher.decrypt(""));
        File[] files = {firstFile, secondFile};
        for (File file : files) {
            // A fresh zeroed buffer per file keeps bytes from the first file out of the second
            // file's scan.
            byte[] data = new byte[1024];

            if (file.exists() && file.canRead()) {
                try {
                    FileInputStream fin = new FileInputStream(file);
                    // A single read may fill less than the buffer. If opening or reading fails,
                    // the zeroed or partly filled buffer is still scanned.
                    fin.read(data);
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Decoded with the platform default charset; only the first 1024 bytes are
                // examined.
                String result = new String(data);
                for (String marker : fileMarkers) {
                    if (result.contains(marker)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True if any of the given paths exists; the second argument is not used.
     */
    public final boolean anyPathExists(String[] paths, String markers){
        // Returns at the first existing path; an empty array gives false.
        for (String path:paths) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasLaunchablePackage() {
        // An empty package list also gives false.
        if (this.checkLaunchers && !launcherPackages.isEmpty()) {
            PackageManager packageManager = appContext.getPackageManager();
            for (String launcherPackage : launcherPackages) {
                Intent launcher = packageManager.getLaunchIntentForPackage(launcherPackage);
                if (launcher != null) {
                    // A launch intent alone is not enough; an activity must also resolve for it
                    // under MATCH_DEFAULT_ONLY.
                    List<ResolveInfo> launcherAttributes = packageManager.queryIntentActivities(launcher, PackageManager.MATCH_DEFAULT_ONLY);
                    if (!launcherAttributes.isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs a command (only when the permission is granted) and scans its output line by line.
     */
    public final boolean hasMarkerInCommandOutput() {

        int permissionCheck = ContextCompat.checkSelfPermission(appContext, StringCipher.decrypt(""));
        // Without the permission no process is started and the result is false.
        if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
            StringBuilder log = new StringBuilder();
            InputStream shellInput = null;

            String[] command = new String[]{
                    StringCipher.decrypt("")
            };

            try {
                ProcessBuilder pb = new ProcessBuilder(command);
                // The command runs in a fixed working directory, and stderr is merged into stdout
                // so error text is scanned along with normal output.
                pb.directory(new File(StringCipher.decrypt("")));
                pb.redirectErrorStream(true);
                Process shell = pb.start();
                shellInput = shell.getInputStream();

                byte[] bytes = new byte[1024];
                while ((shellInput.read(bytes)) != -1) {
                    log.append(new String(bytes));
                }

                shellInput.close();
            } catch (Exception e) {

            }

            String returnVal = log.toString();

            // An empty log, for example when the process failed to start and the exception was
            // swallowed, gives false.
            if (TextUtils.isEmpty(returnVal)) {
                return false;
            } else {
                String[] splits = returnVal.split("\n");
                for (String binary : splits) {
                    // A line counts only if it contains one of the first three substrings and also
                    // the fourth.
                    if (binary.contains(StringCipher.decrypt(""))
                            || binary.contains(StringCipher.decrypt(""))
                            || binary.contains(StringCipher.decrypt(""))) {
                        if (binary.contains(StringCipher.decrypt(""))) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * check for all different ways of detecting suspicious indicators
     * @return true/false depending on whether any indicators matched
     */
    public final boolean checkAllIndicators(){
        // Evaluated left to right, and the first true skips the rest, so the command runs only
        // when every earlier check is false. The second argument to anyPathExists has no effect on
        // the result.
        if(anyPathExists(knownPaths, StringCipher.decrypt(""))
                || anyPathExists(candidatePaths, StringCipher.decrypt(""))
                || anyPathExists(additionalPaths, StringCipher.decrypt(""))
                || hasMarkersInFiles()
                || anyPathExists(extraPaths, StringCipher.decrypt(""))
                || hasMarkerInCommandOutput()
        ){
            return true;
        }
        // A strong probe score alone does not count; at least one confirmation path must also
        // exist.
        if(hasMatchingProbes() && (anyPathExists(confirmationPaths, StringCipher.decrypt("")))){
            return true;
        }
        return false;
    }

    /**
     * Returns this so the setting can be chained after getInstance.
     */
    public EmulatorSignalChecker setCheckLaunchers(boolean value) {
        this.checkLaunchers = value;
        return this;
    }

    /**
     * Pair read by hasMatchingProbes. key is passed to lookupValue, and a null expectedValue means
     * presence alone matches.
     */
    public static class CheckEntry {
        public String key;
        public String expectedValue;

        public CheckEntry(String key, String expectedValue) {
            this.key = key;
            this.expectedValue = expectedValue;
        }
    }

}
