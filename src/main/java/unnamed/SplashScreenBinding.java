/*
 * Binds a splash screen layout to typed view fields. inflate builds the view tree from a layout
 * resource and hands its root to bind, which looks up seventeen child views by id and stores them,
 * with the root, in one holder of final fields. The lookups run in a fixed order and stop at the
 * first one that finds nothing. The id of that view is then turned into its resource name for the
 * exception message. Callers reach the views through the public fields and the root through
 * getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

public final class SplashScreenBinding implements ViewBinding {

    /**
     * This is the root passed to bind, cast to ConstraintLayout, so the layout's top element must
     * be a ConstraintLayout; it is exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * None of the public view fields can be null, because bind throws rather than construct a
     * binding with a missing view.
     */
    @NonNull
    public final TextView agreeTheText;

    @NonNull
    public final TextView andText;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ConstraintLayout tipsLayout;

    @NonNull
    public final TextView disclaimerText;

    /**
     * Guidelines are looked up like any other child even though they only position sibling views
     * inside the ConstraintLayout.
     */
    @NonNull
    public final Guideline logoGuideline;

    @NonNull
    public final Guideline progressGuideline;

    /**
     * The view at ivAppIcon in the layout must be a RopzlnblvknoundImageView or a subclass of it,
     * or the lookup in bind fails with a cast error.
     */
    @NonNull
    public final RopzlnblvknoundImageView appIcon;

    @NonNull
    public final ImageView splashIcon;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final TextView privacyPolicyText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressBarText;

    @NonNull
    public final TextView termsOfUseText;

    @NonNull
    public final TextView adText;

    @NonNull
    public final Guideline centerGuideline;

    /**
     * The constructor is private, so instances come only from bind, which passes it only non-null
     * views.
     */
    private SplashScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView agreeTheText, @NonNull TextView andText, @NonNull CheckBox checkbox, @NonNull ConstraintLayout tipsLayout, @NonNull TextView disclaimerText, @NonNull Guideline logoGuideline, @NonNull Guideline progressGuideline, @NonNull RopzlnblvknoundImageView appIcon, @NonNull ImageView splashIcon, @NonNull TextView loadingText, @NonNull ImageView loadingImage, @NonNull TextView privacyPolicyText, @NonNull ProgressBar progressBar, @NonNull TextView progressBarText, @NonNull TextView termsOfUseText, @NonNull TextView adText, @NonNull Guideline centerGuideline) {
        this.rootLayout = rootLayout;
        this.agreeTheText = agreeTheText;
        this.andText = andText;
        this.checkbox = checkbox;
        this.tipsLayout = tipsLayout;
        this.disclaimerText = disclaimerText;
        this.logoGuideline = logoGuideline;
        this.progressGuideline = progressGuideline;
        this.appIcon = appIcon;
        this.splashIcon = splashIcon;
        this.loadingText = loadingText;
        this.loadingImage = loadingImage;
        this.privacyPolicyText = privacyPolicyText;
        this.progressBar = progressBar;
        this.progressBarText = progressBarText;
        this.termsOfUseText = termsOfUseText;
        this.adText = adText;
        this.centerGuideline = centerGuideline;
    }

    /**
     * Returns the same view that bind received, typed as ConstraintLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root's XML layout params are not resolved against any container, and
     * nothing is attached.
     */
    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching and adds the root by hand afterwards; a
        // non-null parent still supplies layout params for the root during inflation.
        View root = inflater.inflate(R.layout.xqm_yg_ybmxg, parent, false);
        // parent is dereferenced here, so passing true with a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashScreenBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a lookup fails it still names
        // the view that was missing.
        int id;
        // The labeled block sends every failed check out to one shared error path; only full
        // success returns from inside it.
        missingId:
        {
            // For example, if the disclaimer lookup returns null, id is still R.id.disclaimer, and
            // the exception names that resource.
            id = R.id.agree_the;
            // findChildViewById searches only the children of rootView; its generic result is cast
            // at each assignment, so a view of the wrong class at an id throws ClassCastException.
            TextView agreeTheText = ViewBindings.findChildViewById(rootView, id);
            if (agreeTheText != null) {
                id = R.id.and;
                TextView andText = ViewBindings.findChildViewById(rootView, id);
                if (andText != null) {
                    // This id comes from the appcompat library's R class, not the app's, so the
                    // layout must give the check box that library id.
                    id = androidx.appcompat.R.id.checkbox;
                    CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
                    if (checkbox != null) {
                        id = R.id.cl_tips;
                        ConstraintLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
                        if (tipsLayout != null) {
                            id = R.id.disclaimer;
                            TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
                            if (disclaimerText != null) {
                                id = R.id.h_logo_guideline;
                                Guideline logoGuideline = ViewBindings.findChildViewById(rootView, id);
                                if (logoGuideline != null) {
                                    id = R.id.h_progress_guideline;
                                    Guideline progressGuideline = ViewBindings.findChildViewById(rootView, id);
                                    if (progressGuideline != null) {
                                        id = R.id.ivAppIcon;
                                        RopzlnblvknoundImageView appIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (appIcon != null) {
                                            id = R.id.ivSplashIcon;
                                            ImageView splashIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (splashIcon != null) {
                                                id = R.id.loading;
                                                TextView loadingText = ViewBindings.findChildViewById(rootView, id);
                                                if (loadingText != null) {
                                                    id = R.id.loading_img;
                                                    ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
                                                    if (loadingImage != null) {
                                                        id = R.id.privacy_policy;
                                                        TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
                                                        if (privacyPolicyText != null) {
                                                            id = R.id.progress_bar;
                                                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                            if (progressBar != null) {
                                                                id = R.id.progress_bar_text;
                                                                TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
                                                                if (progressBarText != null) {
                                                                    id = R.id.terms_of_use;
                                                                    TextView termsOfUseText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (termsOfUseText != null) {
                                                                        // This id comes from the ads library's R class, so
                                                                        // the layout must reuse that library id for this
                                                                        // text view.
                                                                        id = sg.bigo.ads.R.id.text;
                                                                        TextView adText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (adText != null) {
                                                                            id = R.id.v_center;
                                                                            Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
                                                                            if (centerGuideline != null) {
                                                                                // The root is cast without a check, so a root of any
                                                                                // other class throws ClassCastException here, after
                                                                                // every lookup has succeeded.
                                                                                return new SplashScreenBinding((ConstraintLayout) rootView, agreeTheText, andText, checkbox, tipsLayout, disclaimerText, logoGuideline, progressGuideline, appIcon, splashIcon, loadingText, loadingImage, privacyPolicyText, progressBar, progressBarText, termsOfUseText, adText, centerGuideline);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; break leaves the block with id unchanged.
            break missingId;
        }
        // getResourceName turns the numeric id into its full resource name and throws
        // Resources.NotFoundException if the id is unknown.
        String name = rootView.getResources().getResourceName(id);
        // The message is a fixed prefix from StringDecoder followed by the resource name.
        throw new NullPointerException(StringDecoder.decode("").concat(name));
    }
}
