/*
 * Declares storing, loading and invalidating a StartupConfiguration through an implementation.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public interface StartupConfigurationPersister {
    void store(StartupConfiguration configuration);
    StartupConfiguration load();
    void invalidateConfiguration();
}
