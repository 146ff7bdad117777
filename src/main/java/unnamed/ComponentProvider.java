package unnamed;

import java.util.List;

/**
 * Supplies a list of {@link ServiceDefinition} instances.
 */
public interface ComponentProvider {
  List<ServiceDefinition<?>> getComponents();
}
