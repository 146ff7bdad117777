/*
 * Binds a dialog layout to typed references for its close button, "get more" button, content and
 * coin texts, and two gradient title views. inflate creates the layout and hands the root to bind.
 * bind finds each child by id in a fixed order and fails on the first one that is absent, and
 * getRoot returns the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mdl.share.widgets.gradient_Text_view.GradientTextView;
import com.bounty.wall.plus.rush.R;

public final class CoinDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final AppCompatTextView btnGetMore;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvReceiveCoin;

    @NonNull
    public final GradientTextView tvTitle;

    @NonNull
    public final GradientTextView tvTitleBg;

    private CoinDialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView btnClose,
            @NonNull AppCompatTextView btnGetMore, @NonNull AppCompatTextView tvContent,
            @NonNull AppCompatTextView tvReceiveCoin, @NonNull GradientTextView tvTitle,
            @NonNull GradientTextView tvTitleBg) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGetMore = btnGetMore;
        this.tvContent = tvContent;
        this.tvReceiveCoin = tvReceiveCoin;
        this.tvTitle = tvTitle;
        this.tvTitleBg = tvTitleBg;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static CoinDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no parent to produce LayoutParams, and
        // the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Inflating unattached and adding the view by hand keeps the inflated view as the root
        // that bind receives. parent must be non-null when attachToRoot is true, or addView
        // throws.
        View root = inflater.inflate(R.layout.wkc_dn_lsfbj, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoinDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, with id still
        // holding the id that was not found.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_get_more;
            AppCompatTextView btnGetMore = ViewBindings.findChildViewById(rootView, id);
            if (btnGetMore == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_receive_coin;
            AppCompatTextView tvReceiveCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiveCoin == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_bg;
            GradientTextView tvTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleBg == null) {
                break missingId;
            }

            // All six children were found. The cast throws ClassCastException if the root is not a
            // LinearLayoutCompat.
            return new CoinDialogBinding((LinearLayoutCompat) rootView, btnClose, btnGetMore, tvContent, tvReceiveCoin, tvTitle, tvTitleBg);
        }
        // getResourceName turns the missing id into its full package, type and entry name, which
        // ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
