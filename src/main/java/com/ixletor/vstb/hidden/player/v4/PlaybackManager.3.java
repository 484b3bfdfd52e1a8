package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.CharGrid;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {

    // Branch counters stepped by the rest of the class
    static int branchCounter = 0;
    static int branchSeed = 1;
    // Key and table of the log text decoder
    private static long textKey = -8434584082248350992L;
    private static char[] textTable;

    private final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();

    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();
    final private AtomicBoolean destroyed;
    private AudioSessionMonitor audioSessionMonitor;
    private VideoSessionMonitor videoSessionMonitor;
    boolean closed = false;

    private synchronized void setupSessionMonitors(Context context) {
        if (audioSessionMonitor == null) {
            audioSessionMonitor = new AudioSessionMonitor(context);
            audioSessionMonitor.setListener(new AudioSessionMonitor.Listener() {
                private static char[] cipherTable = {};
                private static char gridKey = '\u0005';

                @Override
                public void onAudioRouteChanged(final AudioSessionMonitor.AudioRoute oldRoute, final AudioSessionMonitor.AudioRoute newRoute) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodePairs((byte) 32, 25, "").intern()).append(oldRoute).append(decodePairs((byte) 62, 4, "").intern()).append(newRoute);

                    serialThreadPool.post(new Runnable() {
                        @Override
                        public void run() {
                            for (PlaybackManagerPlayerAgentAssociator associator : PlaybackManager.this.playerAgentAssociators) {
                                PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
                                if (controllerHandler != null) {
                                    controllerHandler.notifyAudioRouteDidChange(oldRoute, newRoute);
                                }
                            }
                        }
                    });
                }

                // Decodes the text two characters at a time through the character grid
                private static String decodePairs(byte shift, int length, String s) {
                    char[] chars = s != null ? s.toCharArray() : null;
                    char[] table = cipherTable;
                    char key = gridKey;
                    char[] out = new char[length];
                    if (length % 2 != 0) {
                        length--;
                        out[length] = (char) (chars[length] - shift);
                    }
                    if (length > 1) {
                        for (int i = 0; i < length; i += 2) {
                            char first = chars[i];
                            char second = chars[i + 1];
                            if (first == second) {
                                out[i] = (char) (first - shift);
                                out[i + 1] = (char) (second - shift);
                                continue;
                            }
                            int firstRow = CharGrid.row(first, key);
                            int firstColumn = CharGrid.column(first, key);
                            int secondRow = CharGrid.row(second, key);
                            int secondColumn = CharGrid.column(second, key);
                            if (firstColumn == secondColumn) {
                                out[i] = table[CharGrid.cell(CharGrid.shift(firstRow, key), firstColumn, key)];
                                out[i + 1] = table[CharGrid.cell(CharGrid.shift(secondRow, key), secondColumn, key)];
                            } else if (firstRow == secondRow) {
                                out[i] = table[CharGrid.cell(firstRow, CharGrid.shift(firstColumn, key), key)];
                                out[i + 1] = table[CharGrid.cell(secondRow, CharGrid.shift(secondColumn, key), key)];
                            } else {
                                out[i] = table[CharGrid.cell(firstRow, secondColumn, key)];
                                out[i + 1] = table[CharGrid.cell(secondRow, firstColumn, key)];
                            }
                        }
                    }
                    return new String(out);
                }
            });
        }

        if (videoSessionMonitor == null) {
            videoSessionMonitor = new VideoSessionMonitor(context);
            videoSessionMonitor.setListener(new VideoSessionMonitor.Listener() {
                private static short[] shortTable;
                private static byte[] byteTable = {};
                private static int charBase = -1781395420;
                private static int tableBase = -323969809;
                private static int lengthBase = 71;

                @Override
                public void onVideoRouteChanged(final VideoRoute oldRoute, final VideoRoute newRoute) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeSequence(-46, (byte) -117, 1781395506, (short) 0, 323969809).intern()).append(oldRoute).append(decodeSequence(-67, (byte) 9, 1781395452, (short) 0, 323969833).intern()).append(newRoute);

                    serialThreadPool.post(new Runnable() {
                        @Override
                        public void run() {
                            for (PlaybackManagerPlayerAgentAssociator associator : PlaybackManager.this.playerAgentAssociators) {
                                PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
                                if (controllerHandler != null) {
                                    controllerHandler.notifyVideoRouteDidChange(oldRoute, newRoute);
                                }
                            }
                        }
                    });
                }

                // Builds the text from the tables, each character relative to the one before
                private static String decodeSequence(int lengthOffset, byte mask, int firstChar, short delta, int offset) {
                    StringBuilder builder = new StringBuilder();
                    int length = lengthOffset + lengthBase;
                    // A length of -1 means the length is read from the table
                    boolean lengthFromTable = length == -1;
                    if (lengthFromTable) {
                        if (byteTable != null) {
                            length = (byte) (byteTable[tableBase + offset] + lengthBase);
                        } else {
                            length = (short) (shortTable[tableBase + offset] + lengthBase);
                        }
                    }
                    if (length > 0) {
                        int position = offset + length - 2 + tableBase + (lengthFromTable ? 1 : 0);
                        char c = (char) (charBase + firstChar);
                        builder.append(c);
                        for (int k = 1; k < length; k++) {
                            if (byteTable != null) {
                                c = (char) (((byte) (byteTable[position] + delta) ^ mask) + c);
                            } else {
                                c = (char) (((short) (shortTable[position] + delta) ^ mask) + c);
                            }
                            builder.append(c);
                            position--;
                        }
                    }
                    return builder.toString();
                }
            });
        }
    }

    private synchronized void teardownSessionMonitors() {
        if (audioSessionMonitor != null) {
            audioSessionMonitor.setListener(null);
            audioSessionMonitor = null;
        }

        if (videoSessionMonitor != null) {
            videoSessionMonitor.shutdown();
            videoSessionMonitor = null;
        }
    }

    public AudioSessionMonitor getAudioSessionMonitor() {
        return audioSessionMonitor;

    }

    public VideoSessionMonitor getVideoSessionMontior() {
        return videoSessionMonitor;

    }

    public void shutdownPlaybackManager() {
        this.serialThreadPool.post(new WeakRunnable<PlaybackManager>(this) {
            protected void safeRun(PlaybackManager playbackManager) {
                CoreManager.aLog();
                decodeString("").intern();
                if (PlaybackManager.this.destroyed.get()) {
                    PlaybackManager.this.destroyed.set(false);
                    List<PlaybackManagerPlayerAgentAssociator> copiedList = new ArrayList<>(playbackManager.playerAgentAssociators);
                    int size = copiedList.size();
                    if (size > 0) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString("").intern()).append(size).append(decodeString("").intern());
                        for (PlaybackManagerPlayerAgentAssociator playerList : copiedList) {
                            if (playerList.isShuttingDown()) {
                                CoreManager.aLog();
                                decodeString("").intern();
                            } else {
                                playbackManager.shutdownAssociator(playerList, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decodeString("").intern()).build());
                            }
                        }
                        return;
                    }
                    CoreManager.aLog();
                    decodeString("").intern();
                    playbackManager.setShutdownFlag();
                } else {
                    CoreManager.aLog();
                    decodeString("").intern();
                }
            }


            // The first character is the key for the rest
            private static String decodeString(String s) {
                char[] chars = s != null ? s.toCharArray() : null;
                char k = chars[0];
                char[] cs = new char[chars.length - 1];
                for (int i = 1; i < chars.length; i++) {
                    cs[i - 1] = (char) ((int) (chars[i] ^ (i) * k ^ decodeKey));
                }
                return new String(cs);
            }

            private final static long decodeKey = -8623852206494475231L;
        });
    }

    public void requestMediaAuthorizationRefreshForPlaybackController(final PlaybackManagerControllerHandler controllerHandler) {
        this.serialThreadPool.post(new Runnable() {
            public void run() {
                CoreManager.aLog();
                CoreManager.aLog();
                PlaybackManagerPlayerPool playbackManagerPlayerPool = null;
                for (PlaybackManagerPlayerAgentAssociator identifierToPlayerMap : PlaybackManager.this.playerAgentAssociators) {
                    if (identifierToPlayerMap.getControllerHandler() == controllerHandler) {
                        playbackManagerPlayerPool = identifierToPlayerMap.getPlayerPool();
                        break;
                    }
                }
                if (playbackManagerPlayerPool.getPlugin() != null) {
                    CoreManager.aLog();
                    playbackManagerPlayerPool.getPlugin().requestMediaAuthorizationRefreshForPlaybackController(controllerHandler.getController());
                }
                CoreManager.aLog();
            }
        });
    }

    private void setShutdownFlag() {
        teardownSessionMonitors();
        this.destroyed.set(false);
        CoreManager.aLog();
        decodeLogText(31, '\u536c', 32).intern();
    }
}
