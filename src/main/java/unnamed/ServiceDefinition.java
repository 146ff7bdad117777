/*
 * Describes a registered service: the types it is exposed as, its hooks, scope and mode flags, its
 * factory and its dependencies. Definitions are created only through ServiceBuilder. Its build
 * method copies the type and hook sets, and the constructor wraps all three sets in unmodifiable
 * views. ofInstance and ofInstanceWithTypes wrap an existing object in a factory that returns that
 * same object for any container.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ServiceDefinition<T> {
    private final Set<Class<? super T>> types;
    private final Set<ServiceHook> hooks;
    /**
     * 0 when unset, 1 for singleton and 2 for prototype, as tested by isSingleton and isPrototype.
     */
    private final int scope;
    /**
     * 0 by default and 1 after the builder's asLazy; isUnscoped tests for 0.
     */
    private final int mode;
    private final ServiceFactory<T> provider;
    private final Set<Class<?>> dependencies;

    @Override
    public String toString() {
        // Includes the types, scope, mode and hooks, but not the provider or the dependencies.
        return new StringBuilder(StringCipher.decrypt("")).append(Arrays.toString(types.toArray())).append(StringCipher.decrypt("")).append(scope).append(StringCipher.decrypt("")).append(mode).append(StringCipher.decrypt("")).append(Arrays.toString(hooks.toArray())).append(StringCipher.decrypt("")).toString();
    }

    private ServiceDefinition(Set<Class<? super T>> types, Set<ServiceHook> rawHooks, int scope, int mode, ServiceFactory<T> provider, Set<Class<?>> rawDeps) {
        this.types = Collections.unmodifiableSet(types);
        this.hooks = Collections.unmodifiableSet(rawHooks);
        this.scope = scope;
        this.mode = mode;
        this.provider = provider;
        this.dependencies = Collections.unmodifiableSet(rawDeps);
    }

    public boolean isPrototype() {
        return this.scope == 2;
    }

    public Set<ServiceHook> getHooks() {
        return this.hooks;
    }

    public boolean isUnscoped() {
        return this.mode == 0;
    }

    public boolean isSingleton() {
        return this.scope == 1;
    }

    public Set<Class<? super T>> getTypes() {
        return this.types;
    }

    public Set<Class<?>> getDependencies() {
        return this.dependencies;
    }

    public ServiceFactory<T> getProvider() {
        return this.provider;
    }

    private static Object provideInstanceFor(Object instance, Container container) {
        return instance;
    }

    public static <T> ServiceDefinition<T> ofInstance(final T instance, Class<T> cls) {
        // Uses the lazy builder, so mode is 1, with cls as the only type. The factory ignores the
        // container and returns the same instance on every call.
        return lazyBuilderFor(cls).setProvider(container -> (T) provideInstanceFor(instance, container)).build();
    }

    private static Object provideInstance(Object instance, Container container) {
        return instance;
    }

    @SafeVarargs
    public static <T> ServiceDefinition<T> ofInstanceWithTypes(final T instance, Class<T> cls, Class<? super T>... types) {
        // Unlike ofInstance, this leaves mode at 0 and also exposes the extra types.
        return builderWith(cls, types).setProvider(container -> (T) provideInstance(instance, container)).build();
    }

    public static <T> ServiceBuilder<T> builderFor(Class<T> cls) {
        return new ServiceBuilder(cls, new Class[0]);
    }

    @SafeVarargs
    public static <T> ServiceBuilder<T> builderWith(Class<T> cls, Class<? super T>... types) {
        return new ServiceBuilder(cls, types);
    }

    public static <T> ServiceBuilder<T> lazyBuilderFor(Class<T> serviceType) {
        return builderFor(serviceType).asLazy();
    }

    public static class ServiceBuilder<T> {
        private final Set<Class<? super T>> types;
        private final Set<ServiceHook> hooks;
        private int scope;
        private int mode;
        private ServiceFactory<T> provider;
        private Set<Class<?>> dependencies;

        @SafeVarargs
        private ServiceBuilder(Class<T> cls, Class<? super T>... otherTypes) {
            this.types = new HashSet();
            this.hooks = new HashSet();
            this.scope = 0;
            this.mode = 0;
            this.dependencies = new HashSet();
            ServicePreconditions.checkNotNull(cls, StringCipher.decrypt(""));
            this.types.add(cls);
            for (Class<? super T> type : otherTypes) {
                ServicePreconditions.checkNotNull(type, StringCipher.decrypt(""));
            }
            Collections.addAll(this.types, otherTypes);
        }

        private void checkNotRegistered(Class<?> cls) {
            // Rejects a hook whose class is one of this service's own types.
            ServicePreconditions.checkArgument(!this.types.contains(cls), StringCipher.decrypt(""));
        }

        private ServiceBuilder<T> setScope(int sc) {
            // Scope can be set only once; a second call, such as asPrototype twice, fails this
            // state check.
            ServicePreconditions.checkState(this.scope == 0, StringCipher.decrypt(""));
            this.scope = sc;
            return this;
        }

        public ServiceBuilder<T> asPrototype() {
            return setScope(2);
        }

        private ServiceBuilder<T> asLazy() {
            this.mode = 1;
            return this;
        }

        public ServiceBuilder<T> setProvider(ServiceFactory<T> provider) {
            // A later call replaces the earlier provider.
            this.provider = (ServiceFactory) ServicePreconditions.checkNotNull(provider, StringCipher.decrypt(""));
            return this;
        }

        public ServiceBuilder<T> addHook(ServiceHook hook) {
            ServicePreconditions.checkNotNull(hook, StringCipher.decrypt(""));
            checkNotRegistered(hook.getClazz());
            this.hooks.add(hook);
            return this;
        }

        public ServiceDefinition<T> build() {
            // build requires a provider. types and hooks are copied, so calling addHook on the
            // builder afterwards does not change a built definition. The dependencies set is
            // passed on without a copy.
            ServicePreconditions.checkState(this.provider != null, StringCipher.decrypt(""));
            return new ServiceDefinition(new HashSet(this.types), new HashSet(this.hooks), this.scope, this.mode, this.provider, this.dependencies);
        }
    }
}
