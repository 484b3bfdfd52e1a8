/*
 * Supplies a NewRelicGateway built from ReportingSettings, DeviceInfo and a WorkerProvider, each
 * obtained from an injected provider. The constructor only stores the module and the three
 * providers. Every get reads them in that order and passes the values to
 * CommonDependenciesModule.getNewRelicGateway. No gateway is held here, so each call reaches the
 * module, and reuse depends on scoping elsewhere.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.usecase.reporting.dependency.NewRelicGateway;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.infras.work.WorkerProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetNewRelicGatewayFactory implements Factory<NewRelicGateway> {

    private final CommonDependenciesModule module;
    private final Provider<ReportingSettings> reportingSettingsProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    /**
     * Its get yields a WorkerProvider, the same dependency type the NetworkStateMonitor factory
     * takes.
     */
    private final Provider<WorkerProvider> workerProvider;

    public CommonDependenciesModule_GetNewRelicGatewayFactory(CommonDependenciesModule module,
                                                              Provider<ReportingSettings> reportingSettingsProvider,
                                                              Provider<DeviceInfo> deviceInfoProvider,
                                                              Provider<WorkerProvider> workerProvider) {
        // These asserts only run when assertions are enabled, so by default null inputs are stored
        // and fail later in get.
        assert module != null;
        this.module = module;
        assert reportingSettingsProvider != null;
        this.reportingSettingsProvider = reportingSettingsProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert workerProvider != null;
        this.workerProvider = workerProvider;
    }

    @Override
    public NewRelicGateway get() {
        // Reading order is settings, device info, worker provider; a null gateway from the module
        // raises NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.getNewRelicGateway(
                        reportingSettingsProvider.get(),
                        deviceInfoProvider.get(),
                        workerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NewRelicGateway> create(CommonDependenciesModule module,
                                                  Provider<ReportingSettings> reportingSettingsProvider,
                                                  Provider<DeviceInfo> deviceInfoProvider,
                                                  Provider<WorkerProvider> workerProvider) {
        return new CommonDependenciesModule_GetNewRelicGatewayFactory(module, reportingSettingsProvider, deviceInfoProvider, workerProvider);
    }
}
