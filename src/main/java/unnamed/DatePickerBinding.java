/*
 * Gives typed access to the label and value field of a date row. inflate builds the row and
 * attaches it only when asked, then bind looks up both views. bind fails with a
 * NullPointerException if either view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/** View binding of a payout-form date row (DatePickerViewHolder): label and the picked date. */
public final class DatePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final EditText valueInput;

    private DatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView, @NonNull EditText valueInput) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.valueInput = valueInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent's layout params still apply; the view is added
        // below only when attachToParent is set.
        View root = inflater.inflate(R.layout.coe_yz_nvaqk, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DatePickerBinding bind(@NonNull View rootView) {
        TextView labelView = rootView.findViewById(R.id.date_label);
        EditText valueInput = rootView.findViewById(R.id.date_value);
        if (labelView == null || valueInput == null) {
            throw new NullPointerException("Missing required view in coe_yz_nvaqk");
        }
        // The root must be a LinearLayout; any other type fails this cast.
        return new DatePickerBinding((LinearLayout) rootView, labelView, valueInput);
    }
}
