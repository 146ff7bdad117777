/*
 * Reports the device's CPU core count and highest CPU frequency, each worked out once per process
 * and persisted through AppSettings so later launches can skip the file reads. getCpuCount counts
 * matching entries of a decoded directory and falls back to Runtime.availableProcessors.
 * getMaxFreq loops over that count, reading one decoded per-core file for each core, and then
 * falls back to scanning a decoded text file line by line. Every failure is swallowed and becomes
 * a fallback value instead of an exception.
 */
package sg.bigo.ads.common.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;

import sg.bigo.ads.common.prefs.AppSettings;

import unnamed.StringCipher;

public final class CpuInfo {
    /**
     * Static caches shared by every caller; the flags let a value be reused without asking
     * AppSettings again.
     */
    private static boolean cpuCountCached = false;
    private static int cpuCount = 1;
    private static boolean maxFreqCached = false;
    private static long maxFreq = 0;

    public static int getCpuCount() {
        if (cpuCountCached) {
            return cpuCount;
        }
        // A stored count of 0 means nothing was saved yet, so only a non-zero value skips the
        // scan.
        int counter = AppSettings.getCounter();
        cpuCount = counter;
        if (counter != 0) {
            cpuCountCached = true;
            return counter;
        }
        try {
            // Accepts entries whose name is the prefix followed only by digits
            final class CpuDirFilter implements FileFilter {
                @Override // java.io.FileFilter
                public final boolean accept(File file) {
                    String name = file.getName();
                    if (!name.startsWith(StringCipher.decode(""))) {
                        return false;
                    }
                    // Characters from index 3 onward must all be digits; a name that is just the
                    // prefix passes with no digits checked.
                    for (int i = 3; i < name.length(); i++) {
                        if (!Character.isDigit(name.charAt(i))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            // If listFiles returns null, this line throws and the error is swallowed, leaving
            // cpuCount at the 0 read from AppSettings.
            cpuCount = new File(StringCipher.decode("")).listFiles(new CpuDirFilter()).length;
        } catch (Throwable unused) {
        }
        // Example: a stored counter of 0 and a failed listing give 0, so availableProcessors is
        // used; a listing with a single entry is replaced the same way.
        if (cpuCount <= 1) {
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
        cpuCountCached = true;
        AppSettings.setCounter(cpuCount);
        return cpuCount;
    }

    public static long getMaxFreq() {
        // A cached 0 is not trusted, so a failed earlier read is retried on the next call.
        if (maxFreqCached && maxFreq != 0) {
            return maxFreq;
        }
        long timestamp = AppSettings.getTimestamp();
        maxFreq = timestamp;
        if (timestamp != 0) {
            maxFreqCached = true;
            return timestamp;
        }
        // Stays -1 when reading fails part way
        int result = -1;
        int maxValue = -1;
        try {
            // getCpuCount is cached after its first call, so calling it on each iteration does not
            // rescan.
            for (int cpu = 0; cpu < getCpuCount(); cpu++) {
                String path = StringCipher.decode("") + cpu + StringCipher.decode("");
                File file = new File(path);
                if (file.exists() && file.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        fileInputStream.read(buffer);
                        int length = 0;
                        // Only the leading digits are parsed, so a trailing newline or other text
                        // ends the number.
                        while (Character.isDigit(buffer[length]) && length < 128) {
                            length++;
                        }
                        Integer value = Integer.valueOf(Integer.parseInt(new String(buffer, 0, length)));
                        if (value.intValue() > maxValue) {
                            maxValue = value.intValue();
                        }
                    } catch (NumberFormatException unused) {
                    } finally {
                        fileInputStream.close();
                    }
                }
            }
            // The fallback file is read only when no per-core file produced a value.
            if (maxValue == -1) {
                FileReader fileReader = new FileReader(StringCipher.decode(""));
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                try {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        String[] split = readLine.split(StringCipher.decode(""), 2);
                        if (StringCipher.decode("").equals(split[0].replaceAll(StringCipher.decode(""), ""))) {
                            // The value is multiplied by 1000 so it shares the per-core scale
                            // before the final division; e.g. 2400 becomes 2400000.
                            int parseInt = (split[1].contains(StringCipher.decode("")) ? (int) Double.parseDouble(split[1]) : Integer.parseInt(split[1])) * 1000;
                            if (parseInt > maxValue) {
                                maxValue = parseInt;
                            }
                        }
                    }
                } catch (Exception unused2) {
                } finally {
                    fileReader.close();
                    bufferedReader.close();
                }
            }
            result = maxValue;
        } catch (Exception unused3) {
        }
        maxFreqCached = true;
        // Integer division scales the value back down: 2400000 gives 2400, and the failure value
        // -1 gives 0, which is also what gets stored.
        long freq = result / 1000;
        maxFreq = freq;
        AppSettings.setTimestamp(freq);
        return maxFreq;
    }
}
