/*
 * Binder IPC contract with one call, performSync, carrying an optional SyncResult.
 * Stub.asInterface returns the local implementation when the binder lives in this process, and
 * otherwise wraps it in Proxy. Proxy marshals each call into a Parcel and sends it with
 * transaction code 2.
 */
package unnamed;

import android.content.SyncResult;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SyncAdapterInterface extends IInterface {

    void performSync(SyncResult syncResult) throws RemoteException;

    abstract class Stub extends Binder implements SyncAdapterInterface {

        private static final String DESCRIPTOR = StringResolver.resolve(StringCipher.decrypt(""));

        /**
         * A null binder yields null rather than a proxy, so callers must check the result.
         */
        public static SyncAdapterInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // A local match means both sides are in one process, so the object is used directly
            // and no parcelling takes place.
            if (iin != null && iin instanceof SyncAdapterInterface) {
                return (SyncAdapterInterface) iin;
            }
            return new Proxy(binder);
        }

        /**
         * This returns null until sDefaultImpl is assigned.
         */
        public static SyncAdapterInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements SyncAdapterInterface {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void performSync(SyncResult syncResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringResolver.resolve(StringCipher.decrypt("")));
                    // A leading int of 1 or 0 tells the receiver whether a SyncResult follows, so
                    // a null argument is sent as 0 with no payload.
                    if (syncResult != null) {
                        _data.writeInt(1);
                        syncResult.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // transact returns false when the remote side did not handle the code. In that
                    // case the call goes to the default implementation when one is set, and no
                    // reply exception is read.
                    if (!remote.transact(2, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().performSync(syncResult);
                        return;
                    }
                    // This rethrows on this side any exception the remote side wrote into the
                    // reply.
                    _reply.readException();

                } finally {
                    // Both parcels come from the shared pool and are returned in finally, even
                    // when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public static SyncAdapterInterface sDefaultImpl;
        }
    }
}
