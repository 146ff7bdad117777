package sg.bigo.ads.core.loader;

/**
 * A load whose answer {@link LoadListener} handles: the request it runs and the callback the parsed answer goes to.
 */
final class AdLoader {

    Requester requester;

    interface LoadCallback {

        void onLoaded(LoadResponse result);
    }
}
