/*
 * A sampling bucket: its size, a settable position, a limit and a policy.
 */
package unnamed;

public interface SampleBucket {

    int getSize();

    int getPosition();

    void setPosition(int position);

    int getLimit();

    void setPolicy(int policy);
}
