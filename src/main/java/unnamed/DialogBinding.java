package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/** View binding of the rating dialog (RatingDialog): five stars, title, submit button, hint footer and close. */
public final class DialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView option1;
    @NonNull
    public final ImageView option2;
    @NonNull
    public final ImageView option3;
    @NonNull
    public final ImageView option4;
    @NonNull
    public final ImageView option5;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView submit;
    @NonNull
    public final View footer;
    @NonNull
    public final ImageView close;

    private DialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView option1, @NonNull ImageView option2, @NonNull ImageView option3, @NonNull ImageView option4, @NonNull ImageView option5, @NonNull TextView title, @NonNull TextView submit, @NonNull View footer, @NonNull ImageView close) {
        this.rootView = rootView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.title = title;
        this.submit = submit;
        this.footer = footer;
        this.close = close;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        ImageView option1 = rootView.findViewById(R.id.rating_option1);
        ImageView option2 = rootView.findViewById(R.id.rating_option2);
        ImageView option3 = rootView.findViewById(R.id.rating_option3);
        ImageView option4 = rootView.findViewById(R.id.rating_option4);
        ImageView option5 = rootView.findViewById(R.id.rating_option5);
        TextView title = rootView.findViewById(R.id.rating_title);
        TextView submit = rootView.findViewById(R.id.rating_submit);
        View footer = rootView.findViewById(R.id.rating_footer);
        ImageView close = rootView.findViewById(R.id.rating_close);
        if (option1 == null || option2 == null || option3 == null || option4 == null || option5 == null || title == null || submit == null || footer == null || close == null) {
            throw new NullPointerException("Missing required view in dialog_rating");
        }
        return new DialogBinding((FrameLayout) rootView, option1, option2, option3, option4, option5, title, submit, footer, close);
    }
}
