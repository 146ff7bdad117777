/*
 * Restricts access to a Container runtime to the types that a ServiceDefinition declares. The
 * constructor sorts each ServiceHook into one of five sets using isVariantZero, isVariantTwo and
 * isKindTwo. Each getter checks its own set before delegating to the runtime and throws
 * DependencyException for an undeclared type. A request for EventPublisher returns a
 * RestrictedPublisher that wraps the runtime's instance together with the definition's dependency
 * types.
 */
package unnamed;

import com.google.firebase.components.DependencyException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class DependencyContainer extends BaseServiceLocator {
  private final Set<Class<?>> singletonTypes;

  private final Set<Class<?>> unscopedTypes;

  private final Set<Class<?>> eagerTypes;

  private final Set<Class<?>> singletonProviderTypes;

  private final Set<Class<?>> providerTypes;

  private final Set<Class<?>> publisherTypes;

  private final Container runtime;

  DependencyContainer(ServiceDefinition<?> component, Container runtime) {
    Set<Class<?>> singles = new HashSet<>();
    Set<Class<?>> unscoped = new HashSet<>();
    Set<Class<?>> eager = new HashSet<>();
    Set<Class<?>> singleProviders = new HashSet<>();
    Set<Class<?>> unscopedProviders = new HashSet<>();

    // The first matching test wins. Variant zero goes to singleProviders if it is kind two,
    // otherwise to singles. Variant two goes to eager regardless of kind. Any other hook goes to
    // unscopedProviders if it is kind two, otherwise to unscoped. For example, a hook that is both
    // variant two and kind two lands only in eager.
    for (ServiceHook dep : component.getHooks()) {
      if (dep.isVariantZero()) {
        if (dep.isKindTwo()) {
          singleProviders.add(dep.getClazz());
        } else {
          singles.add(dep.getClazz());
        }
      } else if (dep.isVariantTwo()) {
        eager.add(dep.getClazz());
      } else if (dep.isKindTwo()) {
        unscopedProviders.add(dep.getClazz());
      } else {
        unscoped.add(dep.getClazz());
      }
    }
    // EventPublisher becomes requestable through get only when the definition lists at least one
    // dependency.
    if (!component.getDependencies().isEmpty()) {
      singles.add(EventPublisher.class);
    }
    // The four sorted sets are wrapped as unmodifiable views, so the checks below cannot be
    // altered through these fields.
    this.singletonTypes = Collections.unmodifiableSet(singles);
    this.unscopedTypes = Collections.unmodifiableSet(unscoped);
    this.eagerTypes = Collections.unmodifiableSet(eager);
    this.singletonProviderTypes = Collections.unmodifiableSet(singleProviders);
    this.providerTypes = Collections.unmodifiableSet(unscopedProviders);
    this.publisherTypes = component.getDependencies();
    this.runtime = runtime;
  }

  @Override
  public <T> T get(Class<T> anInterface) {
    // Each getter checks a different set. get checks singletonTypes, getSetProvider checks
    // providerTypes, getSet checks singletonProviderTypes, and getProvider checks unscopedTypes.
    if (!singletonTypes.contains(anInterface)) {
      throw new DependencyException(
          String.format(StringCipher.decrypt(""), anInterface));
    }

    T instance = runtime.get(anInterface);
    // Any type other than EventPublisher returns the runtime's instance as is. An EventPublisher
    // is wrapped so it carries publisherTypes.
    if (!anInterface.equals(EventPublisher.class)) {
      return instance;
    } else {
      return (T) new RestrictedPublisher(publisherTypes, (EventPublisher) instance);
    }
  }

  @Override
  public <T> Provider<Set<T>> getSetProvider(Class<T> anInterface) {
    if (!providerTypes.contains(anInterface)) {
      throw new DependencyException(
          String.format(StringCipher.decrypt(""), anInterface));
    }
    return runtime.getSetProvider(anInterface);
  }

  @Override
  public <T> Set<T> getSet(Class<T> anInterface) {
    if (!singletonProviderTypes.contains(anInterface)) {
      throw new DependencyException(
          String.format(StringCipher.decrypt(""), anInterface));
    }
    return runtime.getSet(anInterface);
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    if (!unscopedTypes.contains(anInterface)) {
      throw new DependencyException(
          String.format(StringCipher.decrypt(""), anInterface));
    }
    return runtime.getProvider(anInterface);
  }

  /**
   * Pairs the runtime's EventPublisher with the set of dependency types taken from the
   * ServiceDefinition.
   */
  private static class RestrictedPublisher implements EventPublisher {
    private final Set<Class<?>> allowedTypes;
    private final EventPublisher delegate;

    public RestrictedPublisher(
        Set<Class<?>> allowedTypes, EventPublisher delegate) {
      this.allowedTypes = allowedTypes;
      this.delegate = delegate;
    }
  }

}
