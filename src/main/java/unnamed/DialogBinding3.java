package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/** View binding of the offer click dialog (OfferClickDialog): offer icon/title, bonus, reward steps list and buttons. */
public final class DialogBinding3 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final View claimButton;
    @NonNull
    public final View enabledLabel;
    @NonNull
    public final View listContainer;
    @NonNull
    public final View disabledGroup;
    @NonNull
    public final View enableButton;
    @NonNull
    public final View enabledContent;
    @NonNull
    public final RecyclerView rewardList;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bonusText;
    @NonNull
    public final View enabledGroup;
    @NonNull
    public final ImageView backgroundImage;

    private DialogBinding3(@NonNull FrameLayout rootView, @NonNull TextView actionButton, @NonNull TextView messageText, @NonNull View claimButton, @NonNull View enabledLabel, @NonNull View listContainer, @NonNull View disabledGroup, @NonNull View enableButton, @NonNull View enabledContent, @NonNull RecyclerView rewardList, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView bonusText, @NonNull View enabledGroup, @NonNull ImageView backgroundImage) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.claimButton = claimButton;
        this.enabledLabel = enabledLabel;
        this.listContainer = listContainer;
        this.disabledGroup = disabledGroup;
        this.enableButton = enableButton;
        this.enabledContent = enabledContent;
        this.rewardList = rewardList;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.bonusText = bonusText;
        this.enabledGroup = enabledGroup;
        this.backgroundImage = backgroundImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_offer_click, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding3 bind(@NonNull View rootView) {
        TextView actionButton = rootView.findViewById(R.id.offer_action);
        TextView messageText = rootView.findViewById(R.id.offer_message);
        View claimButton = rootView.findViewById(R.id.offer_claim);
        View enabledLabel = rootView.findViewById(R.id.offer_enabled_label);
        View listContainer = rootView.findViewById(R.id.offer_list_container);
        View disabledGroup = rootView.findViewById(R.id.offer_disabled_group);
        View enableButton = rootView.findViewById(R.id.offer_enable_button);
        View enabledContent = rootView.findViewById(R.id.offer_enabled_content);
        RecyclerView rewardList = rootView.findViewById(R.id.offer_reward_list);
        ImageView iconImage = rootView.findViewById(R.id.offer_icon);
        TextView titleText = rootView.findViewById(R.id.offer_title);
        TextView bonusText = rootView.findViewById(R.id.offer_bonus);
        View enabledGroup = rootView.findViewById(R.id.offer_enabled_group);
        ImageView backgroundImage = rootView.findViewById(R.id.offer_background);
        if (actionButton == null || messageText == null || claimButton == null || enabledLabel == null || listContainer == null || disabledGroup == null || enableButton == null || enabledContent == null || rewardList == null || iconImage == null || titleText == null || bonusText == null || enabledGroup == null || backgroundImage == null) {
            throw new NullPointerException("Missing required view in dialog_offer_click");
        }
        return new DialogBinding3((FrameLayout) rootView, actionButton, messageText, claimButton, enabledLabel, listContainer, disabledGroup, enableButton, enabledContent, rewardList, iconImage, titleText, bonusText, enabledGroup, backgroundImage);
    }
}
