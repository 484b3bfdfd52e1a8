/*
 * Declares one injection entry point that fills the dependencies of a
 * CommonDependenciesProviderImpl instance.
 */
package com.Prilano.OnDemand.common.di;

public interface CommonDependenciesComponent {

    void inject(CommonDependenciesProviderImpl commonDependenciesManager);
}
