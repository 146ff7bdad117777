/*
 * Declares two checks made on an activity: whether it is eligible and whether it is blocked.
 */
package unnamed;

import android.app.Activity;

public interface ActivityFilter {
  boolean isEligible(Activity activity);

  boolean isBlocked(Activity activity);
}
