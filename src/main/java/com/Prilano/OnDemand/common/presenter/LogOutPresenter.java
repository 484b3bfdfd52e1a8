/*
 * Logs the user out. The server request runs as a task posted to a worker acquired under the name
 * "LOGOUT", while local teardown runs in logOut's own thread right after the post. The request's
 * outcome is only written to the debug log, so local logout goes ahead whether the server call
 * succeeds or fails. Teardown stops update checks, informs the view, stops network monitoring,
 * broadcasts a LogOutEvent, reports the logout and resets the event logger's account info to a
 * guest identity.
 */
package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.LogOutEvent;
import com.Prilano.OnDemand.common.service.CheckUpdateService;
import com.Prilano.OnDemand.common.view.binder.LogOutViewBinder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutRequestModel;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutServerFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutUseCase;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;

public class LogOutPresenter {
  private static final String LOG_TAG = "LogOutPresenter";
  private final LogOutViewBinder logOutViewBinder;
  private final LogOutUseCase logOutUseCase;
  private final UmsSettings umsSettings;
  private final Logger logger = Loggers.logger;
  /**
   * Identity object passed to acquireWorker together with the "LOGOUT" name; it lives as long as
   * the presenter.
   */
  private final Object backgroundWorkerAcquireToken = new Object();
  private final WorkerProvider workerProvider;
  private final Dispatcher backgroundWorker;

  public LogOutPresenter(final LogOutViewBinder logOutBinder) {
    workerProvider = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider();
    logOutViewBinder = logOutBinder;
    // The worker is acquired once here and reused by every logOut call on this presenter.
    backgroundWorker = workerProvider.acquireWorker("LOGOUT", backgroundWorkerAcquireToken);
    logOutUseCase = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider().locate(LogOutUseCase.class);
    umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
  }

  public void logOut() {
    backgroundWorker.post(new Runnable() {
      @Override
      public void run() {

        // The account id is read inside the posted task, when it runs on the worker, not at the
        // moment logOut is called.
        final String accountId = umsSettings.getId();
        LogOutRequestModel logOutRequestModel = new LogOutRequestModel(accountId);

        // A server failure only logs its message, and an empty response means success. Neither
        // branch touches the view, which is updated below independently of this result.
        logOutUseCase.execute(logOutRequestModel).accept(new LogOutResponseVisitor<Void>() {
          @Override
          public Void visitServerFailure(final LogOutServerFailureResponseModel response) {
            logger.debug(LOG_TAG, "got logOutServerFailureResponse. message = " + response.message);
            return null;
          }

          @Override
          public Void visitEmpty() {
            logger.debug(LOG_TAG, "logged out successfully");
            return null;
          }
        });
      }
    });

    CheckUpdateService.stopCheckForUpdates();

    // The view is told of the logout before network monitoring stops and before the LogOutEvent is
    // broadcast.
    logOutViewBinder.onLogOut(null);

    CommonDependenciesProviderSupplier.PROVIDER.getNetworkStateMonitor().stopMonitoringNetworkState();
    CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(LogOutEvent.class, new LogOutEvent());
    CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportLogout();
    clearUserAccountReportingInfo();
  }

  /**
   * Overwrites the reporting identity with fixed guest values, then logs those same literals so
   * the debug output matches what was set.
   */
  private void clearUserAccountReportingInfo() {
    EventLoggerManager.getInstance().setUserAccountInfo("GUEST",
        null,
        "non-registered");

    logger.debug("ReportingUserAccountInfo",
        String.format("LogOutPresenter: UserReportingInfo was cleared " +
                "accountId: %s; " +
                "accountType: %s;",
            "GUEST",
            "non-registered"));
  }
}
