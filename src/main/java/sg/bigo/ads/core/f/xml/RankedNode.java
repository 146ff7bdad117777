/*
 * A TrackingUrl with an int rank whose compareTo orders by ascending rank, so sorting puts rank 1
 * before rank 5. Comparing against anything that is not a RankedNode throws ClassCastException.
 */
package sg.bigo.ads.core.f.xml;

import androidx.annotation.NonNull;

import unnamed.StringCipher;

public final class RankedNode extends TrackingUrl implements Comparable {
    public final int rank;

    public RankedNode(@NonNull String str, int rank) {
        super(str);
        this.rank = rank;
    }

    @Override
    public final int compareTo(@NonNull Object obj) {
        RankedNode other = (RankedNode) obj;
        return this.rank - other.rank;
    }

    @Override
    public final String toString() {
        return StringCipher.decrypt("") + this.url + StringCipher.decrypt("") + this.rank + StringCipher.decrypt("");
    }
}
