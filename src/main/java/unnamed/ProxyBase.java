/*
 * Abstract ScheduledTask base whose constructor always passes null to the superclass.
 */
package unnamed;

abstract class ProxyBase extends ScheduledTask {
    protected ProxyBase() {
        super(null);
    }
}
