package unnamed;

import java.util.List;

/**
 * Supplies a list of {@link Component} instances.
 */
public interface ComponentProvider {
  List<Component<?>> getComponents();
}
