package unnamed;

import android.content.Context;

/** What the share/activation SDK (ConfigManager) sends about this app and user: built per request. */
public interface ConfigOptions {
    JsonHolder getHolder(Context context);
}
