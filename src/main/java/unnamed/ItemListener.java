package unnamed;

import androidx.annotation.NonNull;

public interface ItemListener {
    void onItemAdded(@NonNull Event event);

    void onItemRemoved(@NonNull Event event);
}
