/*
 * View binding for the rdm_fragment layout. inflate creates the view tree and hands its root to
 * bind, which finds every child by id and keeps each one as a public final field. The lookups run
 * in a fixed order inside one labeled block. The first id that finds nothing leaves the block, and
 * the method throws a NullPointerException ending in that id's resource name. The reward_item
 * child is wrapped by RewardItemBinding8.bind instead of being kept as a plain View, and the root
 * itself must be a FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/** Binding of layout rdm_fragment (the Redeem tab, MainRdmFragment). */
public final class RdmFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot. Every other field is a child found beneath this view, so all of them
     * belong to one inflated tree.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout actionButton;
    @NonNull
    public final View bottomSpace;
    @NonNull
    public final View guideTarget;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RewardItemBinding8 rewardItem;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final View topSpace;

    private RdmFragmentBinding(@NonNull FrameLayout rootView,
                               @NonNull LinearLayout actionButton,
                               @NonNull View bottomSpace,
                               @NonNull View guideTarget,
                               @NonNull AppCompatImageView icon,
                               @NonNull RecyclerView recyclerView,
                               @NonNull RewardItemBinding8 rewardItem,
                               @NonNull SwipeRefreshLayout swipeRefresh,
                               @NonNull AppCompatTextView title,
                               @NonNull View topSpace) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.bottomSpace = bottomSpace;
        this.guideTarget = guideTarget;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.rewardItem = rewardItem;
        this.swipeRefresh = swipeRefresh;
        this.title = title;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes from the XML are not resolved
     * against any container.
     */
    @NonNull
    public static RdmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RdmFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because inflate with true returns
        // the parent rather than the new root, and bind needs the root. When attachToParent is
        // set, the root is then added by hand.
        View root = inflater.inflate(R.layout.rdm_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RdmFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is declared outside the labeled block so that after a break it still holds the last
        // id looked up, which is the one that was missing.
        missingId:
        {
            id = R.id.action_button;
            LinearLayout actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.bottom_space;
            View bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.guide_target;
            View guideTarget = ViewBindings.findChildViewById(rootView, id);
            if (guideTarget == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.reward_item;
            View rewardItem = ViewBindings.findChildViewById(rootView, id);
            if (rewardItem == null) {
                break missingId;
            }
            // Wraps the reward_item view in its own binding, so its children are reached through
            // the rewardItem field.
            RewardItemBinding8 binding_rewardItem = RewardItemBinding8.bind(rewardItem);

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_space;
            View topSpace = ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. A root that is not a FrameLayout fails
            // here with ClassCastException.
            return new RdmFragmentBinding((FrameLayout) rootView, actionButton, bottomSpace,
                    guideTarget, icon, recyclerView, binding_rewardItem, swipeRefresh, title, topSpace);
        }
        // getResourceName turns the numeric id into its full package:type/entry form, so the
        // message names the view; for example, it ends in id/title when the title lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("")
                .concat(missingId));
    }
}
