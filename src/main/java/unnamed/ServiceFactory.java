/*
 * Single-method interface that returns a T for a given Container.
 */
package unnamed;

public interface ServiceFactory<T> {
	public T provide(Container container);
}
