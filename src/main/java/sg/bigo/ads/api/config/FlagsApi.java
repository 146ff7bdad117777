/*
 * Three read-only values of an ad slot: two switches and a count.
 */
package sg.bigo.ads.api.config;

/**
 * 广告位的三个标志(controller.config.ConfigFlags)。
 */
public interface FlagsApi {

    boolean isVisible();

    boolean isLocked();

    int getCount();
}
