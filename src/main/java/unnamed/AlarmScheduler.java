/*
 * Schedules named tasks with AlarmManager and runs them when the alarm broadcast comes back,
 * rescheduling interval and daily tasks. schedule registers one receiver per task name, which
 * listens for the task's payload as its intent action. It then sets a wake-up alarm whose intent
 * carries the name as an extra. The receiver looks the name up in the shared alarms map, runs the
 * task and calls schedule again for the next time. cancelById removes the map entry, cancels the
 * pending intent and unregisters the receiver.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

public class AlarmScheduler {

    private static AlarmScheduler instance;
    /**
     * Extra key under which the task name travels in the alarm intent; the receiver reads it back
     * to find the registration.
     */
    private static final String extraKey = StringCipher.decrypt("");
    private Context context;
    private AlarmManager alarmManager;
    /**
     * Maps a task name to its task and receiver; entries are added in schedule and removed only in
     * cancelById.
     */
    private ConcurrentHashMap<String, AlarmRegistration> alarms;
    /**
     * A null context leaves every field null; schedule then does nothing and cancelById returns at
     * once.
     */
    private AlarmScheduler(Context context) {
        if(context == null) return;
        this.context = context;
        alarmManager = (AlarmManager)context.getSystemService(StringHelper.decode(StringCipher.decrypt("")));
        alarms = new ConcurrentHashMap<>();
    }

    /**
     * Pairs a task with its receiver so cancelById can unregister exactly that receiver.
     */
    private class  AlarmRegistration{
        ScheduledTask task;
        BroadcastReceiver receiver;

        private AlarmRegistration(ScheduledTask task, BroadcastReceiver receiver) {
            this.task = task;
            this.receiver = receiver;
        }
    }

    private static int checkThread(){
        return 1;
    }

    /**
     * The first caller's context is kept for the life of the singleton; contexts passed later are
     * ignored.
     */
    public static synchronized AlarmScheduler getInstance(Context context) {
        checkThread();
        if (instance == null) {
            instance = new AlarmScheduler(context);
        }
        return instance;
    }

    private AlarmRegistration registerReceiver(ScheduledTask task, Context context) {
        checkThread();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String name = intent.getAction();
                String key = intent.getStringExtra(extraKey);
                // A broadcast with no action or no name is dropped, and so is one whose name is no
                // longer in the map because it was cancelled.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name) && alarms != null) {
                    AlarmRegistration registration;
                    synchronized (alarms) {
                        registration = alarms.get(key);
                    }
                    if (registration == null) return;

                    ScheduledTask task = registration.task;
                    // cancelById sets enabled to true, so a broadcast that arrives after a task is
                    // cancelled does not run it.
                    if (task != null && !task.isEnabled()) {
                        if (task.getState() == RepeatType.INTERVAL) {
                           task.execute();
                            // For interval tasks getEndTime holds the gap in milliseconds: with
                            // 60000 the next alarm is set 60 seconds after now, and zero or less
                            // ends the task.
                            long interval = task.getEndTime();
                            if (interval > 0) {
                                interval = System.currentTimeMillis() + interval;
                                task.setStartTime(interval);
                                // schedule finds the name already in the map, so it reuses this
                                // receiver and only sets a new alarm.
                                schedule(task);
                            } else {
                                cancel(task);
                            }
                        }
                        else if(task.getState() == RepeatType.DAILY) {
                            Calendar calendar = Calendar.getInstance();
                            // For daily tasks getRetryCount holds the hour of day; a negative hour
                            // cancels the task.
                            int taskHour = task.getRetryCount();
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int minute = calendar.get(Calendar.MINUTE);
                            if (taskHour < 0) {
                                cancel(task);
                                return;
                            }
                            // The task runs only if the alarm lands in the first ten minutes of
                            // its hour; the next fire is then tomorrow at that hour. For example,
                            // hour 9 at 09:05 runs and aims at 09:00 the next day.
                            if (hour == taskHour && minute < 10) {
                                task.execute();
                                calendar.add(Calendar.DATE, 1);
                                calendar.set(Calendar.HOUR_OF_DAY, taskHour);
                            } else {
                                // An early or late alarm reschedules without running. For hour 9
                                // at 07:35, two hours are added to give 09:35, which the minute
                                // reset below turns into 09:00 today. At 09:20 or later the next
                                // try is tomorrow at 09:00.
                                if (hour < taskHour) {
                                    calendar.add(Calendar.HOUR_OF_DAY, taskHour - hour);
                                } else {
                                    calendar.add(Calendar.DATE, 1);
                                    calendar.set(Calendar.HOUR_OF_DAY, taskHour);
                                }
                            }
                            // Minutes and seconds are zeroed on every path; milliseconds keep
                            // their current value.
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            task.setStartTime(calendar.getTimeInMillis());
                            schedule(task);
                        }
                    }
                }
            }
        };
        // From API 33 a runtime receiver must state whether it is exported; this one is not, so
        // broadcasts from other apps don't reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(task.getPayload()), Context.RECEIVER_NOT_EXPORTED);
        } else
            context.registerReceiver(receiver, new IntentFilter(task.getPayload()));
        return new AlarmRegistration(task, receiver);
    }

    public void schedule(ScheduledTask task) {
        checkThread();
        if (context != null && alarmManager != null && task != null && !TextUtils.isEmpty(task.getPayload()) && alarms != null) {
            // Locking the map makes the containsKey check and the put one step, so two calls with
            // the same name can't register two receivers. The stored registration keeps the task
            // object from the first call.
            synchronized (alarms) {
                if (!alarms.containsKey(task.getName())) {
                    alarms.put(task.getName(), registerReceiver(task, context));
                }
            }
            try {
                Intent intent = new Intent(task.getPayload());
                // Restricting the intent to this package keeps the broadcast inside the app.
                intent.setPackage(context.getPackageName());
                intent.putExtra(extraKey, task.getName());
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request code is always 0, and extras don't count when Android matches
                    // pending intents. Tasks with the same payload action therefore map to the
                    // same PendingIntent.
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                task.setPendingIntent(pendingIntent);
                long time = task.getStartTime();
                // RTC_WAKEUP uses wall-clock time and wakes the device, but set lets the system
                // deliver the alarm later than the given time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelById(String id) {
        checkThread();
        if (TextUtils.isEmpty(id)) return;
        if (alarms == null) return;

        AlarmRegistration registration;
        synchronized (alarms) {
            registration = alarms.remove(id);
        }

        if (registration != null) {
            ScheduledTask task = registration.task;
            if (task != null) {
                task.setEnabled(true);
                PendingIntent pendingIntent = task.getPendingIntent();
                if (pendingIntent != null && alarmManager != null)
                    alarmManager.cancel(pendingIntent);
                // After this the task holds no pending intent, and scheduling it again builds a
                // fresh one.
                task.clearPendingIntent();
            }
            BroadcastReceiver receiver = registration.receiver;
            // Unregistering uses the context stored at construction, which is the one that
            // registered the receiver in schedule.
            if (receiver != null) context.unregisterReceiver(receiver);
        }
    }

    public void cancel(ScheduledTask task) {
        checkThread();
        if (task != null) {
            // Cancels by the task's name, so the registration with that name is removed even if it
            // holds a different task object.
            cancelById(task.getName());
        }
    }

}
