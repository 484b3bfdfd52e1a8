/*
 * Runs application startup: it first checks connectivity, then serves a stored
 * StartupConfiguration if one exists or else fetches one from the provider. With nothing stored,
 * the fetch runs on the calling thread, and any exception turns into a configuration-not-available
 * result. With a stored value, execute returns it at once and submits a refresh fetch to a thread
 * pool. Each successful fetch is persisted, so a later execute loads the refreshed value. All
 * collaborators arrive through the nested Dependencies holder.
 */
package com.Prilano.OnDemand.domain.usecase.startup;

import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StartupUseCaseImpl implements StartupUseCase {

	private Dependencies dependencies;
	/**
	 * Cached thread pool owned by this instance and used only for background refresh fetches.
	 */
	private ExecutorService executor;

	/**
	 * Public Constructor to make the Use Case able to be instantiated by
	 * anyone.
	 */

	public StartupUseCaseImpl(Dependencies dependencies) {
		super();
		this.dependencies = dependencies;
		this.executor = Executors.newCachedThreadPool();
	}

	/**
	 * @see StartupUseCase#execute()
	 */
	@Override
	public final StartupResponseModel execute() {

		StartupResponseModel startupResponseModel;

		// When offline, execute returns at once without reading storage or calling the provider.
		if (!dependencies.networkCheckerGateway.isInternetConnection()) {
			startupResponseModel = new NetworkNotAvailableResponseModel();
		} else {

			StartupConfiguration stored = dependencies.startupConfigurationPersister
					.load();
			final StartupConfiguration startupConfiguration;
			// A null load means nothing has been stored yet, so the caller has to wait for a live
			// fetch.
			if (stored == null) {

				try {
					startupConfiguration = fetchStartupConfiguration();
				} catch (Exception e) {
					// Any exception from the provider or from storing leads here, and the method
					// returns directly, skipping the settings call and success result below.
					return new StartupConfigurationNotAvailableResponseModel();
				}

			} else {
				// refresh the stored configuration in the background
				this.executor.submit(new Runnable() {

					@Override
					public void run() {

						// The fetched value is discarded here; it still matters, because
						// fetchStartupConfiguration stores it for the next execute.
						try {
							fetchStartupConfiguration();
						} catch (Exception e) {
							// a failed background refresh is ignored
						}
					}
				});
				// The caller gets the stored value at once, which may be older than what the
				// background fetch is about to store.
				startupConfiguration = stored;

			}

			dependencies.umsSettings.isReloginNeeded(); 
			startupResponseModel = new StartupSuccessResponseModel(
					startupConfiguration);
		}

		return startupResponseModel;
	}
	
	/**
	 * Asks the provider for a configuration, persists it, then returns it; if the provider throws,
	 * store is never reached and the exception goes to the caller.
	 */
	final StartupConfiguration fetchStartupConfiguration() throws Exception {
		StartupConfiguration startupConfiguration = dependencies.configurationGateway.getStartupConfiguration();
		dependencies.startupConfigurationPersister.store(startupConfiguration);
		return startupConfiguration;
	}

	/**
	 * Immutable holder for the use case's collaborators, filled once by its constructor.
	 */
	public final static class Dependencies {
		final NetworkStatus2 networkCheckerGateway;
		final StartupConfigurationProvider configurationGateway;
		final StartupConfigurationPersister startupConfigurationPersister;
		final UmsSettings umsSettings;
		
		@SuppressWarnings("unused")
		private final UseCaseLocator provider;

		public Dependencies(NetworkStatus2 networkCheckerGateway,
				StartupConfigurationProvider configurationGateway,
				StartupConfigurationPersister startupConfigurationPersister,
				UmsSettings umsSettings, UseCaseLocator provider) {
			super();
			this.networkCheckerGateway = networkCheckerGateway;
			this.configurationGateway = configurationGateway;
			this.startupConfigurationPersister = startupConfigurationPersister;
			this.umsSettings = umsSettings;
			this.provider = provider;
		}
	}

}
