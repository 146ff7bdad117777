package unnamed;

public interface Target2<Z> {
}
