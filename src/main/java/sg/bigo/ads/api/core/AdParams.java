package sg.bigo.ads.api.core;

/** Request options an ad-server URL is built with: the route option RouteTable.select takes. */
public interface AdParams {

    int getRouteOption();
}
