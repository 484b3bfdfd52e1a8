/*
 * Keeps this device's stream record alive on the concurrency server while playback runs, and
 * aborts playback when the server refuses it. setPlaybackController registers a playback-state
 * listener and sends one PUT check right away. On STARTED that listener schedules a fixed-rate
 * heartbeat that repeats the PUT; on pause, stop or error it deletes the device's record and
 * cancels the schedule. PUT failures are counted in shared state that a success resets, and either
 * the max-playback code or too many failures notifies the limit listener. REST calls go to an
 * agent built from the configured server URL.
 */
package com.ixletor.concurrency.hidden;

import android.text.TextUtils;

import com.ixletor.concurrency.ConcurrentStreamListener;
import com.ixletor.concurrency.StreamConcurrencyCheckListener;
import com.ixletor.concurrency.StreamConcurrencyPluginConfiguration;
import com.ixletor.concurrency.error.StreamConcurrencyErrorCode;
import com.ixletor.concurrency.hidden.agent.StreamConcurrencyAgent;
import com.ixletor.concurrency.hidden.model.response.Status;
import com.ixletor.concurrency.model.ConcurrentStreamRecord;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class StreamConcurrencyManagerImpl implements StreamConcurrencyAPI {
    /**
     * Non-null only while a heartbeat is scheduled; stopStreamConcurrencyHeartbeat uses it as the
     * sign that a record must be deleted.
     */
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Number of PUT failures since the last successful PUT, read when deciding whether to notify
     * the limit listener.
     */
    private int mFailureCount = 0;

    /**
     * Seconds, used both as the initial delay and as the period of the heartbeat; zero or less
     * means no heartbeat is scheduled.
     */
    private final int mStreamSyncInterval;
    private final int mMaxAllowedFailures;

    private final StreamConcurrencyAPI mRestAgent;
    private ConcurrentStreamListener mListener;
    private StreamConcurrencyCheckListener mStreamConcurrencyCheckListener;

    private static final String ERROR_CODE_MAX_PLAYBACK = StreamConcurrencyAPI.ERROR_CODE_MAX_PLAYBACK;

    public StreamConcurrencyManagerImpl(StreamConcurrencyPluginConfiguration configuration) {
        mStreamSyncInterval = configuration.getStreamSyncInterval();
        mMaxAllowedFailures = configuration.getMaximumAllowedFailures();
        mRestAgent = new StreamConcurrencyAgent(configuration.getStreamServerUrl());
    }

    /**
     * Returns without registering anything when there is no user access token. The listener model
     * is dereferenced without a null check. The result of the initial check reaches the registered
     * check listener first, and then any error, not only max-playback, aborts playback.
     */
    public final void setPlaybackController(final WeakReference<PlaybackController> playbackControllerRef, final PlaybackControllerListenerModel listener) {
        if (!hasUserAccessToken()) {
            CoreManager.aLog();
            return;
        }

        listener.addListener(new PlaybackControllerInternalListener(new WeakReference<StreamConcurrencyManagerImpl>(this), playbackControllerRef));

        requestStreamConcurrencyCheck(new StreamConcurrencyCheckListener() {
            @Override
            public void onComplete(ErrorInfo errorInfo) {
                onNetworkRequestComplete(errorInfo);
                if (errorInfo == null) {
                    CoreManager.aLog();
                    return;
                } else {
                    onInitialStreamConcurrencyCheckFailed(errorInfo, playbackControllerRef);
                }
            }
        });
    }

    /**
     * False when the configuration is null or the token is null or empty.
     */
    private boolean hasUserAccessToken() {
        LibraryConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        return  configuration != null
                && !TextUtils.isEmpty(configuration.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN));
    }

    /**
     * Sends a PUT with null properties for this device. On success the failure count returns to
     * zero and the listener gets null; on error the count is raised and the listener gets the
     * error.
     */
    final void requestStreamConcurrencyCheck(final StreamConcurrencyCheckListener streamConcurrencyCheckListener) {
        CoreManager.aLog();
        putStream(getDeviceID(), null, new FutureListener<Status>() {
            @Override
            public void onSuccess(Object tag, Status result) throws Exception {
                CoreManager.aLog();
                mFailureCount = 0;
                if (streamConcurrencyCheckListener != null) {
                    streamConcurrencyCheckListener.onComplete(null);
                }
            }

            @Override
            public void onError(Object tag, ErrorInfo errorInfo) {
                // The max-playback code reaches the limit listener at once. Other PUT errors reach it
                // only once more than the allowed number of failures have been counted.
                mFailureCount++;
                boolean maxPlaybackReached = errorInfo != null
                        && errorInfo.getErrorCode() == StreamConcurrencyErrorCode.STREAM_PUT_ERROR.getErrorCode()
                        && errorInfo.getInternalError() != null
                        && String.valueOf(errorInfo.getInternalError().getErrorCode()).equals(ERROR_CODE_MAX_PLAYBACK);
                // Example with mMaxAllowedFailures of 3: failures one to three notify nothing, the
                // fourth and every later one notify until a success resets the count. A
                // max-playback error notifies at once. Notification happens before the caller's
                // listener sees the error.
                if (maxPlaybackReached || mFailureCount > mMaxAllowedFailures) {
                    notifyLimitReached();
                }
                if (streamConcurrencyCheckListener != null) {
                    streamConcurrencyCheckListener.onComplete(errorInfo);
                }
            }
        });
    }

    /**
     * The heartbeat with an interval of 30 sends its first PUT at 30 seconds, then at 60, 90 and
     * so on.
     */
    final void startStreamConcurrencyHeartbeat(final StreamConcurrencyCheckListener streamConcurrencyCheckListener) {
        CoreManager.aLog();

        // Cancels any existing schedule so at most one heartbeat runs; if one existed this also
        // sends a DELETE for the device's record before the new schedule starts.
        stopStreamConcurrencyHeartbeat(null);

        //Safety check
        if (mStreamSyncInterval > 0) {
            mScheduledFuture = LibraryManager.getInstance().getCore().getScheduledThreadPool().scheduleAtFixedRate(getSyncCommand(streamConcurrencyCheckListener), mStreamSyncInterval, mStreamSyncInterval, TimeUnit.SECONDS);
        } else {
            CoreManager.aLog();
        }
    }

    /**
     * Does nothing when no heartbeat is scheduled, and then the listener is never called.
     * Otherwise the DELETE is sent before the schedule is cancelled, and the listener receives the
     * DELETE outcome. cancel(true) may interrupt a sync task that is running.
     */
    final void stopStreamConcurrencyHeartbeat(final StreamConcurrencyCheckListener streamConcurrencyCheckListener) {
        CoreManager.aLog();
        if (mScheduledFuture != null) {
            deleteStreamByDeviceId(getDeviceID(), new FutureListener<Status>() {

                @Override
                public void onSuccess(Object tag, Status result) throws Exception {
                    if (streamConcurrencyCheckListener != null)
                        streamConcurrencyCheckListener.onComplete(null);
                }

                @Override
                public void onError(Object tag, ErrorInfo errorInfo) {
                    if (streamConcurrencyCheckListener != null)
                        streamConcurrencyCheckListener.onComplete(errorInfo);
                }
            });

            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * The task holds the manager only through a weak reference and receives it as reference in
     * safeRun. A tick with no associated user sends no PUT and leaves the failure count unchanged.
     */
    private Runnable getSyncCommand(final StreamConcurrencyCheckListener streamConcurrencyCheckListener) {
        return new WeakRunnable<StreamConcurrencyManagerImpl>(new WeakReference<StreamConcurrencyManagerImpl>(this)) {
            @Override
            protected void safeRun(final StreamConcurrencyManagerImpl reference) {
                if (LibraryManager.getInstance().getAssociation().getUser() != null) {
                    reference.requestStreamConcurrencyCheck(new StreamConcurrencyCheckListener() {
                        @Override
                        public void onComplete(ErrorInfo errorInfo) {
                            // Stop the heartbeat once the maximum number of playbacks is reached
                            if (errorInfo != null
                                    && errorInfo.getErrorCode() == StreamConcurrencyErrorCode.STREAM_PUT_ERROR.getErrorCode()
                                    && errorInfo.getInternalError() != null
                                    && String.valueOf(errorInfo.getInternalError().getErrorCode()).equals(ERROR_CODE_MAX_PLAYBACK)) {
                                // Stopping from inside a tick cancels the schedule and deletes the
                                // record. The caller's listener is still told of the error
                                // afterwards, so abort handling still runs.
                                reference.stopStreamConcurrencyHeartbeat(null);
                            }

                            if (streamConcurrencyCheckListener != null) {
                                streamConcurrencyCheckListener.onComplete(errorInfo);
                            }
                        }
                    });
                } else {
                    CoreManager.aLog();
                }
            }
        };
    }


    /**
     * Used after the first check: any error aborts playback if the controller has not been
     * collected.
     */
    private void onInitialStreamConcurrencyCheckFailed(ErrorInfo errorInfo, WeakReference<PlaybackController> playbackControllerRef) {
        PlaybackController controller = playbackControllerRef.get();

        if (controller != null) {
            controller.abortPlayback(errorInfo);
        } else {
            CoreManager.aLog();
            String.format("Stream putting failed with errorInfo %s and plugin have no" + " " + "playbackController reference to stop playback", errorInfo);
        }

    }

    /**
     * Used for heartbeat ticks: only a PUT error carrying the max-playback code aborts playback,
     * so other failures leave playback running even when they trigger notifyLimitReached.
     */
    private void onPeriodicStreamConcurrencyCheckFailed(ErrorInfo errorInfo, WeakReference<PlaybackController> playbackControllerRef) {
        PlaybackController controller = playbackControllerRef.get();

        if (controller != null) {
            // getErrorCode is compared with == on the values as returned.
            if (errorInfo.getErrorCode() == StreamConcurrencyErrorCode.STREAM_PUT_ERROR.getErrorCode()
                    && errorInfo.getInternalError() != null) {
                if (String.valueOf(errorInfo.getInternalError().getErrorCode()).equals(ERROR_CODE_MAX_PLAYBACK)) {
                    controller.abortPlayback(errorInfo);
                }
            }
        } else {
            CoreManager.aLog();
            String.format("Stream putting failed with errorInfo %s and plugin have no" + " " + "playbackController reference to stop playback", errorInfo);
        }

    }

    private void notifyLimitReached() {
        CoreManager.aLog();
        if (mListener != null) {
            mListener.notifyLimitReached();
        }
    }

    @Override
    public final void getAllStreams(FutureListener<List<ConcurrentStreamRecord>> callback) {
        mRestAgent.getAllStreams(callback);
    }

    @Override
    public final void getStreamByDeviceId(String deviceId, FutureListener<ConcurrentStreamRecord> callback) {
        mRestAgent.getStreamByDeviceId(deviceId, callback);
    }

    @Override
    public final void putStream(String deviceID, Map<String, String> properties, FutureListener<Status> listener) {
        CoreManager.aLog();
        mRestAgent.putStream(deviceID, properties, listener);
    }

    @Override
    public final void postStream(final String deviceId, String contentId, final long offset, final Map<String, String> properties, FutureListener<Status> listener) {
        mRestAgent.postStream(deviceId, contentId, offset, properties, listener);
    }

    @Override
    public final void deleteAllStreams(FutureListener<Status> callback) {
        mRestAgent.deleteAllStreams(callback);
    }

    @Override
    public final void deleteStreamByDeviceId(final String deviceId, FutureListener<Status> listener) {
        CoreManager.aLog();
        mRestAgent.deleteStreamByDeviceId(deviceId, listener);
    }

    public final void setListener(ConcurrentStreamListener listener) {
        mListener = listener;
    }

    public final ConcurrentStreamListener getListener() {
        return mListener;
    }

    /**
     * Every PUT and DELETE the manager sends itself uses this ID, so the record is kept per
     * device.
     */
    private static String getDeviceID() {
        return LibraryManager.getInstance().getCore().getDeviceInfo().getUniqueID();
    }

    public final void setStreamConcurrencyCheckListener(StreamConcurrencyCheckListener streamConcurrencyCheckListener) {
        mStreamConcurrencyCheckListener = streamConcurrencyCheckListener;
    }

    /**
     * Forwards to the listener stored by setStreamConcurrencyCheckListener, if any; called for the
     * first check and for every heartbeat tick.
     */
    private void onNetworkRequestComplete(ErrorInfo errorInfo) {
        CoreManager.aLog();
        new StringBuilder("mStreamConcurrencyCheckListener.onComplete() was called with ").append(errorInfo);

        if (mStreamConcurrencyCheckListener != null) {
            mStreamConcurrencyCheckListener.onComplete(errorInfo);
        }
    }

    /**
     * Holds weak references to both the manager and the controller, so registering this listener
     * keeps neither alive; if the manager has been collected, events only log.
     */
    private static class PlaybackControllerInternalListener extends PlaybackControllerListenerModel {
        private final WeakReference<StreamConcurrencyManagerImpl> mManagerRef;
        private final WeakReference<PlaybackController> mPlaybackControllerRef;

        PlaybackControllerInternalListener(WeakReference<StreamConcurrencyManagerImpl> ref, WeakReference<PlaybackController> playbackControllerRef) {
            mManagerRef = ref;
            mPlaybackControllerRef = playbackControllerRef;
        }

        @Override
        public void onStateChanged(PlaybackControllerState newState) {
            // STARTED starts or restarts the heartbeat; PAUSED and NOT_RUNNING stop it and delete
            // the record; other states are ignored.
            switch (newState) {
                case STARTED:
                    startStreamConcurrencyHeartbeat();
                    break;
                case PAUSED:
                    removeRecordAndStopSyncHeartbeat();
                    break;
                case NOT_RUNNING:
                    removeRecordAndStopSyncHeartbeat();
                    break;
            }
        }

        @Override
        public void onPlaybackStopped(PlaybackStopReason reason, long position) {
            removeRecordAndStopSyncHeartbeat();
        }

        @Override
        public void onError(ErrorInfo error) {
            CoreManager.aLog();
            removeRecordAndStopSyncHeartbeat();
        }

        private void startStreamConcurrencyHeartbeat() {
            final StreamConcurrencyManagerImpl manager = mManagerRef.get();

            if (manager != null) {
                // Each tick result goes to the registered check listener and then to the periodic
                // failure handling, which decides whether to abort.
                manager.startStreamConcurrencyHeartbeat(new StreamConcurrencyCheckListener() {
                    @Override
                    public void onComplete(ErrorInfo errorInfo) {
                        manager.onNetworkRequestComplete(errorInfo);

                        if (errorInfo != null) {
                            manager.onPeriodicStreamConcurrencyCheckFailed(errorInfo, mPlaybackControllerRef);
                        }
                    }
                });
            } else {
                CoreManager.aLog();
            }
        }

        private void removeRecordAndStopSyncHeartbeat() {
            final StreamConcurrencyManagerImpl manager = mManagerRef.get();

            if (manager != null) {
                // Passes the registered check listener so it receives the DELETE outcome. Because
                // stop acts only while a schedule exists, repeated pause or stop events send a
                // single DELETE.
                manager.stopStreamConcurrencyHeartbeat(manager.mStreamConcurrencyCheckListener);
            } else {
                CoreManager.aLog();
            }
        }
    }
}
