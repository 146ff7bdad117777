package unnamed;

/** Held by AudioController for its volume watching; nothing in the project calls into it. */
public final class AudioTimer {

    public AudioTimer() {
    }
}
