package sg.bigo.ads.common.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Connection to the ad-id service: hands the bound service to the thread waiting for it. */
final class AdIdServiceConnection implements ServiceConnection {

    private static AdIdServiceConnection current;

    private final Context context;
    final LinkedBlockingQueue<IAdIdService> services = new LinkedBlockingQueue<>(1);
    boolean binding;

    private AdIdServiceConnection(Context context) {
        this.context = context;
    }

    static synchronized AdIdServiceConnection obtain(Context context) {
        if (current == null) {
            current = new AdIdServiceConnection(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return current;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        services.clear();
        services.offer(IAdIdService.Stub.asInterface(service));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        services.clear();
    }

    @Nullable
    final IAdIdService awaitService(long timeout, TimeUnit unit) {
        IAdIdService service = services.peek();
        if (service != null) {
            return service;
        }
        try {
            service = services.poll(timeout, unit);
        } catch (InterruptedException e) {
            return null;
        }
        if (service != null) {
            services.offer(service);
        }
        return service;
    }

    final void release() {
        services.clear();
        if (binding) {
            binding = false;
            try {
                context.unbindService(this);
            } catch (Exception e) {
                // not bound any more
            }
        }
        synchronized (AdIdServiceConnection.class) {
            if (current == this) {
                current = null;
            }
        }
    }
}
