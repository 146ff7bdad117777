/*
 * Holds typed references to the amount and status texts of one countdown stage row. bind looks
 * both up by id under the given root and throws a NullPointerException naming the first one
 * missing.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/** Binding of layout countdown_stage: one stage of the withdrawal-progress dialog (CountdownDialog). */
public final class CountdownStageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView amountText;
    @NonNull
    public final AppCompatTextView statusText;

    private CountdownStageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView amountText,
                                  @NonNull AppCompatTextView statusText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountdownStageBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the throw below can name it.
        int id;
        missingId:
        {
            // amount_text is checked first, so if both texts are absent the error names
            // amount_text.
            id = R.id.amount_text;
            AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.status_text;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other view type fails the cast.
            return new CountdownStageBinding((LinearLayout) rootView, amountText, statusText);
        }
        // Resolves the failing id to its resource name, such as package:id/status_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
