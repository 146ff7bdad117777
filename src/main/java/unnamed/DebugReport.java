/*
 * Builds a plain-text diagnostic report and passes it to Logger4.write under the name held in
 * reportFileName. The report draws on the bundled config from BundledConfigLoader, the package
 * name, DeviceInfo.getDeviceId, the object from getAppConfig and the manifest meta-data.
 * writeReport is the only public entry point. It fills one StringBuilder by calling the private
 * section methods in a fixed order, with a header at each end and a separator before each section
 * after the first. Every section is written through appendRow, appendHeader or appendSeparator,
 * which join their values with single spaces.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class DebugReport {
    /**
     * Assigned in the static block below before any method of the class can run; writeReport uses
     * it as the destination name for the finished report.
     */
    public static final String reportFileName;

    /**
     * Emits up to five labelled rows, one for each value that is non-empty. optString returns ""
     * for a missing key, so absent keys add no row, and a config holding none of them leaves this
     * section with only its separator.
     */
    private static void appendFeedback(Context context, StringBuilder sb) {
    	ensureInit();
        // The config must contain this nested object. optJSONObject returns null when the key is
        // absent, and the reads below call methods on the result.
        JSONObject optJSONObject = BundledConfigLoader.getConfig(context).optJSONObject(StringHelper.decode(StringCipher.decrypt("")));
        String optString = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        String optString2 = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        String optString3 = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        String optString4 = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        String optString5 = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        // TextUtils.isEmpty treats both null and "" as empty, so either one skips the row.
        if (!TextUtils.isEmpty(optString)) {
            appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString);
        }
        if (!TextUtils.isEmpty(optString2)) {
            appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString2);
        }
        if (!TextUtils.isEmpty(optString3)) {
            appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString3);
        }
        if (!TextUtils.isEmpty(optString4)) {
            appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString4);
        }
        if (!TextUtils.isEmpty(optString5)) {
            appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString5);
        }
    }

    private static int ensureInit() {
		return 1;
	}

	public static void writeReport(Context context) {
    	ensureInit();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n\n\n");
        // The section order here is the order in the output. Each separator argument is the title
        // line written just before the section that follows it.
        appendHeader(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        appendSeparator(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        appendAppInfo(context, stringBuilder);
        appendSeparator(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        appendFeedback(context, stringBuilder);
        appendSeparator(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        appendSettings(context, stringBuilder);
        appendSeparator(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        appendVersionInfo(context, stringBuilder);
        appendSeparator(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        appendChannel(context, stringBuilder);
        appendSeparator(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        appendMetaData(context, stringBuilder);
        appendSeparator(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        appendManifestMeta(context, stringBuilder);
        // The closing header has the same form as the opening one: a blank-line prefix, the open
        // and close markers, and the label between them.
        appendHeader(stringBuilder, StringHelper.decode(StringCipher.decrypt("")));
        // The whole report is built in memory first and handed over in a single write call.
        Logger4.write(reportFileName, stringBuilder.toString());
    }

    /**
     * Writes a single placeholder row when getAppConfig returns null. Otherwise it writes one row
     * per top-level key in the order of JSONObject.keys(), each as key, fixed separator text,
     * value. optString renders non-string values as text, so a nested object appears as its JSON
     * string.
     */
    private static void appendMetaData(Context context, StringBuilder sb) {
    	ensureInit();
        JSONObject appConfig = BundledConfigLoader.getAppConfig(context);
        if (appConfig == null) {
            appendRow(sb, StringHelper.decode(StringCipher.decrypt("")));
            return;
        }
        Iterator keys = appConfig.keys();
        while (keys.hasNext()) {
            String str = (String) keys.next();
            appendRow(sb, str, StringHelper.decode(StringCipher.decrypt("")), appConfig.optString(str));
        }
    }

    private static void appendAppInfo(Context context, StringBuilder sb) {
    	ensureInit();
        // This row is written even when the key is missing, with an empty value, unlike the
        // conditional rows in appendFeedback.
        String optString = BundledConfigLoader.getConfig(context).optString(StringHelper.decode(StringCipher.decrypt("")));
        appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString);
        appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), context.getPackageName());
    }

    private static void appendChannel(Context context, StringBuilder sb) {
    	ensureInit();
        String str = StringHelper.decode(StringCipher.decrypt(""));
        appendRow(sb, str, DeviceInfo.getDeviceId(context));
    }

    static {
        reportFileName = StringHelper.decode(StringCipher.decrypt(""));
    }

    /**
     * Both rows start with the first value joined directly to the second or third value, with no
     * separator. For example, "v" and "1.2" give "v1.2". A missing prefix key yields just the
     * second part. The nested object must be present, as in appendFeedback.
     */
    private static void appendVersionInfo(Context context, StringBuilder sb) {
    	ensureInit();
        JSONObject optJSONObject = BundledConfigLoader.getConfig(context).optJSONObject(StringHelper.decode(StringCipher.decrypt("")));
        String optString = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        String optString2 = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        String optString3 = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString + optString2);
        appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString + optString3);
    }

    /**
     * Both rows are written unconditionally; a missing key leaves the value empty. The nested
     * object must be present.
     */
    private static void appendSettings(Context context, StringBuilder sb) {
    	ensureInit();
        JSONObject optJSONObject = BundledConfigLoader.getConfig(context).optJSONObject(StringHelper.decode(StringCipher.decrypt("")));
        String optString = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        String optString2 = optJSONObject.optString(StringHelper.decode(StringCipher.decrypt("")));
        appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString);
        appendRow(sb, StringHelper.decode(StringCipher.decrypt("")), optString2);
    }

    /**
     * A null builder is ignored. For a single argument X the output is " \r\n\r\n", then the open
     * marker, then " X ", then the close marker and "\r\n".
     */
    private static void appendHeader(StringBuilder sb, Object... objArr) {
    	ensureInit();
        if (sb == null) {
            return;
        }
        sb.append(" \r\n\r\n");
        sb.append(StringHelper.decode(StringCipher.decrypt("")));
        sb.append(" ");
        for (Object obj : objArr) {
            sb.append(obj).append(" ");
        }
        sb.append(StringHelper.decode(StringCipher.decrypt(""))).append("\r\n");
    }

    private static void appendSeparator(StringBuilder sb, Object... objArr) {
    	ensureInit();
        if (sb == null) {
            return;
        }
        // Separators begin with a bare LF, while the other helpers use CRLF, so line endings in
        // the report are mixed.
        sb.append("\n");
        for (Object obj : objArr) {
            sb.append(obj).append(" ");
        }
        sb.append("\r\n");
    }

    /**
     * Indents with a tab and follows every value, including the last, with a space. For example,
     * appendRow(sb, "a", "b") yields "\ta b \r\n". StringBuilder.append(Object) prints "null" for
     * a null value.
     */
    private static void appendRow(StringBuilder sb, Object... objArr) {
    	ensureInit();
        if (sb == null) {
            return;
        }
        sb.append("\t");
        for (Object obj : objArr) {
            sb.append(obj).append(" ");
        }
        sb.append("\r\n");
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA; without it metaData is not filled. Any exception
     * is printed and ends the section, but rows already appended stay in the builder.
     */
    private static void appendManifestMeta(Context context, StringBuilder sb) {
    	ensureInit();
        try {
            PackageManager packageManager = context.getPackageManager();
            Bundle bundle = packageManager.getApplicationInfo(context.getPackageName(), 128).metaData;
            if (bundle != null) {
                for (String str : bundle.keySet()) {
                    Object obj = bundle.get(str);
                    // A null meta-data value is shown as an empty string instead of "null".
                    Object obj2 = "";
                    if (obj != null) {
                        obj2 = obj.toString();
                    }
                    appendRow(sb, str, StringHelper.decode(StringCipher.decrypt("")), obj2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
