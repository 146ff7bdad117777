/*
 * Typed lookups into JSON config, each taking a non-null path string.
 */
package sg.bigo.ads.api.config;

import androidx.annotation.NonNull;

/**
 * 按点分路径取值的 JSON 配置(controller.config.JsonParams)。
 */
public interface JsonConfig {

    int getInt(@NonNull String path);

    float getFloat(@NonNull String path);

    boolean getBoolean(@NonNull String path);
}
