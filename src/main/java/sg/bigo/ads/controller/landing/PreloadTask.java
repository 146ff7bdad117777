/*
 * A Runnable that starts a preload according to the preloader's type. Type 1 loads only the scheme
 * and host of url joined by a fixed separator, types 4 and 5 load directUrl, and all other types
 * do nothing. The mode and callback are passed unchanged to dispatchLoad.
 */
package sg.bigo.ads.controller.landing;

import android.net.Uri;

import unnamed.StringCipher;

public final class PreloadTask implements Runnable {

    final WebPreloader webPreloader;

    final String url;

    final int mode;

    final WebPreloader.PreloadCallback callback;

    final String directUrl;

    public PreloadTask(WebPreloader webPreloader, String url, int mode, WebPreloader.PreloadCallback callback, String directUrl) {
        this.webPreloader = webPreloader;
        this.url = url;
        this.mode = mode;
        this.callback = callback;
        this.directUrl = directUrl;
    }

    @Override
    public final void run() {
        WebPreloader preloader = webPreloader;
        switch (preloader.adType) {
            case 1:
                // If url has no scheme or host, the getters return null and the literal text
                // "null" ends up in the source string.
                Uri uri = Uri.parse(url);
                String source = uri.getScheme() + StringCipher.decrypt("S19Y") + uri.getHost();
                webPreloader.dispatchLoad(source, mode, callback);
                return;

            case 4:
            case 5:
                preloader.dispatchLoad(directUrl, mode, callback);
                return;
            default:
                return;
        }
    }
}
