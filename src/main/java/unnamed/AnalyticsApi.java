package unnamed;

/** The analytics connector that AnalyticsImpl hands out. */
public interface AnalyticsApi {
}
