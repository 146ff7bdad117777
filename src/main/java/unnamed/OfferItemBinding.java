/*
 * Holds the two text views of an offer-list row so callers reach them without repeated lookups.
 * bind finds both by id once and throws when either is missing, so both fields are always non-null
 * afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/** View binding of an offer-list row with an action button and an info text (OfferViewHolder3). */
public final class OfferItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView infoText;

    private OfferItemBinding(@NonNull View rootView, @NonNull TextView actionButton, @NonNull TextView infoText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferItemBinding bind(@NonNull View rootView) {
        // findViewById searches the whole subtree of rootView, so each id must be unique within
        // the row layout.
        TextView actionButton = rootView.findViewById(R.id.action_button);
        TextView infoText = rootView.findViewById(R.id.info_text);
        if (actionButton == null || infoText == null) {
            throw new NullPointerException("Missing required view in offer item");
        }
        return new OfferItemBinding(rootView, actionButton, infoText);
    }
}
