/*
 * Base for objects that store themselves as an encrypted Parcel in a file under
 * CacheDirs.getBaseDir, with the file name chosen by the subclass. load reads the file, decrypts
 * it with AesUtils, unmarshals it and passes the Parcel to the subclass's readFromParcel. save
 * runs the reverse path through writeToParcel and keeps the old file as a backup while writing.
 * Both methods are synchronized on the instance, and each ends through onLoaded or onSaved, which
 * set dirty.
 */
package sg.bigo.ads.common;

import android.content.Context;
import android.os.Parcel;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.AesUtils;
import sg.bigo.ads.common.utils.FileUtils2;

import unnamed.StringCipher;

public abstract class FilePersistCache implements LocationData {

    @NonNull
    public final Context context;
    public boolean dirty;
    /**
     * True after load when the file existed, and after every save attempt, whether or not the
     * write succeeded.
     */
    protected boolean cached;
    /**
     * One shared Runnable lets cancel remove any pending save before a new one is queued.
     */
    private final Runnable saveTask = new Runnable() {
        @Override public final void run() {
            save();
        }
    };

    public FilePersistCache(@NonNull Context context) {
        this.context = context;
        this.dirty = false;
        this.cached = false;
    }

    protected abstract String getFileName();

    public final void scheduleSave(long delayMillis) {
        // Cancelling first keeps only the latest request: calls with 500 and then 2000 leave one
        // save, run about 2000 ms after the second call.
        ThreadDispatcher.cancel(saveTask);
        if (delayMillis <= 0) {
            ThreadDispatcher.post(1, saveTask);
        } else {
            ThreadDispatcher.postDelayed(1, saveTask, delayMillis);
        }
    }

    protected abstract String getTag();

    @CallSuper
    protected void onLoaded() {
        this.dirty = true;
        Logger.logPrint(0, 3, getTag(), StringCipher.decrypt("") + this);
    }

    public final synchronized void load() {
        ByteArrayInputStream inputStream = null;
        try {
            File file = new File(CacheDirs.getBaseDir(), getFileName());
            // Set before reading, so it reflects whether the file exists even if reading or
            // decrypting fails later.
            this.cached = file.exists();
            byte[] readFileBytes = FileUtils2.readFileBytes(file);
            // A null read leaves the fields unchanged; the finally block still calls onLoaded.
            if (readFileBytes == null) {
                Logger.logPrint(0, 4, getTag(), StringCipher.decrypt(""));
                return;
            }
            byte[] decryptBytes = AesUtils.decryptBytes(readFileBytes);
            if (decryptBytes == null) {
                Logger.logError(0, getTag(), StringCipher.decrypt("") + readFileBytes.length);
                // Content that cannot be decrypted is deleted, so the next load does not try it
                // again.
                file.delete();
                return;
            }
            inputStream = new ByteArrayInputStream(decryptBytes);
            int available = inputStream.available();
            byte[] bArr = new byte[available];
            inputStream.read(bArr);
            Parcel obtain = Parcel.obtain();
            obtain.unmarshall(bArr, 0, available);
            // unmarshall leaves the data position at the end, so it is reset to 0 before the
            // subclass reads.
            obtain.setDataPosition(0);
            readFromParcel(obtain);
        } catch (Exception e) {
            Logger.logPrint(0, 5, getTag(), StringCipher.decrypt(""));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.logPrint(0, 5, getTag(), StringCipher.decrypt(""));
                }
            }
            // Runs on every path, including early returns and exceptions.
            onLoaded();
        }
    }

    public final synchronized void save() {
        // Drops any queued save, because this call writes the current state right away.
        ThreadDispatcher.cancel(saveTask);
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            Parcel obtain = Parcel.obtain();
            writeToParcel(obtain);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(obtain.marshall());
            byteArrayOutputStream.flush();
            byte[] encryptBytes = AesUtils.encryptBytes(byteArrayOutputStream.toByteArray());
            if (encryptBytes == null) {
                Logger.logError(0, getTag(), StringCipher.decrypt(""));
                return;
            }
            File file = new File(CacheDirs.getBaseDir(), getFileName());
            File backupFile = FileUtils2.getBackupFile(file);
            // Keep the previous file as a backup until the new one has been written.
            if (file.exists()) {
                // An existing backup is left untouched and the current file is deleted instead, so
                // the backup is never overwritten.
                if (!backupFile.exists()) {
                    if (!file.renameTo(backupFile)) {
                        Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt("") + file.getName());
                    }
                } else if (!file.delete()) {
                    Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt("") + file.getName());
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(encryptBytes);
                // sync pushes the bytes to storage before the backup is removed.
                fileOutputStream.getFD().sync();
                if (backupFile.exists() && !backupFile.delete()) {
                    Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt("") + backupFile.getName());
                }
            } catch (Exception e) {
                Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt("") + file.getPath() + StringCipher.decrypt(""));
                // A partly written file is removed, while any backup stays in place.
                if (file.exists() && !file.delete()) {
                    Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt("") + file.getName());
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
            Logger.logPrint(0, 4, getTag(), StringCipher.decrypt("") + this);
        } catch (Exception e) {
            Logger.logPrint(0, 5, getTag(), StringCipher.decrypt(""));
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Logger.logPrint(0, 5, getTag(), StringCipher.decrypt(""));
                }
            }
            // Set even when serializing or writing failed.
            this.cached = true;
            onSaved();
        }
    }

    @CallSuper
    private void onSaved() {
        this.dirty = true;
        Logger.logPrint(0, 3, getTag(), StringCipher.decrypt("") + this);
    }
}
