/*
 * Wraps a view tree that holds a progress bar and its text label. bind finds both children by id
 * and pairs them with the ConstraintLayout root. There is no inflate method here, so the caller
 * supplies a view that is already inflated.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView progressText;

    private ProgressBinding(@NonNull ConstraintLayout rootLayout, @NonNull ProgressBar progressBar,
                            @NonNull AppCompatTextView progressText) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View view) {
        int id;
        // id is set before each lookup so a failed lookup breaks out with the missing id. That id
        // is then resolved to a name for the exception message.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_text;
            AppCompatTextView progressText = ViewBindings.findChildViewById(view, id);
            if (progressText == null) {
                break missingId;
            }

            // view must be the ConstraintLayout root of the layout, or this cast throws.
            return new ProgressBinding((ConstraintLayout) view, progressBar, progressText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt( "") .concat(missingId));
    }

}
