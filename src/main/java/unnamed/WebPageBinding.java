/*
 * Binds a page layout holding a back image, progress bar, title text and WebView. inflate creates
 * it from a fixed layout and passes the root to bind. bind looks up the four children in order and
 * throws naming the first missing id, and getRoot returns the LinearLayoutCompat root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class WebPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final WebView webview;

    private WebPageBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView back,
            @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull WebView webview) {
        this.rootView = rootView;
        this.back = back;
        this.progressBar = progressBar;
        this.title = title;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the view is only inflated, not attached, and gets no LayoutParams from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(R.layout.yeu_vf_vpqga, parent, false);
        // parent is @Nullable but must be non-null when attachToRoot is true, since addView is
        // called on it.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out here with id holding the missing entry.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The title is looked up with an id from another library's R class, so the layout must
            // declare that id.
            id = sg.bigo.ads.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root passed to bind is a
            // LinearLayoutCompat.
            return new WebPageBinding((LinearLayoutCompat) rootView, back, progressBar, title, webview);
        }
        // The missing child's resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
