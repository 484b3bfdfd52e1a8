package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharGrid;

/**
 * This class manages the registration and unregistration of the receiver to {@link LocalBroadcastManager}
 * 
 */
public final class RemoteControlReceiverListenerManager {
    /**
     * Character table the decoded strings are looked up in
     */
    private static char[] decodeTable = {};

    /**
     * Width of the character grid used when decoding strings
     */
    private static char gridWidth = '\u0006';
    /**
     * The context used to establish connection to LocalBroadcastManager
     */
    private final Context context;
    /**
     * A flag to indicate if the receiver is registered to the {@link LocalBroadcastManager}
     */
    private boolean registered;
    /**
     * The reference to the broadcast receiver
     */
    private BroadcastReceiver receiver;

    public static RemoteControlReceiverListenerManager newInstance(Context context, MediaSessionCallbackAdapter adapter) {
        if (context == null) {
            throw new IllegalArgumentException(decode((byte) 91, 82, new String(new char[82])).intern());
        }
        if (adapter == null) {
            throw new IllegalArgumentException(decode((byte) 37, 94, new String(new char[94])).intern());
        }
        return new RemoteControlReceiverListenerManager(context, adapter);
    }

    private RemoteControlReceiverListenerManager(Context context, MediaSessionCallbackAdapter adapter) {
        this.context = context;
        registered = false;
        receiver = RemoteControlReceiverListener.newInstance(adapter);
    }

    /**
     * This method tries to register the {@link BroadcastReceiver} with the {@link LocalBroadcastManager}. The method flips the register thread safe variable after successful registration.
     * 
     * @return whether the registration happened
     */
    public final synchronized boolean register() {
        boolean isRegistered = false;
        if (!registered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, RemoteControlReceiverListener.getIntentFilter());
            registered = true;
            isRegistered = true;
        } else {
            CoreManager.aLog();
            decode((byte) 30, 55, new String(new char[55])).intern();
        }
        return isRegistered;
    }

    /**
     * This method tries to un-register the {@link BroadcastReceiver} with the {@link LocalBroadcastManager}. The method flips the register thread safe variable after un-registration.
     * 
     * @return whether the un-registration happened
     */
    public final synchronized boolean unregister() {
        boolean isRegistered = false;
        if (!registered) {
            CoreManager.aLog();
            decode((byte) 71, 26, new String(new char[26])).intern();
        } else {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            registered = false;
            isRegistered = true;
        }
        return isRegistered;
    }

    /**
     * Decodes the source text pair by pair on a character grid; equal pairs and a trailing odd
     * character are only shifted back by {@code shift}.
     */
    private static String decode(byte shift, int length, String source) {
        char[] sourceChars = source != null ? source.toCharArray() : null;
        char[] table = decodeTable;
        char width = gridWidth;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (sourceChars[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = sourceChars[index];
                char second = sourceChars[index + 1];
                if (first == second) {
                    result[index] = (char) (first - shift);
                    result[index + 1] = (char) (second - shift);
                } else {
                    int firstRow = CharGrid.row(first, width);
                    int firstColumn = CharGrid.column(first, width);
                    int secondRow = CharGrid.row(second, width);
                    int secondColumn = CharGrid.column(second, width);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = CharGrid.shift(firstRow, width);
                        int shiftedSecondRow = CharGrid.shift(secondRow, width);
                        int firstIndex = CharGrid.index(shiftedFirstRow, firstColumn, width);
                        int secondIndex = CharGrid.index(shiftedSecondRow, secondColumn, width);
                        result[index] = table[firstIndex];
                        result[index + 1] = table[secondIndex];
                    } else if (firstRow != secondRow) {
                        int firstIndex = CharGrid.index(firstRow, secondColumn, width);
                        int secondIndex = CharGrid.index(secondRow, firstColumn, width);
                        result[index] = table[firstIndex];
                        result[index + 1] = table[secondIndex];
                    } else {
                        int shiftedFirstColumn = CharGrid.shift(firstColumn, width);
                        int shiftedSecondColumn = CharGrid.shift(secondColumn, width);
                        int firstIndex = CharGrid.index(firstRow, shiftedFirstColumn, width);
                        int secondIndex = CharGrid.index(secondRow, shiftedSecondColumn, width);
                        result[index] = table[firstIndex];
                        result[index + 1] = table[secondIndex];
                    }
                }
            }
        }
        return new String(result);
    }
}
