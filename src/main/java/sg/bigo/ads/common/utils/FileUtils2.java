/*
 * Reads whole files and streams into memory. readFileBytes first lets a backup sibling file, whose
 * path getBackupFile derives by appending a fixed suffix, replace the main file. It then tries one
 * read sized to the file length and falls back to reading 1024-byte chunks. readToString drains a
 * stream into a String in the same chunked way. Both turn I/O failures into an empty or null
 * result instead of throwing.
 */
package sg.bigo.ads.common.utils;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import sg.bigo.ads.common.logging.Logger;
import unnamed.StringCipher;

public final class FileUtils2 {

    public static File getBackupFile(File file) {
        return new File(file.getPath() + StringCipher.decrypt(""));
    }

    /**
     * A null stream yields "". The stream is closed whether reading ends at end of stream, on
     * IOException, or on any other Throwable, which is rethrown.
     */
    @NonNull
    public static String readToString(InputStream inputStream) {
        String str = "";
        if (inputStream == null) {
            return str;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    // ByteArrayOutputStream.toString() decodes with the platform default charset.
                    str = byteArrayOutputStream.toString();
                    break;
                }
            }
        } catch (IOException e2) {
            closeQuietly(inputStream);
            if (byteArrayOutputStream != null) {
                closeQuietly(byteArrayOutputStream);
            }
            // str is still "" here, since it is only set after end of stream, so a failed read
            // returns empty rather than partial text.
            return str;
        } catch (Throwable th) {
            closeQuietly(inputStream);
            if (byteArrayOutputStream != null) {
                closeQuietly(byteArrayOutputStream);
            }
            throw th;
        }
        closeQuietly(inputStream);
        closeQuietly(byteArrayOutputStream);
        return str;
    }

    /**
     * Null is ignored and checked exceptions from close are swallowed, but a RuntimeException from
     * close is rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e2) {
                throw e2;
            } catch (Exception ignored) {
            }
        }
    }

    public static byte[] readFileBytes(File file) {
        FileInputStream fileInputStream = null;
        File backupFile = getBackupFile(file);
        // When a backup exists it replaces the main file, so the bytes read are the backup's
        // content.
        if (backupFile.exists()) {
            file.delete();
            backupFile.renameTo(file);
        }
        if (!file.exists()) {
            return null;
        }
        try {
            int length = (int) file.length();
            // A reported length of 0 skips the sized read and goes straight to the chunk loop
            // below.
            if (length == 0) {
                fileInputStream = null;
            } else {
                fileInputStream = new FileInputStream(file);
                byte[] bArr = new byte[length];
                // One read may return fewer bytes than asked; a short read falls through and the
                // file is read again from the start.
                if (fileInputStream.read(bArr) == length) {
                    return bArr;
                }
            }
            // The length is unknown or the single read came up short: read the file in chunks.
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + length + StringCipher.decrypt("") + file.getName());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(file);
            byte[] bArr2 = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr2);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr2, 0, read);
                } else {
                    break;
                }
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + byteArray.length + StringCipher.decrypt("") + file.getName());
            // An empty result throws into the catch below, so an empty file yields null, never a
            // zero-length array.
            if (byteArray.length == 0) {
                Logger.e(0, StringCipher.decrypt(""), StringCipher.decrypt("") + file.getName() + StringCipher.decrypt(""));
                throw new Exception(StringCipher.decrypt("") + file.getName() + StringCipher.decrypt(""));
            }
            return byteArray;
        } catch (Exception unused) {
            Logger.e(0, StringCipher.decrypt(""), StringCipher.decrypt("") + file.getPath() + StringCipher.decrypt(""));
            return null;
        } finally {
            // Closes the stream that fileInputStream refers to last; a failure to close is only
            // logged.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    Logger.w(StringCipher.decrypt(""), StringCipher.decrypt("") + file.getPath() + StringCipher.decrypt(""));
                }
            }
        }
    }
}
