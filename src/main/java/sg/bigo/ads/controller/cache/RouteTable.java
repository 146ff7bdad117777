/*
 * Chooses an address for a host and port from four route sources, checked in order: per-key
 * primary routes, per-key route groups, default routes built from the constructor hosts, and
 * dynamic routes added at runtime. select reuses the current route while failCount is below
 * maxFailures. Otherwise it takes the next enabled route and disables it, so later calls rotate
 * through the rest, and it re-enables everything once all are used. loadFromJson replaces the
 * table from configuration, and the parcel methods save and restore it, including enabled flags
 * and the current route.
 */
package sg.bigo.ads.controller.cache;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.controller.host.DomainUtils;
import sg.bigo.ads.controller.host.RouteBase;
import sg.bigo.ads.controller.host.RouteResult;

import unnamed.StringCipher;

public class RouteTable implements LocationData {

    /**
     * Besides feeding a default route, host is the last-resort route when no source yields an
     * enabled one.
     */
    private final String host;
    private final String backupHost;
    /**
     * Holds one type 1 route per key, parsed from the first JSON array.
     */
    private Map<RouteKey, Route> primaryRoutes;
    /**
     * Holds lists of type 2 routes per key; addresses already in a list are not added again.
     */
    private Map<RouteKey, List<Route>> groupedRoutes;
    /**
     * Holds type 3 routes added by addDynamicRoute; loadFromJson clears them.
     */
    private Map<RouteKey, List<Route>> dynamicRoutes;
    /**
     * select keeps the current route while failCount is below this value. It is 3 unless JSON or a
     * parcel sets it.
     */
    private int maxFailures;
    public Route lastRoute;
    /**
     * This is a copy of the chosen table entry, so its enabled flag is independent of the entry
     * that select disables.
     */
    public Route currentRoute;
    /**
     * Reset to 0 whenever a new route is chosen or the current one is dropped. select compares it
     * against maxFailures.
     */
    public int failCount;
    /**
     * Type 0 routes for host and backupHost. They are always rebuilt from those fields rather than
     * taken from JSON or a parcel.
     */
    private Map<RouteKey, Route> defaultRoutes;

    public RouteTable(@NonNull String host, @Nullable String backupHost) {
        this.host = host;
        this.backupHost = backupHost;
        this.maxFailures = 3;
        // The defaults read host and backupHost, so they are built only after both fields are set.
        this.defaultRoutes = buildDefaultRoutes();
    }

    // Lookup order: the exact key first, then the broader fallback keys.
    @NonNull
    private static List<RouteKey> expandKeys(@NonNull RouteKey source) {
        // Each key is inserted at index 0, so the final list runs from the most specific key to
        // the broadest. Example: source (h, 443) yields (h, 443), (h, 0), (the constant host of
        // the second step, 443), then (the constant host of the first step, 0).
        List<RouteKey> keys = new ArrayList<>();
        RouteKey key = new RouteKey(StringCipher.decrypt(""), 0);
        // If the source already equals this broader key, it is prepended and expansion stops. Only
        // the keys added so far follow it.
        if (key.equals(source)) {
            keys.add(0, source);
            return keys;
        }
        keys.add(0, key);
        key = new RouteKey(StringCipher.decrypt(""), source.port);
        if (key.equals(source)) {
            keys.add(0, source);
            return keys;
        }
        keys.add(0, key);
        key = new RouteKey(source.host, 0);
        if (key.equals(source)) {
            keys.add(0, source);
            return keys;
        }
        keys.add(0, key);
        keys.add(0, source);
        return keys;
    }

    @NonNull
    private Map<RouteKey, Route> buildDefaultRoutes() {
        Map<RouteKey, Route> routes = new HashMap<>();
        // An empty host or backup host adds no entry, so the map can be empty.
        if (!TextUtils.isEmpty(this.host)) {
            RouteKey key = new RouteKey(StringCipher.decrypt(""), 0);
            routes.put(key, new Route(this.host, 0));
        }
        if (!TextUtils.isEmpty(this.backupHost)) {
            RouteKey key2 = new RouteKey(StringCipher.decrypt(""), 0);
            routes.put(key2, new Route(this.backupHost, 0));
        }
        return routes;
    }

    @Nullable
    private static Route findValidRoute(Map<RouteKey, Route> routeMap, RouteKey key) {
        if (CollectionUtils.isEmpty(routeMap) || key == null) {
            return null;
        }
        // A disabled entry under a specific key does not stop the search; the broader keys are
        // tried next.
        List<RouteKey> keys = expandKeys(key);
        for (RouteKey expandedKey : keys) {
            Route route = routeMap.get(expandedKey);
            if (isEnabled(route)) {
                return route;
            }
        }
        return null;
    }

    @Nullable
    private Route findRoute(RouteKey key, boolean ignoreCurrent) {
        Route result = findValidRoute(this.primaryRoutes, key);
        boolean found;
        // Sources are tried in priority order: primary, grouped, default, then dynamic. Each step
        // reassigns result, so the first enabled hit ends the chain.
        if (!isEnabled(result)
                && !isEnabled(result = findGroupedRoute(this.groupedRoutes, key))
                && !isEnabled(result = findValidRoute(this.defaultRoutes, key))
                && !isEnabled(result = findGroupedRoute(this.dynamicRoutes, key))) {
            found = false;
        } else {
            found = true;
        }
        // ignoreCurrent only changes the logged text; it has no effect on which route is returned.
        Logger.log(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(found ? "" : "")).append(ignoreCurrent ? StringCipher.decrypt("") : "").append(StringCipher.decrypt(""))
                .append(key).append(StringCipher.decrypt("")).append(this.currentRoute).toString());
        if (isEnabled(result)) {
            return result;
        }
        return null;
    }

    private static boolean isEnabled(Route route) {
        // Null-safe, so a map miss or an empty pick reads as disabled.
        return route != null && route.enabled;
    }

    @Nullable
    private Route findGroupedRoute(Map<RouteKey, List<Route>> routesMap, RouteKey key) {
        if (CollectionUtils.isEmpty(routesMap) || key == null) {
            return null;
        }
        List<RouteKey> keys = expandKeys(key);
        for (RouteKey expandedKey : keys) {
            // Only the enabled routes of this key's list are offered to pickOne. If none is
            // enabled, the loop moves on to the next broader key.
            Route route = CollectionUtils.pickOne(CollectionUtils.filter(routesMap.get(expandedKey), new Comparable() {
                @Override
                public final int compareTo(Object obj) {
                    Route route = (Route) obj;
                    return (route == null || !route.enabled) ? 0 : 1;
                }
            }));
            if (isEnabled(route)) {
                return route;
            }
        }
        return null;
    }

    /**
     * Returns true only when a new address was added. An invalid address, or one already listed
     * for the host, returns false, because Route.equals compares addresses only.
     */
    public final boolean addDynamicRoute(String h, String ip) {
        synchronized (this) {
            if (!DomainUtils.isValidHost(ip)) {
                return false;
            }
            // Dynamic routes are stored under port 0, so any port of this host reaches them
            // through the (host, 0) key that expandKeys adds.
            RouteKey routeKey = new RouteKey(h, 0);
            if (this.dynamicRoutes == null) {
                this.dynamicRoutes = new HashMap();
            }
            List<Route> routes = this.dynamicRoutes.get(routeKey);
            if (routes == null) {
                routes = new ArrayList<>();
                this.dynamicRoutes.put(routeKey, routes);
            }
            Route route = new Route(ip, 3);
            if (routes.contains(route)) {
                return false;
            }
            routes.add(route);
            return true;
        }
    }

    @NonNull
    public final RouteResult select(String targetHost, int targetPort) {
        synchronized (this) {
            Route current = this.currentRoute;
            // Example with maxFailures 3: failCount 2 keeps the current route, while failCount 3
            // picks a new one. With maxFailures 0, the current route is never reused.
            if (current != null && this.failCount < this.maxFailures) {
                return new RouteResult(current, false, false);
            }
            RouteKey key = new RouteKey(targetHost, targetPort);
            Route route = this.findRoute(key, false);
            boolean reset;
            if (!isEnabled(route)) {
                // Every route is used up: enable all of them again and search once more.
                if (this.primaryRoutes != null) {
                    for (Map.Entry<RouteKey, Route> entry : this.primaryRoutes.entrySet()) {
                        Route value = entry.getValue();
                        if (value != null) {
                            value.enabled = true;
                        }
                    }
                }

                if (this.groupedRoutes != null) {
                    for (Map.Entry<RouteKey, List<Route>> entry : this.groupedRoutes.entrySet()) {
                        List<Route> value = entry.getValue();
                        if (!CollectionUtils.isEmpty(value)) {
                            Iterator<Route> iterator = value.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().enabled = true;
                            }
                        }
                    }
                }

                if (this.dynamicRoutes != null) {
                    for (Map.Entry<RouteKey, List<Route>> entry : this.dynamicRoutes.entrySet()) {
                        List<Route> value = entry.getValue();
                        if (!CollectionUtils.isEmpty(value)) {
                            Iterator<Route> iterator = value.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().enabled = true;
                            }
                        }
                    }
                }

                if (this.defaultRoutes != null) {
                    for (Map.Entry<RouteKey, Route> entry : this.defaultRoutes.entrySet()) {
                        Route value = entry.getValue();
                        if (value != null) {
                            value.enabled = true;
                        }
                    }
                }

                // The current route is dropped and failCount cleared before the second search, so
                // the route state starts over with every entry enabled.
                this.lastRoute = this.currentRoute;
                this.currentRoute = null;
                this.failCount = 0;
                // After the reset, this fails only when none of the four sources holds any route
                // for the expanded keys.
                route = this.findRoute(key, true);
                reset = true;
            } else {
                reset = false;
            }

            if (isEnabled(route)) {
                // Disabling the table entry makes the next search skip it, which rotates through
                // the candidates. The stored copy stays enabled.
                route.enabled = false;
                this.lastRoute = this.currentRoute;
                this.currentRoute = new Route(route.getAddress(), route.getType());
                this.failCount = 0;
            }

            if (this.currentRoute == null) {
                // When no source has a route for the key, the constructor host becomes the current
                // route with type 0.
                this.currentRoute = new Route(this.host, 0);
            }
            // reset tells the caller whether this call had to re-enable every route.
            return new RouteResult(this.currentRoute, reset, true);
        }
    }

    @Override
    @CallSuper
    public void writeToParcel(@NonNull Parcel dest) {
        synchronized (this) {
            // The write order must match readFromParcel; subclasses append their own fields after
            // these.
            ParcelUtils.writeMap(dest, this.primaryRoutes);
            ParcelUtils.writeListMap(dest, this.groupedRoutes);
            dest.writeInt(this.maxFailures);
            ParcelUtils.writeMap(dest, this.defaultRoutes);
            ParcelUtils.writeListMap(dest, this.dynamicRoutes);
            ParcelUtils.writeData(dest, this.lastRoute);
            ParcelUtils.writeData(dest, this.currentRoute);
            dest.writeInt(this.failCount);
        }
    }

    public void loadFromJson(@NonNull JSONObject json) {
        synchronized (this) {
            Map<RouteKey, Route> primaryMap = new HashMap<>();
            // Each entry needs a valid address. The host falls back to a constant and the port to
            // 0, and a later entry with the same host and port replaces an earlier one.
            JSONArray arrayA = json.optJSONArray(StringCipher.decrypt(""));
            if (arrayA != null) {
                for (int i = 0; i < arrayA.length(); ++i) {
                    JSONObject routeObj = arrayA.optJSONObject(i);
                    if (routeObj != null) {
                        String dip = routeObj.optString(StringCipher.decrypt(""), "");
                        if (DomainUtils.isValidHost(dip)) {
                            String host = routeObj.optString(StringCipher.decrypt(""), StringCipher.decrypt(""));
                            int port = routeObj.optInt(StringCipher.decrypt(""), 0);
                            primaryMap.put(new RouteKey(host, port), new Route(dip, 1));
                        }
                    }
                }
            }

            Map<RouteKey, List<Route>> groupMap = new HashMap<>();
            JSONArray arrayB = json.optJSONArray(StringCipher.decrypt(""));
            if (arrayB != null) {
                for (int i2 = 0; i2 < arrayB.length(); ++i2) {
                    JSONObject groupObj = arrayB.optJSONObject(i2);
                    if (groupObj != null) {
                        String host2 = groupObj.optString(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        int port2 = groupObj.optInt(StringCipher.decrypt(""), 0);
                        // The key's list is created even if no address survives, leaving an empty
                        // group that findGroupedRoute passes over.
                        RouteKey key = new RouteKey(host2, port2);
                        List<Route> ipList = groupMap.get(key);
                        if (ipList == null) {
                            ipList = new ArrayList<>();
                            groupMap.put(key, ipList);
                        }
                        JSONArray ipArray = groupObj.optJSONArray(StringCipher.decrypt(""));
                        if (ipArray != null) {
                            for (int j = 0; j < ipArray.length(); ++j) {
                                String ip = ipArray.optString(j, "");
                                if (DomainUtils.isValidHost(ip)) {
                                    Route route = new Route(ip, 2);
                                    if (!ipList.contains(route)) {
                                        ipList.add(route);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A missing value keeps the default of 3 failures.
            int maxFail = json.optInt(StringCipher.decrypt(""), 3);
            // The parsed maps replace the old ones only after parsing, inside the same locked
            // block.
            this.primaryRoutes = primaryMap;
            this.groupedRoutes = groupMap;
            this.maxFailures = maxFail;
            // Dynamic routes and the defaults' enabled flags do not survive a reload. The current
            // route is dropped, so the next select chooses from the new table.
            this.dynamicRoutes = new HashMap<>();
            this.defaultRoutes = this.buildDefaultRoutes();
            this.lastRoute = this.currentRoute;
            this.currentRoute = null;
            this.failCount = 0;
        }
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    @CallSuper
    public void readFromParcel(@NonNull Parcel parcel) {
        synchronized (this) {
            this.primaryRoutes = ParcelUtils.readMap(parcel, RouteKey.CREATOR, Route.CREATOR);
            this.groupedRoutes = ParcelUtils.readListMap(parcel, RouteKey.CREATOR, Route.CREATOR);
            this.maxFailures = ParcelUtils.readInt(parcel, 3);
            // Saved defaults go into a local map only to carry over their enabled flags. The live
            // defaults are rebuilt from the current host and backupHost.
            Map<RouteKey, Route> savedDefaults = ParcelUtils.readMap(parcel, RouteKey.CREATOR, Route.CREATOR);
            this.dynamicRoutes = ParcelUtils.readListMap(parcel, RouteKey.CREATOR, Route.CREATOR);
            this.lastRoute = ParcelUtils.readItem(parcel, Route.CREATOR);
            this.currentRoute = ParcelUtils.readItem(parcel, Route.CREATOR);
            this.failCount = ParcelUtils.readInt(parcel, 0);
            this.defaultRoutes = this.buildDefaultRoutes();
            HashSet<String> newDefaultHosts = new HashSet<>();
            for (Route defaultRt : this.defaultRoutes.values()) {
                newDefaultHosts.add(defaultRt.getAddress());
                if (!CollectionUtils.isEmpty(savedDefaults)) {
                    for (Route savedRt : savedDefaults.values()) {
                        // Matching is by address, so a host that changed since the parcel was
                        // written starts out enabled.
                        if (TextUtils.equals(defaultRt.getAddress(), savedRt.getAddress())) {
                            defaultRt.enabled = savedRt.enabled;
                        }
                    }
                }
            }
            // A restored default route whose host is no longer configured is dropped.
            if (this.currentRoute != null && this.currentRoute.getType() == 0 && !newDefaultHosts.contains(this.currentRoute.getAddress())) {
                this.lastRoute = this.currentRoute;
                this.currentRoute = null;
                this.failCount = 0;
            }
        }
    }

    /**
     * Lookup key made of a host and a port; equals and hashCode both use the two fields.
     */
    static final class RouteKey implements LocationData {
        public int port;
        public String host;
        /**
         * Supplies a blank instance to the ParcelUtils readers used in readFromParcel.
         */
        private static final LocationData.Creator<RouteKey> CREATOR = new LocationData.Creator<RouteKey>() {
            @Override
            public final RouteKey create() {
                return new RouteKey("", 0);
            }
        };

        protected RouteKey(String h, int p) {
            // Lowercasing makes host lookups case-insensitive. A null or empty host is replaced by
            // a constant host.
            this.host = TextUtils.isEmpty(h) ? StringCipher.decrypt("") : h.toLowerCase();
            this.port = p;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof RouteKey) {
                RouteKey key = (RouteKey) obj;
                return TextUtils.equals(host, key.host) && port == key.port;
            }
            return false;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest) {
            dest.writeString(this.host);
            dest.writeInt(this.port);
        }

        @Override
        public final void readFromParcel(@NonNull Parcel parcel) {
            // The host is not lowercased again here.
            this.host = ParcelUtils.readString(parcel, "");
            this.port = ParcelUtils.readInt(parcel, 0);
        }

        @Override
        public final int hashCode() {
            // Hashes host and port together, so keys that are equal hash alike.
            return (host + StringCipher.decrypt("") + port).hashCode();
        }

        @Override
        @NonNull
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * Holds one address with a type code and an enabled flag that select clears to rotate. This
     * table uses type 0 for default routes, 1 for primary, 2 for grouped and 3 for dynamic.
     */
    public static final class Route
            extends RouteBase
            implements LocationData {
        boolean enabled;
        private static final LocationData.Creator<Route> CREATOR = new LocationData.Creator<Route>() {
            @Override
            public final Route create() {
                return new Route("", 0);
            }
        };

        protected Route(String address, int type) {
            super(address, type);
            this.enabled = true;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }
            // Equality and the hash use only the address, so the same address with another type or
            // enabled state counts as a duplicate.
            if (obj instanceof RouteBase) {
                return TextUtils.equals(this.address, ((RouteBase) obj).getAddress());
            }
            return false;
        }

        @Override
        public final void readFromParcel(@NonNull Parcel parcel) {
            this.address = ParcelUtils.readString(parcel, "");
            // Missing values default to type 1 and enabled.
            this.type = ParcelUtils.readInt(parcel, 1);
            this.enabled = ParcelUtils.readBoolean(parcel, true);
        }

        @Override
        public final void writeToParcel(@NonNull Parcel parcel) {
            // The field order must match readFromParcel: address, type, then enabled.
            parcel.writeString(this.address);
            parcel.writeInt(this.type);
            ParcelUtils.writeBoolean(parcel, this.enabled);
        }

        @Override
        public final int hashCode() {
            String addr = this.address;
            if (addr != null) {
                return addr.hashCode();
            }
            return 0;
        }
    }
}
