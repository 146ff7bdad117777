/*
 * Immutable answer from a route selection: the non-null chosen route plus two flags that the
 * caller checks to decide its follow-up work.
 */
package sg.bigo.ads.controller.host;

import androidx.annotation.NonNull;

/**
 * RouteTable.select 的结果：选中的线路，以及是否需要回退(线路已全部用过而重置)、是否需要重新分发(线路换了)。
 */
public final class RouteResult {
    @NonNull
    public final RouteBase route;
    public final boolean shouldResolveFallback;
    public final boolean shouldResolveDispatch;

    public RouteResult(@NonNull RouteBase route, boolean shouldResolveFallback, boolean shouldResolveDispatch) {
        this.route = route;
        this.shouldResolveFallback = shouldResolveFallback;
        this.shouldResolveDispatch = shouldResolveDispatch;
    }
}
