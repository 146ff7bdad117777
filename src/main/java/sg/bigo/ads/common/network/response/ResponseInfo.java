package sg.bigo.ads.common.network.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A Content-Range answer ("bytes start-end/total"): where the body starts and the full size. */
public final class ResponseInfo {

    private static final Pattern RANGE = Pattern.compile("bytes\\s+(\\d+)-(\\d+)/(\\d+|\\*)");

    public final long start;
    public final long end;
    public final long total;

    private ResponseInfo(long start, long end, long total) {
        this.start = start;
        this.end = end;
        this.total = total;
    }

    @Nullable
    public static ResponseInfo parse(@Nullable String contentRange) {
        if (TextUtils.isEmpty(contentRange)) {
            return null;
        }
        Matcher matcher = RANGE.matcher(contentRange.trim());
        if (!matcher.find()) {
            return null;
        }
        try {
            long start = Long.parseLong(matcher.group(1));
            long end = Long.parseLong(matcher.group(2));
            String totalText = matcher.group(3);
            long total = "*".equals(totalText) ? 0 : Long.parseLong(totalText);
            return new ResponseInfo(start, end, total);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
