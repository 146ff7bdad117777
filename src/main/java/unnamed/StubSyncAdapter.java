package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Base of the app's sync adapter (NoOpSyncAdapter, the account-sync keep-alive): the three calls the system's
 * sync manager makes on an adapter, each handed the binder interfaces it answers through.
 */
public abstract class StubSyncAdapter {

    /** The adapter is set up; {@code configurator} takes whether the account is syncable. */
    public abstract void onInitialize(RemoteToggle configurator);

    /** The account cannot be synced. */
    public abstract void onUnsyncableAccount(SyncAdapterInterface syncAdapter) throws RemoteException;

    /** Runs one sync of {@code account}. */
    public abstract void onPerformSync(SyncAdapterInterface syncAdapter, String extrasJson, Account account,
                                       Bundle extras) throws RemoteException;
}
