/*
 * Maps each use-case Class, by exact key, to the provider that builds it. Subclasses fill the map
 * during construction. locate runs that provider's create on every call, passing the shared
 * dependencies and this locator, and throws for unregistered classes.
 */
package com.Prilano.OnDemand.domain.usecase.provider;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseUseCaseLocator implements UseCaseLocator {
    private final Map<Class<?>, UseCaseProvider<?>> providers = new HashMap<>();
    private final AppDependencies dependencies;

    public BaseUseCaseLocator(AppDependencies dependencies) {
        this.dependencies = dependencies;
        // Runs before any subclass fields are initialized.
        registerUseCases();
    }

    protected abstract void registerUseCases();

    @Override
    public final <T> T locate(Class<T> useCaseClass) {
        UseCaseProvider<?> provider = providers.get(useCaseClass);
        if (provider == null) {
            throw new RuntimeException("Missing usecase provider for " + useCaseClass);
        }
        return (T) provider.create(dependencies, this);
    }

    protected final <USECASE> void register(Class<USECASE> useCaseClass, UseCaseProvider<USECASE> factory) {
        providers.put(useCaseClass, factory);
    }


}
