package sg.bigo.ads.controller.host;

/** AdUrlLoader's listener: its route table changed (save it), or a new routing config is needed for a route key. */
public interface ErrorListener {

    void onRouteChanged(String type);

    void onDispatchRequired(String routeKey, boolean primary);
}
