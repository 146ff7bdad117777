package unnamed;

public interface Provider2<T> {
	public T provide(Container container);
}
