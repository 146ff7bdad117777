package unnamed;

import androidx.annotation.NonNull;

/** Sends a session's impression. */
public final class EventListener {

    @NonNull
    public final AdViewabilityTrackerImpl impl;

    public EventListener(@NonNull AdViewabilityTrackerImpl impl) {
        this.impl = impl;
    }

    /** The ad's impression occurred (the session is started first if it was not). */
    public final void stop() {
        Validations.checkNotFinished(impl);
        Validations.checkReady(impl);
        if (!impl.started) {
            impl.start();
        }
        impl.component.publishImpression();
    }
}
