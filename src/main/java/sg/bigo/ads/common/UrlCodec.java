package sg.bigo.ads.common;

import sg.bigo.ads.common.utils.StringUtils;

/**
 * URL decoding of a proxied address (core.player.proxy.ProxyEntry).
 */
public final class UrlCodec {

    private UrlCodec() {
    }

    public static String decode(String url) {
        return StringUtils.urlDecode(url);
    }
}
