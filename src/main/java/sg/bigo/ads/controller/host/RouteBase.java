/*
 * Base type for a route: an address and an int type set through the constructor, with read-only
 * accessors and a text form.
 */
package sg.bigo.ads.controller.host;

import androidx.annotation.NonNull;

/**
 * 一条线路：地址(域名或IP)和类型(0 为默认域名，其它为下发/分组线路)。
 */
public abstract class RouteBase {
    protected String address;
    protected int type;

    protected RouteBase(String address, int type) {
        this.address = address;
        this.type = type;
    }

    public final String getAddress() {
        return address;
    }

    public final int getType() {
        return type;
    }

    /**
     * 拼接请求地址用的主机部分
     */
    public final String getKey() {
        return address;
    }

    /**
     * 上报用的线路描述
     */
    public final String describe() {
        // For address "host" and type 2 this gives "host|2", and toString returns the same text.
        return address + "|" + type;
    }

    @Override
    @NonNull
    public String toString() {
        return describe();
    }
}
