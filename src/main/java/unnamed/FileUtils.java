/*
 * Writes a string, optionally hex-encoded first, to a file, creating the folder if needed and
 * overwriting old content; returns true only when the bytes were written.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    // 把字符串写入到文件里面
    public static boolean writeStringToFile(String folderPath, String filename, String fileStr, boolean hex) {
        isValidate();
        // Null or empty folder, name or content returns false at once without touching the disk.
        if (!TextUtils.isEmpty(folderPath) && !TextUtils.isEmpty(filename) && !TextUtils.isEmpty(fileStr)) {
            if (hex) {
                fileStr = HexCodec.encodeString(fileStr);
            }
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // 把字符串发送到文件
            File file = new File(folderPath + filename);
            FileOutputStream fop = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fop = new FileOutputStream(file, false);
                byte[] bytes = fileStr.getBytes(StringHelper.decode(StringCipher.decrypt("")));
                fop.write(bytes);
                // The finally block still flushes and closes; a failure there is only printed and
                // does not change the true result.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fop != null) {
                        fop.flush();
                        fop.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private static int isValidate() {
        return 1;
    }
}
