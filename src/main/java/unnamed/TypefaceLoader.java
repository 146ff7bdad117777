/*
 * Turns a font family and a style into a Typeface loaded from the app's assets, reached through
 * the View passed as the drawable callback. Asset typefaces are cached per family, and styled
 * results per family and style. Each asset file is therefore read once, and each style derived
 * once.
 */
package unnamed;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
    /**
     * Null when the callback is not a View; loadAsset then passes null to
     * Typeface.createFromAsset.
     */
    private final AssetManager assets;
    /**
     * Reused as the lookup key on every getTypeface call instead of allocating a new pair.
     */
    private final MutablePair<String> currentKey = new MutablePair();
    private final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap();
    private final Map<String, Typeface> assetTypefaces = new HashMap();
    private String fontSuffix;

    public TypefaceLoader(Drawable.Callback callback, @Nullable FontAssetDelegate delegate) {
        this.fontSuffix = StringCipher.decrypt("");
        if (!(callback instanceof View)) {
            AppLog.logInfo(StringCipher.decrypt(""));
            this.assets = null;
        } else {
            this.assets = ((View)callback).getContext().getAssets();
        }
    }

    private Typeface loadAsset(String fontFamily) {
        Typeface asset = this.assetTypefaces.get(fontFamily);
        if (asset != null) {
            return asset;
        } else {
            // The asset path joins a fixed prefix, the family name and fontSuffix.
            String sb = StringCipher.decrypt("") + fontFamily + this.fontSuffix;
            asset = Typeface.createFromAsset(this.assets, sb);
            this.assetTypefaces.put(fontFamily, asset);
            return asset;
        }
    }

    /**
     * Both style markers give BOLD_ITALIC, one gives ITALIC or BOLD, and neither gives style 0,
     * normal; a new Typeface is created only when the loaded one's style differs.
     */
    private Typeface applyStyle(Typeface typeface, String style) {
        boolean isItalic = style.contains(StringCipher.decrypt(""));
        boolean isBold = style.contains(StringCipher.decrypt(""));
        int bstyle = 0;
        if (isItalic && isBold) {
            bstyle = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            bstyle = Typeface.ITALIC;
        } else if (isBold) {
            bstyle = Typeface.BOLD;
        }

        if (typeface.getStyle() == bstyle) {
            return typeface;
        } else {
            return Typeface.create(typeface, bstyle);
        }
    }

    public Typeface getTypeface(String fontFamily, String fontStyle) {
        this.currentKey.set(fontFamily, fontStyle);
        Typeface typeface = this.typefaceCache.get(this.currentKey);
        if (typeface != null) {
            return typeface;
        } else {
            // On a cache miss, loads the family's asset, applies the style and stores the result
            // under currentKey.
            typeface = this.applyStyle(this.loadAsset(fontFamily), fontStyle);
            this.typefaceCache.put(this.currentKey, typeface);
            return typeface;
        }
    }

    public void setListener(@Nullable FontAssetDelegate delegate) {
    }
}
