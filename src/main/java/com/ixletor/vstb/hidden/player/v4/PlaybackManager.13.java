package com.ixletor.vstb.hidden.player.v4;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.core.CharBlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class PlaybackManager {
    // Counters stepped on each call; their parity only picks between branches.
    static int counterBase = 0;
    static int counterStep = 1;
    private static long seedValue = -8434584082248350992L;
    private static char[] charTable;
    private AudioSessionMonitor audioSessionMonitor;

    static final class DRMAgentServiceManagerListenerImpl implements DRMAgentServiceManagerListener {
        static int counterBase = 0;
        static int counterStep = 1;
        private static int seedOffset = 92;
        private final WeakReference<PlaybackManager> managerRef;
        private final DRMAgentServiceManager agentServiceManager;

        @Override
        public final void onDrmAgentAssociated(DRMAgentServiceRequest request, DRMAgentService service) {
            int nextInt = counterStep + 121;
            counterBase = nextInt % 128;
            if (nextInt % 2 != 0) {
            }
            PlaybackManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(183, 5, true, 39, "").intern());
                int nextInt2 = counterStep + 7;
                counterBase = nextInt2 % 128;
                switch (nextInt2 % 2 != 0 ? 1 : 0) {
                    default:
                        break;
                }
                return;
            }
            final DRMAgentServiceRequest _request_ = request;
            final DRMAgentService _service_ = service;
            final PlaybackManager _manager_ = manager;
            PlaybackManager.access$7500(manager).post(new Runnable() {
                private static int counterBase = 0;
                private static int counterStep = 1;
                private static int[] keyTable = {};

                @Override
                public void run() {
                    PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.toAssociator(_request_);
                    associator.setDRMAgentAssociationRequested(false);
                    associator.setDRMAgentService(_service_);
                    CoreManager.aLog();
                    new StringBuilder().append(decodeAssociatedText(new int[0], 51).intern()).append(associator).append(decodeAssociatedText(new int[0], 16).intern()).append(_service_);
                    try {
                        switch (associator.isAssociatedWithPlaybackController() ? 80 : 41) {
                            case 41:
                                PlaybackManager.access$7700(_manager_, associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION).setErrorDescription(decodeAssociatedText(new int[0], 71).intern()).build());
                                break;
                            default:
                                int nextInt = counterStep + 69;
                                counterBase = nextInt % 128;
                                if (nextInt % 2 != 0) {
                                }
                                PlaybackManager.access$7600(_manager_, associator);
                                break;
                        }
                        int nextInt2 = counterStep + 1;
                        counterBase = nextInt2 % 128;
                        if (nextInt2 % 2 != 0) {
                        }
                    } catch (Exception e) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeAssociatedText(new int[0], 49).intern()).append(Log.getStackTraceString(e));
                        PlaybackManager.access$9600(_manager_, associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeAssociatedText(new int[0], 44).intern()).build());
                    }
                }

                // Unpacks two chars per int and deciphers them four at a time.
                private static String decodeAssociatedText(int[] key, int length) {
                    int nextInt = counterStep + 61;
                    counterBase = nextInt % 128;
                    if (nextInt % 2 != 0) {
                    }
                    char[] buffer2 = new char[4];
                    char[] buffer3 = new char[(key.length << 1)];
                    int[] keyBlocks = (int[]) keyTable.clone();
                    int nextInt2 = counterStep + 1;
                    counterBase = nextInt2 % 128;
                    int j = 0;
                    switch (nextInt2 % 2 != 0 ? 1 : 0) {
                        case 0:
                            break;
                    }
                    while (true) {
                        switch (j < key.length ? 34 : 56) {
                            case 34:
                                buffer2[0] = (char) (key[j] >> 16);
                                buffer2[1] = (char) key[j];
                                buffer2[2] = (char) (key[j + 1] >> 16);
                                buffer2[3] = (char) key[j + 1];
                                CharBlockCipher.process(buffer2, keyBlocks, false);
                                buffer3[j << 1] = buffer2[0];
                                buffer3[(j << 1) + 1] = buffer2[1];
                                buffer3[(j << 1) + 2] = buffer2[2];
                                buffer3[(j << 1) + 3] = buffer2[3];
                                j += 2;
                                continue;
                            case 56:
                                return new String(buffer3, 0, length);
                        }
                    }
                }
            });
        }

        @Override
        public final void onDrmAgentAssociationFailed(DRMAgentServiceRequest request, VSTBErrorInfo error) {
            int nextInt = counterStep + 55;
            counterBase = nextInt % 128;
            PlaybackManager manager;
            switch (nextInt % 2 != 0 ? 0 : 1) {
                case 1:
                    manager = this.managerRef.get();
                    break;
                default:
                    manager = this.managerRef.get();
                    ((DRMAgentServiceManagerListenerImpl) null).hashCode();
                    break;
            }
            if (manager != null) {
                final PlaybackManager _manager_ = manager;
                final DRMAgentServiceRequest _request_ = request;
                final VSTBErrorInfo _error_ = error;
                PlaybackManager.access$7500(manager).post(new Runnable() {
                    private static int counterBase = 0;
                    private static int counterStep = 1;
                    private static int[] keyTable = {};

                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.toAssociator(_request_);
                        associator.setDRMAgentAssociationRequested(false);
                        CoreManager.aLog();
                        new StringBuilder().append(decodeFailedText(new int[0], 48).intern()).append(associator).append(decodeFailedText(new int[0], 8).intern()).append(_error_);
                        switch (!PlaybackManager.access$7700(_manager_, associator, _error_) ? 88 : 38) {
                            case 38:
                                return;
                            default:
                                int nextInt = counterStep + 109;
                                counterBase = nextInt % 128;
                                if (nextInt % 2 != 0) {
                                }
                                PlaybackManager.access$9600(_manager_, associator, _error_);
                                int i = counterStep + 71;
                                counterBase = i % 128;
                                if (i % 2 != 0) {
                                }
                                return;
                        }
                    }

                    // Unpacks two chars per int and deciphers them four at a time.
                    private static String decodeFailedText(int[] key, int length) {
                        int nextInt = counterBase + 81;
                        counterStep = nextInt % 128;
                        if (nextInt % 2 == 0) {
                        }
                        char[] buffer2 = new char[4];
                        char[] buffer3 = new char[(key.length << 1)];
                        int[] keyBlocks = (int[]) keyTable.clone();
                        int j = 0;
                        while (true) {
                            switch (j < key.length ? 1 : 0) {
                                case 1:
                                    int nextInt2 = counterBase + 113;
                                    counterStep = nextInt2 % 128;
                                    if (nextInt2 % 2 == 0) {
                                    }
                                    buffer2[0] = (char) (key[j] >> 16);
                                    buffer2[1] = (char) key[j];
                                    buffer2[2] = (char) (key[j + 1] >> 16);
                                    buffer2[3] = (char) key[j + 1];
                                    CharBlockCipher.process(buffer2, keyBlocks, false);
                                    buffer3[j << 1] = buffer2[0];
                                    buffer3[(j << 1) + 1] = buffer2[1];
                                    buffer3[(j << 1) + 2] = buffer2[2];
                                    buffer3[(j << 1) + 3] = buffer2[3];
                                    j += 2;
                                    break;
                                default:
                                    String str = new String(buffer3, 0, length);
                                    int i = counterBase + 69;
                                    counterStep = i % 128;
                                    if (i % 2 == 0) {
                                    }
                                    return str;
                            }
                        }
                    }
                });
                int nextInt2 = counterBase + 17;
                counterStep = nextInt2 % 128;
                if (nextInt2 % 2 == 0) {
                    return;
                }
                return;
            }
            CoreManager.aLog();
            new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, "").intern());
        }

        @Override
        public final void onDrmAgentOpened(DRMAgentServiceRequest request, Object obj) {
            int nextInt = counterStep + 73;
            counterBase = nextInt % 128;
            PlaybackManager manager;
            switch (nextInt % 2 != 0 ? 1 : 0) {
                case 0:
                    manager = this.managerRef.get();
                    break;
                default:
                    manager = this.managerRef.get();
                    ((DRMAgentServiceManagerListenerImpl) null).hashCode();
                    break;
            }
            if (manager != null) {
                final PlaybackManager _manager_ = manager;
                final DRMAgentServiceRequest _request_ = request;
                PlaybackManager.access$7500(manager).post(new Runnable() {
                    private static int counterBase = 0;
                    private static int counterStep = 1;
                    private static char[] cipherTable = {};

                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.toAssociator(_request_);
                        associator.setDRMAgentPreparationRequested(false);
                        CoreManager.aLog();
                        new StringBuilder().append(decodeOpenedText(false, "", new int[0]).intern()).append(associator);
                        PlaybackManager.access$9500(_manager_, associator);
                        int nextInt = counterStep + 39;
                        counterBase = nextInt % 128;
                        if (nextInt % 2 != 0) {
                        }
                    }

                    // Takes a slice of the table, then undoes the bit mask, rotation, reversal and offset.
                    private static String decodeOpenedText(boolean z, String buffer, int[] resData) {
                        int index = 0;
                        byte[] resultBuffer;
                        try {
                            resultBuffer = buffer != null ? buffer.getBytes("") : null;
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(e);
                        }
                        int resDataStart = resData[0];
                        int resDataLen = resData[1];
                        int resDataOffset = resData[2];
                        int resDataShift = resData[3];
                        char[] tempBuffer = new char[resDataLen];
                        System.arraycopy(cipherTable, resDataStart, tempBuffer, 0, resDataLen);
                        char[] tempBuffer2;
                        if (resultBuffer != null) {
                            tempBuffer2 = new char[resDataLen];
                            int loopOffset = 0;
                            int prevValue = 0;
                            maskLoop:
                            while (true) {
                                switch (loopOffset < resDataLen ? 0 : 1) {
                                    case 0:
                                        if (resultBuffer[loopOffset] == 1) {
                                            int maskInt = counterStep + 31;
                                            counterBase = maskInt % 128;
                                            if (maskInt % 2 != 0) {
                                            }
                                            tempBuffer2[loopOffset] = (char) (((tempBuffer[loopOffset] << 1) + 1) - prevValue);
                                        } else {
                                            tempBuffer2[loopOffset] = (char) ((tempBuffer[loopOffset] << 1) - prevValue);
                                        }
                                        prevValue = tempBuffer2[loopOffset];
                                        loopOffset++;
                                        continue;
                                    default: {
                                        int endInt = counterBase + 85;
                                        counterStep = endInt % 128;
                                        break maskLoop;
                                    }
                                }
                            }
                        } else {
                            tempBuffer2 = tempBuffer;
                        }
                        if (resDataShift > 0) {
                            int i = counterStep + 57;
                            counterBase = i % 128;
                            if (i % 2 != 0) {
                                char[] rotBuffer = new char[resDataLen];
                                System.arraycopy(tempBuffer2, 0, rotBuffer, 0, resDataLen);
                                System.arraycopy(rotBuffer, 0, tempBuffer2, resDataLen % resDataShift, resDataShift);
                                System.arraycopy(rotBuffer, resDataShift, tempBuffer2, 1, resDataLen % resDataShift);
                            } else {
                                char[] rotBuffer2 = new char[resDataLen];
                                System.arraycopy(tempBuffer2, 0, rotBuffer2, 0, resDataLen);
                                System.arraycopy(rotBuffer2, 0, tempBuffer2, resDataLen - resDataShift, resDataShift);
                                System.arraycopy(rotBuffer2, resDataShift, tempBuffer2, 0, resDataLen - resDataShift);
                            }
                        }
                        if (z) {
                            char[] reversedBuffer = new char[resDataLen];
                            int loopOffset2 = 0;
                            reverseLoop:
                            while (true) {
                                switch (loopOffset2 < resDataLen ? 0 : 1) {
                                    case 1:
                                        break reverseLoop;
                                    default:
                                        reversedBuffer[loopOffset2] = tempBuffer2[(resDataLen - loopOffset2) - 1];
                                        loopOffset2++;
                                }
                            }
                            tempBuffer2 = reversedBuffer;
                        }
                        switch (resDataOffset > 0 ? 83 : 86) {
                            case 83:
                                for (; index < resDataLen; index++) {
                                    tempBuffer2[index] -= resData[2];
                                }
                                break;
                            default:
                                break;
                        }
                        String result = new String(tempBuffer2);
                        int i2 = counterBase + 21;
                        counterStep = i2 % 128;
                        if (i2 % 2 == 0) {
                        }
                        return result;
                    }
                });
                int nextInt2 = counterStep + 107;
                counterBase = nextInt2 % 128;
                if (nextInt2 % 2 != 0) {
                    return;
                }
                return;
            }
            CoreManager.aLog();
            new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, "").intern());
        }

        @Override
        public final void onDrmAgentWillClose(DRMAgentServiceRequest request, VSTBErrorInfo closeReason, FutureWaitHandler<Void> completionHandle) {
            int nextInt = counterBase + 77;
            counterStep = nextInt % 128;
            if (nextInt % 2 == 0) {
            }
            PlaybackManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, "").intern());
                completionHandle.complete(null);
                return;
            }
            PlaybackManager.access$7500(manager).post(new DRMAgentWillCloseRunnable(this, request, completionHandle, manager, closeReason));
            int nextInt2 = counterStep + 77;
            counterBase = nextInt2 % 128;
            if (nextInt2 % 2 != 0) {
            }
        }
    }
}
