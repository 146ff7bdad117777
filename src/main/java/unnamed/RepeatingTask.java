/*
 * Runnable that captures a ReminderNotification, a delay, a period and a repeat count. When run,
 * it passes them unchanged to ReminderNotification.scheduleRepeating, so that call happens on
 * whatever executes this task.
 */
package unnamed;

public final class RepeatingTask implements Runnable {
    public final ReminderNotification target;
    public final long delay;
    public final long period;
    public final int repeats;

    public RepeatingTask(ReminderNotification reminderNotification, long delay, long period, int repeats) {
        this.target = reminderNotification;
        this.delay = delay;
        this.period = period;
        this.repeats = repeats;
    }

    @Override
    public final void run() {
        ReminderNotification.scheduleRepeating(this.target, this.delay, this.period, this.repeats);
    }
}
