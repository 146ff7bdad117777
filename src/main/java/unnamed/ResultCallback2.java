package unnamed;

public interface ResultCallback2 {
    void onResult(boolean isAttribution, String json);
}
