/*
 * Binds the dialog_pay_app layout's views to typed fields. inflate inflates the layout and hands
 * the root to bind. bind looks up nine child views by id, throws if any is absent, and only then
 * builds the binding through the private constructor. Callers then use the views through the
 * public final fields and the root through getRoot, and no view is looked up again after bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/** View binding of the payout dialog (PayAppDialog): pay-app grid, account form rows, amount and buttons. */
public final class RewardBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; bind casts the given view to FrameLayout, so
     * the layout's root must be one.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView appList;
    @NonNull
    public final RecyclerView formList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView button;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final NestedScrollView container;
    @NonNull
    public final TextView rewardTitle;
    @NonNull
    public final TextView rewardText;
    @NonNull
    public final TextView commissionTips;

    /**
     * Private, so a binding is made only by bind, after every view has been found.
     */
    private RewardBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView appList, @NonNull RecyclerView formList,
                          @NonNull TextView emptyText, @NonNull TextView button, @NonNull ImageView backImage,
                          @NonNull NestedScrollView container, @NonNull TextView rewardTitle,
                          @NonNull TextView rewardText, @NonNull TextView commissionTips) {
        this.rootView = rootView;
        this.appList = appList;
        this.formList = formList;
        this.emptyText = emptyText;
        this.button = button;
        this.backImage = backImage;
        this.container = container;
        this.rewardTitle = rewardTitle;
        this.rewardText = rewardText;
        this.commissionTips = commissionTips;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false, so the view is left detached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static RewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; the view is attached
        // afterwards by addView. A caller passing attachToParent true must also pass a parent.
        View root = inflater.inflate(R.layout.dialog_pay_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and all its descendants, returning null for an id that is
        // not in the layout.
        RecyclerView appList = rootView.findViewById(R.id.app_list);
        RecyclerView formList = rootView.findViewById(R.id.form_list);
        TextView emptyText = rootView.findViewById(R.id.empty_text);
        TextView button = rootView.findViewById(R.id.button);
        ImageView backImage = rootView.findViewById(R.id.back_image);
        NestedScrollView container = rootView.findViewById(R.id.container);
        TextView rewardTitle = rootView.findViewById(R.id.reward_title);
        TextView rewardText = rootView.findViewById(R.id.reward_text);
        TextView commissionTips = rootView.findViewById(R.id.commission_tips);
        // All nine views are required: one missing id throws before any binding exists, so a
        // half-bound object is never returned.
        if (appList == null || formList == null || emptyText == null || button == null || backImage == null
                || container == null || rewardTitle == null || rewardText == null || commissionTips == null) {
            throw new NullPointerException("Missing required view in dialog_pay_app");
        }
        // The cast throws ClassCastException when the root view is not a FrameLayout.
        return new RewardBinding((FrameLayout) rootView, appList, formList, emptyText, button, backImage, container,
                rewardTitle, rewardText, commissionTips);
    }
}
