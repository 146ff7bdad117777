/*
 * Checks that the proxy's executor runs tasks side by side: the first task only finishes its work
 * once the second task, submitted after it, has run.
 */
package sg.bigo.ads.core.player.proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.prefs.PrefsHelper;

import static org.junit.Assert.assertTrue;

/** The video player's local proxy. */
@RunWith(RobolectricTestRunner.class)
public class LocalProxyServerTest {

    /** A second connection is served while the first one still streams. */
    @Test
    public void servesASecondConnectionWhileTheFirstStreams() throws Exception {
        PrefsHelper.appContext = RuntimeEnvironment.getApplication();
        LocalProxyServer server = new LocalProxyServer();
        CountDownLatch secondServed = new CountDownLatch(1);
        CountDownLatch firstDone = new CountDownLatch(1);
        // Waits up to five seconds for the second task. If the executor ran one task at a time,
        // the second would start only after this wait timed out, await would return false, and
        // firstDone would never count down.
        server.executor.submit(() -> {
            try {
                if (secondServed.await(5, TimeUnit.SECONDS)) firstDone.countDown();
            } catch (InterruptedException ignored) {
            }
        });
        server.executor.submit(secondServed::countDown);
        // Ten seconds is longer than the first task's five-second wait, so a one-at-a-time
        // executor fails here instead of hanging.
        assertTrue(firstDone.await(10, TimeUnit.SECONDS));
    }
}
