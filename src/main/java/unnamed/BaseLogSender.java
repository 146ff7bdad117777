/*
 * Takes a text payload, optionally strips a decrypted marker from it and URL-encodes it as UTF-8,
 * copies it to DebugLogger when that logger is available, and then passes the result to the
 * subclass through onSend. setJsonContent always uses the encoding path. The tag set through
 * setLogTag is placed between two decrypted strings in the copied message, so it should be set
 * before sending; otherwise the text "null" appears there.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public abstract class BaseLogSender {

    protected String content;

    protected int logLevel;

    private String logTag;

    protected String rawValue;

    public String getContent() {
        return content;
    }

    /**
     * Delegates to isExpectedValue, so a subclass that overrides the comparison also changes this
     * check on rawValue.
     */
    public boolean isValueValid() {
        return isExpectedValue(rawValue);
    }

    protected boolean isExpectedValue(String value) {
        return StringCipher.decrypt("").equals(value);
    }

    public void setLogTag(String token) {
        this.logTag = token;
    }

    public void setJsonContent(String jsonBody) throws JSONException {
        sendPayload(jsonBody, true);
    }

    protected abstract void onSend(String content) throws JSONException;

    /**
     * If stripping or encoding throws, the stack trace is printed and whatever output holds at
     * that moment is still sent. That can be the original text, or text that was stripped but not
     * encoded.
     */
    public void sendPayload(String content, boolean encode) throws JSONException {
        String output = content;
        if (encode) {
            try {
                output = content.replace(StringCipher.decrypt(""), "");
                output = java.net.URLEncoder.encode(output, StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (DebugLogger.getInstance().isAvailable()) {
                DebugLogger.getInstance().compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + logTag + StringCipher.decrypt("") + output);
            }
        } else if (DebugLogger.getInstance().isAvailable()) {
            DebugLogger.getInstance().compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + logTag + StringCipher.decrypt("") + content);
        }

        onSend(output);
    }
}
