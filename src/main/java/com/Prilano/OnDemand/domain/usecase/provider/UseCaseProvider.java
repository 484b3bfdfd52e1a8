/*
 * Builds one use-case type from AppDependencies and a locator for nested use cases.
 * requireImplementation throws DependencyImplementationNotFoundException, naming the class, when a
 * dependency is null.
 */
package com.Prilano.OnDemand.domain.usecase.provider;

public abstract class UseCaseProvider<USECASE> {
    public static void requireImplementation(Class<?> dependencyClass,
                                             Object dependency) throws DependencyImplementationNotFoundException {
        if (dependency == null) {
            throw new DependencyImplementationNotFoundException(dependencyClass.getName());
        }
    }

    protected abstract USECASE create(AppDependencies appDependencies, UseCaseLocator useCaseLocator);
}
