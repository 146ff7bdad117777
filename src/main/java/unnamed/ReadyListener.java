package unnamed;

/** Told when AudioController has hooked up screen-state watching. */
public interface ReadyListener {
    void onReady();
}
