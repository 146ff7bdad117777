/*
 * Binds an item view, whose root is a FrameLayout, to typed bindings for two included layouts: a
 * delay-waiting block and a task block. bind finds each child by resource id and binds it with its
 * own binding class before building the holder.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class ItemDelayBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DelayWaitingTimeBinding itemDelayWaiting;

  @NonNull
  public final TaskItemBinding taskLayout;

  private ItemDelayBinding(@NonNull FrameLayout rootView,
      @NonNull DelayWaitingTimeBinding itemDelayWaiting, @NonNull TaskItemBinding taskLayout) {
    this.rootView = rootView;
    this.itemDelayWaiting = itemDelayWaiting;
    this.taskLayout = taskLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDelayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets either missing child jump to the shared error path, with id still
    // holding the id whose lookup failed.
    missingId: {
      View itemDelayWaiting;
      id = R.id.item_delay_waiting_time;
      itemDelayWaiting = ViewBindings.findChildViewById(rootView, id);
      if (itemDelayWaiting == null) {
        break missingId;
      }
      // The first child is bound before the second is looked up, so if the task child is missing
      // the waiting child has already been bound.
      DelayWaitingTimeBinding binditemDelayWaiting = DelayWaitingTimeBinding.bind(itemDelayWaiting);

      id = R.id.taskLy;
      View taskLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLayout == null) {
        break missingId;
      }
      TaskItemBinding bindtaskLayout = TaskItemBinding.bind(taskLayout);

      // Casts the root to FrameLayout; a root of any other view type throws ClassCastException
      // here.
      return new ItemDelayBinding((FrameLayout) rootView, binditemDelayWaiting, bindtaskLayout);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
