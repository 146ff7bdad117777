package unnamed;

/** Whether an OM session measures a web view (WEB) or a native feed/video ad (FEED). */
public enum DisplayType {
    WEB,
    FEED
}
