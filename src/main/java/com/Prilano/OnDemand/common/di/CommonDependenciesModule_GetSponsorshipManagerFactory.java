/*
 * Supplies a SponsorshipManager by passing five dependencies to
 * CommonDependenciesModule.getSponsorshipManager: an EventBus, a ForegroundStateProvider, a
 * WorkerProvider, LoginSettings and SponsorDataNotificationSettings. The constructor captures
 * providers rather than values, so no dependency is resolved until get() runs. Every get()
 * resolves all five again and calls the module method again. Nothing is stored between calls, and
 * a null result becomes a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.ForegroundStateProvider;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.SponsorshipManager;
import com.Prilano.OnDemand.domain.settings.LoginSettings;
import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetSponsorshipManagerFactory implements Factory<SponsorshipManager> {
    private final CommonDependenciesModule module;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ForegroundStateProvider> foregroundStateProvider;
    /**
     * This field holds a Provider<WorkerProvider>, so workerProvider.get() returns a
     * WorkerProvider, not a worker.
     */
    private final Provider<WorkerProvider> workerProvider;
    private final Provider<LoginSettings> loginSettingsProvider;
    private final Provider<SponsorDataNotificationSettings> sponsorDataNotificationSettingsProvider;

    public CommonDependenciesModule_GetSponsorshipManagerFactory(CommonDependenciesModule module, Provider<EventBus> eventBusProvider, Provider<ForegroundStateProvider> foregroundStateProvider, Provider<WorkerProvider> workerProvider, Provider<LoginSettings> loginSettingsProvider, Provider<SponsorDataNotificationSettings> sponsorDataNotificationSettingsProvider) {
        // The asserts check arguments only under -ea. With assertions off, a null here is kept and
        // fails later in get().
        assert module != null;
        this.module = module;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert foregroundStateProvider != null;
        this.foregroundStateProvider = foregroundStateProvider;
        assert workerProvider != null;
        this.workerProvider = workerProvider;
        assert loginSettingsProvider != null;
        this.loginSettingsProvider = loginSettingsProvider;
        assert sponsorDataNotificationSettingsProvider != null;
        this.sponsorDataNotificationSettingsProvider = sponsorDataNotificationSettingsProvider;
    }

    @Override
    public final SponsorshipManager get() {
        // The providers are queried left to right in parameter order before the module method
        // runs. If one of them throws, the call stops before getSponsorshipManager is reached.
        return Preconditions.checkNotNull(
                module.getSponsorshipManager(eventBusProvider.get(), foregroundStateProvider.get(), workerProvider.get(), loginSettingsProvider.get(), sponsorDataNotificationSettingsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create is a static alternative to the constructor and takes the same arguments in the same
     * order. It returns the factory typed as Factory<SponsorshipManager>.
     */
    public static Factory<SponsorshipManager> create(CommonDependenciesModule module, Provider<EventBus> eventBusProvider, Provider<ForegroundStateProvider> foregroundStateProvider, Provider<WorkerProvider> workerProvider, Provider<LoginSettings> loginSettingsProvider, Provider<SponsorDataNotificationSettings> sponsorDataNotificationSettingsProvider) {
        return new CommonDependenciesModule_GetSponsorshipManagerFactory(module, eventBusProvider, foregroundStateProvider, workerProvider, loginSettingsProvider, sponsorDataNotificationSettingsProvider);
    }
}
