/*
 * Holds typed references to an account-entry layout: a name EditText, a LinearLayoutCompat and two
 * AppCompatTextViews under a ConstraintLayout root. Instances come only from bind, which resolves
 * every child from an already inflated view; callers then read the public fields and getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class AccountInputBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inputEditName;

  @NonNull
  public final LinearLayoutCompat llAccount;

  @NonNull
  public final AppCompatTextView tvAreaCode;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AccountInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputEditName,
      @NonNull LinearLayoutCompat llAccount, @NonNull AppCompatTextView tvAreaCode,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.inputEditName = inputEditName;
    this.llAccount = llAccount;
    this.tvAreaCode = tvAreaCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block on null and skips the return. For example, if
    // tv_area_code is absent, id is left at R.id.tv_area_code and the tvTitle lookup never runs.
    missingId: {
      id = R.id.inputEditName;
      EditText inputEditName = ViewBindings.findChildViewById(rootView, id);
      if (inputEditName == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayoutCompat llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      AppCompatTextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a view that is not a ConstraintLayout raises
      // ClassCastException here instead of the missing-view error.
      return new AccountInputBinding((ConstraintLayout) rootView, inputEditName, llAccount,
          tvAreaCode, tvTitle);
    }
    // Turns the id of the first missing child into its full resource name, so the exception
    // message identifies that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("") .concat(missingId));
  }
}
