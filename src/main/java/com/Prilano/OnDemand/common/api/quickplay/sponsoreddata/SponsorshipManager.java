/*
 * Tracks whether data use is sponsored and keeps that status current with a repeating check.
 * Startup, login and foreground network-change events lead to a SetSponsorship request on a
 * background worker. A successful request saves a proxy host and port from the response and hands
 * that proxy to the OkHttp builder provider. It then starts a heartbeat check and a
 * splash-notification check. Each heartbeat result does one of three things: it schedules the next
 * check on a Handler, retries a roaming error up to four times, or drops the proxy. Background,
 * logout and token-expiry events pause or stop the heartbeat through shared flags.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.Prilano.OnDemand.common.ForegroundStateProvider;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.LogOutEvent;
import com.Prilano.OnDemand.common.event.LoginSuccessEvent;
import com.Prilano.OnDemand.common.event.MoveToBackgroundEvent;
import com.Prilano.OnDemand.common.event.MoveToForegroundEvent;
import com.Prilano.OnDemand.common.event.OvatExpiredEvent;
import com.Prilano.OnDemand.common.event.SponsorDataUserNotificationEvent;
import com.Prilano.OnDemand.common.event.StartupSuccessEvent;
import com.Prilano.OnDemand.common.monitoring.NetworkMonitorConnectivityStateChangedEvent;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.LoginSettings;
import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipSuccessResponseModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipExecutor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.GetSponsoredDataConfigurationRequestModelImpl;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.CheckSponsorshipRoamingException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.CheckSponsorshipVisitor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipInvalidManifestOrSponsorException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipInvalidNonceException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipNotOnAttNetworkException;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipVisitor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.notification.CheckSponsorshipUseCase;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.notification.SponsorshipSplashListener;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship.SetSponsorshipErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship.SetSponsorshipRequestModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship.SetSponsorshipResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship.SetSponsorshipSuccessResponseModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship.SetSponsorshipUseCase;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Answers SponsoredStatus through isSponsored(), and receives splash data as the
 * SponsorshipSplashListener that checkSponsorDataNotification passes to its use case.
 */
public class SponsorshipManager implements SponsoredStatus, SponsorshipSplashListener {

    private static final Logger logger = Loggers.logger;
    private static final String LOG_TAG = "SponsorshipManager";
    /**
     * Limit for checkSponsorshipRoamingRetry: the first roaming error finds the counter at 0 and
     * schedules retry 1. Errors two to four raise it to 4, and the fifth roaming error in a row
     * declares the heartbeat lost.
     */
    private static final int CHECK_SPONSORSHIP_DATA_RETRIES = 4;
    /**
     * Holds the worker acquired last; setSponsorship, checkSponsorship and
     * checkSponsorDataNotification each overwrite it, all with the same acquire token, and post
     * their use case to it.
     */
    private Dispatcher backgroundWorker;
    private final Object backgroundWorkerAcquireToken = new Object();
    private static final String DEFAULT_PROXY_URL = "";
    private static final String DEFAULT_PROXY_PORT = "";
    /**
     * These start at the defaults and change only in saveSponsoredDataProxy, when a value contains
     * a colon.
     */
    private String proxyUrl = DEFAULT_PROXY_URL;
    private String proxyPort = DEFAULT_PROXY_PORT;
    /**
     * Read by isSponsored(). A SetSponsorship success or a heartbeat success sets it true, and any
     * check error, empty response or missing response sets it false. Logout leaves it unchanged.
     */
    private boolean isSponsored = false;
    /**
     * Roaming retry state, reset on heartbeat success, heartbeat loss, general error, and when a
     * background or logout event cancels a pending heartbeat.
     */
    private boolean isCheckSponsorshipRetried;
    private int checkSponsorshipRetriesCounter;
    private final EventBus eventBus;
    private final WorkerProvider workerProvider;
    private ForegroundStateProvider foregroundStateProvider;
    private final LoginSettings loginSettings;
    private final SponsorDataNotificationSettings sponsorDataNotificationSettings;
    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, so that
     * thread needs a Looper or construction throws.
     */
    private Handler handler;
    /**
     * Identity object for the single pending heartbeat post. It is non-null from postAtTime until
     * the post runs or is cancelled, and it lets removeCallbacksAndMessages remove only that post.
     */
    private Object heartbeatScheduleToken;
    /**
     * Set on logout so a check still in flight schedules no new heartbeat. A later
     * SetSponsorship success clears it.
     */
    private boolean isHeartbeatStopped;
    /**
     * Set while the app is in the background. A heartbeat scheduled then is held and posted on
     * foreground.
     */
    private boolean isHeartbeatPaused;
    /**
     * Request and delay of a heartbeat scheduled while paused, kept until onMoveToForeground posts
     * it; logout discards the request.
     */
    private CheckSponsorshipRequestModel pausedHeartbeatRequest;
    private int pausedHeartbeatIntervalMS;

    /**
     * Each listener only forwards to a method of the enclosing manager; startup, login and
     * network-change events all lead to setSponsorship.
     */
    private final Listener<LoginSuccessEvent> loginSuccessEventListener = new Listener<LoginSuccessEvent>() {
        @Override
        public final void onEvent(LoginSuccessEvent loginSuccessEvent) {
            SponsorshipManager.this.onAuthenticationSuccess();
        }
    };

    private final Listener<MoveToForegroundEvent> moveToForegroundEventListener = new Listener<MoveToForegroundEvent>() {
        @Override
        public void onEvent(MoveToForegroundEvent moveToForegroundEvent) {
            SponsorshipManager.this.onMoveToForeground(moveToForegroundEvent);
        }
    };

    private final Listener<MoveToBackgroundEvent> moveToBackgroundEventListener = new Listener<MoveToBackgroundEvent>() {
        @Override
        public void onEvent(MoveToBackgroundEvent moveToBackgroundEvent) {
            SponsorshipManager.this.onMoveToBackground(moveToBackgroundEvent);
        }
    };

    private final Listener<LogOutEvent> logOutEventEventListener = new Listener<LogOutEvent>() {
        @Override
        public void onEvent(LogOutEvent logOutEvent) {
            SponsorshipManager.this.onLogout();
        }
    };

    /**
     * Token expiry takes the same path as a logout and stops the heartbeat.
     */
    private final Listener<OvatExpiredEvent> ovatExpiredEventEventListener = new Listener<OvatExpiredEvent>() {
        @Override
        public void onEvent(OvatExpiredEvent ovatExpiredEvent) {
            SponsorshipManager.this.onLogout();
        }
    };

    private final Listener<NetworkMonitorConnectivityStateChangedEvent> networkStateChangeListener = new Listener<NetworkMonitorConnectivityStateChangedEvent>() {
        @Override
        public void onEvent(NetworkMonitorConnectivityStateChangedEvent networkMonitorConnectivityStateChangedEvent) {
            SponsorshipManager.this.onNetworkChanged(networkMonitorConnectivityStateChangedEvent);
        }
    };

    private final Listener<StartupSuccessEvent> startupSuccessEventEventListener = new Listener<StartupSuccessEvent>() {
        @Override
        public void onEvent(StartupSuccessEvent startupSuccessEvent) {
            SponsorshipManager.this.onStartupSuccess();
        }
    };

    /**
     * Registers the seven event listeners; the manager starts idle and makes its first request
     * only when one of these events arrives.
     */
    public SponsorshipManager(EventBus eventBus,
                              ForegroundStateProvider foregroundStateProvider,
                              WorkerProvider workerProvider,
                              LoginSettings loginSettings,
                              SponsorDataNotificationSettings sponsorDataNotificationSettings) {
        this.eventBus = eventBus;
        this.workerProvider = workerProvider;
        this.foregroundStateProvider = foregroundStateProvider;
        this.loginSettings = loginSettings;
        this.sponsorDataNotificationSettings = sponsorDataNotificationSettings;
        this.handler = new Handler();
        eventBus.addListener(LoginSuccessEvent.class, loginSuccessEventListener);
        eventBus.addListener(MoveToForegroundEvent.class, moveToForegroundEventListener);
        eventBus.addListener(MoveToBackgroundEvent.class, moveToBackgroundEventListener);
        eventBus.addListener(LogOutEvent.class, logOutEventEventListener);
        eventBus.addListener(OvatExpiredEvent.class, ovatExpiredEventEventListener);
        eventBus.addListener(NetworkMonitorConnectivityStateChangedEvent.class, networkStateChangeListener);
        eventBus.addListener(StartupSuccessEvent.class, startupSuccessEventEventListener);
    }

    /**
     * Sends a SetSponsorship request on a background worker, unless sponsored data is disabled,
     * the device model is "tv", or no startup configuration is stored yet. The request carries
     * only a new default configuration model. The result comes back on the worker thread through
     * setSponsorshipResponseModelVisitor.
     */
    private void setSponsorship() {
        if (isSponsoredDataEnabled()){
            if ("tv".equals(CommonDependenciesProviderSupplier.PROVIDER.getMetaDataAppProvider().getModel())) {
                logger.debug(LOG_TAG, "ignoring sponsorship on TV");
            } else if (CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load() == null) {
                logger.debug(LOG_TAG, "startup configuration is not ready, ignoring setSponsorship");
            } else {
                final GetSponsoredDataConfigurationRequestModelImpl getSponsoredDataConfigRequestModel = new GetSponsoredDataConfigurationRequestModelImpl();
                SetSponsorshipRequestModel.SetSponsorshipRequestModelBuilder builder = new SetSponsorshipRequestModel.SetSponsorshipRequestModelBuilder();
                builder.configuration = getSponsoredDataConfigRequestModel;
                final SetSponsorshipRequestModel requestModel = new SetSponsorshipRequestModel(builder);
                backgroundWorker = workerProvider.acquireWorker("SET_SPONSORSHIP", backgroundWorkerAcquireToken);
                final SetSponsorshipUseCase setSponsorshipUseCase = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider().locate(SetSponsorshipUseCase.class);
                backgroundWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        setSponsorshipUseCase.execute(requestModel).accept(setSponsorshipResponseModelVisitor);
                    }
                });
            }
        } else {
            Loggers.logger.debug(LOG_TAG, "Not enabled.  Ignoring sponsorship");
        }
    }

    /**
     * Runs one heartbeat check on a worker. Its outcome goes to
     * checkSponsorshipResponseModelVisitor, and that visitor alone decides whether another
     * heartbeat is scheduled.
     */
    private void checkSponsorship(CheckSponsorshipRequestModel requestModel) {
        final CheckSponsorshipExecutor useCase = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider().locate(CheckSponsorshipExecutor.class);
        backgroundWorker = workerProvider.acquireWorker("CHECK_SPONSORSHIP", backgroundWorkerAcquireToken);
        final CheckSponsorshipRequestModel requestModelLocal = requestModel;
        backgroundWorker.post(new Runnable() {
            @Override
            public void run() {
                useCase.execute(requestModelLocal).accept(checkSponsorshipResponseModelVisitor);
            }
        });
    }

    /**
     * Splits at the first colon only, so "host:8080" stores host "host" and port "8080", and for
     * "a:1:2" the port becomes "1:2". An empty value, or one with no colon, stores nothing and
     * keeps the previous host and port.
     */
    private void saveSponsoredDataProxy(String value) {
        if (!TextsUtils.isEmpty(value)){
            // split into proxy host and port
            final String[] values = value.split(":", 2);
            if (values.length == 2){
                setSponsoredDataProxyUrl(values[0]);
                setSponsoredDataProxyPort(values[1]);
            }
        }
    }

    /**
     * Uses the same request model as the heartbeat and passes this manager as the listener, so the
     * use case can call onSetSponsorshipSplashScreenNotification.
     */
    private void checkSponsorDataNotification(final CheckSponsorshipRequestModel requestModel) {
        final CheckSponsorshipUseCase checkSponsorshipUseCase = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider().locate(CheckSponsorshipUseCase.class);
        backgroundWorker = workerProvider.acquireWorker("CHECK_SPONSOR_DATA_NOTIFICATION", backgroundWorkerAcquireToken);
        backgroundWorker.post(new Runnable() {
            @Override
            public void run() {
                checkSponsorshipUseCase.execute(requestModel, SponsorshipManager.this);
            }
        });
    }

    /**
     * Builds an HTTP proxy from the saved parts, sets it on the OkHttp builder provider, then
     * replaces the Retrofit classes. It does nothing if either part is empty. A port that is not a
     * decimal integer makes Integer.parseInt throw NumberFormatException, and InetSocketAddress
     * rejects ports outside 0 to 65535.
     */
    private void startUseProxy(){
        if (!TextUtils.isEmpty(getSponsoredDataProxyUrl()) && !TextUtils.isEmpty(getSponsoredDataProxyPort())) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(getSponsoredDataProxyUrl(), Integer.parseInt(getSponsoredDataProxyPort())));
            CommonDependenciesProviderSupplier.PROVIDER.getOkHttpClientBuilderProvider().setProxy(proxy);
            replaceRetrofitClasses();
        }
    }

    /**
     * Clears the proxy by setting null, then replaces the Retrofit classes the same way; the saved
     * host and port are kept.
     */
    private void stopUseProxy(){
        CommonDependenciesProviderSupplier.PROVIDER.getOkHttpClientBuilderProvider().setProxy(null);
        replaceRetrofitClasses();
    }

    /**
     * Passes the stored startup configuration and the app metadata to the Retrofit changer. Both
     * proxy paths call this only after setProxy has run.
     */
    private void replaceRetrofitClasses() {
        final StartupConfiguration startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();
        final MetaDataAppProvider metaDataAppProvider = CommonDependenciesProviderSupplier.PROVIDER.getMetaDataAppProvider();
        CommonDependenciesProviderSupplier.PROVIDER.getRetrofitChanger().replaceRetrofitClasses(startupConfiguration, metaDataAppProvider);
    }

    /**
     * Each SetSponsorship error is only logged and starts no retry, so the next attempt waits for
     * a startup, login or foreground network-change event.
     */
    private final SetSponsorshipVisitor<Void> setSponsorshipExceptionVisitor = new SetSponsorshipVisitor<Void>() {
        @Override
        public Void visitInvalidManifestOrSponsor(SetSponsorshipInvalidManifestOrSponsorException exception) {
            invalidManifestOrSponsor("Invalid manifest or sponsor: " + exception.getMessage());
            return null;
        }

        @Override
        public Void visitInvalidNonce(SetSponsorshipInvalidNonceException exception) {
            authorizationFailure("Authorization failure, Invalid Nonce :" + exception.getMessage());
            return null;
        }

        @Override
        public Void visitNotOnAttNetwork(SetSponsorshipNotOnAttNetworkException exception) {
            notOnAttNetwork("Not On At&t Network: " + exception.getMessage());
            return null;
        }
    };

    /**
     * Failed and empty results share onSetSponsorshipFailed, which only logs.
     */
    private final SetSponsorshipResponseVisitor<Void> setSponsorshipResponseModelVisitor = new SetSponsorshipResponseVisitor<Void>() {
        @Override
        public Void visitSuccess(SetSponsorshipSuccessResponseModel value) {
            onSetSponsorshipSuccess(value);
            return null;
        }

        @Override
        public Void visitError(SetSponsorshipErrorResponseModel value) {
            value.exception.accept(setSponsorshipExceptionVisitor);
            return null;
        }

        @Override
        public Void visitFailed() {
            onSetSponsorshipFailed();
            return null;
        }

        @Override
        public Void visitEmpty() {
            onSetSponsorshipFailed();
            return null;
        }
    };

    /**
     * A roaming error repeats the same request, using the exception's code as the delay in
     * milliseconds. Any other check error drops the proxy and starts a new SetSponsorship.
     */
    private final CheckSponsorshipVisitor<Void> checkSponsorshipExceptionVisitor = new CheckSponsorshipVisitor<Void>() {
        @Override
        public Void visitRoaming(CheckSponsorshipRoamingException exception) {
            checkSponsorshipRoamingRetry(exception.code, exception.requestModel);
            return null;
        }

        @Override
        public Void visitGeneral() {
            checkSponsorshipGeneralError();
            return null;
        }
    };

    /**
     * These callbacks run on the worker that executed the check.
     */
    private final CheckSponsorshipResponseVisitor<Void> checkSponsorshipResponseModelVisitor = new CheckSponsorshipResponseVisitor<Void>() {
        @Override
        public Void onSuccess(CheckSponsorshipSuccessResponseModel value) {
            // The success model's version becomes the delay in milliseconds before the next
            // heartbeat, which repeats the returned request.
            sponsorshipHeartbeatCompletedSuccessfully(value.version, value.request);
            return null;
        }

        @Override
        public Void onError(CheckSponsorshipErrorResponseModel value) {
            // Every non-success outcome clears isSponsored before it is handled. A successful
            // heartbeat sets the flag again.
            isSponsored = false;
            value.exception.accept(checkSponsorshipExceptionVisitor);
            return null;
        }

        @Override
        public Void onEmpty() {
            // Empty and missing responses drop the proxy without scheduling another check, so
            // heartbeats stop until the next SetSponsorship success.
            isSponsored = false;
            sponsorshipHeartbeatLost();
            return null;
        }

        @Override
        public Void onNoResponse() {
            isSponsored = false;
            sponsorshipHeartbeatLost();
            return null;
        }
    };

    /**
     * authorizationFailure, notOnAttNetwork and invalidManifestOrSponsor each write their message
     * to the debug log and change no state.
     */
    public void authorizationFailure(String message) {
        logger.debug(LOG_TAG, message);
    }

    public void notOnAttNetwork(String message) {
        logger.debug(LOG_TAG, message);
    }

    public void invalidManifestOrSponsor(String message) {
        logger.debug(LOG_TAG, message);
    }

    /**
     * isHeartbeatStopped is cleared before the checks are posted, so
     * reschedulerCheckSponsorshipHeartbeat does not drop their results. The proxy is saved and
     * applied before either check is posted. The heartbeat and the notification check both use the
     * response's checkSponsorship request.
     */
    public void onSetSponsorshipSuccess(SetSponsorshipSuccessResponseModel setSponsorshipSuccessModel) {
        isSponsored = true;
        isHeartbeatStopped = false;
        saveSponsoredDataProxy(setSponsorshipSuccessModel.value);
        startUseProxy();
        checkSponsorship(setSponsorshipSuccessModel.checkSponsorship);
        checkSponsorDataNotification(setSponsorshipSuccessModel.checkSponsorship);
    }

    public void onSetSponsorshipFailed() {
        final String message = "SetSponsorship failed to sponsor. A New request will be initiated upon the pre-defined trigger";
        logger.debug(LOG_TAG, message);
    }

    /**
     * Only a network change in the foreground triggers SetSponsorship; a change in the background
     * is ignored, and nothing is queued for later.
     */
    public void onNetworkChanged(NetworkMonitorConnectivityStateChangedEvent networkMonitorConnectivityStateChangedEvent) {
        if (foregroundStateProvider.isAppInForeground()){
            final String message = "Network changed - call SetSponsorship!";
            logger.debug(LOG_TAG, message);
            setSponsorship();
        }
    }

    public void onAuthenticationSuccess() {
        final String message = "Authenticated - call SetSponsorship!";
        logger.debug(LOG_TAG, message);
        setSponsorship();
    }

    /**
     * The pause flag is cleared first, or reschedulerCheckSponsorshipHeartbeat would store the
     * request again instead of posting it. The held request is nulled before the call so it is
     * posted only once. Both methods lock this object, and Java monitors are reentrant, so the
     * nested call does not block.
     */
    public synchronized void onMoveToForeground(MoveToForegroundEvent moveToForegroundEvent) {
        isHeartbeatPaused = false;
        if (pausedHeartbeatRequest != null) {
            final CheckSponsorshipRequestModel requestModel = pausedHeartbeatRequest;
            pausedHeartbeatRequest = null;
            reschedulerCheckSponsorshipHeartbeat(pausedHeartbeatIntervalMS, requestModel);
        }
    }

    /**
     * removeCallbacksAndMessages(null) would remove every callback and message on the handler, so
     * callers first check that the token is non-null. Nulling the token afterwards marks that
     * nothing is pending.
     */
    private void clearHeartbeatSchedule() {
        handler.removeCallbacksAndMessages(heartbeatScheduleToken);
        heartbeatScheduleToken = null;
    }

    /**
     * Cancels a pending heartbeat and resets the roaming counters without saving the cancelled
     * request in pausedHeartbeatRequest. Only a heartbeat scheduled while the flag is set is held
     * for foreground, such as the result of a check already running.
     */
    public synchronized void onMoveToBackground(MoveToBackgroundEvent moveToBackgroundEvent) {
        isHeartbeatPaused = true;
        if (heartbeatScheduleToken != null) {
            final String message = "Moved to background - Cancel CheckSponsorship heartbeat!";
            logger.debug(LOG_TAG, message);
            clearHeartbeatSchedule();
            clearCheckSponsorshipRetriesResources();
        }
    }

    /**
     * Also discards a heartbeat held during the background, so a later foreground event posts
     * nothing.
     */
    public synchronized void onLogout() {
        isHeartbeatStopped = true;
        pausedHeartbeatRequest = null;
        if (heartbeatScheduleToken != null) {
            final String message = "Logged Out - Cancel CheckSponsorship heartbeat!";
            logger.debug(LOG_TAG, message);
            clearHeartbeatSchedule();
            clearCheckSponsorshipRetriesResources();
        }
    }

    private void clearCheckSponsorshipRetriesResources() {
        isCheckSponsorshipRetried = false;
        checkSponsorshipRetriesCounter = 0;
    }

    /**
     * Resets the roaming counters so that each new run of roaming errors gets the full four
     * retries, then schedules the next check.
     */
    public void sponsorshipHeartbeatCompletedSuccessfully(int version, CheckSponsorshipRequestModel request) {
        isSponsored = true;
        clearCheckSponsorshipRetriesResources();
        reschedulerCheckSponsorshipHeartbeat(version, request);
    }

    /**
     * Stopped takes priority over paused: a stopped heartbeat is dropped, a paused one is held,
     * and otherwise the pending post is replaced by a new one.
     */
    private synchronized void reschedulerCheckSponsorshipHeartbeat(int intervalMS, CheckSponsorshipRequestModel requestModel) {
        if (isHeartbeatStopped) {
            return;
        }
        if (isHeartbeatPaused) {
            pausedHeartbeatRequest = requestModel;
            pausedHeartbeatIntervalMS = intervalMS;
            return;
        }
        if (heartbeatScheduleToken != null) {
            final String messageA = "checkSponsorship: cancelled current scheduler";
            logger.debug(LOG_TAG, messageA);
            clearHeartbeatSchedule();
        }

        // Integer division truncates, so 300000 ms logs 300 seconds and 1500 ms logs 1.
        final String messageB = "checkSponsorship: reschedule in " + (intervalMS / 1000) + " seconds";
        logger.debug(LOG_TAG, messageB);
        final CheckSponsorshipHeartbeatRunnable heartbeatRunnable = new CheckSponsorshipHeartbeatRunnable(requestModel);
        // A fresh object for each post lets clearHeartbeatSchedule cancel this post without
        // touching others.
        heartbeatScheduleToken = new Object();
        // The deadline is measured in SystemClock.uptimeMillis, which does not advance during deep
        // sleep, so the real wait can be longer than intervalMS.
        handler.postAtTime(heartbeatRunnable, heartbeatScheduleToken, SystemClock.uptimeMillis() + intervalMS);
    }

    /**
     * Drops the proxy and resets the retries, but neither schedules a check nor calls
     * setSponsorship. Every path that reaches here has already cleared isSponsored in the response
     * visitor.
     */
    public void sponsorshipHeartbeatLost() {
        logger.debug(LOG_TAG, "Sponsorship lost");

        stopUseProxy();
        clearCheckSponsorshipRetriesResources();
    }

    public void checkSponsorshipRoamingRetry(int code, CheckSponsorshipRequestModel request) {
        // Both conditions hold only after four roaming retries with no success or reset in
        // between.
        if ((isCheckSponsorshipRetried) && (checkSponsorshipRetriesCounter == CHECK_SPONSORSHIP_DATA_RETRIES)) {
            sponsorshipHeartbeatLost();
        } else {
            final String message = "checkSponsorship roaming error - call checkSponsorship for retry " +
                    checkSponsorshipRetriesCounter;
            logger.debug(LOG_TAG, message);
            isCheckSponsorshipRetried = true;
            checkSponsorshipRetriesCounter++;
            reschedulerCheckSponsorshipHeartbeat(code, request);
        }
    }

    /**
     * Unlike sponsorshipHeartbeatLost, this asks for a new SetSponsorship at once, and
     * setSponsorship still applies its own checks to that request.
     */
    public void checkSponsorshipGeneralError() {
        logger.debug(LOG_TAG, "Sponsorship lost. Call Set Sponsorship");
        stopUseProxy();
        clearCheckSponsorshipRetriesResources();
        setSponsorship();
    }

    /**
     * Plain accessors for the saved proxy parts; the setters do no validation, and the port is
     * parsed only in startUseProxy.
     */
    public void setSponsoredDataProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public String getSponsoredDataProxyUrl() {
        return proxyUrl;
    }

    public void setSponsoredDataProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getSponsoredDataProxyPort() {
        return proxyPort;
    }

    /**
     * When the app is in the background and this is not the first login, neither branch runs, so
     * the URL and text are neither shown nor stored.
     */
    @Override
    public void onSetSponsorshipSplashScreenNotification(String url ,String sponsorDataSplashText) {
        // Notify right away when the app is in the foreground and this is not the first login
        if (foregroundStateProvider.isAppInForeground() && !loginSettings.isFirstTimeLogin()) {
            // Reset the "isSplashScreenPresentationNeeded"
            sponsorDataNotificationSettings.setIsSplashScreenPresentationNeeded(false);
            final String messageB = "SponsorData: user was notified via SponsorShipManager";
            logger.debug(LOG_TAG, messageB);
            //Update the last update timestamp
            sponsorDataNotificationSettings.setSponsorDataNotificationTimestamp(System.currentTimeMillis());
            //Trigger the event
            launchNotificationEvent(url, sponsorDataSplashText);
        } else {
            // On first login, persist the data to display it later on
            if(loginSettings.isFirstTimeLogin()) {
                sponsorDataNotificationSettings.setIsSplashScreenPresentationNeeded(true);
                sponsorDataNotificationSettings.setSponsorDataSplashScreenLearnMoreUrl(url);
                sponsorDataNotificationSettings.setSponsorDataSplashScreenSplashText(sponsorDataSplashText);
            }
        }
    }

    /**
     * Publishes the URL and text as a SponsorDataUserNotificationEvent to the event bus listeners.
     */
    private void launchNotificationEvent(String url, String sponsorDataSplashText) {
        final SponsorDataUserNotificationEvent sponsorDataUserNotificationEvent = new SponsorDataUserNotificationEvent(url, sponsorDataSplashText);
        eventBus.notifyListeners(SponsorDataUserNotificationEvent.class, sponsorDataUserNotificationEvent);
    }

    @Override
    public boolean isSponsored() {
        return isSponsored;
    }

    /**
     * Covers the case where login comes before the startup configuration, when setSponsorship
     * skipped its request.
     */
    private void onStartupSuccess() {
        final String message = "startup configuration is received - call SetSponsorship!";
        logger.debug(LOG_TAG, message);
        setSponsorship();
    }

    /**
     * Returns the constant false, and setSponsorship sends a request only when this returns true.
     */
    public boolean isSponsoredDataEnabled() {
        return false;
    }

    /**
     * The handler runs this at the scheduled time; it holds the request to resend, so each
     * heartbeat repeats the request carried by the previous result.
     */
    private final class CheckSponsorshipHeartbeatRunnable implements Runnable {

        private final CheckSponsorshipRequestModel checkSponsorshipRequest;
        public CheckSponsorshipHeartbeatRunnable(CheckSponsorshipRequestModel requestModel) {
            checkSponsorshipRequest = requestModel;
        }

        @Override
        public void run() {
            // The token is cleared before the check runs, so a background or logout event during
            // the check finds nothing to cancel; it marks the heartbeat paused or stopped instead.
            // The next heartbeat is scheduled only from the check's result.
            SponsorshipManager.this.heartbeatScheduleToken = null;
            checkSponsorship(checkSponsorshipRequest);
        }
    }

}
