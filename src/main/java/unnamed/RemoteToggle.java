/*
 * Binder interface with one call that passes an on/off flag to another component, often in another
 * process. asInterface turns an IBinder into a RemoteToggle: the local object if the binder has
 * one registered under the descriptor, otherwise a Proxy. The Proxy packs the flag into a Parcel
 * and sends it as transaction code 1.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteToggle extends IInterface {
    void setEnabled(boolean enabled) throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteToggle {
        private static final String DESCRIPTOR = StringResolver.resolve(StringCipher.decrypt(""));

        public static RemoteToggle getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static RemoteToggle asInterface(IBinder obj) {

            if (obj == null) return null;
            // Non-null only when the binder lives in this process, which lets same-process calls
            // skip Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof RemoteToggle) return (RemoteToggle) iin;
            return new Proxy(obj);

        }

        private static class Proxy implements RemoteToggle {
            public static RemoteToggle sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringResolver.resolve(StringCipher.decrypt("")));
                    // The boolean travels as an int, 1 for true and 0 for false.
                    _data.writeInt(enabled ? 1 : 0);
                    // Flags 0 make a blocking call that waits for the reply. If the remote side
                    // does not handle the code and a default implementation is set, the call goes
                    // to that implementation instead.
                    boolean status = mRemote.transact(1, _data, _reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        RemoteToggle.Stub.getDefaultImpl().setEnabled(enabled);
                        return;
                    }

                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
