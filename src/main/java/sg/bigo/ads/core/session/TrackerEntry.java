package sg.bigo.ads.core.session;

/**
 * VAST 中的一条可见性验证(Verification)：厂商标识、验证脚本地址、验证参数。
 * XmlNode 从 VAST 解析出来，AdSessionManager 据此创建可见性会话。
 */
public final class TrackerEntry {
    public String name;
    public String url;
    public String value;
}
