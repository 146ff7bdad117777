package unnamed;

class ProxyBase extends ScheduledTask {
    protected ProxyBase() {
        super(null);
    }
}
