/*
 * Binds a progress dialog layout to its progress bar, message text and three StrokeTextView
 * labels. Only bind is offered, so callers inflate the layout themselves and pass its root.
 * Lookups run in field order and stop at the first absent id.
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
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.StrokeTextView;

public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView msg;

    @NonNull
    public final StrokeTextView tvMultiple1;

    @NonNull
    public final StrokeTextView tvMultiple2;

    @NonNull
    public final StrokeTextView tvProgress;

    /**
     * Private, so instances come only from bind, with every view already found non-null.
     */
    private ProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView msg, @NonNull StrokeTextView tvMultiple1,
            @NonNull StrokeTextView tvMultiple2, @NonNull StrokeTextView tvProgress) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.msg = msg;
        this.tvMultiple1 = tvMultiple1;
        this.tvMultiple2 = tvMultiple2;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        // On a missing view, break leaves id set to the id that failed, which the code after the
        // block reports.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The field is named msg, but the view comes from the tv_msg id.
            id = R.id.tv_msg;
            AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
            if (msg == null) {
                break missingId;
            }

            id = R.id.tv_multiple1;
            StrokeTextView tvMultiple1 = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiple1 == null) {
                break missingId;
            }

            id = R.id.tv_multiple2;
            StrokeTextView tvMultiple2 = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiple2 == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            StrokeTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            // The cast requires the passed root to be a ConstraintLayout; any other type throws
            // ClassCastException after all lookups succeed.
            return new ProgressDialogBinding((ConstraintLayout) rootView, progressBar, msg, tvMultiple1, tvMultiple2, tvProgress);
        }
        // The thrown NullPointerException carries the missing view's full resource name, so the
        // failure names the layout element rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
