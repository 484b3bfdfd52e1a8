package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

import java.lang.ref.WeakReference;

public class PlaybackManager  {

    // Counters that steer the obfuscated branches.
    static int branchState = 0;
    static int branchCounter = 1;
    private static long decodeKey = -8434584082248350992L;
    private static char[] decodeTable;
    private AudioSessionMonitor audioSessionMonitor;
    static final class MediaAuthProcessListener implements ProcessResponseListener {
        // Counters that steer the obfuscated branches.
        static int branchState = 0;
        static int branchCounter = 1;
        private static long decodeKey = -8276688817278406389L;
        private static char[] decodeTable;
        private final WeakReference<PlaybackManager> managerRef;
        final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;

        private void handleAuthorizationResponse(final MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse) {
            CoreManager.aLog();
            new StringBuilder().append(decode(62, '\0', 915).intern()).append(mediaAuthorizationProcessResponse);
            final PlaybackManager playbackManager = this.managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                decode(76, '\0', 977).intern();
                int i = branchState + 5;
                branchCounter = i % 128;
            } else {
                PlaybackManager.access$7500(playbackManager).post(new WeakRunnable<MediaAuthProcessListener>(this) {
                    @Override
                    protected void safeRun(final MediaAuthProcessListener mediaAuthProcessListener) {
                        final PlaybackManagerPlayerAgentAssociator playerAgentAssociator = (PlaybackManagerPlayerAgentAssociator) MediaAuthProcessListener.access$7500(mediaAuthProcessListener).getObject();
                        final PlaybackManagerControllerHandler controllerHandler = playerAgentAssociator.getControllerHandler();
                        if (controllerHandler == null) {
                            PlaybackManager.access$9600(playbackManager, playerAgentAssociator, null);
                        } else if (MediaAuthProcessListener.access$7400(mediaAuthProcessListener) || playerAgentAssociator.isSwapping()) {
                            controllerHandler.notifyMediaAuthorizationObjectAcquisitionComplete();
                            PlaybackManager.access$8500(playbackManager, playerAgentAssociator);
                        } else {
                            controllerHandler.notifyMediaAuthorizationRefreshComplete();
                        }
                    }
                });
                new FutureCallbackListenerModel<Object>(null, new FutureCallbackListener[] { mediaAuthorizationProcessResponse.getAuthenticationProcessListener() }).onComplete(null);
                int i = branchCounter + 95;
                branchState = i % 128;
                if (i % 2 != 0) {
                    ((MediaAuthProcessListener) null).superHashCode();
                }
            }
        }

        private void handleAuthorizationError(final MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse, final VSTBErrorInfo vstbErrorInfo) {
            CoreManager.aLog();
            new StringBuilder().append(decode(59, '\ub61e', 1053).intern()).append(mediaAuthorizationProcessResponse).append(decode(11, '\0', 1112).intern()).append(vstbErrorInfo);
            final PlaybackManager playbackManager = this.managerRef.get();
            if (playbackManager == null) {
                int i = branchState + 119;
                branchCounter = i % 128;
                CoreManager.aLog();
                if (i % 2 != 0) {
                    decode(91, '\0', 1123).intern();
                } else {
                    decode(71, '\0', 27344).intern();
                }
            } else {
                PlaybackManager.access$7500(playbackManager).post(new WeakRunnable<MediaAuthProcessListener>(this) {
                    @Override
                    protected void safeRun(final MediaAuthProcessListener mediaAuthProcessListener) {
                        PlaybackManager.access$9600(playbackManager, (PlaybackManagerPlayerAgentAssociator) MediaAuthProcessListener.access$7500(mediaAuthProcessListener).getObject(), vstbErrorInfo);
                    }
                });
                new FutureCallbackListenerModel<Object>(null, new FutureCallbackListener[] { mediaAuthorizationProcessResponse.getAuthenticationProcessListener() }).onComplete(null);
            }
        }

        // Decodes an obfuscated string from the character table.
        private static String decode(int length, char key, int offset) {
            int i = branchCounter + 15;
            branchState = i % 128;
            char[] chars = new char[length];
            int index = i % 2 != 0 ? 1 : 0;
            while (index < length) {
                int i1 = branchCounter + 43;
                branchState = i1 % 128;
                if (i1 % 2 != 0) {
                    chars[index] = (char) (int) ((decodeTable[offset ^ index] + (index + decodeKey)) * key);
                    index += 83;
                } else {
                    chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
                    index++;
                }
            }
            return new String(chars);
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static class DRMAgentServiceCallbackHandlerImplementation implements DRMAgentServiceCallbackHandler {
        // Counters that steer the obfuscated branches.
        private static int branchState = 0;
        private static int branchCounter = 1;
        private static char[] decodeTable = {};
        private final WeakReference<PlaybackManager> managerRef;
        private final WeakReference<PlaybackManagerPlayerAgentAssociator> associatorRef;

        public DRMAgentServiceCallbackHandlerImplementation(final WeakReference<PlaybackManager> managerRef, final WeakReference<PlaybackManagerPlayerAgentAssociator> associatorRef) {
            this.managerRef = managerRef;
            this.associatorRef = associatorRef;
        }

        @Override
        public void onWillCloseAgent(final PluginAgentErrorInfo pluginAgentErrorInfo, final FutureWaitHandler<Void> futureWaitHandler) {
            int i = branchCounter + 47;
            branchState = i % 128;
            futureWaitHandler.complete(null);
            int i1 = branchState + 51;
            branchCounter = i1 % 128;
        }

        @Override
        public void onMediaAuthorizationObjectRequired(final FutureListener<MediaAuthorizationObject> futureListener) {
            final PlaybackManager playbackManager = this.managerRef.get();
            final PlaybackManagerPlayerAgentAssociator playbackManagerPlayerAgentAssociator = this.associatorRef.get();
            if (playbackManager != null) {
                int i = branchState + 107;
                branchCounter = i % 128;
            }
            if (playbackManager != null && playbackManagerPlayerAgentAssociator != null) {
                final FutureListenerModel<MediaAuthorizationObject> group = new FutureListenerModel<MediaAuthorizationObject>(null, new GenericFutureListener[] { futureListener });
                final PlaybackItem playbackItem = playbackManagerPlayerAgentAssociator.getPlaybackItem();
                if (playbackItem == null) {
                    int i1 = branchCounter + 47;
                    branchState = i1 % 128;
                    CoreManager.aLog();
                    if (i1 % 2 != 0) {
                        decode(true, "", new int[] {}).intern();
                    } else {
                        decode(false, "", new int[] {}).intern();
                    }
                    this.failWithUnknownError(group);
                } else {
                    final PlaybackItemCore playbackItemCore = playbackItem.getPlaybackItemCore();
                    if (playbackItemCore == null) {
                        CoreManager.aLog();
                        decode(false, "", new int[] {}).intern();
                        this.failWithUnknownError(group);
                    } else {
                        final MediaAuthorizationObject mediaAuthorizationObject = playbackItemCore.getMediaAuthorizationObject();
                        if (mediaAuthorizationObject != null && mediaAuthorizationObject.isAuthorizationDataValid()) {
                            group.onSuccess(mediaAuthorizationObject);
                        } else {
                            this.requestMediaAuthorization(playbackItem, playbackItemCore, playbackManager, group);
                        }
                    }
                }
            } else {
                this.completeWithError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION).setErrorDescription(decode(true, "", new int[] {}).intern()).build());
            }
        }

        private void requestMediaAuthorization(final PlaybackItem playbackItem, final PlaybackItemCore playbackItemCore, final PlaybackManager playbackManager, final FutureListenerModel<MediaAuthorizationObject> futureListenerModel) {
            final MediaAuthorizationProcess mediaAuthorizationProcess = LibraryManager.getInstance().getPluginManager().getProcessFactory().getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType.PlaybackAuthenticationRequest, playbackItem, new ProcessResponseListener<MediaAuthorizationProcessResponse>() {
                @Override
                public void onComplete(final MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse) {
                    PlaybackManager.access$7500(playbackManager).post(new Runnable() {
                        @Override
                        public void run() {
                            final ErrorInfo error = mediaAuthorizationProcessResponse.getError();
                            if (error == null) {
                                final MediaAuthorizationObject mediaAuthorizationToken = mediaAuthorizationProcessResponse.getMediaAuthorizationToken();
                                playbackItemCore.setMediaAuthorizationObject(mediaAuthorizationToken);
                                futureListenerModel.onSuccess(mediaAuthorizationToken);
                            } else {
                                futureListenerModel.onError(null, error);
                            }
                        }
                    });
                }
            });
            mediaAuthorizationProcess.setIgnoreCache(true);
            mediaAuthorizationProcess.initiateProcess();
            int i = branchState + 11;
            branchCounter = i % 128;
        }

        private void failWithUnknownError(final FutureListenerModel<MediaAuthorizationObject> futureListenerModel) {
            this.completeWithError(futureListenerModel, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decode(true, "", new int[] {}).intern()).build());
            int i = branchState + 69;
            branchCounter = i % 128;
        }

        private void completeWithError(final FutureListenerModel<MediaAuthorizationObject> futureListenerModel, final VSTBErrorInfo vstbErrorInfo) {
            int i = branchState + 19;
            branchCounter = i % 128;
            if (futureListenerModel == null) {
                CoreManager.aLog();
                decode(true, null, new int[] {}).intern();
            } else {
                futureListenerModel.onError(null, vstbErrorInfo);
                int i1 = branchCounter + 67;
                branchState = i1 % 128;
            }
        }

        // Decodes an obfuscated string from the character table.
        private static String decode(boolean reverse, String mask, int[] params) {
            try {
                int index = 0;
                byte[] bytes;
                if (mask == null) {
                    bytes = null;
                } else {
                    int i = branchCounter + 85;
                    branchState = i % 128;
                    bytes = mask.getBytes("");
                    if (i % 2 != 0) {
                        ((DRMAgentServiceCallbackHandlerImplementation) null).superHashCode();
                    }
                }
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = decodeTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                char[] decoded;
                if (bytes != null) {
                    decoded = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        if (bytes[i] == 1) {
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = decoded[i];
                    }
                } else {
                    decoded = chars;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                }
                char[] result;
                if (reverse) {
                    int i = branchCounter + 29;
                    branchState = i % 128;
                    result = new char[length];
                    for (int j = i % 2 != 0 ? 1 : 0; j < length; j++) {
                        result[j] = decoded[length - j - 1];
                    }
                } else {
                    result = decoded;
                }
                if (shift > 0) {
                    int i = branchState + 113;
                    branchCounter = i % 128;
                    while (index < length) {
                        result[index] -= params[2];
                        index++;
                        int i1 = branchState + 27;
                        branchCounter = i1 % 128;
                    }
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
