/*
 * Holds typed references to the close button and the three stage rows of a countdown layout, so
 * callers reach them without lookups. bind finds each child by id in order and wraps each stage
 * row with CountdownStageBinding.bind. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/** Binding of layout countdown_content: the body of the withdrawal-progress dialog (CountdownDialog), three stages and a close button. */
public final class CountdownContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;
    @NonNull
    public final CountdownStageBinding stageOne;
    @NonNull
    public final CountdownStageBinding stageTwo;
    @NonNull
    public final CountdownStageBinding stageThree;

    private CountdownContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
                                    @NonNull CountdownStageBinding stageOne,
                                    @NonNull CountdownStageBinding stageTwo,
                                    @NonNull CountdownStageBinding stageThree) {
        this.rootView = rootView;
        this.close = close;
        this.stageOne = stageOne;
        this.stageTwo = stageTwo;
        this.stageThree = stageThree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountdownContentBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break the throw below can name the missing
        // view.
        int id;
        // Labeled block: any missing view breaks out to the throw, and only a complete set reaches
        // the return.
        missingId:
        {
            id = R.id.content_close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.stage_one;
            View stageOne = ViewBindings.findChildViewById(rootView, id);
            if (stageOne == null) {
                break missingId;
            }
            // Each stage is bound as soon as it is found. A stage missing its own texts therefore
            // throws from CountdownStageBinding.bind before later ids are checked.
            CountdownStageBinding binding_stageOne = CountdownStageBinding.bind(stageOne);

            id = R.id.stage_two;
            View stageTwo = ViewBindings.findChildViewById(rootView, id);
            if (stageTwo == null) {
                break missingId;
            }
            CountdownStageBinding binding_stageTwo = CountdownStageBinding.bind(stageTwo);

            id = R.id.stage_three;
            View stageThree = ViewBindings.findChildViewById(rootView, id);
            if (stageThree == null) {
                break missingId;
            }
            CountdownStageBinding binding_stageThree = CountdownStageBinding.bind(stageThree);

            // The cast expects the root view to be a LinearLayout; any other type fails with
            // ClassCastException.
            return new CountdownContentBinding((LinearLayout) rootView, close, binding_stageOne,
                    binding_stageTwo, binding_stageThree);
        }
        // Turns the failing id into its full resource name, such as package:id/stage_two when that
        // row is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
