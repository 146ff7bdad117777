package sg.bigo.ads.core.player.proxy;

import sg.bigo.ads.common.prefs.PrefsHelper;

/**
 * Settings of the local video proxy kept in the SDK's preferences (the port the server listens on).
 */
final class ProxyConfig {

    private ProxyConfig() {
    }

    static void putInt(String key, int value) {
        PrefsHelper.putDefault(key, Integer.valueOf(value), 0);
    }
}
