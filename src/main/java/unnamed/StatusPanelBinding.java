/*
 * Wraps an inflated view tree whose root is a LinearLayout and exposes fourteen of its child views
 * as typed final fields, so callers can reach them without repeated lookups. Instances come only
 * from the static bind method. It resolves every view by resource id, passes them all to the
 * private constructor at once, and throws if any one is absent, so a built instance never holds a
 * null field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.TaskCountDownTextView;

public final class StatusPanelBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind fills it with the same view it searched, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields form four numbered groups: groups 1 and 2 each hold an icon, a plain text view
     * and a countdown text view; group 3 holds an icon and a text view named Text2; group 4 holds
     * an icon and a Text1; and status1 to status4 are LinearLayouts.
     */
    @NonNull
    public final AppCompatImageView s1Icon1;

    @NonNull
    public final AppCompatTextView s1Text1;

    @NonNull
    public final TaskCountDownTextView s1Text2;

    @NonNull
    public final AppCompatImageView s2Icon1;

    @NonNull
    public final AppCompatTextView s2Text1;

    @NonNull
    public final TaskCountDownTextView s2Text2;

    @NonNull
    public final AppCompatImageView s3Icon1;

    @NonNull
    public final AppCompatTextView s3Text2;

    @NonNull
    public final AppCompatImageView s4Icon1;

    @NonNull
    public final AppCompatTextView s4Text1;

    @NonNull
    public final LinearLayout status1;

    @NonNull
    public final LinearLayout status2;

    @NonNull
    public final LinearLayout status3;

    @NonNull
    public final LinearLayout status4;

    /**
     * Private, so bind is its only caller and has already null-checked every argument; the
     * constructor only stores them.
     */
    private StatusPanelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView s1Icon1,
                               @NonNull AppCompatTextView s1Text1, @NonNull TaskCountDownTextView s1Text2,
                               @NonNull AppCompatImageView s2Icon1, @NonNull AppCompatTextView s2Text1,
                               @NonNull TaskCountDownTextView s2Text2, @NonNull AppCompatImageView s3Icon1,
                               @NonNull AppCompatTextView s3Text2, @NonNull AppCompatImageView s4Icon1,
                               @NonNull AppCompatTextView s4Text1, @NonNull LinearLayout status1,
                               @NonNull LinearLayout status2, @NonNull LinearLayout status3,
                               @NonNull LinearLayout status4) {
        this.rootView = rootView;
        this.s1Icon1 = s1Icon1;
        this.s1Text1 = s1Text1;
        this.s1Text2 = s1Text2;
        this.s2Icon1 = s2Icon1;
        this.s2Text1 = s2Text1;
        this.s2Text2 = s2Text2;
        this.s3Icon1 = s3Icon1;
        this.s3Text2 = s3Text2;
        this.s4Icon1 = s4Icon1;
        this.s4Text1 = s4Text1;
        this.status1 = status1;
        this.status2 = status2;
        this.status3 = status3;
        this.status4 = status4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the fourteen ids one at a time in field order and stops at the first lookup that
     * returns null.
     */
    @NonNull
    public static StatusPanelBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives every failed lookup one shared exit: a break skips the
        // successful return and reaches the error code below, where id still holds the view that
        // was not found.
        missingId: {
            // id is declared outside the block and assigned before each lookup so that it stays in
            // scope for the error message after a break.
            id = R.id.s1_icon1;
            AppCompatImageView s1Icon1 = ViewBindings.findChildViewById(rootView, id);
            if (s1Icon1 == null) {
                break missingId;
            }

            id = R.id.s1_text1;
            AppCompatTextView s1Text1 = ViewBindings.findChildViewById(rootView, id);
            if (s1Text1 == null) {
                break missingId;
            }

            id = R.id.s1_text2;
            TaskCountDownTextView s1Text2 = ViewBindings.findChildViewById(rootView, id);
            if (s1Text2 == null) {
                break missingId;
            }

            id = R.id.s2_icon1;
            AppCompatImageView s2Icon1 = ViewBindings.findChildViewById(rootView, id);
            if (s2Icon1 == null) {
                break missingId;
            }

            id = R.id.s2_text1;
            AppCompatTextView s2Text1 = ViewBindings.findChildViewById(rootView, id);
            if (s2Text1 == null) {
                break missingId;
            }

            id = R.id.s2_text2;
            TaskCountDownTextView s2Text2 = ViewBindings.findChildViewById(rootView, id);
            if (s2Text2 == null) {
                break missingId;
            }

            id = R.id.s3_icon1;
            AppCompatImageView s3Icon1 = ViewBindings.findChildViewById(rootView, id);
            if (s3Icon1 == null) {
                break missingId;
            }

            id = R.id.s3_text2;
            AppCompatTextView s3Text2 = ViewBindings.findChildViewById(rootView, id);
            if (s3Text2 == null) {
                break missingId;
            }

            id = R.id.s4_icon1;
            AppCompatImageView s4Icon1 = ViewBindings.findChildViewById(rootView, id);
            if (s4Icon1 == null) {
                break missingId;
            }

            id = R.id.s4_text1;
            AppCompatTextView s4Text1 = ViewBindings.findChildViewById(rootView, id);
            if (s4Text1 == null) {
                break missingId;
            }

            id = R.id.status1;
            LinearLayout status1 = ViewBindings.findChildViewById(rootView, id);
            if (status1 == null) {
                break missingId;
            }

            id = R.id.status2;
            LinearLayout status2 = ViewBindings.findChildViewById(rootView, id);
            if (status2 == null) {
                break missingId;
            }

            id = R.id.status3;
            LinearLayout status3 = ViewBindings.findChildViewById(rootView, id);
            if (status3 == null) {
                break missingId;
            }

            id = R.id.status4;
            LinearLayout status4 = ViewBindings.findChildViewById(rootView, id);
            if (status4 == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; the cast makes bind throw
            // ClassCastException if the root passed in is not a LinearLayout.
            return new StatusPanelBinding((LinearLayout) rootView, s1Icon1, s1Text1, s1Text2,
                    s2Icon1, s2Text1, s2Text2, s3Icon1, s3Text2, s4Icon1, s4Text1, status1, status2,
                    status3, status4);
        }
        // Turns the numeric id into its full resource name, such as package:id/s2_text1, for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        // The string from StringCipher.decrypt is joined with that name and thrown as a
        // NullPointerException, so a layout missing any required view fails at bind time rather
        // than at first use.
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
