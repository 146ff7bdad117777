/*
 * Process-wide entry point for event reporting. report passes an event to the EventReporter only
 * when all of these hold: config is set, AppSettings.isActive() is false, enabled is true, the
 * name is non-empty, params is non-null, and config has an enabled rule for the name. Rejections
 * are logged, except when AppSettings is active or the reporter is missing; those events are
 * dropped silently.
 */
package sg.bigo.ads.core.report2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.report.config2.ReportConfig;
import sg.bigo.ads.core.report.event2.EventReporter;

import unnamed.StringCipher;

public final class ReportManager {

    private static final ReportManager instance = new ReportManager();
    /**
     * Starts false, so every event is rejected until something sets it.
     */
    public final AtomicBoolean enabled;
    public ReportConfig config;
    public EventReporter eventReporter;

    private ReportManager() {
        enabled = new AtomicBoolean(false);
    }

    public static ReportManager getInstance() {
        return instance;
    }

    public final void report(String eventName, Map<String, String> params) {
        if (config == null) {
            Logger.logError(0, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(eventName)));
            return;
        }
        if (AppSettings.isActive()) {
            return;
        }
        if (enabled.get()) {
            if (!StringUtils.isEmpty(eventName) && params != null && config.isEnabled(eventName)) {
                EventReporter eventReporter = this.eventReporter;
                if (eventReporter != null) {
                    eventReporter.report(eventName, params);
                    return;
                }
                return;
            }
            Logger.logError(0, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(eventName)));
            return;
        }
        Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
    }
}
