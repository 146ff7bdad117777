/*
 * Runnable that fills the manager's entry set from AdCacheDao (queried with 0L and the manager's
 * config) and then starts the periodic cleanup through schedule().
 */
package sg.bigo.ads.core.cache2;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class CacheInitTask implements Runnable {

    final CacheManager manager;

    public CacheInitTask(CacheManager cacheManager) {
        this.manager = cacheManager;
    }

    @Override
    public final void run() {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        // Loading happens before schedule(), so the first cleanup run already sees the persisted
        // entries.
        this.manager.entries.addAll(AdCacheDao.Holder.instance.queryAds(0L, this.manager.config));
        this.manager.schedule();
    }
}
