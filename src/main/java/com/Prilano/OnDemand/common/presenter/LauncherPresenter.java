/*
 * Runs the startup use case through a loader-backed action executor keyed "START_UP" and turns its
 * result into view callbacks. execute() passes a StartupUseCaseAction, the empty request and the
 * shared callback to restartLoader. The callback casts the raw response and hands it to
 * handleStartupResponse, whose visitor picks one of three outcomes. Only the success branch
 * changes shared state: it passes the returned configuration to the Retrofit changer and posts a
 * StartupSuccessEvent before telling the binder, so bus listeners are notified only after that
 * replacement.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.StartupSuccessEvent;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.common.usecase.action.StartupUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.LauncherViewBinder;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.startup.StartupRequestModel;
import com.Prilano.OnDemand.domain.usecase.startup.StartupResponseModel;
import com.Prilano.OnDemand.domain.usecase.startup.StartupResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.startup.StartupSuccessResponseModel;
import com.Prilano.OnDemand.domain.usecase.startup.StartupUseCase;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class LauncherPresenter {
  private static final String LOG_TAG = "LauncherPresenter";
  private final Logger logger = Loggers.logger;

  private final FragmentActivity activity;
  private final UseCaseLocator useCaseProvider;
  private final LauncherViewBinder launcherViewBinder;
  /**
   * Taken from the global provider when the presenter is constructed and used only in the success
   * branch, together with the app meta-data provider.
   */
  private RetrofitChanger retrofitChanger = CommonDependenciesProviderSupplier.PROVIDER.getRetrofitChanger();

  /**
   * A raw ResponseCallback whose cast assumes the "START_UP" executor delivers only
   * StartupResponseModel; any other type would throw ClassCastException here.
   */
  private ResponseCallback<StartupResponseModel> startupResponseCallback = new ResponseCallback() {
    @Override
    public final void onResponse(Object response) {
      StartupResponseModel model = (StartupResponseModel) response;
      handleStartupResponse(model);
    }
  };

  public LauncherPresenter(final FragmentActivity activity, final UseCaseLocator useCaseProvider,
      final LauncherViewBinder launcherViewBinder) {
    this.activity = activity;
    this.useCaseProvider = useCaseProvider;
    this.launcherViewBinder = launcherViewBinder;
  }

  /**
   * Each call starts the use case again with StartupRequestModel.empty, since startup takes no
   * per-call input.
   */
  public void execute() {
    CommonDependenciesProviderSupplier.PROVIDER.<StartupRequestModel, StartupResponseModel>getActionExecutor(activity, "START_UP")
        .restartLoader(new StartupUseCaseAction(useCaseProvider.locate(StartupUseCase.class)),
            StartupRequestModel.empty,
            startupResponseCallback);
  }

  /**
   * Exactly one visitor method runs per response; the two failure branches only forward to the
   * binder and leave configuration and event bus untouched.
   */
  private void handleStartupResponse(StartupResponseModel startupResponse) {
    startupResponse.accept(new StartupResponseVisitor<Void>() {
      @Override
      public Void onSuccess(final StartupSuccessResponseModel successResponse) {
        // Configuration is applied first, so both the event listeners and the binder callback
        // below run with it already in place.
        retrofitChanger.replaceRetrofitClasses(successResponse.configuration, CommonDependenciesProviderSupplier.PROVIDER.getMetaDataAppProvider());
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(StartupSuccessEvent.class, new StartupSuccessEvent());
        launcherViewBinder.onStartupSuccess();
        return null;
      }

      @Override
      public Void onNetworkNotAvailable() {
        launcherViewBinder.onNetworkNotAvailable();
        return null;
      }

      @Override
      public Void onConfigurationNotAvailable() {
        launcherViewBinder.onStartupConfigurationNotAvailable();
        return null;
      }
    });
  }
}
