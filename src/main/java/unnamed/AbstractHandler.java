/*
 * Base callback with onResponse, onStart and onEnd hooks that do nothing visible by default;
 * subclasses must implement handleMessage.
 */
package unnamed;

import org.json.JSONObject;

public abstract class AbstractHandler {

  public void onResponse(ConfigRecord record, JSONObject info) {
    init();
  }

  public void onStart(EventBuilder info) {
    init();
  }

  public void onEnd(EventBuilder info) {
    init();
  }

  public abstract boolean handleMessage(int success, String json);

  private static int init() {
    return 1;
  }
}
