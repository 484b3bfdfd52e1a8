/*
 * Records a plugin player error against a listener's tracker and, while the owning listener is
 * marked as reported, also logs it as a statistics event. safeRun first reads the manager
 * reference of the delegate it receives and stops there if it is empty. Otherwise it builds a
 * description, wraps the plugin error in a VSTBErrorInfo, and passes that to the tracker. Fixed
 * text comes from deobfs, which rebuilds strings from the static tables.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

/**
 * Runnable to handle error {@link PluginPlayerErrorInfo}
 */
class DisassociationErrorRunnable extends WeakRunnable<PlayerRequestManager.PlayerInterfaceListenerImpl> {
    private static short[] shortTable;
    /**
     * deobfs reads its deltas from byteTable while it is non-null and falls back to shortTable
     * otherwise.
     */
    private static byte[] byteTable = new byte[205];
    private static int charBase = -1483418331;
    private static int indexBase = -502972717;
    /**
     * Every call here passes length -86, so count is -86 + 85 = -1 and each string takes the
     * indirect path that reads its length from the table.
     */
    private static int lengthBase = 85;

    final PlayerRequestManager.PlayerInterfaceListenerImpl owner;
    final PluginPlayerErrorInfo errorInfo;

    DisassociationErrorRunnable(final PlayerRequestManager.PlayerInterfaceListenerImpl owner,
                                PlayerRequestManager.PlayerInterfaceListenerImpl delegateImpl,
                                PluginPlayerErrorInfo errorInfo) {
        super(delegateImpl);
        this.owner = owner;
        this.errorInfo = errorInfo;
    }

    protected void safeRun(final PlayerRequestManager.PlayerInterfaceListenerImpl delegate) {
        PlayerRequestManager manager = delegate.managerRef.get();
        if (manager == null) {
            // the log message is built but not written
            CoreManager.aLog();
            new StringBuilder().append(deobfs(-86, (byte) 0, 1483418413, (short) 0, 502972717).intern())
                    .append(PlayerRequestManager.class.getSimpleName())
                    .append(deobfs(-86, (byte) 0, 1483418363, (short) 0, 502972730).intern());
            return;
        }

        // This description is kept only when there is no plugin error to describe.
        String errorDescription = deobfs(-86, (byte) 0, 1483418416, (short) 0, 502972738).intern();
        if (errorInfo != null) {
            // Joins domain, error code and root description in that order, each after its own
            // fixed separator text.
            errorDescription = deobfs(-86, (byte) 0, 1483418400, (short) 0, 502972775).intern() + errorInfo.getDomain()
                    + deobfs(-86, (byte) 0, 1483418389, (short) 0, 502972803).intern() + errorInfo.getErrorCode()
                    + deobfs(-86, (byte) 0, 1483418378, (short) 0, 502972804).intern() + errorInfo.getRootErrorDescription();
        }

        // The builder starts from the plugin error in the field, which this local shadows, and
        // then only the description is replaced.
        final VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(this.errorInfo)
                .setErrorDescription(errorDescription)
                .build();

        delegate.tracker.setDisassociationError(errorInfo);

        // reported is set on PREPARING and cleared on PREPARED by StateChangeRunnable, so only
        // errors arriving in that window are logged as statistics.
        if (owner.reported) {
            owner.statistics.logStatisticEvent(deobfs(-86, (byte) 0, 1483418449, (short) 0, 502972805).intern(),
                    deobfs(-86, (byte) 0, 1483418411, (short) 0, 502972837).intern(), errorInfo);
        }
    }

    /**
     * Builds a string of count characters: the first comes from charBase plus firstChar, and each
     * later one adds a table delta to the previous.
     */
    private static String deobfs(int length, byte mask, int firstChar, short shift, int offset) {
        StringBuilder builder = new StringBuilder();
        int count = length + lengthBase;
        boolean indirect = count == -1;
        // a length of -1 means the real length is read from the table
        if (indirect) {
            if (byteTable != null) {
                // The sum is cast to byte, so the table length wraps to the range -128..127.
                count = (byte) (byteTable[indexBase + offset] + lengthBase);
            } else {
                count = (short) (shortTable[indexBase + offset] + lengthBase);
            }
        }
        // A count of zero or below yields an empty string.
        if (count > 0) {
            // Reads the table backwards from the end of the string's slice; the extra 1 skips past
            // the length entry read above, e.g. offset 502972717 gives a length index of 0.
            int index = offset + count - 2 + indexBase + (indirect ? 1 : 0);
            char c = (char) (charBase + firstChar);
            builder.append(c);
            for (int i = 1; i < count; i++) {
                if (byteTable != null) {
                    // Each delta is the table entry plus shift, XORed with mask; every call here
                    // uses 0 for both, so the delta is the raw entry.
                    c += (byte) (byteTable[index] + shift) ^ mask;
                } else {
                    c += (short) (shortTable[index] + shift) ^ mask;
                }
                index--;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
