/*
 * Handler that routes work to an EventManager on a given Looper: the send methods wrap arguments
 * in Messages tagged with a what code, and handleMessage maps each code to a manager call, such as
 * storing a JSON record under a DeviceTier or changing the config store. Codes 11 to 14 instead
 * carry their own target object and are dispatched by that object's type.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class MessageHandler extends Handler {

    /**
     * Weak so that queued messages do not keep the manager alive.
     */
    private WeakReference<EventManager> callback;

    MessageHandler(EventManager manager, Looper looper) {
        super(looper);
        this.callback = new WeakReference<>(manager);
    }

    void sendRefresh() {
        Message message = Message.obtain();
        message.what = 10;
        this.sendMessage(message);
    }

    void sendPayload(JSONObject obj) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = obj;
        this.sendMessage(message);
    }

    void sendEntries(List<ConfigRecord> obj) {
        // Null or empty lists are dropped without posting, so code 6 (and code 8 below) never
        // carries an empty list.
        if (obj != null && obj.size() != 0) {
            Message message = Message.obtain();
            message.what = 6;
            message.obj = obj;
            this.sendMessage(message);

        }
    }

    void sendReport(JSONObject obj) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = obj;
        this.sendMessage(message);
    }

    void sendEvent(JSONObject obj) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = obj;
        this.sendMessage(message);
    }

    void sendBatch(List<ConfigRecord> obj) {
        if (obj != null && obj.size() != 0) {
            Message message = Message.obtain();
            message.what = 8;
            message.obj = obj;
            this.sendMessage(message);

        }
    }

    void scheduleDelayed(int arg, long delayMillis) {
        // Any pending code-9 message is removed first so only the latest request stays queued; a
        // negative delay is clamped to zero, e.g. -500 becomes 0 and the message goes out at once.
        this.removeMessages(9);
        long delay = Math.max(0L, delayMillis);
        Message message = Message.obtain();
        message.what = 9;
        message.arg1 = arg;
        this.sendMessageDelayed(message, delay);
    }


    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Looked up per message; once the manager has been collected every code, including the
        // lifecycle codes 11 to 14, is ignored.
        EventManager manager = this.callback.get();
        if (manager == null) {
            return;
        }

        int what = message.what;
        if (what == 10) {
            manager.scheduleNext();
        } else if (what == 9) {
            manager.checkStoreHash(message.arg1);
        } else if (what == 1) {
            // Codes 1, 2 and 3 all store the JSON record and differ only in tier: DEFAULT, NONE
            // and SECONDARY respectively.
            manager.storeRecord(DeviceTier.DEFAULT, (JSONObject) message.obj);
        } else if (what == 2) {
            manager.storeRecord(DeviceTier.NONE, (JSONObject) message.obj);
        } else if (what == 3) {
            manager.storeRecord(DeviceTier.SECONDARY, (JSONObject) message.obj);
        } else if (what == 4) {
            // Code 4 reads its id from the message's data bundle rather than from obj.
            manager.getConfig().deleteById(message.getData().getLong(StringDecoder.decode(StringDecoder2.decrypt(""))));
        } else if (what == 6) {
            // The raw List casts rely on obj holding a list of ConfigRecord, as sendEntries and
            // sendBatch supply.
            manager.getConfig().deleteAll((List) message.obj);
        } else if (what == 7) {
            manager.getConfig().insert((ConfigRecord) message.obj);
        } else if (what == 5) {
            manager.getConfig().deleteByIds((long[]) message.obj);
        } else if (what == 8) {
            manager.getConfig().updateAll((List) message.obj);
        } else if (what == 11 || what == 12 || what == 13 || what == 14) {
            // 11-14 are lifecycle callbacks handled by the message's own object
            this.dispatchLifecycle(message);
        }
    }

    /**
     * For codes 11 to 14 a Task is finished whatever the code, while a TimedEvent or ActivityTimer
     * gets a code-specific call; null messages, null objects and other types are ignored.
     */
    private void dispatchLifecycle(Message message) {
        getFlag();

        if (message != null) {
            Object o = message.obj;
            if (o != null) {
                int what = message.what;
                // Code 11 stops a TimedEvent and starts an ActivityTimer through instance methods,
                // while codes 12 to 14 go through static helpers.
                if (what == 11) {
                    if (o instanceof Task) {
                        ((Task) o).finish();
                    } else if (o instanceof TimedEvent) {
                        ((TimedEvent) o).stop();
                    } else if (o instanceof ActivityTimer) {
                        ((ActivityTimer) o).start();
                    }

                } else if (what == 13) {
                    // Codes 13, 12 and 14 pair with the default, secondary and none tiers for
                    // TimedEvent, and with pause, resume and stop for ActivityTimer.
                    if (o instanceof Task) {
                        ((Task) o).finish();
                    } else if (o instanceof TimedEvent) {
                        TimedEvent.stopWithDefaultTier((TimedEvent) o);
                    } else if (o instanceof ActivityTimer) {
                        ActivityTimer.pauseTracking((ActivityTimer) o);
                    }
                } else if (what == 12) {
                    if (o instanceof Task) {
                        ((Task) o).finish();
                    } else if (o instanceof TimedEvent) {
                        TimedEvent.stopWithSecondaryTier((TimedEvent) o);
                    } else if (o instanceof ActivityTimer) {
                        ActivityTimer.resumeTracking((ActivityTimer) o);
                    }
                } else if (what == 14) {
                    if (o instanceof Task) {
                        ((Task) o).finish();
                    } else if (o instanceof TimedEvent) {
                        TimedEvent.stopWithNoneTier((TimedEvent) o);
                    } else if (o instanceof ActivityTimer) {
                        ActivityTimer.stopTracking((ActivityTimer) o);
                    }

                }
            }
        }
    }

    private static int getFlag() {
        return 1;
    }


}
