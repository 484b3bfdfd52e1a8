/*
 * Drives a DRM agent through open, license requests and close: the public methods log a statistic,
 * set the volatile state and hand off to abstract handle methods that subclasses implement. Each
 * handler gets a listener built here that holds the service only through a WeakReference. When the
 * handler reports back, that listener updates state and forwards the event to mListeners, which
 * fans it out to the registered DRMAgentServiceListener objects. An optional
 * DRMAgentServiceCallbackHandler can supply a MediaAuthorizationObject on demand and can hold a
 * close back until it calls complete.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.lang.ref.WeakReference;

public abstract class DRMAgentService {

    /**
     * Lifecycle phases held in the state field. open sets Opening, and the open listener then sets
     * Opened on success or Closed on error. initiateClose sets Closing, and the close completion
     * sets Closed.
     */
    public static enum State {
        Opening, Opened, Closing, Closed
    }

    /**
     * Handed to subclass handlers so they can get a MediaAuthorizationObject and report license
     * progress without holding a strong reference to the service.
     */
    public static class MediaAuthorizationRequester {

        /**
         * Weak so that a pending handler cannot keep a discarded service alive; every method
         * checks it for null before use.
         */
        private final WeakReference<DRMAgentService> serviceReference;
        /**
         * Preset authorization; when it is non-null it is returned directly and the callback
         * handler is never asked.
         */
        private final MediaAuthorizationObject authorizationObject;

        public MediaAuthorizationRequester(DRMAgentService service) {
            // Used by open, so authorization during open always goes through the callback handler
            // or the default object.
            this(service, null);
        }

        public MediaAuthorizationRequester(DRMAgentService service, MediaAuthorizationObject authorizationObject) {
            this.serviceReference = new WeakReference<DRMAgentService>(service);
            this.authorizationObject = authorizationObject;
        }

        /**
         * Resolves authorization in priority order: the preset object, then a new
         * DefaultMediaAuthorizationObject when no callback handler is set, and otherwise the
         * handler's asynchronous answer.
         */
        public void requestMediaAuthorization(final FutureListener<MediaAuthorizationObject> listener) {
            // Wraps the caller's listener with this requester as the source; every path below
            // except the missing-service case reports through it.
            final FutureListenerModel<MediaAuthorizationObject> listenerModel = new FutureListenerModel<MediaAuthorizationObject>(
                    this, listener);

            DRMAgentService service = this.serviceReference.get();
            if (service == null) {
                PluginAgentErrorCode errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
                PluginAgentErrorInfo errorInfo = new PluginAgentErrorInfo.Builder(errorCode)
                        .setErrorDescription(
                                "The MediaAuthorization cannot take place as the DRM Agent Service no longer exists")
                        .build();
                // The service has been garbage collected, so the error goes straight to the raw
                // listener with a null source and bypasses listenerModel.
                listener.onError(null, errorInfo);
                return;
            }

            if (authorizationObject != null) {
                listenerModel.onSuccess(this, authorizationObject);
            } else if (service.getCallbackHandler() == null) {
                listenerModel.onSuccess(this, new DefaultMediaAuthorizationObject());
            } else {
                // Both outcomes are forwarded unchanged to listenerModel, keeping the source the
                // handler supplies rather than this requester.
                service.getCallbackHandler().onMediaAuthorizationObjectRequired(
                        new FutureListener<MediaAuthorizationObject>() {

                            @Override
                            public void onSuccess(Object source, MediaAuthorizationObject outputData) throws Exception {
                                listenerModel.onSuccess(source, outputData);
                            }

                            @Override
                            public void onError(Object source, ErrorInfo errorInfo) {
                                listenerModel.onError(source, errorInfo);
                            }

                        });
            }
        }

        /**
         * Lets a handler report license progress itself; once the service has been collected the
         * call does nothing.
         */
        public void notifyLicenseRequestStarted() {
            DRMAgentService service = this.serviceReference.get();
            if (service != null) {
                service.mListeners.onDrmAgentLicenseRequestStarted();
            }
        }

        public void notifyLicenseRequestCompleted() {
            DRMAgentService service = this.serviceReference.get();
            if (service != null) {
                service.mListeners.onDrmAgentLicenseAcquired();
            }
        }
    }

    /**
     * Passed to handleLicenseRequest by requestLicense. It turns handler results into statistic
     * events and listener notifications, and drops them once the service is gone.
     */
    private static final class DRMLicenseListenerImpl
            implements DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> {

        private final WeakReference<DRMAgentService> serviceReference;

        private DRMLicenseListenerImpl(DRMAgentService service) {
            this.serviceReference = new WeakReference<DRMAgentService>(service);
        }

        @Override
        public final void onLicenseRequestStarted() {
            DRMAgentService service = this.serviceReference.get();
            if (service == null) {
                CoreManager.aLog();
                return;
            }
            service.mListeners.onDrmAgentLicenseRequestStarted();
        }

        @Override
        public final void onLicenseRequestComplete(MediaCacheItemPluginStatusInterface cacheItemPluginStatus,
                boolean success) {
            DRMAgentService service = this.serviceReference.get();
            if (service == null) {
                CoreManager.aLog();
                return;
            }

            // Each outcome logs its own statistic event before listeners are told, so completion
            // and failure can be counted separately.
            service.mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_request_license_complete",
                    "DRMAgentService Event");

            CoreManager.aLog();
            new StringBuilder("DRMAgentService: ").append(service).append(" license request for ")
                    .append(service.mPlaybackItem.getId()).append(" succeeded");

            service.mListeners.onDrmAgentLicenseAcquired();
        }

        @Override
        public final void onLicenseRequestFailed(PluginAgentErrorInfo errorInfo) {
            DRMAgentService service = this.serviceReference.get();
            if (service == null) {
                CoreManager.aLog();
                new StringBuilder("License Request failed due to ").append(errorInfo).append(" for null service");
                return;
            }

            service.mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_request_license_failed",
                    "DRMAgentService Event", errorInfo);

            CoreManager.aLog();
            new StringBuilder("DRMAgentService: ").append(service).append(" license request for ")
                    .append(service.mPlaybackItem.getId()).append(" failed due to ").append(errorInfo);

            service.mListeners.onDrmAgentLicenseFailed(errorInfo);
        }
    }

    /**
     * Passed to handleOpenRequest by open; it ends the Opening phase by setting Opened or Closed
     * before notifying listeners.
     */
    private static final class OpenRequestListenerImpl implements GenericFutureListener<Object, PluginAgentErrorInfo> {

        private final WeakReference<DRMAgentService> serviceReference;

        private OpenRequestListenerImpl(DRMAgentService service) {
            this.serviceReference = new WeakReference<DRMAgentService>(service);
        }

        @Override
        public final void onSuccess(Object source, Object proxyAgentData) throws Exception {
            DRMAgentService service = this.serviceReference.get();
            if (service == null) {
                CoreManager.aLog();
                return;
            }
            service.mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_open_complete",
                    "DRMAgentService Performance Event Open Complete");

            CoreManager.aLog();
            new StringBuilder("DRMAgentService: ").append(service).append(" opened successfully");
            // State is written before the event is posted, so a listener that reads getState when
            // notified sees Opened.
            service.state = State.Opened;
            // The data the subclass reports on success reaches listeners unchanged as the argument
            // of onDrmAgentOpened.
            service.mListeners.onDrmAgentOpened(proxyAgentData);
        }

        @Override
        public final void onError(Object source, PluginAgentErrorInfo errorInfo) {
            DRMAgentService service = this.serviceReference.get();
            if (service == null) {
                CoreManager.aLog();
                new StringBuilder("Opening failed due to ").append(errorInfo).append(" for null service");
                return;
            }

            service.mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_open_failed",
                    "DRMAgentService Performance Event Open Failed", errorInfo);

            CoreManager.aLog();
            new StringBuilder("DRMAgentService: ").append(service).append(" opened failed due to ").append(errorInfo);
            // A failed open goes straight to Closed, skipping Closing, and handleCloseRequest is
            // never called.
            service.state = State.Closed;
            service.mListeners.onDrmAgentFailed(errorInfo);
        }
    }

    /**
     * Optional client hook. When it is null, authorization falls back to the default object and
     * close proceeds without waiting.
     */
    protected DRMAgentServiceCallbackHandler mCallbackHandler;

    public final Context mContext;
    public final PlaybackItem mPlaybackItem;

    /**
     * Broadcasts every lifecycle event to registered listeners; created in the constructor, so it
     * is never null.
     */
    protected final DRMAgentServiceListenerModel mListeners;
    protected final StatisticLoggerUtility mStatisticLoggerUtility;

    /**
     * Volatile so that writes made in completion callbacks are visible to getState and toString
     * callers on other threads.
     */
    private volatile State state = State.Closed;

    public DRMAgentService(Context context, PlaybackItem playbackItem) {
        this.mContext = context;
        this.mPlaybackItem = playbackItem;
        // The logger is built with the playback item, so every statistic event in this class is
        // recorded for that item.
        this.mStatisticLoggerUtility = new StatisticLoggerUtility(mPlaybackItem);
        this.mListeners = new DRMAgentServiceListenerModel();
    }

    /*
     * Listener Methods
     */

    @Override
    public String toString() {
        // Example: an instance of a subclass named FooAgent with identity hash 123 in state Opened
        // prints FooAgent@123{Opened}.
        return this.getClass().getSimpleName() + "@" + System.identityHashCode(this) + "{" + getState() + "}";
    }

    public void addListener(DRMAgentServiceListener listener) {
        this.mListeners.addListener(listener);
    }

    public void removeListener(DRMAgentServiceListener listener) {
        this.mListeners.removeListener(listener);
    }

    public void removeAllListeners() {
        this.mListeners.removeAllListeners();
    }

    public DRMAgentServiceCallbackHandler getCallbackHandler() {
        return mCallbackHandler;
    }

    public void setCallbackHandler(DRMAgentServiceCallbackHandler handler) {
        this.mCallbackHandler = handler;
    }

    public State getState() {
        return state;
    }

    /*
     * Request Methods
     */

    public void requestProxyLicenseData(MediaAuthorizationObject mediaAuthorizationObject,
            GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> listener) {
        CoreManager.aLog();
        new StringBuilder("DRMAgentService: ").append(this).append(" issuing proxy agent request for ")
                .append(mPlaybackItem.getId());

        // Unlike requestLicense, no statistic is logged and the caller's listener goes to the
        // subclass unwrapped, so neither state nor mListeners is touched.
        handleProxyLicenseRequest(mediaAuthorizationObject, listener);
    }

    /**
     * Each call creates a new requester holding the given authorization and a new license
     * listener, so separate requests never share callbacks.
     */
    public void requestLicense(MediaAuthorizationObject mediaAuthorizationObject) {
        mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_request_license_begin", "DRMAgentService Event");

        CoreManager.aLog();
        new StringBuilder("DRMAgentService: ").append(this).append(" issuing license request for ")
                .append(mPlaybackItem.getId());

        handleLicenseRequest(new MediaAuthorizationRequester(this, mediaAuthorizationObject),
                new DRMLicenseListenerImpl(this));

    }

    /**
     * open does not check the current state, so calling it while Opened resets state to Opening
     * until the handler reports again.
     */
    public void open(PlayerPluginInterface playerPluginInterface, PlayerInterface playerInterface) {

        mStatisticLoggerUtility.logStatisticEvent("vstb_event_drm_agent_open_begin",
                "DRMAgentService Performance Event Open Start");

        this.state = State.Opening;

        CoreManager.aLog();
        new StringBuilder("DRMAgentService: ").append(this).append(" issuing open request");

        this.handleOpenRequest(playerPluginInterface, playerInterface, new MediaAuthorizationRequester(this),
                new OpenRequestListenerImpl(this));
    }

    /**
     * A normal close passes a null error, so the final event is onDrmAgentClosed rather than
     * onDrmAgentFailed.
     */
    public void close() {
        CoreManager.aLog();
        new StringBuilder("DRMAgentService: ").append(this).append(" requested close");

        initiateClose(null);
    }

    /**
     * Only notifies listeners; state is not changed and no close is started.
     */
    protected void initiateFailure(PluginAgentErrorInfo errorInfo) {
        mListeners.onDrmAgentFailed(errorInfo);
    }

    /**
     * Two-step close: set Closing, optionally wait for the client through onWillCloseAgent, then
     * call performInternalClose. The same errorInfo travels through both steps and decides the
     * final event.
     */
    protected void initiateClose(final PluginAgentErrorInfo errorInfo) {
        CoreManager.aLog();
        new StringBuilder("DRMAgentService: ").append(this).append(" initiated close with error ").append(errorInfo);

        state = State.Closing;

        if (this.mCallbackHandler != null) {
            CoreManager.aLog();
            new StringBuilder("DRMAgentService: *** ").append(this)
                    .append(" waiting for client response to close request");

            // The wait handler holds the service weakly, so if the client calls complete after the
            // service is collected, the close is skipped.
            final WeakReference<DRMAgentService> weakService = new WeakReference<DRMAgentService>(this);
            // Until the client calls complete, state stays Closing and handleCloseRequest is not
            // invoked.
            this.mCallbackHandler.onWillCloseAgent(errorInfo, new FutureWaitHandler<Void>() {
                @Override
                public void complete(Void outputData) {
                    DRMAgentService service = weakService.get();
                    if (service == null) {
                        CoreManager.aLog();
                        return;
                    }

                    CoreManager.aLog();
                    new StringBuilder("DRMAgentService: *** ").append(service)
                            .append(" wait for client response complete - proceeding");

                    service.performInternalClose(errorInfo);
                }
            });
        } else {
            CoreManager.aLog();
            new StringBuilder("DRMAgentService: *** ").append(this).append(" calling perform close (").append(errorInfo)
                    .append(")");

            performInternalClose(errorInfo);
        }
    }

    /**
     * Delegates to the subclass, and when the subclass completes, sets Closed and emits one final
     * event chosen by errorInfo.
     */
    private void performInternalClose(final PluginAgentErrorInfo errorInfo) {
        CoreManager.aLog();
        new StringBuilder("DRMAgentService: *** ").append(this).append(" performing internal close");

        final WeakReference<DRMAgentService> weakService = new WeakReference<DRMAgentService>(this);

        handleCloseRequest(new FutureCallbackListener<Void>() {
            @Override
            public void onComplete(Object source, Void outputData) {
                DRMAgentService service = weakService.get();
                if (service == null) {
                    CoreManager.aLog();
                    return;
                }

                service.state = State.Closed;

                // Example: initiateClose(err) ends in onDrmAgentFailed(err), while close() ends in
                // onDrmAgentClosed.
                if (errorInfo != null) {
                    CoreManager.aLog();
                    new StringBuilder("DRMAgentService: *** ").append(service)
                            .append(" internal close failed with error ").append(errorInfo);
                    service.mListeners.onDrmAgentFailed(errorInfo);
                } else {
                    CoreManager.aLog();
                    new StringBuilder("DRMAgentService: *** ").append(service).append(" internal closed");
                    service.mListeners.onDrmAgentClosed();
                }
            }
        });
    }

    /**
     * Lets subclasses ask listeners to reload the agent; state is left as it is.
     */
    protected void notifyRestartRequired() {
        mListeners.onDrmAgentReloadRequired();
    }

    /*
     * Internal Handler Methods
     */

    protected abstract void handleProxyLicenseRequest(MediaAuthorizationObject mediaAuthorizationObject,
            GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> listener);

    /**
     * The subclass runs the license flow, using the requester for authorization and the listener
     * to report start, completion or failure.
     */
    protected abstract void handleLicenseRequest(MediaAuthorizationRequester mediaAuthorizationRequester,
            DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> listener);

    /**
     * The subclass opens the agent; state leaves Opening only when it calls the listener's
     * onSuccess or onError, or when a close is started.
     */
    protected abstract void handleOpenRequest(PlayerPluginInterface playerPluginInterface,
            PlayerInterface playerInterface, MediaAuthorizationRequester mediaAuthorizationRequester,
            GenericFutureListener<Object, PluginAgentErrorInfo> listener);

    /**
     * The subclass releases the agent and calls onComplete; until it does, state stays Closing and
     * no final event is sent.
     */
    protected abstract void handleCloseRequest(FutureCallbackListener<Void> listener);
}
