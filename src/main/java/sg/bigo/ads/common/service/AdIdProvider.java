/*
 * Reads an ad id and a boolean flag by calling a client class through reflection on a dispatcher
 * thread. The caller blocks for at most timeoutMillis. The worker passes back its outcome through
 * a one-slot array, a success flag and a latch.
 */
package sg.bigo.ads.common.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.common.CacheEntry;

import sg.bigo.ads.common.thread.ThreadDispatcher;

import unnamed.StringCipher;

public final class AdIdProvider {

    @Nullable
    public static CacheEntry fetch(@NonNull final Context context, long timeoutMillis) throws AdIdException {
        // Counted down once the worker finishes, whether it succeeds or fails, so the caller can
        // stop waiting.
        CountDownLatch latch = new CountDownLatch(1);
        CacheEntry[] resultHolder = new CacheEntry[1];
        // Starts true, so if the wait times out before the worker fails, the caller returns
        // whatever the slot holds, which is null if nothing has been stored yet.
        AtomicBoolean result = new AtomicBoolean(true);
        ThreadDispatcher.post(0, new Runnable() {
            @Override
            public final void run() {
                try {
                    Class clazz = Class.forName(StringCipher.decrypt(""));
                    Method infoMethod = clazz.getDeclaredMethod(StringCipher.decrypt(""), Context.class);
                    Object info = infoMethod.invoke(null, context);
                    Method idMethod = info.getClass().getDeclaredMethod(StringCipher.decrypt(""));
                    String id = idMethod.invoke(info).toString();
                    Method flagMethod = info.getClass().getDeclaredMethod(StringCipher.decrypt(""));
                    Boolean flag = (Boolean) flagMethod.invoke(info);
                    // An entry is stored only when both values are present; a null flag leaves the
                    // slot empty without marking a failure.
                    if (id != null && flag != null) {
                        resultHolder[0] = new CacheEntry(id, flag.booleanValue());
                    }
                } catch (Exception e) {
                    result.set(false);
                }
                latch.countDown();
            }
        });
        try {
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        // Only a reflective failure recorded before this point becomes an AdIdException.
        if (result.get()) {
            return resultHolder[0];
        }
        throw new AdIdException();
    }
}
