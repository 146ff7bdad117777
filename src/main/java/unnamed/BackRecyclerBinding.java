/*
 * Binds a layout whose root is a LinearLayoutCompat holding a back ImageView and a RecyclerView:
 * inflate creates the view tree and passes it to bind, which looks up both children by id and
 * builds the holder or throws naming the first id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class BackRecyclerBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RecyclerView rv;

    private BackRecyclerBinding(@NonNull LinearLayoutCompat rootView,
                                @NonNull ImageView back,
                                @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.back = back;
        this.rv = rv;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static BackRecyclerBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; attaching happens
        // below, and passing true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.nup_gp_raaif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so breaking out of the block reports exactly the
        // view that was not found.
        missingId:
        {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
            return new BackRecyclerBinding((LinearLayoutCompat) rootView, back, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("")
                .concat(missingId));
    }
}
