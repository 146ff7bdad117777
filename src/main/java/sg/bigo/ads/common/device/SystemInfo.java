/*
 * Collects device and locale details and tracks whether the screen and the default display are on.
 * Screen state is kept in a static int that isScreenOn fills lazily from PowerManager. A broadcast
 * receiver, registered once by addScreenListener, keeps that int updated and notifies listeners on
 * each change. Display state comes only from a DisplayManager listener that monitorDisplay
 * registers once, so isDisplayOn reports false until that listener fires. The SIM operator name
 * and network country are cached in static strings, and resetCache sets them back to a decoded
 * marker so the next getter call queries TelephonyManager again.
 */
package sg.bigo.ads.common.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.PackageUtils;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class SystemInfo {
    /**
     * 0 means not yet known, 1 means on and 2 means off; isScreenOn and the receiver write it
     * without locking.
     */
    static int screenState;
    private static boolean receiverRegistered;
    /**
     * Copy-on-write, so the receiver can iterate while other threads add listeners.
     */
    static final List<ScreenStateListener> screenListeners = new CopyOnWriteArrayList();
    private static String simOperatorName = StringCipher.decode("");
    private static String networkCountryIso = StringCipher.decode("");
    private static int displayState = 0;
    private static final AtomicBoolean displayListenerRegistered = new AtomicBoolean(false);

    /**
     * Combines the Configuration orientation (1 portrait, 2 landscape) with the Display rotation
     * (0 to 3 for 0, 90, 180 and 270 degrees). The results equal ActivityInfo's SCREEN_ORIENTATION
     * values; e.g. portrait at rotation 2 gives 9 and landscape at rotation 1 gives 0.
     */
    public static int getScreenOrientation(@NonNull Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == 1) {
            if (rotation == 1 || rotation == 2) {
                return 9;
            }
            return 1;
        } else if (orientation == 2) {
            if (rotation == 2 || rotation == 3) {
                return 8;
            }
            return 0;
        } else {
            // Any other orientation, such as undefined, is logged and treated as 9.
            Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
            return 9;
        }
    }

    public static String getLanguage(Context context) {
        Locale locale;
        String language;
        String mapped;
        if (context != null) {
            Resources resources = context.getResources();
            if (!(resources == null || (locale = resources.getConfiguration().locale) == null)) {
                language = locale.getLanguage();
                // Three decoded language codes are swapped for decoded replacements and every
                // other code is returned unchanged; a missing context, resources or locale yields
                // "en" from Locale.US.
                if (language.equals(StringCipher.decode(""))) {
                    mapped = "";
                } else if (language.equals(StringCipher.decode(""))) {
                    mapped = "";
                } else if (!language.equals(StringCipher.decode(""))) {
                    return language;
                } else {
                    mapped = "";
                }
                return StringCipher.decode(mapped);
            }
        }
        return Locale.US.getLanguage();
    }

    /**
     * The method lock and the inner block both lock SystemInfo.class. Only the first call
     * registers the receiver; later calls just add the listener if it is not already present.
     */
    public static synchronized void addScreenListener(@NonNull final ScreenStateListener screenStateListener) {
        synchronized (SystemInfo.class) {
            List<ScreenStateListener> list = screenListeners;
            if (!list.contains(screenStateListener)) {
                list.add(screenStateListener);
            }
            if (!receiverRegistered) {
                receiverRegistered = true;
                Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode(""));
                IntentFilter intentFilter = new IntentFilter();
                // Three actions are subscribed, but onReceive changes state for only two of them;
                // the third is logged and leaves the state as it was.
                intentFilter.addAction(StringCipher.decode(""));
                intentFilter.addAction(StringCipher.decode(""));
                intentFilter.addAction(StringCipher.decode(""));
                AppContext.context.registerReceiver(new BroadcastReceiver() {
                    @Override // android.content.BroadcastReceiver
                    public final void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (!StringUtils.isEmpty((CharSequence) action)) {
                            int previousState = SystemInfo.screenState;
                            Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode("") + String.valueOf(action));
                            // 65535 is the char form of -1 and means no action matched; the hash
                            // check only narrows the candidate before equals confirms it.
                            char actionIndex = 65535;
                            int hashCode = action.hashCode();
                            if (hashCode != -2128145023) {
                                if (hashCode == 823795052) {
                                    if (action.equals(StringCipher.decode(""))) {
                                        actionIndex = 0;
                                    }
                                }
                            } else if (action.equals(StringCipher.decode(""))) {
                                actionIndex = 1;
                            }
                            if (actionIndex == 0) {
                                SystemInfo.screenState = 1;
                            } else if (actionIndex == 1) {
                                SystemInfo.screenState = 2;
                            }
                            // Listeners hear only real transitions, so a repeated broadcast
                            // carrying the same state is ignored.
                            if (previousState != SystemInfo.screenState) {
                                for (ScreenStateListener listener : SystemInfo.screenListeners) {
                                    listener.onScreenStateChanged(SystemInfo.screenState);
                                }
                            }
                        }
                    }
                }, intentFilter);
            }
        }
    }

    public static boolean isScreenOn() {
        if (screenState == 0) {
            PowerManager powerManager = (PowerManager) AppContext.context.getSystemService(StringCipher.decode(""));
            // A missing PowerManager counts as on; the result maps on to 1 and off to 2, and once
            // set it is not queried here again.
            screenState = ((powerManager == null || powerManager.isScreenOn()) ? 1 : 0) != 0 ? 1 : 2;
        }
        return screenState == 1;
    }

    public static String getCountry(Context context) {
        Locale locale;
        // The decoded fallback is also returned when the resources or their locale are missing.
        String fallback = StringCipher.decode("");
        if (context == null) {
            return fallback;
        }
        Resources resources = context.getResources();
        return (resources == null || (locale = resources.getConfiguration().locale) == null) ? fallback : locale.getCountry();
    }

    public static void resetCache() {
        // Restoring the decoded marker makes the next getSimOperatorName or getNetworkCountryIso
        // call query TelephonyManager again.
        simOperatorName = StringCipher.decode("");
        networkCountryIso = StringCipher.decode("");
    }

    public static String getSimOperatorName(Context context) {
        // The lookup runs only while the field equals the decoded marker. The field is set to
        // empty first, so a denied permission or a thrown lookup returns empty.
        if (StringCipher.decode("").equals(simOperatorName)) {
            simOperatorName = "";
            if (!PackageUtils.isPermissionGranted(context, StringCipher.decode(""))) {
                return simOperatorName;
            }
            try {
                simOperatorName = ((TelephonyManager) context.getSystemService(StringCipher.decode(""))).getSimOperatorName();
            } catch (Exception unused) {
            }
        }
        return simOperatorName;
    }

    private static boolean isDisplayApiSupported() {
        return true;
    }

    public static boolean isDisplayOn() {
        // displayState holds Display's state code, where 1 is STATE_ON; it stays 0 until
        // monitorDisplay's listener reports on the default display.
        return isDisplayApiSupported() && displayState == 1;
    }

    public static String getNetworkCountryIso(Context context) {
        if (StringCipher.decode("").equals(networkCountryIso)) {
            networkCountryIso = "";
            if (!PackageUtils.isPermissionGranted(context, StringCipher.decode(""))) {
                return networkCountryIso;
            }
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringCipher.decode(""));
                // When the network country is empty, the SIM country is used instead.
                String countryIso = telephonyManager.getNetworkCountryIso();
                networkCountryIso = countryIso;
                if (TextUtils.isEmpty(countryIso)) {
                    networkCountryIso = telephonyManager.getSimCountryIso();
                }
            } catch (Exception unused) {
            }
        }
        return networkCountryIso;
    }

    public static String getAppVersion(Context context) {
        String str = "";
        try {
            // Reads the versionName of a package whose name is decoded; any failure leaves the
            // empty string.
            str = context.getPackageManager().getPackageInfo(StringCipher.decode(""), 0).versionName;
        } catch (Exception unused) {
        }
        try {
            if (TextUtils.isEmpty(str)) {
                str = WebSettings.getDefaultUserAgent(context);
                if (!TextUtils.isEmpty(str)) {
                    // Takes the text between the first decoded marker's index plus 7 and the
                    // second marker's index. If those indexes make substring throw, str keeps the
                    // full user agent.
                    str = str.substring(str.indexOf(StringCipher.decode("")) + 7, str.indexOf(StringCipher.decode(""))).trim();
                }
            }
        } catch (Exception unused2) {
        }
        return str;
    }

    @WorkerThread
    public static void monitorDisplay(Context context) {
        AtomicBoolean atomicBoolean = displayListenerRegistered;
        // getAndSet makes registration happen once, even when several threads call at the same
        // time.
        if (atomicBoolean.getAndSet(true)) {
            return;
        }
        if (isDisplayApiSupported()) {
            Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode(""));
            DisplayManager displayManager = (DisplayManager) context.getSystemService(StringCipher.decode(""));
            displayManager.registerDisplayListener(new DisplayManager.DisplayListener() {
                @Override // android.hardware.display.DisplayManager.DisplayListener
                public final void onDisplayAdded(int displayId) {
                }

                @Override // android.hardware.display.DisplayManager.DisplayListener
                public final void onDisplayChanged(int displayId) {
                    // Only display 0, the default display, updates displayState; changes on other
                    // displays are only logged.
                    if (displayId == 0) {
                        try {
                            SystemInfo.displayState = displayManager.getDisplay(displayId).getState();
                        } catch (Exception unused) {
                        }
                    }
                    Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode("") + displayId + StringCipher.decode("") + SystemInfo.displayState);
                }

                @Override // android.hardware.display.DisplayManager.DisplayListener
                public final void onDisplayRemoved(int displayId) {
                }
            }, null);
        }
    }

    /**
     * Receives the new screenState value, 1 or 2, in the same encoding isScreenOn uses, where 1
     * means on.
     */
    public interface ScreenStateListener {
        void onScreenStateChanged(int state);
    }
}
