package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.concurrent.VSTBFutureListener;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Links each playback controller handler to an associator that tracks its player and DRM agent
 * requests, and reports initialization and preparation results to that associator's listeners.
 */
public class PlaybackManager {

    // Counters driving the scrambled control flow.
    static int flowState = 0;

    static int flowStep = 1;

    // Key and table used to decode the encoded strings.
    private static long stringKey = -8434584082248350992L;

    private static char[] stringTable;

    private VideoSessionMonitor videoSessionMonitor;

    private AudioSessionMonitor audioSessionMonitor;

    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Once set, a closed manager skips the download auto-pause step and ignores download-stop
     * callbacks, so it starts no new authorization.
     */
    boolean closed = false;

    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

    /**
     * Holds one associator per handler; associating a handler again shuts down and replaces its
     * previous associator.
     */
    final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<>();

    private final AtomicBoolean httpStreamingActive;

    private void startDrmAgentRequest(PlaybackManagerPlayerAgentAssociator associator) {
        DRMAgentServiceManager drmAgentManager = findDrmAgentManager(associator);

        if (drmAgentManager != null) {
            CoreManager.aLog();

            associator.setDRMAgentAssociationRequested(true);

            // Weak references keep a pending DRM callback from holding the manager or associator
            // in memory.
            DRMAgentServiceCallbackHandler callbackHandler = new DRMAgentServiceCallbackHandlerImplementation(new WeakReference<>(this), new WeakReference<>(associator));

            associator.setDRMAgentServiceCallbackHandler(callbackHandler);

            drmAgentManager.requestDrmAgentService(associator);
        }
        else {
            CoreManager.aLog();

            // Falls back to shutting the associator down whenever the initialization listener
            // could not take the error: no associator, no listener, or the listener threw.
            if (!failInitialization(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(decryptString(44, '\0', 3103).intern(), String.valueOf(associator))
                            .build())) {
                shutdownAssociator(associator,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                                .setErrorDescription(decryptString(52, '\0', 3147).intern())
                                .build());
            }
        }
    }

    private void startPlayerRequest(PlaybackManagerPlayerAgentAssociator associator) {
        PlayerRequestManager playerRequestManager = getPlayerRequestManager(associator);

        if (playerRequestManager != null) {
            CoreManager.aLog();

            associator.setPlayerAssociationRequested(true);
            playerRequestManager.requestPlayer(associator);
        }
        else {
            CoreManager.aLog();

            // Same fallback as the DRM path: shutdown follows only if the initialization listener
            // did not accept the error.
            if (!failInitialization(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(decryptString(66, '\u3351', 3292).intern() + associator + decryptString(13, '\0', 3358).intern())
                            .build())) {
                shutdownAssociator(associator,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                                .setErrorDescription(decryptString(66, '\u3351', 3292).intern() + associator + decryptString(33, '\uca1b', 3371).intern())
                                .build());
            }
        }
    }

    private void notifyInitializationComplete(PlaybackManagerPlayerAgentAssociator associator) {
        CoreManager.aLog();

        // The associator is passed as the caller, and the result is null because the listener type
        // has a Void result.
        new VSTBFutureListener<>(associator, associator.getInitializationCompleteCallbackListener()).onSuccess(associator, null);
    }

    private void requestDrmAgentPreparation(PlaybackManagerPlayerAgentAssociator associator) {
        DRMAgentServiceManager drmAgentServiceManager = findDrmAgentManager(associator);

        // Unlike initialization, a failed preparation has no shutdown fallback; the result of
        // failPreparation is ignored.
        if (drmAgentServiceManager == null) {
            CoreManager.aLog();

            failPreparation(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(decryptString(72, '\u3d9c', 3569).intern())
                            .build());
        }
        else {
            CoreManager.aLog();

            associator.setDRMAgentPreparationRequested(true);

            drmAgentServiceManager.requestDrmAgentServiceOpen(associator, associator.getPlayerPluginInterface(), associator.getPlayerInterface());
        }

    }

    private void requestPlayerPreparation(PlaybackManagerPlayerAgentAssociator associator) {
        PlayerRequestManager playerRequestManager = getPlayerRequestManager(associator);
        PlaybackController playbackController = associator.getPlaybackController();

        // Both the request manager and the controller are required; otherwise the preparation
        // listener gets the error, with the associator in its description.
        if (playerRequestManager != null && playbackController != null) {
            CoreManager.aLog();

            // Surface and subtitle view are passed only when a surface holder exists, but the
            // secure-surface flag is always set before preparing.
            SurfaceHolder surfaceHolder = playbackController.getPlaybackView().getSurfaceHolder();
            if (surfaceHolder != null) {
                CoreManager.aLog();

                associator.getPlayerInterface().setSurfaceHolder(surfaceHolder);

                View subtitleView = playbackController.getPlaybackView().getSubtitleView();
                associator.getPlayerInterface().setSubtitleView(subtitleView);
            }

            boolean secureSurface = playbackController.getPlaybackView().shouldSetSecureSurface();
            associator.getPlayerInterface().setSecureSurface(secureSurface);

            playerRequestManager.requestPlayerPrepare(associator);
        }
        else {
            VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(decryptString(75, '\u2c7b', 3689).intern() + associator)
                    .build();
            failPreparation(associator, error);
        }
    }

    final void notifyPreparationComplete(PlaybackManagerPlayerAgentAssociator associator) {
        CoreManager.aLog();

        GenericFutureListener<Void, VSTBErrorInfo> notifyListener = associator.getPreparationCompleteCallbackListener();
        // Same success path as initialization, but it goes to the preparation listener.
        new VSTBFutureListener<>(associator, notifyListener).onSuccess(associator, null);
    }

    private void associateHandler(PlaybackManagerControllerHandler handler) {
        PlaybackController playbackController = handler.getPlaybackController();
        if (playbackController == null) {
            CoreManager.aLog();
        }
        else {
            PlaybackItem pback = playbackController.getPlaybackItem();
            // A non-null error means the item is rejected; the handler gets a critical failure and
            // no associator is created.
            VSTBErrorInfo failure = createItemError(pback);
            if (failure != null) {
                handler.notifyPlayerCriticalFailureWithError(failure);
            }
            else {
                LibraryConfiguration libData = LibraryManager.getInstance().getConfiguration();
                // Without a library configuration, neither the prefetch setting nor the auto-pause
                // setting can be read, so association stops here.
                if (libData == null) {
                    CoreManager.aLog();
                    VSTBErrorInfo err = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(decryptString(43, '\0', 175).intern()).build();
                    handler.notifyPlayerCriticalFailureWithError(err);
                }
                else {
                    PlaybackManagerPlayerAgentAssociator associator = getAssociatorForHandler(handler);

                    // The old associator is detached from the handler before it is shut down with
                    // no error, then a fresh one is created.
                    if (associator != null) {
                        CoreManager.aLog();

                        associator.disassociatePlaybackControllerHandler();
                        shutdownAssociator(associator, null);
                    }

                    final PlaybackManagerPlayerAgentAssociator fresh = new PlaybackManagerPlayerAgentAssociator(handler);

                    associators.add(fresh);

                    Context context = handler.getContext();
                    if (context != null) {
                        if (context.getApplicationContext() != null) {
                            CoreManager.aLog();
                            setupSessionMonitors(context.getApplicationContext());
                        }
                    }
                    if (MediaSource.HTTP_STREAMING.equals(pback.getMediaSource())) {
                        httpStreamingActive.set(true);
                    }
                    fresh.setPreRequestLicense(libData.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_PREFETCH_LICENSE));
                    // With auto-pause on and the manager open, active downloads are stopped before
                    // authorization. A queue already in the Stopped state, or a download count
                    // that is null or zero, authorizes at once.
                    if (libData.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_AUTO_PAUSE_ON_STREAMING) && !closed) {
                        CoreManager.aLog();
                        MediaDownloadManager manager = LibraryManager.getInstance().getMediaDownloadManager();
                        if (manager != null) {
                            Integer pricess = manager.getNumberOfActiveDownloads();
                            if (manager.getDownloadQueueState() != DownloadQueueState.Stopped) {
                                if (pricess != null) {
                                    if (pricess != 0) {
                                        // Weak so the pending stop request does not keep the
                                        // manager alive. Success and error both go on to authorize
                                        // unless the manager is gone or closed.
                                        final WeakReference<PlaybackManager> managerRef = new WeakReference<>(this);
                                        // Authorization resumes once the download queue has stopped.
                                        manager.stopDownloadQueue(new GenericFutureListener<Boolean, VSTBErrorInfo>() {
                                            @Override
                                            public void onSuccess(Object caller, Boolean param) {
                                                CoreManager.aLog();

                                                PlaybackManager playbackManager = managerRef.get();
                                                if (playbackManager != null && !playbackManager.closed) {
                                                    playbackManager.requestMediaAuthorization(fresh, true);
                                                }
                                                else {
                                                    CoreManager.aLog();
                                                }
                                            }

                                            @Override
                                            public void onError(Object caller, VSTBErrorInfo param) {
                                                CoreManager.aLog();

                                                PlaybackManager playbackManager = managerRef.get();
                                                if (playbackManager != null && !playbackManager.closed) {
                                                    playbackManager.requestMediaAuthorization(fresh, true);
                                                }
                                                else {
                                                    CoreManager.aLog();
                                                }
                                            }
                                        });
                                    }
                                    else {
                                        requestMediaAuthorization(fresh, true);
                                    }
                                }
                                else {
                                    requestMediaAuthorization(fresh, true);
                                }
                            }
                            else {
                                requestMediaAuthorization(fresh, true);
                            }
                        }
                    }
                    else {
                        CoreManager.aLog();
                        requestMediaAuthorization(fresh, true);

                    }
                    // Route changes are reported only when both monitors exist, as a move from
                    // internal speakers and display to the current routes.
                    if (audioSessionMonitor != null) {
                        if (videoSessionMonitor != null) {
                            handler.notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS, audioSessionMonitor.getAudioRoute());

                            handler.notifyVideoRouteDidChange(VideoRoute.INTERNAL_DISPLAY, videoSessionMonitor.getVideoRoute());
                        }
                    }

                }

            }

        }

    }

    /**
     * Returns true only when a listener exists and took the error without throwing.
     */
    private boolean failInitialization(PlaybackManagerPlayerAgentAssociator associator, VSTBErrorInfo error) {
        if (associator == null) {
            CoreManager.aLog();
            return false;
        }

        GenericFutureListener<Void, VSTBErrorInfo> initializationCompleteCallbackListener = associator.getInitializationCompleteCallbackListener();
        if (initializationCompleteCallbackListener == null) {
            return false;
        }

        return notifyListenerError(associator, initializationCompleteCallbackListener, error);
    }

    /**
     * Same contract as failInitialization, applied to the preparation listener.
     */
    private boolean failPreparation(PlaybackManagerPlayerAgentAssociator associator, VSTBErrorInfo error) {
        if (associator == null) {
            CoreManager.aLog();
            return false;
        }

        GenericFutureListener<Void, VSTBErrorInfo> preparationCompleteCallbackListener = associator.getPreparationCompleteCallbackListener();
        if (preparationCompleteCallbackListener == null) {
            return false;
        }

        return notifyListenerError(associator, preparationCompleteCallbackListener, error);
    }

    // Returns false when the listener threw while being notified.
    private boolean notifyListenerError(PlaybackManagerPlayerAgentAssociator associator,
            GenericFutureListener<Void, VSTBErrorInfo> listener, VSTBErrorInfo error) {
        // Exceptions from the listener are caught and reported as false, so a throwing listener
        // never stops the caller's fallback.
        try {
            listener.onError(associator, error);
            CoreManager.aLog();
            return true;
        }
        catch (Exception e) {
            CoreManager.aLog();
            return false;
        }
    }

    // Decodes an encoded string from the string table.
    private static String decryptString(int length, char salt, int base) {
        // Reads length entries of stringTable starting at base; the span must lie inside the table
        // or the loop throws ArrayIndexOutOfBoundsException.
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = (char) (stringTable[base + i] ^ (i * stringKey) ^ salt);
        }
        return new String(buffer);
    }

    /**
     * Receives process responses for media authorization and holds the manager only weakly.
     */
    static final class MediaAuthProcessListener implements ProcessResponseListener {
        static int flowState = 0;

        static int flowStep = 1;

        private static long stringKey = -8276688817278406389L;

        private static char[] stringTable;

        private final WeakReference<PlaybackManager> managerRef;

        final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;

        final boolean authRequested;
    }
}
