/*
 * Fetches an id string and a limit flag from a bound remote service and returns them as a
 * CacheEntry. fetchAdInfo refuses to run on the main thread and checks that a package is
 * installed. It then binds with a ServiceConnectionWaiter and blocks on the waiter's one-slot
 * queue until onServiceConnected hands over the binder. Two calls through AdIdProxy read the
 * values, and the service is unbound in every path once binding succeeded. Failures surface as the
 * original throwable through rethrow, without being wrapped.
 */
package sg.bigo.ads.common.identity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.CacheEntry;

import unnamed.StringCipher;

final class AdIdServiceClient {

    public static CacheEntry fetchAdInfo(android.content.Context context, long timeoutMillis) {
        try {
            // The wait below blocks, and on the main looper it would block the same thread that
            // delivers onServiceConnected.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(StringCipher.decode(""));
            }
            try {
                // getPackageInfo throws when the package is missing, so the call ends here before
                // any bind is tried.
                context.getPackageManager().getPackageInfo(StringCipher.decode(""), 0);
            } catch (Exception exc) {
                throw exc;
            }
            ServiceConnectionWaiter serviceConnectionWaiter = new ServiceConnectionWaiter(timeoutMillis);
            Intent intent = new Intent(StringCipher.decode(""));
            intent.setPackage(StringCipher.decode(""));
            // Flag 1 is Context.BIND_AUTO_CREATE; a false result skips straight to the IOException
            // below, with no unbind.
            if (context.bindService(intent, serviceConnectionWaiter, 1)) {
                try {
                    // The flag marks the waiter as consumed, so a waiter can be waited on only
                    // once.
                    if (serviceConnectionWaiter.connected) {
                        throw new IllegalStateException();
                    }
                    serviceConnectionWaiter.connected = true;
                    // Waits at most timeoutMillis for the binder; poll yields null if it has not
                    // arrived in time.
                    IBinder binderQueueTake = serviceConnectionWaiter.binderQueue.poll(serviceConnectionWaiter.timeoutMillis, TimeUnit.MILLISECONDS);
                    AdIdProxy client = new AdIdProxy(binderQueueTake);
                    String adId = client.getAdId();
                    Boolean flagOfLimit = client.isLimitAdTracking();
                    // Both values must be present; otherwise null is returned rather than a
                    // partial entry.
                    if (adId != null) {
                        if (flagOfLimit != null) {
                            return new CacheEntry(adId, flagOfLimit);
                        }
                        return null;
                    }
                    return null;
                } catch (Exception e) {
                    throw e;
                } finally {
                    // Runs after a result, after a null return and after an exception alike,
                    // releasing the binding.
                    context.unbindService(serviceConnectionWaiter);
                }
            }
            throw new IOException(StringCipher.decode(""));
        } catch (Throwable throwable) {
            // rethrow is typed to return RuntimeException so this line compiles as a throw, but it
            // throws the original throwable itself, checked ones included.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final static class ServiceConnectionWaiter implements ServiceConnection {
        boolean connected = false;
        /**
         * Capacity 1: the first binder is kept, and put would block for a later one until the
         * first is taken.
         */
        final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
        long timeoutMillis;

        public ServiceConnectionWaiter(long timeout) {
            timeoutMillis = timeout;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // Hands the binder to the thread waiting in poll inside fetchAdInfo.
                binderQueue.put(binder);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    }

    final static class AdIdProxy implements IInterface {
        private IBinder binder;

        public AdIdProxy(IBinder iBinder) {
            binder = iBinder;
        }

        public final String getAdId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel success = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringCipher.decode(""));
                // Transaction code 1 returns the id string; readException rethrows any exception
                // the remote side wrote into the reply.
                binder.transact(1, data, success, 0);
                success.readException();
                return success.readString();
            } finally {
                success.recycle();
                data.recycle();
            }
        }

        @Override
        public final IBinder asBinder() {
            return binder;
        }

        public final Boolean isLimitAdTracking() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel success = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringCipher.decode(""));
                // An int argument follows the token for transaction code 2, and a nonzero reply
                // int is read as true.
                data.writeInt(1);
                binder.transact(2, data, success, 0);
                success.readException();
                return success.readInt() != 0;
            } finally {
                success.recycle();
                data.recycle();
            }
        }
    }
}
