/*
 * Reads a number from the first line of a file, taking the second field after splitting on a
 * decrypted separator, and keeps it in a static cache. A successful read is reused without opening
 * the file again.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TimestampFileReader {

    private static final String decodedString = StringHelper.decode(StringCipher.decrypt(""));
    /**
     * -1 means not read yet, or read failed. Failures leave it at -1, so the next call reads the
     * file again.
     */
    private static long cachedValue = -1;

    public static long readCachedValue() {
        if (cachedValue != -1) return cachedValue;

        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(StringHelper.decode(StringCipher.decrypt("")));
            reader = new BufferedReader(fileReader, 4096);
            // Only the first line is examined.
            String line = reader.readLine();
            if (line != null) {
                String[] parts = line.split(StringHelper.decode(StringCipher.decrypt("")));
                // A line with a single field leaves the value at -1. A line splitting into ["x",
                // "123"] caches 123.
                if (parts != null && parts.length > 1) {
                    cachedValue = Long.parseLong(parts[1]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (fileReader != null) {
                try { fileReader.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return cachedValue;
    }
}
