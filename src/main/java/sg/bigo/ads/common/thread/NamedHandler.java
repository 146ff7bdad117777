/*
 * Handler on a supplied looper that only adds a name: dispatch and send pass straight to Handler,
 * and toString puts the name between two fixed strings so it shows up wherever the handler is
 * printed.
 */
package sg.bigo.ads.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.StringCipher;

public final class NamedHandler extends Handler {

    private String name;

    public NamedHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringCipher.decode("")).append(name).append(StringCipher.decode("")).toString();
    }
}
