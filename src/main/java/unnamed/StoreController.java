package unnamed;

import androidx.annotation.NonNull;

/** Hands out the view collector used to walk an ad's view tree. */
public final class StoreController {

    @NonNull
    public final ViewDataCollector collector;

    public StoreController(@NonNull ViewDataCollector collector) {
        this.collector = collector;
    }
}
