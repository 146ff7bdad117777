/*
 * Scales a byte count for display: values of at least 1024*1024 are divided by 1024 twice, values
 * of at least 1024 once, and the matching unit suffix is appended after formatting.
 */
package sg.bigo.ads.common.cache.download;

import java.text.DecimalFormat;

import unnamed.StringCipher;

final class SizeFormatter {

    //字节单位转换
    protected static String formatSize(float size) {
        String unit = StringCipher.decode("");
        if (size >= 1024 * 1024) {
            unit = StringCipher.decode("");
            size = size / 1024 / 1024;
        } else if (size >= 1024) {
            unit = StringCipher.decode("");
            size = size / 1024;
        }
        return new DecimalFormat(StringCipher.decode("")).format(size) + unit;
    }
}
