/*
 * Holds the root LinearLayout, the title TextView and the EditText of layout onj_mt_mnjfm.
 * inflate() creates the layout without attaching it, optionally adds it to the parent, then hands
 * it to bind(). bind() looks up both views and throws NullPointerException if either is missing.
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

/** View binding of a payout-form text row (TextInputViewHolder): title and input. */
public final class InputNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final EditText inputEditName;

    private InputNameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText inputEditName) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.inputEditName = inputEditName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root its layout params but returns
        // the root itself, so bind runs on it.
        View root = inflater.inflate(R.layout.onj_mt_mnjfm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputNameBinding bind(@NonNull View rootView) {
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        EditText inputEditName = rootView.findViewById(R.id.inputEditName);
        // This is one combined check, so the message does not say which of the two ids is missing.
        if (tvTitle == null || inputEditName == null) {
            throw new NullPointerException("Missing required view in onj_mt_mnjfm");
        }
        // The root must be a LinearLayout; any other root type fails this cast.
        return new InputNameBinding((LinearLayout) rootView, tvTitle, inputEditName);
    }
}
