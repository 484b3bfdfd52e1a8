package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerRequester;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {

    // Control-flow counters shared by the methods of this class
    static int primaryCounter = 0;
    static int secondaryCounter = 1;

    // Key and table used when decoding the class's log strings
    private static long stringKey = -8434584082248350992L;
    private static char[] stringTable;

    boolean downloadQueueEnabled = false;

    private final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();

    private final PlaybackManagerListenerModel listenerModel = new PlaybackManagerListenerModel(new Postable() {
        @Override
        public boolean post(Runnable runnable) {
            return serialThreadPool.post(runnable);
        }
    });

    private final List<PlaybackControllerTerminationMonitor> terminationMonitors =
            new ArrayList<PlaybackControllerTerminationMonitor>();

    final List<PlaybackManagerPlayerAgentAssociator> associators =
            new ArrayList<PlaybackManagerPlayerAgentAssociator>();

    private final Queue<MediaAuthorizationProcess> authorizationProcesses =
            new ConcurrentLinkedQueue<MediaAuthorizationProcess>();

    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private final AtomicBoolean httpStreamingActive;

    public void notifyShutdownOfPlaybackController(final PlaybackManagerControllerHandler controllerHandler) {
        serialThreadPool.post(new WeakRunnable<PlaybackManager>(this) {
            private static int passCount = 0;
            private static int passState = 1;
            private static char charKey = '\u943b';
            private static long longKey = 0L;
            private static int intKey = 0;

            @Override
            protected void safeRun(PlaybackManager playbackManager) {
                PlaybackManagerPlayerAgentAssociator associator = playbackManager.getAssociatorForHandler(controllerHandler);

                CoreManager.aLog();
                new StringBuilder()
                        .append(decodeLogString("", "", "", 2018283097, '\0').intern()).append(associator)
                        .append(decodeLogString("", "", "", 1289928069, '\0').intern());

                if (associator == null) {
                    CoreManager.aLog();
                    new StringBuilder()
                            .append(decodeLogString("", "", "", 0, '\u025e').intern()).append(controllerHandler)
                            .append(decodeLogString("", "", "", 0, '\0').intern());
                    return;
                }

                switch (associator.isShuttingDown() ? 2 : 1) {
                    case 1:
                        MediaAuthorizationProcess activeAuthorizationProcess = playbackManager.findAuthorizationProcess(controllerHandler.getPlaybackItem());
                        if (activeAuthorizationProcess != null) {
                            CoreManager.aLog();
                            new StringBuilder()
                                    .append(decodeLogString("", "", "", 0, '\0').intern()).append(activeAuthorizationProcess);
                            activeAuthorizationProcess.cancel();
                        }

                        associator.disassociatePlaybackControllerHandler();
                        playbackManager.shutdownAssociator(associator, /* error cause */null);
                        passState = (passCount + 1) % 128;
                        return;

                    case 0:
                    default:
                        passState = (passCount + 45) % 128;
                        CoreManager.aLog();
                        decodeLogString("", "", "", 0, '\0').intern();
                        return;
                }
            }

            private static String decodeLogString(String data, String key, String seed, int offset, char mask) {
                passState = (passCount + 61) % 128;
                char[] seedChars = seed != null ? seed.toCharArray() : null;
                if (key != null) {
                    passCount = (passState + 97) % 128;
                }
                char[] keyChars = key != null ? key.toCharArray() : null;
                char[] dataChars = data != null ? data.toCharArray() : null;
                char[] state = keyChars.clone();
                char[] block = seedChars.clone();
                state[0] ^= mask;
                block[2] += (char) offset;
                int length = dataChars.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    CharArrayMixer.mix(state, block, index);
                    result[index] = (char) (int) (dataChars[index] ^ state[(index + 3) % 4] ^ longKey ^ intKey ^ charKey);
                }
                return new String(result);
            }
        });

        int count = primaryCounter + 49;
        secondaryCounter = count % 128;
        if (count % 2 == 0) {
            ((PlaybackManager) null).superHashCode();
        }
    }

    final PlaybackManagerPlayerAgentAssociator getAssociatorForHandler(PlaybackManagerControllerHandler handler) {
        secondaryCounter = (primaryCounter + 115) % 128;
        for (PlaybackManagerPlayerAgentAssociator associator : associators) {
            secondaryCounter = (primaryCounter + 85) % 128;
            if (associator.getControllerHandler() == handler) {
                return associator;
            }
        }
        return null;
    }

    private MediaAuthorizationProcess findAuthorizationProcess(MediaItem mediaItem) {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(10, '\uf2c1', 878).intern()).append(authorizationProcesses.size());

        for (MediaAuthorizationProcess process : authorizationProcesses) {
            if (process.getMediaItem() == mediaItem) {
                primaryCounter = (secondaryCounter + 27) % 128;
                return process;
            }
            primaryCounter = (secondaryCounter + 37) % 128;
        }
        return null;
    }

    private void shutdownAssociator(PlaybackManagerPlayerAgentAssociator agentAssociator, VSTBErrorInfo error) {

        // Mark for shutting down so it won't get used
        agentAssociator.setIsShuttingDown(true);

        // Fail over the callbackListener for the player if it is set
        PlaybackManagerControllerHandler callbackListener = agentAssociator.getControllerHandler();

        // Shut down the player if there is one
        final PlaybackItem shutingDownPlaybackItem;
        final boolean wasPlayerSet, wasDrmSet;

        if (agentAssociator.isPlayerAssociationRequested()) {
            wasPlayerSet = true;
        } else {
            int count = secondaryCounter + 25;
            primaryCounter = count % 128;
            if (count % 2 != 0) {
                PlayerInterface playerInterface = agentAssociator.getPlayerInterface();
                ((PlaybackManager) null).superHashCode();
                wasPlayerSet = playerInterface != null;
            } else {
                wasPlayerSet = agentAssociator.getPlayerInterface() != null;
            }
        }
        wasDrmSet = agentAssociator.isDRMAgentAssociationRequested()
                ? true
                : agentAssociator.getDRMAgentService() != null;

        CoreManager.aLog();
        new StringBuilder().append(decodeString(26, '\u5439', 888).intern()).append(agentAssociator)
                .append(decodeString(30, '\0', 914).intern()).append(callbackListener == null)
                .append(decodeString(27, '\u2e41', 944).intern()).append(wasPlayerSet)
                .append(decodeString(26, '\0', 971).intern()).append(wasDrmSet)
                .append(decodeString(10, '\0', 997).intern()).append(error)
                .append(decodeString(1, '\u719b', 1007).intern());

        switch (callbackListener != null ? 63 : 70) {
            case 63:
                shutingDownPlaybackItem = callbackListener.getPlaybackItem();

                // Notify the listener of what happened
                if (agentAssociator.isTemporary()) {
                    int count = primaryCounter + 125;
                    secondaryCounter = count % 128;
                    CoreManager.aLog();
                    if (count % 2 == 0) {
                        decodeString(30, '\0', 19137).intern();
                    } else {
                        decodeString(105, '\0', 1008).intern();
                    }
                    callbackListener.notifyPlayerSwapPlayerShutdown();
                } else {
                    if (error == null) {
                        error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                .setErrorDescription(decodeString(74, '\u326b', 1113).intern()).build();
                    }

                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(23, '\u7445', 1187).intern()).append(agentAssociator)
                            .append(decodeString(8, '\ua106', 1210).intern()).append(error);

                    callbackListener.notifyPlayerCriticalFailureWithError(error);
                }

                agentAssociator.disassociatePlaybackControllerHandler();
                break;

            default:
                shutingDownPlaybackItem = null;
                break;
        }

        if (wasPlayerSet) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(31, '\u1ae0', 1218).intern()).append(agentAssociator);
            boolean shutPlayerAsync = getPlayerRequestManager2(agentAssociator).shutdownPlayer(agentAssociator);
            if (!shutPlayerAsync) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(95, '\0', 1249).intern()).append(agentAssociator);
                FutureWaitHandler<Void> drmWaitHandler = agentAssociator.getDrmAgentShutdownWaitHandler();
                if (drmWaitHandler != null) {
                    CoreManager.aLog();
                    decodeString(42, '\ub528', 1344).intern();
                    drmWaitHandler.complete(null);
                }
            }
        } else {
            PlaybackItem shutdownPlaybackItem = shutingDownPlaybackItem;
            if (wasDrmSet) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(33, '\u99a4', 1386).intern()).append(agentAssociator);
                DRMAgentServiceManager agentManager = findDrmAgentManager(agentAssociator);
                agentManager.shutdownDrmAgent(agentAssociator);
            } else {
                if (agentAssociator.isSwapping()) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(19, '\0', 1419).intern()).append(agentAssociator);
                    agentAssociator.setSwapping(false);

                    // Shut down the other swapping associators no longer bound to a controller
                    for (PlaybackManagerPlayerAgentAssociator associator : associators) {
                        primaryCounter = (secondaryCounter + 71) % 128;
                        if (!associator.isSwapping()) {
                            continue;
                        }

                        if (!associator.isAssociatedWithPlaybackController()) {
                            shutdownAssociator(associator, /* error cause */null);
                        }
                    }
                } else {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(22, '\u5ced', 1438).intern()).append(agentAssociator);
                    List<PlaybackControllerTerminationMonitor> completeControllerMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();
                    for (PlaybackControllerTerminationMonitor monitoringTermination : terminationMonitors) {
                        secondaryCounter = (primaryCounter + 47) % 128;
                        monitoringTermination.removeAssociator(agentAssociator);
                        if (monitoringTermination.isTerminationWaitComplete()) {
                            secondaryCounter = (primaryCounter + 7) % 128;
                            completeControllerMonitors.add(monitoringTermination);
                            primaryCounter = (secondaryCounter + 111) % 128;
                        }
                    }

                    terminationMonitors.removeAll(completeControllerMonitors);

                    for (PlaybackControllerTerminationMonitor controllerCompleteMonitor : completeControllerMonitors) {
                        controllerCompleteMonitor.notifyListener();
                    }

                    boolean isSecondaryHttpStreamingActive = false;
                    for (PlaybackManagerPlayerAgentAssociator associator : associators) {
                        if (associator == agentAssociator) {
                            continue;
                        }

                        PlaybackItem playbackItem = associator.getPlaybackItem();
                        if (playbackItem != null && playbackItem.getMediaSource() == MediaSource.HTTP_STREAMING) {
                            int count = secondaryCounter + 23;
                            primaryCounter = count % 128;
                            isSecondaryHttpStreamingActive = count % 2 == 0;
                            break;
                        }
                    }
                    httpStreamingActive.set(isSecondaryHttpStreamingActive);
                    updateDownloadQueue(isSecondaryHttpStreamingActive);

                    associators.remove(agentAssociator);
                    listenerModel.onPlayerShutdownCompleted(shutdownPlaybackItem);

                    switch (associators.isEmpty() ? 0 : 1) {
                        case 0:
                            // no more associations left in the system
                            CoreManager.aLog();
                            decodeString(30, '\0', 1460).intern();
                            setShutdownFlag();
                            break;

                        default:
                            CoreManager.aLog();
                            new StringBuilder().append(decodeString(28, '\0', 1490).intern()).append(associators.size())
                                    .append(decodeString(32, '\uee56', 1518).intern());
                            break;
                    }
                }
            }
        }
    }

    private void updateDownloadQueue(boolean streamingActive) {

        if (streamingActive) {
            CoreManager.aLog();
            decodeString(31, '\uc600', 1550).intern();
        } else if (!downloadQueueEnabled) {
            CoreManager.aLog();
            decodeString(28, '\0', 1581).intern();
            secondaryCounter = (primaryCounter + 11) % 128;
        } else {
            MediaDownloadManager downloadManager = LibraryManager.getInstance().getMediaDownloadManager();
            if (downloadManager == null) {
                int count = primaryCounter + 43;
                secondaryCounter = count % 128;
                CoreManager.aLog();
                if (count % 2 == 0) {
                    decodeString(4, '\0', 29194).intern();
                } else {
                    decodeString(42, '\0', 1609).intern();
                }
                return;
            }

            CoreManager.aLog();
            decodeString(42, '\0', 1651).intern();
            downloadManager.startDownloadQueue(new FutureCallbackListenerRequester<PlaybackManager, Void>(new WeakReference<PlaybackManager>(PlaybackManager.this)) {
                @Override
                public void onComplete(PlaybackManager object, Object source, Void result) {
                    if (object != null) {
                        object.updateDownloadQueue(false);
                    }
                }
            });
        }
    }

    private VSTBErrorInfo createItemError(PlaybackItem playbackItem) {
        VSTBErrorInfo presetErrorWithItemCheck = null;

        secondaryCounter = (primaryCounter + 21) % 128;
        if (playbackItem == null) {
            return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(84, '\uc07a', 1693).intern()).build();
        }

        switch (!(playbackItem instanceof PlaybackCacheItem) ? 0 : 1) {
            case 1:
                MediaCacheItem cacheItem = ((PlaybackCacheItem) playbackItem).getMediaCacheItem();
                // Get Media Cache state and see if we should prevent this playback
                switch (cacheItem.getState()) {

                    case Queued:
                    case Paused:
                    case Downloading:
                        presetErrorWithItemCheck = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NOT_ALLOWED).setErrorDescription(decodeString(61, '\0', 1926).intern()).build();
                        break;

                    case Missing:
                        presetErrorWithItemCheck = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND).setErrorDescription(decodeString(50, '\u987b', 1777).intern()).build();
                        primaryCounter = (secondaryCounter + 105) % 128;
                        break;

                    case Deleted:
                        presetErrorWithItemCheck = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND).setErrorDescription(decodeString(52, '\uf995', 1827).intern()).build();
                        break;

                    case Failed:
                        presetErrorWithItemCheck = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_INVALID).setErrorDescription(decodeString(47, '\uf12e', 1879).intern()).build();
                        break;

                    default:
                        // Nothing Was known
                        break;
                }
                break;

            case 0:
            default:
                break;
        }

        return presetErrorWithItemCheck;
    }
}
