/*
 * Binds the views of one inflated layout holding three parallel bonus entries, each with a collect
 * button, app icon, point image, container, title and completion text, plus a shared title,
 * description, hand image and several divider and guide views. The static bind method is the only
 * way to build an instance: it looks up every child by resource id, in a fixed order, under the
 * given root view. It then hands all of them to the private constructor. If any id is absent, bind
 * throws before any object is created, so a returned binding never holds a null view. Callers keep
 * the binding and read its public final fields directly instead of calling findViewById again.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.WordArtTextView;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

public final class CollectBonusItemBinding implements ViewBinding {
    /**
     * The view passed to bind, kept only so getRoot can return it; bind casts it to FrameLayout,
     * so the layout root must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootFrame;

    /**
     * The three numbered groups (btnCollect, ivAppIcon, ivPoint, sclContainer, title, tvCompleted)
     * each end in 1, 2 or 3, and views sharing a suffix belong to the same entry.
     */
    @NonNull
    public final AppCompatTextView btnCollect1;

    @NonNull
    public final AppCompatTextView btnCollect2;

    @NonNull
    public final AppCompatTextView btnCollect3;

    @NonNull
    public final AppCompatImageView hand;

    @NonNull
    public final RopzlnblvknoundImageView ivAppIcon1;

    @NonNull
    public final RopzlnblvknoundImageView ivAppIcon2;

    @NonNull
    public final RopzlnblvknoundImageView ivAppIcon3;

    @NonNull
    public final ImageView ivPoint1;

    @NonNull
    public final ImageView ivPoint2;

    @NonNull
    public final ImageView ivPoint3;

    /**
     * Found under the id R.id.root, not R.id.rootLayout, so this field name differs from its
     * layout id; it is a child of rootFrame, not the same view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout sclContainer1;

    @NonNull
    public final LinearLayout sclContainer2;

    @NonNull
    public final LinearLayout sclContainer3;

    @NonNull
    public final AppCompatTextView title1;

    @NonNull
    public final AppCompatTextView title2;

    @NonNull
    public final AppCompatTextView title3;

    @NonNull
    public final TextView tvCompleted1;

    @NonNull
    public final TextView tvCompleted2;

    @NonNull
    public final TextView tvCompleted3;

    @NonNull
    public final AppCompatTextView tvNewBonusDesc;

    @NonNull
    public final WordArtTextView tvTitle;

    @NonNull
    public final View vDivider;

    @NonNull
    public final View vGuide;

    @NonNull
    public final View vLine1;

    @NonNull
    public final View vLine2;

    /**
     * Bound separately from vLine2 through its own id R.id.vLine2_1, so both views must be present
     * in the layout.
     */
    @NonNull
    public final View vLine2_1;

    @NonNull
    public final View vLine3;

    /**
     * Stores the views as given without checks, since bind has already rejected any null lookup;
     * it is private so no caller can build a binding with missing views.
     */
    private CollectBonusItemBinding(@NonNull FrameLayout rootFrame,
                                    @NonNull AppCompatTextView btnCollect1, @NonNull AppCompatTextView btnCollect2,
                                    @NonNull AppCompatTextView btnCollect3, @NonNull AppCompatImageView hand,
                                    @NonNull RopzlnblvknoundImageView ivAppIcon1,
                                    @NonNull RopzlnblvknoundImageView ivAppIcon2,
                                    @NonNull RopzlnblvknoundImageView ivAppIcon3, @NonNull ImageView ivPoint1,
                                    @NonNull ImageView ivPoint2, @NonNull ImageView ivPoint3,
                                    @NonNull ConstraintLayout rootLayout,
                                    @NonNull LinearLayout sclContainer1, @NonNull LinearLayout sclContainer2,
                                    @NonNull LinearLayout sclContainer3, @NonNull AppCompatTextView title1,
                                    @NonNull AppCompatTextView title2, @NonNull AppCompatTextView title3,
                                    @NonNull TextView tvCompleted1, @NonNull TextView tvCompleted2,
                                    @NonNull TextView tvCompleted3,
                                    @NonNull AppCompatTextView tvNewBonusDesc,
                                    @NonNull WordArtTextView tvTitle, @NonNull View vDivider,
                                    @NonNull View vGuide, @NonNull View vLine1, @NonNull View vLine2,
                                    @NonNull View vLine2_1, @NonNull View vLine3) {
        this.rootFrame = rootFrame;
        this.btnCollect1 = btnCollect1;
        this.btnCollect2 = btnCollect2;
        this.btnCollect3 = btnCollect3;
        this.hand = hand;
        this.ivAppIcon1 = ivAppIcon1;
        this.ivAppIcon2 = ivAppIcon2;
        this.ivAppIcon3 = ivAppIcon3;
        this.ivPoint1 = ivPoint1;
        this.ivPoint2 = ivPoint2;
        this.ivPoint3 = ivPoint3;
        this.rootLayout = rootLayout;
        this.sclContainer1 = sclContainer1;
        this.sclContainer2 = sclContainer2;
        this.sclContainer3 = sclContainer3;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.tvCompleted1 = tvCompleted1;
        this.tvCompleted2 = tvCompleted2;
        this.tvCompleted3 = tvCompleted3;
        this.tvNewBonusDesc = tvNewBonusDesc;
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
        this.vGuide = vGuide;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
        this.vLine2_1 = vLine2_1;
        this.vLine3 = vLine3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same view object that was passed to bind, typed as FrameLayout.
        return rootFrame;
    }

    /**
     * Walks the ids one by one in field order, storing each into the shared variable id before its
     * lookup, so that after any failed lookup id still holds the id that was missing. Example: if
     * btnCollect1, btnCollect2 and btnCollect3 are found but hand is not, id equals R.id.hand when
     * control leaves the block. Each success falls through to the next lookup; only when all
     * twenty-nine children are found does control reach the constructor call.
     */
    @NonNull
    public static CollectBonusItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as a single exit for every failed lookup: any break skips the return
        // below and lands on the exception code.
        missingId:
        {
            id = R.id.btnCollect1;
            AppCompatTextView btnCollect1 = ViewBindings.findChildViewById(rootView, id);
            if (btnCollect1 == null) {
                break missingId;
            }

            id = R.id.btnCollect2;
            AppCompatTextView btnCollect2 = ViewBindings.findChildViewById(rootView, id);
            if (btnCollect2 == null) {
                break missingId;
            }

            id = R.id.btnCollect3;
            AppCompatTextView btnCollect3 = ViewBindings.findChildViewById(rootView, id);
            if (btnCollect3 == null) {
                break missingId;
            }

            id = R.id.hand;
            AppCompatImageView hand = ViewBindings.findChildViewById(rootView, id);
            if (hand == null) {
                break missingId;
            }

            id = R.id.ivAppIcon1;
            RopzlnblvknoundImageView ivAppIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon1 == null) {
                break missingId;
            }

            id = R.id.ivAppIcon2;
            RopzlnblvknoundImageView ivAppIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon2 == null) {
                break missingId;
            }

            id = R.id.ivAppIcon3;
            RopzlnblvknoundImageView ivAppIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon3 == null) {
                break missingId;
            }

            id = R.id.ivPoint1;
            ImageView ivPoint1 = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint1 == null) {
                break missingId;
            }

            id = R.id.ivPoint2;
            ImageView ivPoint2 = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint2 == null) {
                break missingId;
            }

            id = R.id.ivPoint3;
            ImageView ivPoint3 = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint3 == null) {
                break missingId;
            }

            // The ConstraintLayout is searched under rootView like every other child, so it must
            // be a descendant of the FrameLayout root.
            id = R.id.root;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.sclContainer1;
            LinearLayout sclContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (sclContainer1 == null) {
                break missingId;
            }

            id = R.id.sclContainer2;
            LinearLayout sclContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (sclContainer2 == null) {
                break missingId;
            }

            id = R.id.sclContainer3;
            LinearLayout sclContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (sclContainer3 == null) {
                break missingId;
            }

            id = R.id.title1;
            AppCompatTextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title3;
            AppCompatTextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = R.id.tvCompleted1;
            TextView tvCompleted1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleted1 == null) {
                break missingId;
            }

            id = R.id.tvCompleted2;
            TextView tvCompleted2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleted2 == null) {
                break missingId;
            }

            id = R.id.tvCompleted3;
            TextView tvCompleted3 = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleted3 == null) {
                break missingId;
            }

            id = R.id.tvNewBonusDesc;
            AppCompatTextView tvNewBonusDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBonusDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            WordArtTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.vGuide;
            View vGuide = ViewBindings.findChildViewById(rootView, id);
            if (vGuide == null) {
                break missingId;
            }

            id = R.id.vLine1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.vLine2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            id = R.id.vLine2_1;
            View vLine2_1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2_1 == null) {
                break missingId;
            }

            id = R.id.vLine3;
            View vLine3 = ViewBindings.findChildViewById(rootView, id);
            if (vLine3 == null) {
                break missingId;
            }

            // The cast assumes rootView is a FrameLayout; any other view type makes this line
            // throw ClassCastException instead of the NullPointerException below.
            return new CollectBonusItemBinding((FrameLayout) rootView, btnCollect1, btnCollect2, btnCollect3,
                                               hand, ivAppIcon1, ivAppIcon2, ivAppIcon3, ivPoint1, ivPoint2, ivPoint3,
                                               rootLayout, sclContainer1, sclContainer2, sclContainer3, title1, title2,
                                               title3, tvCompleted1, tvCompleted2, tvCompleted3, tvNewBonusDesc, tvTitle,
                                               vDivider, vGuide, vLine1, vLine2, vLine2_1, vLine3);
        }
        // Reached only through a break, so id is the first id whose view was not found;
        // getResourceName turns it into its full resource name, appended to the text returned by
        // StringDecoder2.decrypt to form the message.
        String missingId = StringDecoder2.decrypt("").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
