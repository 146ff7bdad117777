/*
 * A tracking URL that carries a float weight. Its natural ordering is by ascending weight, so
 * sorting a list of them puts the lightest first.
 */
package sg.bigo.ads.core.f.xml;

import androidx.annotation.NonNull;

import unnamed.StringCipher;

public final class WeightedUrl extends TrackingUrl implements Comparable {

    public final float weight;

    public WeightedUrl(@NonNull String str, float weight) {
        super(str);
        this.weight = weight;
    }

    /**
     * Casts its argument, so comparing with anything other than a WeightedUrl throws
     * ClassCastException.
     */
    @Override
    public final int compareTo(@NonNull Object obj) {
        return Double.compare(this.weight, ((WeightedUrl) obj).weight);
    }

    @Override
    public final String toString() {
        return StringCipher.decode("") + this.url + StringCipher.decode("") + this.weight + StringCipher.decode("");
    }
}
