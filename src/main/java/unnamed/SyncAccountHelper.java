/*
 * Registers one account whose name and type come from string resources, makes it syncable with
 * automatic sync on for a content authority, adds a periodic sync and requests an immediate sync.
 * setupSync fills the three static fields, and triggerSync builds its Account and target from
 * them, so setupSync must have run first. All of this work is skipped below API 23. Failures from
 * the account and sync calls are printed and swallowed, so neither method throws to its caller.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public class SyncAccountHelper {
    private static String authority;
    private static String accountName;
    private static String accountType;

    private static int touch() {
        return 1;
    }

    public static void setupSync(Context context) {
        int native2 = 22;
        // native2 is 22, so the branch runs only on SDK 23 and above.
        if(Build.VERSION.SDK_INT> native2){
            touch();
            authority = context.getString(StringResIds.wonderah);
            accountName = context.getResources().getString(StringResIds.wondern);
            accountType = context.getString(StringResIds.wondert);
            AccountManager accountManager = AccountManager.get(context);
            Account account = new Account(accountName, accountType);
            Account[] accounts = accountManager.getAccountsByType(accountType);
            int newAccount = 0;
            // The account is added only when no account of this type exists yet (null or empty
            // array). Once one exists, the add and sync flags are skipped, but the periodic sync
            // and the request below still run every time.
            if(accounts == null || accounts.length <= newAccount) {
                try {
                    accountManager.addAccountExplicitly(account, null, Bundle.EMPTY);
                    ContentResolver.setIsSyncable(account, authority, 1);
                    ContentResolver.setSyncAutomatically(account, authority, true);
                    ContentResolver.setMasterSyncAutomatically(true);
                    // A null token matches every pending callback and message on
                    // MainHandler.handler. They are cleared only after the first add has
                    // succeeded.
                    MainHandler.handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                long  value;
                // Interval in seconds for addPeriodicSync: 900 (15 minutes) on API 24 and above,
                // 3600 (one hour) below.
                if(Build.VERSION.SDK_INT >= 24){
                    value = 900;
                }else{
                    value = 60 * 60;
                }
                ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            triggerSync(false);
        }
    }

    /**
     * Requests one sync for the account and authority stored by setupSync, with an extras Bundle
     * holding a single true flag; any Throwable is printed and swallowed.
     */
    public static void triggerSync(boolean expedited) {
        touch();
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringResolver.resolve(StringDecoder2.decrypt("")), true);
            ContentResolver.requestSync(new Account(accountName, accountType), authority, bundle);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static final String extrasKey = StringResolver.resolve(StringDecoder2.decrypt(""));

}
