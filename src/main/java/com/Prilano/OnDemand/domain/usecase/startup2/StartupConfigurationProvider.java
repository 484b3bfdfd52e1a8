/*
 * Supplies a StartupConfiguration on request; implementations may throw any exception.
 */
package com.Prilano.OnDemand.domain.usecase.startup2;

import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;

public interface StartupConfigurationProvider {
    StartupConfiguration getStartupConfiguration() throws Exception;
}
