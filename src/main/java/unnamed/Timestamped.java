package unnamed;

public abstract class Timestamped{
    public long timestamp;

}
