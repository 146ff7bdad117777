/*
 * Gets the ad id and tracking flag from a bound service. It reuses or binds an
 * AdIdServiceConnection, waits up to a timeout for the service interface, and then makes two
 * binder calls. A failed connection or missing service raises AdIdException, while a
 * RemoteException during the calls gives a null result.
 */
package sg.bigo.ads.common.service;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.CacheEntry;

import unnamed.StringCipher;

final class AdIdServiceBinder {

    private final Context context;
    private final long timeoutMillis;

    private AdIdServiceBinder(Context context2, long timeoutMillis2) {
        this.context = context2;
        this.timeoutMillis = timeoutMillis2;
    }

    @Nullable
    private synchronized CacheEntry fetchAdIdInfo() throws RemoteException, AdIdException {
        AdIdServiceConnection connection = connect(this.context);
        if (connection == null) {
            throw new AdIdException();
        }
        IAdIdService adIdService = connection.awaitService(this.timeoutMillis, TimeUnit.MILLISECONDS);
        if (adIdService == null) {
            // When no service arrives before the timeout, the connection is released before the
            // exception is thrown.
            connection.release();
            throw new AdIdException();
        }
        return new CacheEntry(adIdService.getAdId(), adIdService.isAdTrackingLimited());
    }

    @Nullable
    public static CacheEntry fetchFromService(Context context2, long timeoutMillis) throws AdIdException {
        try {
            return new AdIdServiceBinder(context2, timeoutMillis).fetchAdIdInfo();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Nullable
    private static AdIdServiceConnection connect(Context context2) {
        AdIdServiceConnection connection = AdIdServiceConnection.obtain(context2);
        // A connection that already holds services is returned without binding again.
        if (!connection.services.isEmpty()) {
            return connection;
        }
        Intent intent = new Intent(StringCipher.decrypt(""));
        intent.setPackage(StringCipher.decrypt(""));
        boolean bindService = false;
        try {
            // binding is set to true before the attempt. An Exception releases the connection and
            // returns null, and any other Throwable releases it and is rethrown. Flag 1 is
            // Context.BIND_AUTO_CREATE.
            connection.binding = true;
            bindService = context2.bindService(intent, connection, 1);
        } catch (Exception e) {
            connection.release();
            return null;
        } catch (Throwable th) {
            connection.release();
            throw th;
        }
        // A successful bind returns the connection to wait on; a refused bind releases it and
        // returns null.
        if (bindService) {
            if (!bindService) {
                connection.release();
            }
            return connection;
        }
        if (bindService) {
            return null;
        }
        connection.release();
        return null;
    }
}
