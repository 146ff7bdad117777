/*
 * Persists the first-seen timestamp in an MMKV store and derives the days and hours of use from
 * it. getOrCreate lazily builds the singleton. A stored positive time marks a returning install;
 * otherwise the current time is saved and the instance is flagged as a first launch. The counting
 * methods read the clock once and pass that same time to both creation and counting, so a fresh
 * install reports 1 for both counts. Static methods synchronize on the class.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.Calendar;

/**
 * 记录首次使用时间，并据此计算使用天数与小时数
 */
public final class UsageTracker {

    /**
     * firstUseKey names the MMKV instance itself, while launchTimeKey is the entry inside it that
     * holds the timestamp.
     */
    private static final String firstUseKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String launchTimeKey = StringHelper.decode(StringCipher.decrypt(""));
    private static UsageTracker instance;
    private static MMKV storage;
    /**
     * Either the stored timestamp or the creation time on first launch; this is the baseline for
     * both counts.
     */
    long installTime;
    /**
     * Set only on the instance that wrote the timestamp, and cleared by consumeFirstLaunch.
     */
    boolean firstLaunch;

    private UsageTracker(boolean firstLaunch, long firstFoundTime) {
        this.firstLaunch = firstLaunch;
        this.installTime = firstFoundTime;
    }

    private static synchronized void saveFirstUseTime(long time) {
        getStorage().putLong(launchTimeKey, time);
    }

    /**
     * Counts started hours including the current one; e.g. 90 minutes after install gives
     * 5,400,000 / 3,600,000 = 1, plus 1 = 2, and any time at or before install gives 1.
     */
    private int getHoursSinceInstall(long timeInMs) {
        int hours = 1;
        if (timeInMs > installTime) {
            hours = (int) ((timeInMs - installTime) / (60 * 60 * 1000)) + 1;
            if (hours < 1) {
                hours = 1;
            }
        }

        return hours;
    }

    /**
     * Not synchronized itself; every caller already holds the class lock.
     */
    private static MMKV getStorage() {
        if (storage != null) {
            return storage;
        }

        storage = MMKV.mmkvWithID(firstUseKey);
        return storage;
    }

    public static synchronized UsageTracker getInstance() {
        return getOrCreate(System.currentTimeMillis());
    }

    /**
     * Truncates both times to local midnight and counts calendar days including today; e.g.
     * install at 23:00 and now at 01:00 the next day gives 1 + 1 = 2.
     */
    private int getDaysBetween(long timeInMs) {
        Calendar calCurrent = Calendar.getInstance();
        calCurrent.setTimeInMillis(timeInMs);
        calCurrent.set(Calendar.HOUR_OF_DAY, 0);
        calCurrent.set(Calendar.MINUTE, 0);
        calCurrent.set(Calendar.SECOND, 0);
        calCurrent.set(Calendar.MILLISECOND, 0);

        Calendar calInstall = Calendar.getInstance();
        calInstall.setTimeInMillis(installTime);
        calInstall.set(Calendar.HOUR_OF_DAY, 0);
        calInstall.set(Calendar.MINUTE, 0);
        calInstall.set(Calendar.SECOND, 0);
        calInstall.set(Calendar.MILLISECOND, 0);
        Logger4.log(StringHelper.decode(StringCipher.decrypt(""))
                + calInstall.getTime());
        Logger4.log(StringHelper.decode(StringCipher.decrypt(""))
                + calCurrent.getTime());
        long timeCurrent = calCurrent.getTimeInMillis();
        long timeInstall = calInstall.getTimeInMillis();
        int days = 1;
        if (timeCurrent > timeInstall) {
            days = (int) ((timeCurrent - timeInstall) / (24 * 60 * 60 * 1000)) + 1;
            if (days < 1) {
                days = 1;
            }
        }

        return days;
    }

    private static long loadInstallTime() {
        long time;
        synchronized (UsageTracker.class) {
            time = getStorage().getLong(launchTimeKey, 0L);
        }

        // A stored value of 0 or below is treated as absent, which sends getOrCreate down the
        // first-launch path.
        return time > 0 ? time : 0;
    }

    private static synchronized UsageTracker getOrCreate(long timeInMs) {
        if (instance != null) {
            return instance;
        }

        long firstFoundTime = loadInstallTime();
        if (firstFoundTime > 0) {
            instance = new UsageTracker(false, firstFoundTime);
        } else {
            saveFirstUseTime(timeInMs);
            instance = new UsageTracker(true, timeInMs);
        }

        return instance;
    }

    /**
     * 获取usage day(包括今天)
     */
    public static synchronized int getUsageDays() {
        long timeInMs = System.currentTimeMillis();
        return getOrCreate(timeInMs).getDaysBetween(timeInMs);
    }

    /**
     * 返回用户安装小时数(至少为1)
     */
    public static synchronized int getHoursSinceInstallNow() {
        long timeInMs = System.currentTimeMillis();
        return getOrCreate(timeInMs).getHoursSinceInstall(timeInMs);
    }

    /**
     * Returns true once for a first-launch instance and false on every later call.
     */
    public synchronized boolean consumeFirstLaunch() {
        boolean result = firstLaunch;
        firstLaunch = false;
        return result;
    }
}
