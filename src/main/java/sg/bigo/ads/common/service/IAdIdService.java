/*
 * Defines a two-method binder interface for the ad id and the tracking flag. A Stub serves
 * incoming transactions and a Proxy sends them to a remote binder. Both sides use code 1 for the
 * id, sent as a string, and code 2 for the flag, sent as an int where non-zero means true. Each
 * call is guarded by the same interface descriptor token.
 */
package sg.bigo.ads.common.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.StringCipher;

public interface IAdIdService extends IInterface {
    String getAdId() throws RemoteException;

    boolean isAdTrackingLimited() throws RemoteException;

    public abstract class Stub extends Binder implements IAdIdService {

        public static IAdIdService asInterface(IBinder obj) {
            // A null binder yields null. A same-process binder that already implements the
            // interface is returned directly, and any other binder is wrapped in a Proxy that
            // marshals calls.
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(StringCipher.decrypt(""));
            if (iInterface == null || !(iInterface instanceof IAdIdService)) {
                return new Proxy(obj);
            }
            return (IAdIdService) iInterface;
        }

        static final class Proxy implements IAdIdService {
            private IBinder remote;

            Proxy(IBinder remote2) {
                this.remote = remote2;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.bigo.ads.common.service.IAdIdService
            public final String getAdId() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringCipher.decrypt(""));
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception the service wrote into the reply before any value is
                    // read.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // sg.bigo.ads.common.service.IAdIdService
            public final boolean isAdTrackingLimited() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringCipher.decrypt(""));
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        @Override // android.os.Binder, android.os.IBinder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringCipher.decrypt("");
            if (code == 1) {
                // Throws if the caller's token does not match the descriptor, so the method never
                // runs for a mismatched interface.
                data.enforceInterface(descriptor);
                String _result = getAdId();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                boolean _result2 = isAdTrackingLimited();
                reply.writeNoException();
                reply.writeInt(_result2 ? 1 : 0);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }
    }
}
