package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.core.config.exposed.util.ExceptionUtils;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class PlaybackManager {
    static int flowCounter = 0;
    static int flowState = 1;
    private static long stringKey = -8434584082248350992L;
    private static char[] stringTable;
    private AudioSessionMonitor audioSessionMonitor;
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

    static final class MediaAuthProcessListener implements ProcessResponseListener<MediaAuthorizationProcessResponse> {
        static int flowCounter = 0;
        static int flowState = 1;
        private static long stringKey = -8276688817278406389L;
        private static char[] stringTable;

        private final WeakReference<PlaybackManager> managerRef;

        final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;

        final boolean authRequested;

        @Override
        public final void onComplete(final MediaAuthorizationProcessResponse response) {
            final PlaybackManagerPlayerAgentAssociator playerAgentAssociator = associatorContainer.getObject();
            CoreManager.aLog();
            new StringBuilder().append(decryptString(47, '\u1470', 0).intern()).append(playerAgentAssociator);

            final PlaybackManager manager = managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                decryptString(60, '\0', 47).intern();
                return;
            }

            final PlaybackItem playbackItem = playerAgentAssociator.getPlaybackItem();
            final MediaAuthorizationProcess maProcess = PlaybackManager.findMediaAuthorizationProcess(manager, playbackItem);
            CoreManager.aLog();
            new StringBuilder().append(decryptString(36, '\u58e2', 107).intern()).append(maProcess);
            if (maProcess != null) {
                final boolean isRemoved = PlaybackManager.getMediaAuthorizationProcesses(manager).remove(maProcess);
                CoreManager.aLog();
                new StringBuilder().append(decryptString(27, '\0', 143).intern()).append(maProcess)
                        .append(decryptString(15, '\0', 170).intern()).append(isRemoved);
            }

            final PlaybackManagerControllerHandler controllerHandler = playerAgentAssociator.getControllerHandler();
            MediaAuthorizationObject mediaAuthorizationOldObject = null;
            if (playbackItem != null) {
                mediaAuthorizationOldObject = playbackItem.getPlaybackItemCore().getMediaAuthorizationObject();
            }
            final MediaAuthorizationObject mediaAuthorizationNewObject = response.getMediaAuthorizationToken();

            if ((controllerHandler == null) || (playbackItem == null)) {
                CoreManager.aLog();
                new StringBuilder().append(decryptString(88, '\0', 185).intern()).append(playerAgentAssociator)
                        .append(decryptString(9, '\ua7e1', 273).intern());
                handleAuthorizationError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                        .setErrorDescription(decryptString(121, '\0', 282).intern())
                        .build());
                return;
            }

            if (response.getError() != null) {
                UnknownHostException unknownHostException = ExceptionUtils.extractCustomException(
                        (Exception) response.getError().getException(), UnknownHostException.class);
                String errorDescription = decryptString(35, '\uebc7', 403).intern();
                if (unknownHostException != null) {
                    errorDescription += (decryptString(2, '\ub344', 438).intern() + unknownHostException.getMessage());
                }
                handleAuthorizationError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED)
                        .setErrorDescription(errorDescription)
                        .setInternalError(response.getError())
                        .build());
                return;
            }

            if (mediaAuthorizationNewObject != null) {
                final int flow = flowCounter + 109;
                flowState = flow % 128;
            }
            if ((mediaAuthorizationNewObject == null) || ((mediaAuthorizationNewObject.getMediaContainerDescription() == null) ||
                    !mediaAuthorizationNewObject.getMediaContainerDescription().isCompatible(
                            playbackItem.getMediaContainerDescriptor()))) {
                CoreManager.aLog();
                decryptString(69, '\0', 440).intern();
                handleAuthorizationError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND)
                        .setErrorDescription(decryptString(64, '\u6037', 509).intern())
                        .setInternalError(response.getError())
                        .build());
                return;
            }
            else if (mediaAuthorizationNewObject.getContentUrl() == null) {
                CoreManager.aLog();
                decryptString(46, '\ua27a', 573).intern();
                handleAuthorizationError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND)
                        .setErrorDescription(decryptString(51, '\u9654', 619).intern())
                        .setInternalError(response.getError())
                        .build());
                return;
            }

            playbackItem.getPlaybackItemCore().setMediaAuthorizationObject(mediaAuthorizationNewObject);

            // A changed content URL means the player is about to be swapped
            final String oldContentUrl = (mediaAuthorizationOldObject == null) ? null : mediaAuthorizationOldObject.getContentUrl();
            if (mediaAuthorizationOldObject != null) {
                final int flow = flowCounter + 125;
                flowState = flow % 128;
                if (oldContentUrl != null) {
                    final int nextFlow = flowState + 119;
                    flowCounter = nextFlow % 128;
                    if (!oldContentUrl.equals(mediaAuthorizationNewObject.getContentUrl())) {
                        CoreManager.aLog();
                        decryptString(49, '\u62a0', 670).intern();
                        playerAgentAssociator.setTemporaryObject(true);
                        playerAgentAssociator.setSwapping(true);
                        controllerHandler.notifyPlayerWillSwap();
                    }
                }
            }

            final PlaybackManagerPlayerAgentAssociator playerAgentAssociator2 = associatorContainer.getObject();
            playerAgentAssociator2.setPreRequestLicense(
                    LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_PREFETCH_LICENSE));

            if (playerAgentAssociator2.isSwapping() || authRequested) {
                CoreManager.aLog();
                decryptString(90, '\0', 719).intern();
                final WeakReference<MediaAuthProcessListener> finalListenerReference = new WeakReference<MediaAuthProcessListener>(this);
                final PlaybackManager finalManager = manager;

                PlaybackManager.scheduleForAssociator(manager, playerAgentAssociator2, new GenericFutureListener<Void, VSTBErrorInfo>() {
                    private static int flowCounter = 0;
                    private static int flowState = 1;
                    private static char[] stringTable = {};

                    @Override
                    public void onSuccess(final Object context, final Void object) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(true, null, new int[]{}).intern()).append(playerAgentAssociator2);
                        final MediaAuthProcessListener listener = finalListenerReference.get();
                        if (listener != null) {

                            PlaybackManager.registerControllerHandler(finalManager, controllerHandler);
                            final boolean hasStartedSynchronizing = PlaybackManager.startDrmSynchronization(finalManager,
                                    controllerHandler, playerAgentAssociator2.getDRMAgentPluginInterface());
                            if (!hasStartedSynchronizing) {
                                CoreManager.aLog();
                                decodeString(true, "", new int[]{}).intern();
                            }
                            else {
                                listener.handleAuthorizationResponse(response);
                            }
                            final int flow = flowCounter + 25;
                            flowState = flow % 128;
                        }
                        else {
                            final int flow = flowCounter + 17;
                            flowState = flow % 128;
                            CoreManager.aLog();
                            decodeString(true, "", new int[]{}).intern();
                        }
                    }

                    @Override
                    public void onError(final Object context, final VSTBErrorInfo error) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(true, "", new int[]{}).intern()).append(playerAgentAssociator2);
                        final MediaAuthProcessListener listener = finalListenerReference.get();
                        if (listener != null) {
                            listener.handleAuthorizationError(response, error);
                            final int flow = flowState + 91;
                            flowCounter = flow % 128;
                        }
                        else {
                            final int flow = flowCounter + 83;
                            flowState = flow % 128;
                            CoreManager.aLog();
                            decodeString(false, "", new int[]{}).intern();
                        }
                    }

                    // Rebuilds a string from the character table: params are offset, length, shift and rotation
                    private static String decodeString(final boolean reverse, final String mask, final int[] params) {
                        int index = 0;
                        final int flow = flowCounter + 77;
                        flowState = flow % 128;
                        byte[] maskBytes;
                        if (mask == null) {
                            maskBytes = null;
                        } else {
                            try {
                                maskBytes = mask.getBytes("");
                            } catch (UnsupportedEncodingException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                        int offset = params[0];
                        int length = params[1];
                        int shift = params[2];
                        int rotation = params[3];
                        char[] table = stringTable;
                        char[] chars = new char[length];
                        System.arraycopy(table, offset, chars, 0, length);
                        if (maskBytes != null) {
                            char[] decoded = new char[length];
                            char previous = '\0';
                            for (int i = 0; i < length; i++) {
                                if (maskBytes[i] == 1) {
                                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                                } else {
                                    decoded[i] = (char) ((chars[i] << 1) - previous);
                                }
                                previous = decoded[i];
                            }
                            chars = decoded;
                        }
                        if (rotation > 0) {
                            int nextFlow = flowState + 39;
                            flowCounter = nextFlow % 128;
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            System.arraycopy(copy, 0, chars, length - rotation, rotation);
                            System.arraycopy(copy, rotation, chars, 0, length - rotation);
                            int afterFlow = flowCounter + 63;
                            flowState = afterFlow % 128;
                        }
                        if (reverse) {
                            char[] reversed = new char[length];
                            int i = 0;
                            while (i < length) {
                                int loopFlow = flowState + 93;
                                flowCounter = loopFlow % 128;
                                if (loopFlow % 2 != 0) {
                                    reversed[i] = chars[length + i - 1];
                                    i += 79;
                                    continue;
                                }
                                reversed[i] = chars[length - i - 1];
                                i++;
                            }
                            chars = reversed;
                        }
                        if (shift > 0) {
                            for (; index < length; index++) {
                                chars[index] -= params[2];
                            }
                        }
                        return new String(chars);
                    }
                });
                final int flow = flowCounter + 41;
                flowState = flow % 128;
                return;
            }

            CoreManager.aLog();
            decryptString(85, '\uacd2', 809).intern();
            PlaybackManager.registerControllerHandler(manager, controllerHandler);
            final boolean hasStartedSynchronizing = PlaybackManager.startDrmSynchronization(manager, controllerHandler, playerAgentAssociator2.getDRMAgentPluginInterface());
            if (!hasStartedSynchronizing) {
                CoreManager.aLog();
                decryptString(21, '\ucd8a', 894).intern();
                return;
            }
            handleAuthorizationResponse(response);
        }
    }
}
