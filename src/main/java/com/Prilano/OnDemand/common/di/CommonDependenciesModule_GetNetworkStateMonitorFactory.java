/*
 * Supplies a NetworkStateMonitor built from a WorkerProvider and an EventBus taken from injected
 * providers. Each get reads the worker provider, then the event bus provider, and passes both to
 * CommonDependenciesModule.getNetworkStateMonitor. The factory stores no monitor, so each call
 * asks the module again.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.infras.work.WorkerProvider;
import com.Prilano.infras.events.EventBus;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetNetworkStateMonitorFactory implements Factory<NetworkStateMonitor> {

    private final CommonDependenciesModule module;
    /**
     * Its get returns a WorkerProvider, so the field wraps one provider type inside another.
     */
    private final Provider<WorkerProvider> workerProvider;
    private final Provider<EventBus> eventBusProvider;

    public CommonDependenciesModule_GetNetworkStateMonitorFactory(CommonDependenciesModule module,
                                                                  Provider<WorkerProvider> workerProvider,
                                                                  Provider<EventBus> eventBusProvider) {
        // Active only when assertions are enabled; otherwise null providers pass construction and
        // fail in get.
        assert module != null;
        this.module = module;
        assert workerProvider != null;
        this.workerProvider = workerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public NetworkStateMonitor get() {
        // A null monitor from the module stops here as a NullPointerException with the message
        // shown.
        return Preconditions.checkNotNull(
                module.getNetworkStateMonitor(
                        workerProvider.get(),
                        eventBusProvider.get()
                ),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkStateMonitor> create(CommonDependenciesModule module,
                                                      Provider<WorkerProvider> workerProvider,
                                                      Provider<EventBus> eventBusProvider) {
        return new CommonDependenciesModule_GetNetworkStateMonitorFactory(module, workerProvider, eventBusProvider);
    }
}
