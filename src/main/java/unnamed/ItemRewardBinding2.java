/*
 * View binding for a reward item layout with a FrameLayout root. bind looks up fifteen child views
 * by id, one after another, and builds the binding only when all are found; the first missing view
 * stops the search and its resource name goes into a NullPointerException. Each child view is kept
 * as a public final field, while the root is reachable only through getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

public final class ItemRewardBinding2 implements ViewBinding {

  @NonNull
  public final AppCompatTextView button;
  @NonNull
  public final AppCompatTextView desc;
  @NonNull
  public final ImageView iconTokens;
  @NonNull
  public final RopzlnblvknoundImageView img;
  @NonNull
  public final AppCompatImageView iv1;
  /**
   * The root is the view passed to bind, cast to FrameLayout there; it is exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RopzlnblvknoundImageView ivIcon;
  @NonNull
  public final AppCompatImageView ivTopBg;
  @NonNull
  public final TextView reward;
  @NonNull
  public final RopzlnblvknoundImageView shadowBg;
  @NonNull
  public final ProgressBar tempBar;
  @NonNull
  public final ProgressBar tempBar1;
  @NonNull
  public final TextView testOfId;
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvTextLoading;
  /**
   * Filled from the view with id vGuide, not from an id named guide.
   */
  @NonNull
  public final ConstraintLayout guide;

  /**
   * Private: instances come only from bind, after every view has been found non-null.
   */
  private ItemRewardBinding2(@NonNull FrameLayout rootView, @NonNull AppCompatTextView button,
      @NonNull AppCompatTextView desc, @NonNull ImageView iconTokens,
      @NonNull RopzlnblvknoundImageView img, @NonNull AppCompatImageView iv1,
      @NonNull RopzlnblvknoundImageView ivIcon, @NonNull AppCompatImageView ivTopBg,
      @NonNull TextView reward, @NonNull RopzlnblvknoundImageView shadowBg,
      @NonNull ProgressBar tempBar, @NonNull ProgressBar tempBar1,
      @NonNull TextView testOfId,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvTextLoading,
      @NonNull ConstraintLayout guide) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.iconTokens = iconTokens;
    this.img = img;
    this.iv1 = iv1;
    this.ivIcon = ivIcon;
    this.ivTopBg = ivTopBg;
    this.reward = reward;
    this.shadowBg = shadowBg;
    this.tempBar = tempBar;
    this.tempBar1 = tempBar1;
    this.testOfId = testOfId;
    this.title = title;
    this.tvTextLoading = tvTextLoading;
    this.guide = guide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardBinding2 bind(@NonNull View rootView) {
    // Holds the id being looked up, set just before each lookup, so after a failed lookup it names
    // the view that was missing.
    int id;
    // Labeled block: a successful bind returns from deep inside it, and every failure falls
    // through to the break and then to the exception below.
    missingId:
    {
      // Lookups run in a fixed order and stop at the first miss, so only the earliest missing view
      // is reported even if several are absent.
      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button != null) {
        id = R.id.desc;
        AppCompatTextView desc = ViewBindings.findChildViewById(rootView, R.id.desc);
        if (desc != null) {
          id = R.id.icon_tokens;
          ImageView iconTokens = ViewBindings.findChildViewById(rootView, R.id.icon_tokens);
          if (iconTokens != null) {
            id = R.id.img;
            RopzlnblvknoundImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
            if (img != null) {
              id = R.id.iv1;
              AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, R.id.iv1);
              if (iv1 != null) {
                id = R.id.iv_icon;
                RopzlnblvknoundImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
                if (ivIcon != null) {
                  id = R.id.ivTopBg;
                  AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, R.id.ivTopBg);
                  if (ivTopBg != null) {
                    id = R.id.reward;
                    TextView reward = ViewBindings.findChildViewById(rootView, R.id.reward);
                    if (reward != null) {
                      id = R.id.shadowBg;
                      RopzlnblvknoundImageView shadowBg = ViewBindings.findChildViewById(rootView, R.id.shadowBg);
                      if (shadowBg != null) {
                        id = R.id.temp_bar;
                        ProgressBar tempBar = ViewBindings.findChildViewById(rootView, R.id.temp_bar);
                        if (tempBar != null) {
                          id = R.id.temp_bar1;
                          ProgressBar tempBar1 = ViewBindings.findChildViewById(rootView, R.id.temp_bar1);
                          if (tempBar1 != null) {
                            id = R.id.test_of_id;
                            TextView testOfId = ViewBindings.findChildViewById(rootView, R.id.test_of_id);
                            if (testOfId != null) {
                              // This one id comes from another package's R class rather than the
                              // app's R, unlike every other lookup here.
                              id = sg.bigo.ads.R.id.title;
                              AppCompatTextView title = ViewBindings.findChildViewById(rootView,
                                  sg.bigo.ads.R.id.title);
                              if (title != null) {
                                id = R.id.tvTextLoading;
                                AppCompatTextView tvTextLoading = ViewBindings.findChildViewById(rootView,
                                    R.id.tvTextLoading);
                                if (tvTextLoading != null) {
                                  id = R.id.vGuide;
                                  ConstraintLayout guide = ViewBindings.findChildViewById(rootView, R.id.vGuide);
                                  if (guide != null) {

                                    // The root is cast to FrameLayout; a root of another view type
                                    // throws ClassCastException here even when every child was
                                    // found.
                                    return new ItemRewardBinding2((FrameLayout) rootView, button, desc,
                                        iconTokens, img, iv1, ivIcon, ivTopBg, reward, shadowBg, tempBar, tempBar1,
                                        testOfId, title, tvTextLoading, guide);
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
      // Reached only when some lookup above returned null.
      break missingId;
    }
    // getResourceName gives the full name in package:type/entry form; for example, a missing iv1
    // gives a name ending in id/iv1.
    String missingId1 = rootView.getResources().getResourceName(id);
    // The message is a decrypted prefix followed by that resource name.
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId1));
  }

}
