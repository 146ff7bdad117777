/*
 * Sends report events through one shared ReportManager: the caller's action and parameter map are
 * copied into a JSONObject and passed to the EventUploader held in sender. The enabled flag
 * decides whether events are passed on or only logged.
 */
package sg.bigo.ads.core.report;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.core.report.event.EventUploader;

import unnamed.StringCipher;

public final class ReportManager {

    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static final ReportManager instance = new ReportManager();
    /**
     * 阀门开关
     */
    public final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * 数据上传器
     */
    public EventUploader sender;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * 用于处理上报。
     *
     * @param action 事件动作，作为 CacheEntry 的 key
     * @param params 事件参数
     */
    public final void report(String action, @NonNull Map<String, Object> params) {
        // Reporting only happens when AppSettings.isActive() returns false; when it returns true
        // the call does nothing.
        if (!AppSettings.isActive()) {
            if (!enabled.get()) {
                // When reporting is disabled, the event is logged and dropped.
                Logger.logPrint(0, 3, StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
                return;
            }
            JSONObject details = new JSONObject();
            try {
                // putOpt skips null keys and values. A JSONException ends the copy early, and the
                // partly filled object is still sent.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    details.putOpt(entry.getKey(), entry.getValue());
                }
            } catch (JSONException ignored) {
            }
            // sender is used without a null check, so it must be assigned before reporting while
            // enabled is true.
            sender.addEvent(action, details);
        }
    }
}
