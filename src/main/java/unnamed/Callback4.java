package unnamed;

interface Callback4 {
    void offer();
}
