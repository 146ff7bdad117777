package unnamed;

/** How a ScheduledTask repeats: not yet scheduled, every interval, or once a day (AlarmScheduler). */
public enum RepeatType {
    IDLE,
    INTERVAL,
    DAILY
}
