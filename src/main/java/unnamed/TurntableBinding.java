/*
 * Binds the turntable layout's root to its three child views: an image button, a Lottie animation
 * view and a title text view. bind looks each one up by id and stops at the first missing one,
 * throwing with that id's resource name. Otherwise it returns a binding whose fields are all
 * non-null.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.WordArtTextView;

public final class TurntableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnTurntable;

  @NonNull
  public final LottieAnimationView lavTurn;

  @NonNull
  public final WordArtTextView title;

  private TurntableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnTurntable, @NonNull LottieAnimationView lavTurn,
      @NonNull WordArtTextView title) {
    this.rootView = rootView;
    this.btnTurntable = btnTurntable;
    this.lavTurn = lavTurn;
    this.title = title;
  }

  @NonNull
  public static TurntableBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the exception below, and id then still names the
    // view that was not found.
    missingId: {
      id = R.id.btn_turntable;
      AppCompatImageView btnTurntable = ViewBindings.findChildViewById(rootView, id);
      if (btnTurntable == null) {
        break missingId;
      }

      id = R.id.lav_turn;
      LottieAnimationView lavTurn = ViewBindings.findChildViewById(rootView, id);
      if (lavTurn == null) {
        break missingId;
      }

      // The title id comes from another library's R class, so the lookup depends on the layout's
      // title view carrying that id value.
      id = sg.bigo.ads.R.id.title;
      WordArtTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The passed view must be the ConstraintLayout root; any other type throws
      // ClassCastException here.
      return new TurntableBinding((ConstraintLayout) rootView, btnTurntable, lavTurn, title);
    }
    // Example: if lav_turn is absent, btn_turntable is found, id is left as R.id.lav_turn, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder2.decrypt("").concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
