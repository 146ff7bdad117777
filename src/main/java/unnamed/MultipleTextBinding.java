/*
 * View binding for a layout whose root is a LinearLayoutCompat holding two StrokeTextView
 * children. inflate builds the layout unattached and adds it to the parent only when asked. bind
 * then looks up both children by id and throws if either is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.StrokeTextView;

public final class MultipleTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final StrokeTextView tvMultiple;

    @NonNull
    public final StrokeTextView tvMultiple1;

    private MultipleTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull StrokeTextView tvMultiple, @NonNull StrokeTextView tvMultiple1) {
        this.rootView = rootView;
        this.tvMultiple = tvMultiple;
        this.tvMultiple1 = tvMultiple1;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static MultipleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand afterwards, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.aqo_vs_fhhzj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultipleTextBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup reach one shared error path, with id holding
        // the last id searched. If tv_multiple is found but tv_multiple1 is not, the error names
        // tv_multiple1.
        missingId:
        {
            id = R.id.tv_multiple;
            StrokeTextView tvMultiple = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiple != null) {
                id = R.id.tv_multiple1;
                StrokeTextView tvMultiple1 = ViewBindings.findChildViewById(rootView, id);
                if (tvMultiple1 != null) {
                    // The cast throws ClassCastException if the root view is not a
                    // LinearLayoutCompat.
                    return new MultipleTextBinding((LinearLayoutCompat) rootView, tvMultiple, tvMultiple1);
                }
            }
            break missingId;
        }
        // The resource name of the missing view is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
