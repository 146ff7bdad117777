package unnamed;

/**
 * Default strategy of the reporting SDK: every event is cached and sent with the next batch.
 */
public class ProductClassifier implements EventUploadStrategy {
    @Override
    public DeviceTier classify(EventBuilder event) {
        return DeviceTier.DEFAULT;
    }
}
