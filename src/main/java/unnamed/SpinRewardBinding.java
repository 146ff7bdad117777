/*
 * Wraps the dialog_spin_reward layout. inflate builds the view tree and hands it to bind, which
 * looks up nine child views by id, fails as soon as any is missing, and returns an instance that
 * exposes them as final fields. The private constructor means instances come only from these two
 * factories.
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

/** View binding of the lucky-wheel reward dialog (RewardDialog): cash amount or token reward, claim buttons. */
public final class SpinRewardBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which narrows the ViewBinding return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final View amountLayout;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final View tokenLayout;
    @NonNull
    public final TextView tokenText;
    @NonNull
    public final View extraView;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView secondaryButton;

    /**
     * Only bind calls this, after it has checked every view.
     */
    private SpinRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull TextView messageText,
                              @NonNull View amountLayout, @NonNull TextView amountText, @NonNull View tokenLayout,
                              @NonNull TextView tokenText, @NonNull View extraView, @NonNull TextView actionButton,
                              @NonNull TextView secondaryButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.amountLayout = amountLayout;
        this.amountText = amountText;
        this.tokenLayout = tokenLayout;
        this.tokenText = tokenText;
        this.extraView = extraView;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so the returned root is the inflated
        // view rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.dialog_spin_reward, parent, false);
        // Attaching needs a non-null parent; with a null parent, addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinRewardBinding bind(@NonNull View rootView) {
        // findViewById returns null for an id it cannot find; the single check below catches those
        // nulls.
        ImageView closeButton = rootView.findViewById(R.id.spin_reward_close);
        TextView messageText = rootView.findViewById(R.id.spin_reward_message);
        View amountLayout = rootView.findViewById(R.id.spin_reward_amount_layout);
        TextView amountText = rootView.findViewById(R.id.spin_reward_amount);
        View tokenLayout = rootView.findViewById(R.id.spin_reward_token_layout);
        TextView tokenText = rootView.findViewById(R.id.spin_reward_token);
        View extraView = rootView.findViewById(R.id.spin_reward_extra);
        TextView actionButton = rootView.findViewById(R.id.spin_reward_action);
        TextView secondaryButton = rootView.findViewById(R.id.spin_reward_secondary);
        // A single combined check, so the message does not say which of the nine ids was missing.
        if (closeButton == null || messageText == null || amountLayout == null || amountText == null || tokenLayout == null
                || tokenText == null || extraView == null || actionButton == null || secondaryButton == null) {
            throw new NullPointerException("Missing required view in dialog_spin_reward");
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type throws a
        // ClassCastException here.
        return new SpinRewardBinding((FrameLayout) rootView, closeButton, messageText, amountLayout, amountText,
                tokenLayout, tokenText, extraView, actionButton, secondaryButton);
    }
}
