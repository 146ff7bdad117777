/*
 * View binding for an item layout whose root is a LinearLayout, holding a price text, a second
 * text and a top-margin view. inflate builds the layout without attaching it, adds it to the
 * parent on request, and then hands it to bind. bind looks up each child by id and throws as soon
 * as one is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class ItemPriceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final View vTopMargin;

    private ItemPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrice,
            @NonNull TextView tvSecond, @NonNull View vTopMargin) {
        this.rootView = rootView;
        this.tvPrice = tvPrice;
        this.tvSecond = tvSecond;
        this.vTopMargin = vTopMargin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching means the returned root is the layout itself and can be
        // passed to bind. When attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.bcc_ou_ndayd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPriceBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the id that
        // was not found, so the thrown message names that resource.
        missingId: {
            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvSecond;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.v_top_margin;
            View vTopMargin = ViewBindings.findChildViewById(rootView, id);
            if (vTopMargin == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemPriceBinding((LinearLayout) rootView, tvPrice, tvSecond, vTopMargin);
        }
        // The message is a decrypted prefix followed by the full resource name of the missing
        // view.
        String missingId = StringCipher.decrypt("").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
