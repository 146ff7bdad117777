package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * AppCore's pending start-up work: runs each registered init callback (AppCore schedules this a few
 * seconds after start and again after each completed config sync).
 */
public class PeriodicTask {

    private final List<AppCore.InitCallback> callbacks;

    public PeriodicTask(List<AppCore.InitCallback> callbacks) {
        this.callbacks = callbacks == null ? new ArrayList<>() : callbacks;
    }

    public void scheduleRecurringTask() {
        for (AppCore.InitCallback callback : new ArrayList<>(callbacks)) {
            callback.onInit();
        }
    }
}
