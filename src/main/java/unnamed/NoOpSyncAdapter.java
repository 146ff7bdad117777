/*
 * Sync adapter that calls setEnabled(false) on the configurator at initialization, ignores
 * unsyncable accounts, and answers each sync request by passing a new, empty SyncResult to the
 * given adapter, doing nothing when it is null; errors are printed, not rethrown.
 */
package unnamed;

import android.accounts.Account;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.RemoteException;

public class NoOpSyncAdapter extends StubSyncAdapter {

  @Override
  public void onInitialize(RemoteToggle configurator) {
    try {
      configurator.setEnabled(false);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void onUnsyncableAccount(SyncAdapterInterface syncAdapter) throws RemoteException {
  }

  @Override
  public void onPerformSync(SyncAdapterInterface syncAdapter, String extrasJson, Account account,
                            Bundle extras) throws RemoteException {
    if (syncAdapter != null) {
      try {
        syncAdapter.performSync(new SyncResult());
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
}
