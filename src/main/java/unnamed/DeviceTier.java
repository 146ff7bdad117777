package unnamed;

/**
 * How an event of the reporting SDK is kept until upload (EventManager):
 * DEFAULT = cached and sent in batches, SECONDARY = sent at once (realtime), NONE = persisted.
 * The int value is what ConfigRecord stores.
 */
public enum DeviceTier {
    DEFAULT(0),
    SECONDARY(1),
    NONE(2);

    private final int value;

    DeviceTier(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DeviceTier fromValue(int value) {
        for (DeviceTier tier : values()) {
            if (tier.value == value) {
                return tier;
            }
        }
        return DEFAULT;
    }
}
