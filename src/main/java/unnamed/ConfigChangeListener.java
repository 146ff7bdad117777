package unnamed;

public interface ConfigChangeListener {
    void onStateChanged(int prev, boolean main);
}
