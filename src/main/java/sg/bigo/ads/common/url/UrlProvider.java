package sg.bigo.ads.common.url;

/**
 * Gives the URL of a request and learns how it went: {@link #release()} after a success, {@link #commit()}
 * after a failure (controller.host.AdUrlLoader).
 */
public interface UrlProvider {

    String resolveUrl();

    void release();

    void commit();

    String getCurrentKey();

    String getFallbackKey();
}
