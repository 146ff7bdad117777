/*
 * Parses two coordinate strings from JSON, each split into two numbers, into a rectangle in
 * thousandths. If either string is empty, does not split into exactly two parts, or holds a
 * non-number, area stays null. The type is always 2.
 */
package sg.bigo.ads.controller.config2;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import unnamed.StringCipher;

/**
 * Screen area configuration.
 * Parses two coordinate pairs and stores the rectangle between them.
 */
public final class ScreenAreaConfig {

    private final int type;

    @Nullable
    private Rect area;

    public ScreenAreaConfig(@NonNull JSONObject jSONObject) {
        this.type = 2;

        // Parse string coordinates
        String startStr = jSONObject.optString(StringCipher.decrypt(""));
        String endStr = jSONObject.optString(StringCipher.decrypt(""));

        if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr)) {
            return;
        }

        // Split drops trailing empty pieces, so a string that ends in the delimiter yields one
        // part and is rejected.
        String[] startParts = startStr.split(StringCipher.decrypt(""));
        String[] endParts = endStr.split(StringCipher.decrypt(""));

        if (startParts.length != 2 || endParts.length != 2) {
            return;
        }

        try {
            // Parse coordinates scaled by 1000
            int startX = (int) (Float.parseFloat(startParts[0]) * 1000.0f);
            // The cast truncates toward zero, so 0.0015 becomes 1.
            int endX = (int) (Float.parseFloat(endParts[0]) * 1000.0f);
            int startY = (int) (Float.parseFloat(startParts[1]) * 1000.0f);
            int endY = (int) (Float.parseFloat(endParts[1]) * 1000.0f);

            // Normalize coordinates
            this.area = new Rect(
                    Math.min(startX, endX), Math.min(startY, endY),
                    Math.max(startX, endX), Math.max(startY, endY)
            );
        } catch (NumberFormatException e) {
            // Parsing failed, ignore
        }
    }
}
