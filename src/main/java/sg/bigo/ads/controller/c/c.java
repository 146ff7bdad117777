/*
 * Decompresses gzip bytes into a String, reading through a BufferedReader with a charset whose
 * name comes from StringCipher.decrypt.
 */
package sg.bigo.ads.controller.c;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import unnamed.StringCipher;

/**
 * Gzip utils.
 */

public final class c {

    /**
     * 字符串解压
     */
    @Nullable
    @VisibleForTesting
    public static String a(byte[] b) {
        // Null input returns null without opening any stream.
        if (b == null) {
            return null;
        }
        ByteArrayInputStream bis = null;
        GZIPInputStream gis = null;
        BufferedReader br = null;
        StringBuilder sb = null;
        // Any exception ends reading. If it happens before sb is created, for example in the
        // GZIPInputStream constructor on a bad header, the result is null; otherwise the lines
        // read so far are returned.
        try {
            bis = new ByteArrayInputStream(b);
            gis = new GZIPInputStream(bis);
            br = new BufferedReader(new InputStreamReader(gis, StringCipher.decrypt("")));
            sb = new StringBuilder();
            String line;
            // readLine drops line terminators and the lines are appended with no separator, so
            // "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // 出错时返回已读取的内容, 未开始读取则返回 null
        } finally {
            // Streams close from the outer reader inward, each guarded so that one close failure
            // does not skip the rest.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
            if (gis != null) {
                try {
                    gis.close();
                } catch (IOException e) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
        if (sb == null) {
            return null;
        }
        return sb.toString();
    }
}
