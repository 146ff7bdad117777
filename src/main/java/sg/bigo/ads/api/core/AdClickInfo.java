/*
 * A mutable holder for one click; Permission nests a name, detail and int state and is null until
 * assigned.
 */
package sg.bigo.ads.api.core;

/**
 * 一次点击的信息：点击类型、点击区域、目标地址，以及相关的权限信息。
 */
public class AdClickInfo {
    public int clickType;
    public int clickArea;
    public String targetUrl;
    public Permission permission;

    public static class Permission {
        public String name;
        public String detail;
        public int state;
    }
}
