/*
 * Binds the token counter layout's icon and amount text into fields after checking that both
 * exist. inflate() inflates without attaching, adds the root to the parent only when
 * attachToParent is true, and passes it to bind(). bind() uses plain findViewById and throws a
 * single generic NullPointerException, without naming which view, if either one is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/** View binding of the token counter (coin icon and amount) shown on the main screen (layout_tokens). */
public final class TokensLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    private TokensLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TokensLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the parent only as a source of layout params, and attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.layout_tokens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TokensLayoutBinding bind(@NonNull View rootView) {
        ImageView imageView = rootView.findViewById(R.id.tokens_icon);
        TextView textView = rootView.findViewById(R.id.tokens_text);
        if (imageView == null || textView == null) {
            throw new NullPointerException("Missing required view in layout_tokens");
        }
        // The root must be a LinearLayout, or the cast throws.
        return new TokensLayoutBinding((LinearLayout) rootView, imageView, textView);
    }
}
