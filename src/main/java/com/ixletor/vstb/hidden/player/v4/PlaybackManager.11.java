package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.core.CipherGrid;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManagerListener;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager
{
    static int flowIndex = 0;
    static int flowState = 1;
    private static long decodeKey = -8434584082248350992L;
    private static char[] decodeTable;
    private VideoSessionMonitor videoSessionMonitor;
    private AudioSessionMonitor audioSessionMonitor;
    private final AtomicBoolean stateFlag = new AtomicBoolean(false);
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();

    static final class PlayerRequestManagerListenerImpl implements PlayerRequestManagerListener
    {
        private static int flowIndex = 0;
        private static int flowState = 1;
        private static long stringKey = 1895404590080836691L;
        private final PlayerRequestManager playerRequestManager;
        private final WeakReference<PlaybackManager> managerRef;

        public PlayerRequestManagerListenerImpl(PlaybackManager manager, PlayerRequestManager playerRequestManager)
        {
            this.playerRequestManager = playerRequestManager;
            this.managerRef = new WeakReference<PlaybackManager>(manager);
        }

        public final PlaybackManagerPlayerAgentAssociator getAssociator(PlayerRequest playerRequest)
        {
            return (PlaybackManagerPlayerAgentAssociator) playerRequest;
        }

        @Override
        public final void onPlayerAssociated(final PlayerRequest playerRequest, final PlayerInterface playerInterface)
        {
            final PlaybackManager manager = managerRef.get();
            if (manager == null)
            {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString("").intern());
            }
            else
            {
                CoreManager.aLog();
                new StringBuilder().append(decodeString("").intern()).append(playerRequest);

                getHandler(manager).post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(playerRequest))
                {
                    @Override
                    protected void safeRun(PlaybackManagerPlayerAgentAssociator associator)
                    {
                        associator.setPlayerAssociationRequested(false);
                        associator.setPlayerInterface(playerInterface);

                        CoreManager.aLog();
                        new StringBuilder().append(associator).append(decodeString(false, "", new int[]{}).intern()).append(playerInterface);

                        if (associator.isAssociatedWithPlaybackController())
                        {
                            startPlayerRequest(manager, associator);
                        }
                        else
                        {
                            failInitialization(manager, associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION).setErrorDescription(decodeString(true, "", new int[]{}).intern()).build());
                        }
                    }
                });
            }
        }

        @Override
        public final void onPlayerAssociationFailed(final PlayerRequest playerRequest, final VSTBErrorInfo errorInfo)
        {
            final PlaybackManager manager = managerRef.get();
            if (manager == null)
            {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString("").intern());
            }
            else
            {
                getHandler(manager).post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(playerRequest))
                {
                    @Override
                    protected void safeRun(PlaybackManagerPlayerAgentAssociator associator)
                    {
                        associator.setPlayerAssociationRequested(false);

                        CoreManager.aLog();
                        new StringBuilder().append(decodeString((byte) 94, 32, "").intern()).append(associator).append(decodeString((byte) 48, 8, "").intern()).append(errorInfo);

                        if (associator.getDrmAgentShutdownWaitHandler() != null)
                        {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeString((byte) 2, 92, "").intern()).append(associator);
                            associator.getDrmAgentShutdownWaitHandler().complete(null);
                        }
                        else
                        {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeString((byte) 69, 54, "").intern()).append(associator).append(decodeString((byte) 48, 8, "").intern()).append(errorInfo);
                            shutdownAssociator(manager, associator, errorInfo);
                        }
                    }
                });
            }
        }

        // Rebuilds a string from a slice of shiftTable: bit expansion, rotation, optional reversal, then offset.
        private static String decodeString(final boolean pReverse, final String pBits, final int[] pLayout)
        {
            final byte[] bits;
            try
            {
                bits = pBits != null ? pBits.getBytes("") : null;
            }
            catch (UnsupportedEncodingException e)
            {
                throw new IllegalStateException(e);
            }
            final int start = pLayout[0];
            final int length = pLayout[1];
            final int offset = pLayout[2];
            final int rotation = pLayout[3];
            char[] chars = new char[length];
            System.arraycopy(shiftTable, start, chars, 0, length);
            if (bits != null)
            {
                final char[] expanded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++)
                {
                    if (bits[i] == 1)
                    {
                        expanded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    }
                    else
                    {
                        expanded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = expanded[i];
                }
                chars = expanded;
            }
            if (rotation > 0)
            {
                final char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (pReverse)
            {
                final char[] reversed = new char[length];
                for (int i = 0; i < length; i++)
                {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            if (offset > 0)
            {
                for (int i = 0; i < length; i++)
                {
                    chars[i] -= offset;
                }
            }
            return new String(chars);
        }

        private static char[] shiftTable = {};

        // Decodes character pairs through the key's character grid.
        private static String decodeString(final byte pFlag, final int pLength, final String pKey) {
            final char[] keyChars = pKey != null ? pKey.toCharArray() : null;
            final char[] dataArray = decodeTable;
            final char key = decodeKey;
            final char[] decodedString = new char[pLength];
            int i = 0;
            int limit = pLength;
            if ((limit % 2) != 0) {
                limit--;
                decodedString[limit] = (char)(keyChars[limit] - pFlag);
            }
            if (limit > 1) for (; i < limit; i += 2) {
                final char char1 = keyChars[i];
                final char char2 = keyChars[i + 1];
                if (char1 == char2) {
                    decodedString[i] = (char)(char1 - pFlag);
                    decodedString[i + 1] = (char)(char2 - pFlag);
                    continue;
                }
                final int ch1row = CipherGrid.rowOf(char1, key);
                final int ch1col = CipherGrid.columnOf(char1, key);
                final int ch2row = CipherGrid.rowOf(char2, key);
                final int ch2col = CipherGrid.columnOf(char2, key);
                if (ch1col == ch2col) {
                    final int ch1ind = CipherGrid.next(ch1row, key);
                    final int ch2ind = CipherGrid.next(ch2row, key);
                    final int ch1new = CipherGrid.indexAt(ch1ind, ch1col, key);
                    final int ch2new = CipherGrid.indexAt(ch2ind, ch2col, key);
                    decodedString[i] = dataArray[ch1new];
                    decodedString[i + 1] = dataArray[ch2new];
                }
                else if (ch1row == ch2row) {
                    final int ch1ind2 = CipherGrid.next(ch1col, key);
                    final int ch2ind2 = CipherGrid.next(ch2col, key);
                    final int ch1new2 = CipherGrid.indexAt(ch1row, ch1ind2, key);
                    final int ch2new2 = CipherGrid.indexAt(ch2row, ch2ind2, key);
                    decodedString[i] = dataArray[ch1new2];
                    decodedString[i + 1] = dataArray[ch2new2];
                }
                else {
                    final int ch1new3 = CipherGrid.indexAt(ch1row, ch2col, key);
                    final int ch2new3 = CipherGrid.indexAt(ch2row, ch1col, key);
                    decodedString[i] = dataArray[ch1new3];
                    decodedString[i + 1] = dataArray[ch2new3];
                }
            }
            final String string = new String(decodedString);
            return string;
        }

        private static char[] decodeTable = {};
        private static char   decodeKey = '\u0006';
    }

    static final class PlaybackControllerTerminationMonitor
    {
        private static int flowIndex = 0;
        private static int flowState = 1;
        private final WeakReference<PlaybackManager> managerRef;
        private final PlaybackItem item;
        private final List<PlaybackManagerPlayerAgentAssociator> associators;
        private final FutureCallbackListener<PlaybackItem> listener;

        public PlaybackControllerTerminationMonitor(PlaybackManager manager, PlaybackItem item, List<PlaybackManagerPlayerAgentAssociator> associators, FutureCallbackListener<PlaybackItem> listener)
        {
            this.managerRef = new WeakReference<PlaybackManager>(manager);
            this.item = item;
            this.associators = new ArrayList<PlaybackManagerPlayerAgentAssociator>(associators);
            this.listener = listener;
        }

        public final void removeAssociator(PlaybackManagerPlayerAgentAssociator associator)
        {
            associators.remove(associator);
        }

        public final boolean isTerminationWaitComplete()
        {
            return associators.isEmpty();
        }

        public final void notifyListener()
        {
            PlaybackManager manager = managerRef.get();
            if (manager == null)
            {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(8, '\u073a', 0).intern());
            }
            else
            {
                listener.onComplete(manager, item);
            }
        }

        // <editor-fold defaultstate="collapsed" desc="XOR decode">
        private static String decodeString(int length, char mask, int offset)
        {
            char[] chars = new char[length];
            for (int index = 0; index < length; index++)
            {
                chars[index] = (char) (decodeTable[offset + index] ^ index * decodeKey ^ mask);
            }
            return new String(chars);
        }
        private static char[] decodeTable={};
        private static long decodeKey=-8580048918316018529L;
        // </editor-fold>

        private int superHashCode()
        {
            return super.hashCode();
        }
    }
}
