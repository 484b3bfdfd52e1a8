/*
 * Reacts to a player state change reported to a listener delegate. safeRun reads the delegate's
 * manager reference and stops if it is empty; otherwise it switches on the state. PREPARING marks
 * the owner as reported and logs a statistic, and PREPARED either announces the player to the
 * manager's listener or releases the tracker, then clears the flag. CLOSED detaches the delegate
 * from its player and releases the tracker so the manager can move on. Text pieces come from
 * deobfs, which rebuilds strings from a static char table.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

/**
 * Runnable to handle {@link PlayerInterface.State} change
 */
class StateChangeRunnable extends WeakRunnable<PlayerRequestManager.PlayerInterfaceListenerImpl> {
    private static long xorKey = -2129466292603008703L;
    /**
     * The calls below read consecutive slices of this table: offsets 0, 13, 21, 36, 56, 87, 111,
     * 130, 164, 182, 200 and 217 plus the last length 14 end exactly at 231.
     */
    private static char[] charTable = new char[231];

    final PlayerRequestManager.PlayerInterfaceListenerImpl owner;
    final PlayerInterface.State state;

    StateChangeRunnable(PlayerRequestManager.PlayerInterfaceListenerImpl owner,
                        PlayerRequestManager.PlayerInterfaceListenerImpl proxyDelegate,
                        PlayerInterface.State state) {
        super(proxyDelegate);
        this.owner = owner;
        this.state = state;
    }

    protected void safeRun(final PlayerRequestManager.PlayerInterfaceListenerImpl delegate) {
        // Shared text that starts each per-state log message.
        String prefix = deobfs(15, '\0', 21).intern();
        PlayerRequestManager manager = delegate.managerRef.get();
        if (manager == null) {
            // the log messages are built but not written
            CoreManager.aLog();
            new StringBuilder().append(deobfs(13, '\ua45e', 0).intern())
                    .append(PlayerRequestManager.class.getSimpleName())
                    .append(deobfs(8, '\ud70f', 13).intern());
            return;
        }

        switch (state) {
            case PREPARING:
                CoreManager.aLog();
                new StringBuilder().append(prefix)
                        .append(delegate.tracker.getRequest())
                        .append(deobfs(20, '\0', 36).intern());
                // Marks the owner so that a disassociation error arriving before PREPARED is also
                // logged as a statistics event.
                owner.reported = true;
                owner.statistics.logStatisticEvent(deobfs(31, '\u76df', 56).intern(),
                        deobfs(24, '\u3a5a', 87).intern());
                break;
            case PREPARED:
                CoreManager.aLog();
                new StringBuilder().append(prefix)
                        .append(owner.tracker.getRequest())
                        .append(deobfs(19, '\0', 111).intern());

                // Only a tracker the manager still lists in preparedTrackers is announced; any
                // other is released instead.
                if (manager.preparedTrackers.contains(owner.tracker)) {
                    manager.listener.onPlayerPrepared(delegate.tracker.getRequest(), delegate.tracker.getPlayerInterface());
                } else {
                    manager.releaseTracker(delegate.tracker);
                }
                // Clears the flag so later disassociation errors no longer produce statistics
                // events.
                owner.reported = false;
                owner.statistics.logStatisticEvent(deobfs(34, '\u5c6d', 130).intern(),
                        deobfs(24, '\u3a5a', 87).intern());
                break;
            case STARTED:
                CoreManager.aLog();
                new StringBuilder().append(prefix)
                        .append(delegate.tracker.getRequest())
                        .append(deobfs(18, '\u7749', 164).intern());
                return;
            case CLOSING:
                CoreManager.aLog();
                new StringBuilder().append(prefix)
                        .append(delegate.tracker.getRequest())
                        .append(deobfs(18, '\u9073', 182).intern());
                break;
            case CLOSED:
                CoreManager.aLog();
                new StringBuilder().append(prefix)
                        .append(delegate.tracker.getRequest())
                        .append(deobfs(17, '\0', 200).intern());
                // Removes the delegate before releasing so it stops receiving callbacks from that
                // player.
                delegate.tracker.getPlayerInterface().removeListener(delegate);
                // Attempt to play next
                manager.releaseTracker(delegate.tracker);
                break;
            // Any other state is only described with its value and changes nothing.
            default:
                CoreManager.aLog();
                new StringBuilder().append(deobfs(14, '\0', 217).intern()).append(state);
                break;
        }
    }

    /**
     * Character i is the table entry XORed with i times xorKey and with key; the long result is
     * cut to its low 16 bits by the char cast, and for i = 0 the middle term is zero.
     */
    private static String deobfs(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (charTable[offset + i] ^ i * xorKey ^ key);
        }
        return new String(chars);
    }
}
