/*
 * View binding for a spin-wheel layout. inflate inflates the layout, attaches it to the parent
 * only when asked, and passes the root to bind. bind looks up eleven child views by id and returns
 * a binding that holds them, with the root cast to ConstraintLayout. If any lookup returns null,
 * bind stops at that first missing view and throws a NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bounty.wall.plus.rush.R;
import com.callevex.resea.turn.view.TurntableView;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.WordArtTextView;

public final class SpinWheelBinding implements ViewBinding {
  /**
   * Returned by getRoot and set only in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animTie;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final AppCompatTextView btnSpin;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView topLightOne;

  @NonNull
  public final ImageView topLightTwo;

  @NonNull
  public final ImageView turnLight;

  @NonNull
  public final WordArtTextView title;

  @NonNull
  public final TurntableView turn;

  @NonNull
  public final ImageView turnCircle;

  @NonNull
  public final AppCompatTextView tvMsg;

  private SpinWheelBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animTie,
                           @NonNull ImageView bg, @NonNull AppCompatTextView btnSpin,
                           @NonNull ImageView close, @NonNull ImageView topLightOne,
                           @NonNull ImageView topLightTwo, @NonNull ImageView turnLight,
                           @NonNull WordArtTextView title, @NonNull TurntableView turn,
                           @NonNull ImageView turnCircle, @NonNull AppCompatTextView tvMsg) {
    this.rootView = rootView;
    this.animTie = animTie;
    this.bg = bg;
    this.btnSpin = btnSpin;
    this.close = close;
    this.topLightOne = topLightOne;
    this.topLightTwo = topLightTwo;
    this.turnLight = turnLight;
    this.title = title;
    this.turn = turn;
    this.turnCircle = turnCircle;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, and the parent's layout
    // params still apply. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.cod_gv_uxdxa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinWheelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup. A break therefore leaves id set to the view that
    // was missing, and the code after the block reports it.
    missingId: {
      id = R.id.animTie;
      LottieAnimationView animTie = ViewBindings.findChildViewById(rootView, id);
      if (animTie == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_spin;
      AppCompatTextView btnSpin = ViewBindings.findChildViewById(rootView, id);
      if (btnSpin == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_top_light1;
      ImageView topLightOne = ViewBindings.findChildViewById(rootView, id);
      if (topLightOne == null) {
        break missingId;
      }

      id = R.id.iv_top_light2;
      ImageView topLightTwo = ViewBindings.findChildViewById(rootView, id);
      if (topLightTwo == null) {
        break missingId;
      }

      id = R.id.iv_turn_light;
      ImageView turnLight = ViewBindings.findChildViewById(rootView, id);
      if (turnLight == null) {
        break missingId;
      }

      // This id comes from a different R class than the other ids.
      id = sg.bigo.ads.R.id.title;
      WordArtTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.turn;
      TurntableView turn = ViewBindings.findChildViewById(rootView, id);
      if (turn == null) {
        break missingId;
      }

      id = R.id.turnCircle;
      ImageView turnCircle = ViewBindings.findChildViewById(rootView, id);
      if (turnCircle == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // A root view that is not a ConstraintLayout throws ClassCastException here.
      return new SpinWheelBinding((ConstraintLayout) rootView, animTie, bg, btnSpin, close,
          topLightOne, topLightTwo, turnLight, title, turn, turnCircle, tvMsg);
    }
    // getResourceName turns the failing id into its readable package:type/name form, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("")+missingId);
  }
}
