package unnamed;

interface PoolableKey {
    void offer();
}
