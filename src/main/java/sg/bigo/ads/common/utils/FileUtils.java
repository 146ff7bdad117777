/*
 * Static file helpers built on java.io.File: size lookup with byte-to-unit shifting, existence
 * checks, creating a file along with its missing directories, recursive deletion, refreshing a
 * modification time and a probe of a file's first kilobyte. No method keeps state. Most failures
 * come back as false or 0 instead of being thrown.
 */
package sg.bigo.ads.common.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class FileUtils {

    /**
     * A missing file returns 0, the same result as an empty file or a size below one unit.
     */
    public static long getFileSize(String path, int i) {
        File file = new File(path);
        if (file.exists()) {
            return bytesToUnit(file.length(), i);
        }
        return 0L;
    }

    // Unit flags: 2 = KB, 3 = MB, 4 = GB; anything else leaves the value in bytes.
    public static long bytesToUnit(long orignValue, int unitFlag) {
        long unitValue = orignValue;
        if (unitFlag != 2) {
            if (unitFlag != 3) {
                if (unitFlag != 4) {
                    return orignValue;
                }
                // Each shift divides by a power of 1024 and truncates. For example, 5,000,000
                // bytes with flag 3 gives 4, because 5,000,000 >> 20 is 4.77 before truncation.
                unitValue = unitValue >> 30;
            } else {
                unitValue >>= 20;
            }
        } else {
            unitValue >>= 10;
        }
        return unitValue;
    }

    /**
     * Reports success when there is nothing to delete (a null or missing file), so false means
     * only that an existing file could not be removed.
     */
    public static boolean deleteFile(File deleteFile) {
        return deleteFile == null || !deleteFile.exists() || deleteFile.delete();
    }

    // Checks the first 1024 bytes of the file for two markers.
    public static boolean hasValidContent(String path) {
        File file = new File(path);
        boolean result = false;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // Only one read call is made. A shorter file leaves the rest of the buffer
            // zero-filled, and the string is built with the platform default charset, so both
            // markers must occur within this window.
            byte[] buffer = new byte[1024];
            inputStream.read(buffer);
            String data = new String(buffer);
            if (data.contains(StringCipher.decrypt("")) && data.contains(StringCipher.decrypt(""))) {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                result = true;
            }

            try {
                inputStream.close();
            } catch (IOException ignore) {
            }
        } catch (Exception e2) {
            Logger.logError(0, StringCipher.decrypt(""), file.getPath() + StringCipher.decrypt("") + e2.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore2) {
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore2) {
                }
            }
            throw th;
        }

        return result;
    }

    /**
     * True only when the directory exists or was created and the file exists or was created. A
     * file that already exists counts as success.
     */
    public static boolean createFileWithDirs(String parentDir, String filename) {
        File tempDir = new File(parentDir);
        File file = new File(parentDir, filename);
        try {
            boolean exists = true;
            if (!tempDir.exists()) {
                exists = tempDir.mkdirs();
            }
            if (!file.exists()) {
                exists = exists && file.createNewFile();
            }
            return exists;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * Walks children depth-first so each directory is emptied before its own delete. The result of
     * each delete is dropped, so failures go unreported.
     */
    public static void deleteRecursively(@NonNull File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child != null) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        deleteFile(child);
                    }
                }
            }
        }
        deleteFile(file);
    }

    /**
     * Returns false for an empty name before any File is built.
     */
    public static boolean fileExists(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    public static boolean fileExistsIn(String path, String fileName) {
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(fileName)) {
            return false;
        }
        return new File(path, fileName).exists();
    }

    /**
     * Appends a fixed suffix to the string only; the file system is not touched.
     */
    public static String addExtension(String path) {
        return path + StringCipher.decrypt("");
    }

    /**
     * Only refreshes the modification time of a file that already exists and never creates one.
     */
    public static void touchFile(String path, String fileName) {
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(path, fileName);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
    }

    /**
     * Follows the same success rules as createFileWithDirs, but takes the directory from the
     * file's parent.
     */
    public static boolean createFileWithParents(File file) {
        try {
            File parent = file.getParentFile();
            boolean result = true;
            if (!parent.exists()) {
                result = parent.mkdirs();
            }
            if (!file.exists()) {
                result = result && file.createNewFile();
            }
            return result;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * Appends another fixed suffix to the string without any file-system access.
     */
    public static String addSuffix(String path) {
        return path + StringCipher.decrypt("");
    }
}
