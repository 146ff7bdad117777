/*
 * Base for RemoteService stubs whose safeAsBinder returns asBinder, printing any exception and
 * returning null instead of throwing.
 */
package unnamed;

import android.os.IBinder;

public abstract class SafeBinderStub extends RemoteService.Stub {

    public SafeBinderStub() {
        super();
    }

    @Override
    public IBinder safeAsBinder() {
        try {

            return this.asBinder();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
