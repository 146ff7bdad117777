package sg.bigo.ads.core.loader;

/**
 * The request behind an {@link AdLoader}: the key its encrypted answer is opened with, and cancelling it.
 */
interface Requester {

    String getKey();

    void cancel();
}
