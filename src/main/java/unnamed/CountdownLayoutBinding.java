/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout. bind looks up
 * twelve children by R.id in a fixed order and passes them to the private constructor once all are
 * found. The first missing id aborts the lookup and throws. Instances come only from bind, and
 * getRoot returns the view they were bound to.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class CountdownLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View linBom;

    @NonNull
    public final View linTop;

    @NonNull
    public final LinearLayout llContainer1;

    @NonNull
    public final LinearLayout llContainer2;

    @NonNull
    public final LinearLayout llContainer3;

    @NonNull
    public final AppCompatTextView msg1;

    @NonNull
    public final AppCompatTextView title1;

    @NonNull
    public final AppCompatTextView title2;

    @NonNull
    public final AppCompatTextView title3;

    @NonNull
    public final AppCompatTextView tvNumR;

    @NonNull
    public final AppCompatTextView tvNumR2;

    @NonNull
    public final AppCompatTextView tvNumR3;

    /**
     * Private so instances come only from bind, which has already checked that every child
     * argument is non-null.
     */
    private CountdownLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
                                   @NonNull View linBom, @NonNull View linTop, @NonNull LinearLayout llContainer1,
                                   @NonNull LinearLayout llContainer2, @NonNull LinearLayout llContainer3, @NonNull AppCompatTextView msg1,
                                   @NonNull AppCompatTextView title1, @NonNull AppCompatTextView title2, @NonNull AppCompatTextView title3,
                                   @NonNull AppCompatTextView tvNumR, @NonNull AppCompatTextView tvNumR2, @NonNull AppCompatTextView tvNumR3) {
        this.rootView = rootView;
        this.container = container;
        this.linBom = linBom;
        this.linTop = linTop;
        this.llContainer1 = llContainer1;
        this.llContainer2 = llContainer2;
        this.llContainer3 = llContainer3;
        this.msg1 = msg1;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.tvNumR = tvNumR;
        this.tvNumR2 = tvNumR2;
        this.tvNumR3 = tvNumR3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountdownLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id whose
        // lookup returned null, which the failure path turns into a resource name.
        int id;
        // Each failed lookup breaks out of this block to one shared error path instead of
        // repeating the throw; reaching the return inside means every view was found.
        missingId: {
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.lin_bom;
            View linBom = ViewBindings.findChildViewById(rootView, id);
            if (linBom == null) {
                break missingId;
            }

            id = R.id.lin_top;
            View linTop = ViewBindings.findChildViewById(rootView, id);
            if (linTop == null) {
                break missingId;
            }

            id = R.id.llContainer1;
            LinearLayout llContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (llContainer1 == null) {
                break missingId;
            }

            id = R.id.llContainer2;
            LinearLayout llContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (llContainer2 == null) {
                break missingId;
            }

            id = R.id.llContainer3;
            LinearLayout llContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (llContainer3 == null) {
                break missingId;
            }

            id = R.id.msg1;
            AppCompatTextView msg1 = ViewBindings.findChildViewById(rootView, id);
            if (msg1 == null) {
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

            id = R.id.tv_num_r;
            AppCompatTextView tvNumR = ViewBindings.findChildViewById(rootView, id);
            if (tvNumR == null) {
                break missingId;
            }

            id = R.id.tv_num_r2;
            AppCompatTextView tvNumR2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNumR2 == null) {
                break missingId;
            }

            id = R.id.tv_num_r3;
            AppCompatTextView tvNumR3 = ViewBindings.findChildViewById(rootView, id);
            if (tvNumR3 == null) {
                break missingId;
            }

            return new CountdownLayoutBinding((ConstraintLayout) rootView, container, linBom, linTop,
                    llContainer1, llContainer2, llContainer3, msg1, title1, title2, title3, tvNumR,
                    tvNumR2, tvNumR3);
        }
        // Reached only through a break. For example, if llContainer2 is absent, id still holds
        // R.id.llContainer2 and its full resource name is fetched here.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is whatever StringCipher.decrypt returns followed by that resource name, so
        // the exception identifies the missing view.
        String missingId = StringCipher.decrypt("").concat(resourceName);
        throw new NullPointerException(missingId);
    }

}
