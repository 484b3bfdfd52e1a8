/*
 * Builds a StartupUseCaseImpl from the application's dependency set. It takes the network status,
 * configuration provider, configuration persister and UmsSettings from AppDependencies in that
 * order, and passes each, together with its interface class, to the inherited
 * requireImplementation. The four collaborators and the given UseCaseLocator then go into a
 * StartupUseCaseImpl.Dependencies holder, which the new use case receives.
 */
package com.Prilano.OnDemand.domain.usecase.startup;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

/**
 * The startup use case provider.
 */
public final class StartupUseCaseProvider extends UseCaseProvider {

	/**
	 * @see UseCaseProvider#create(AppDependencies, UseCaseLocator)
	 */
	@Override
	protected final Object create(AppDependencies appDependencies,
			UseCaseLocator provider) {

		Class gatewayClass = NetworkStatus2.class;
		NetworkStatus2 NetworkStatus2 = appDependencies
				.getNetworkCheckerGateway();
		// Every collaborator goes through this same check with its expected interface class before
		// the use case is constructed.
		requireImplementation(gatewayClass, NetworkStatus2);

		Class configurationGatewayClass = StartupConfigurationProvider.class;
		StartupConfigurationProvider configurationProviderGateway = appDependencies
				.getConfigurationGateway();
		requireImplementation(configurationGatewayClass,
				configurationProviderGateway);

		Class storeConfigurationGatewayClass = StartupConfigurationPersister.class;
		StartupConfigurationPersister store = appDependencies
				.getStartupConfigurationPersister();
		requireImplementation(storeConfigurationGatewayClass, store);
		
		Class umsSettingsClass = UmsSettings.class;
		UmsSettings umsSettings = appDependencies
				.getUMSSettings();
		requireImplementation(umsSettingsClass, umsSettings);
		
		// The locator is passed through unchanged as the last argument.
		StartupUseCaseImpl.Dependencies dependencies = new StartupUseCaseImpl.Dependencies(
				NetworkStatus2, configurationProviderGateway, store, umsSettings,
				provider);

		// Each call creates a new use case, and with it a new thread pool.
		return new StartupUseCaseImpl(dependencies);
	}
}
