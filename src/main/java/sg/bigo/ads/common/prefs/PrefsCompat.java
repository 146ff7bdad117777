package sg.bigo.ads.common.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/** Writes a SharedPreferences editor in the background (apply). */
public final class PrefsCompat {

    private PrefsCompat() {
    }

    public static final class EditorCompat {

        public static EditorCompat instance;

        private EditorCompat() {
        }

        public static synchronized EditorCompat getInstance() {
            if (instance == null) {
                instance = new EditorCompat();
            }
            return instance;
        }

        public final void apply(@NonNull SharedPreferences.Editor editor) {
            editor.apply();
        }
    }
}
