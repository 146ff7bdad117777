package unnamed;

public interface Callback5 {
    void onStateChanged(int prev, boolean main);
}
