/*
 * Runs the logout use case on a dedicated worker named LOGOUT instead of the caller's thread. The
 * locator, settings and worker are resolved once, when the class initializes. forceLogout only
 * posts a task, so it returns before logout happens.
 */
package com.Prilano.OnDemand.common.utils;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutRequestModel;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutUseCase;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;

public class LogoutHelper {

    private static final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();

    private static final WorkerProvider workerProvider = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider();
    private static final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    private static final Object backgroundWorkerAcquireToken = new Object();
    private static final Dispatcher backgroundWorker = workerProvider.acquireWorker("LOGOUT", backgroundWorkerAcquireToken);

    public static void forceLogout() {

        backgroundWorker.post(new Runnable() {
            @Override
            public void run() {
                LogOutUseCase locate = useCaseProvider.locate(LogOutUseCase.class);
                // The id is read when the task runs, not when forceLogout is called.
                final String id = umsSettings.getId();
                locate.execute(new LogOutRequestModel(id));
            }
        });
    }
}
