/*
 * Holds two candidate lists, pending and fallback, plus the Candidate record with key, priority,
 * weight, an optional type and a label. getFirst returns the first non-null entry of pending. The
 * Candidate checks compare type against fixed strings, ignoring case.
 */
package sg.bigo.ads.core.f.xml;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringCipher;

public final class AdChain {
    public final List<Candidate> pending = new ArrayList<>();
    public final List<Candidate> fallback = new ArrayList<>();

    /**
     * Skips null entries; returns null for a null list, an empty list or a list of only nulls.
     */
    public static Candidate firstValid(List<Candidate> list) {
        if (list != null) {
            for (Candidate candidate : list) {
                if (candidate != null) {
                    return candidate;
                }
            }
        }
        return null;
    }

    @Nullable
    public final Candidate getFirst() {
        return firstValid(pending);
    }

    public static final class Candidate {
        public final String key;
        public final int priority;
        public final int weight;
        @Nullable
        public final String type;
        public final String label;

        public Candidate(String key, int priority, int weight, @Nullable String type, String label) {
            this.key = key;
            this.priority = priority;
            this.weight = weight;
            this.type = type;
            this.label = label;
        }

        /**
         * True when key is neither null nor empty.
         */
        public final boolean hasLabel() {
            return !TextUtils.isEmpty(this.key);
        }

        public final boolean isSpecialType() {
            // equalsIgnoreCase is called on the constant, so a null type gives false instead of
            // throwing.
            if (StringCipher.decrypt("").equalsIgnoreCase(type)) {
                return true;
            }
            return StringCipher.decrypt("").equalsIgnoreCase(type);
        }

        public final boolean isOtherType() {
            return StringCipher.decrypt("").equalsIgnoreCase(type);
        }
    }
}
