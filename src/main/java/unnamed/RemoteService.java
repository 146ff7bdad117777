package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of a bound service; SafeBinderStub hands its binder out through safeAsBinder(). */
public interface RemoteService extends IInterface {

    IBinder safeAsBinder();

    abstract class Stub extends Binder implements RemoteService {
        public Stub() {
            super();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
