package sg.bigo.ads.core.player.proxy;

import sg.bigo.ads.core.player.PlayerCacheManager;

/**
 * Puts the unfinished download of a proxied video back in the download queue.
 */
final class RetryTask implements Runnable {

    private final ProxyEntry entry;

    RetryTask(ProxyEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        if (entry.cacheEntry != null) {
            PlayerCacheManager.getInstance().dispatcher.enqueue(entry.cacheEntry, false);
        }
    }
}
