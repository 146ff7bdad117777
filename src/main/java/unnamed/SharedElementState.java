package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Views that overlap a measured ad without hiding it, and the sessions they belong to. */
public final class SharedElementState {

    private SharedElementState() {
    }

    public static final class Entry {
        public final ViewInfo viewRef;
        public final List<String> names = new ArrayList<>();

        public Entry(ViewInfo viewRef, String sessionKey) {
            this.viewRef = viewRef;
            this.names.add(sessionKey);
        }
    }
}
