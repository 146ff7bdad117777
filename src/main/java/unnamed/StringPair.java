package unnamed;

/** A pair of two non-null strings (StringPairImpl is the implementation). */
public abstract class StringPair {
    public abstract String getFirst();

    public abstract String getSecond();
}
