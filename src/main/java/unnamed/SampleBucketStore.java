package unnamed;

import java.util.Random;

/**
 * The sampling bucket of the reporting SDK (1..100, drawn once per process) and the sampling policy
 * set through Reporter.setLogLevel. EventBuilder compares the bucket (getPosition) with an event's
 * sample rate.
 */
public class SampleBucketStore implements SampleBucket {
    private static final int SIZE = 100;

    private final ServiceLocator host;
    private int position = -1;
    private int policy = 0;

    public SampleBucketStore(ServiceLocator host) {
        this.host = host;
    }

    @Override
    public int getSize() {
        return SIZE;
    }

    @Override
    public synchronized int getPosition() {
        if (position < 1 || position > SIZE) {
            position = new Random().nextInt(SIZE) + 1;
        }
        return position;
    }

    @Override
    public synchronized void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getLimit() {
        return policy;
    }

    @Override
    public void setPolicy(int policy) {
        this.policy = policy;
    }
}
