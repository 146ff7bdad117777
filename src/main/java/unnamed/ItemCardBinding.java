/*
 * A view binding for layout item_card: a root FrameLayout with two image views and two text views.
 * Both inflate paths inflate without attaching, optionally add the view to a parent, and end in
 * bind(). bind() uses findViewById, which also checks the root itself, and throws
 * NullPointerException if any of the four is missing.
 */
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

/** View binding of one banner offer card (layout item_card): offer image, consent icon, reward text, debug id text. */
public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final TextView tvReward;
    @NonNull
    public final TextView testOfId;

    private ItemCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivImg,
                            @NonNull TextView tvReward, @NonNull TextView testOfId) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivImg = ivImg;
        this.tvReward = tvReward;
        this.testOfId = testOfId;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false, so bind runs on the root
        // that is returned.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // Each view is looked up on its own, with no early exit; the results are checked together
        // below.
        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        ImageView ivImg = rootView.findViewById(R.id.iv_img);
        TextView tvReward = rootView.findViewById(R.id.tv_reward);
        TextView testOfId = rootView.findViewById(R.id.test_of_id);
        // Any missing view gives the same message, which does not name the absent id.
        if (ivIcon == null || ivImg == null || tvReward == null || testOfId == null) {
            throw new NullPointerException("Missing required view in item_card");
        }
        // The root must be a FrameLayout; any other root type fails this cast.
        return new ItemCardBinding((FrameLayout) rootView, ivIcon, ivImg, tvReward, testOfId);
    }
}
