/*
 * Receives local broadcasts carrying a command string and forwards each recognised command to a
 * MediaSessionCallbackAdapter. The make*Intent factories build intents with the shared action and
 * one command value under a shared extra key. getIntentFilter matches that same action, so a
 * receiver registered with it gets these intents. Every string is rebuilt at runtime by decode
 * from an offset and length in decodeTable, so initDecodeTable must run before the first decode
 * call.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixletor.core.config.exposed.CoreManager;

/**
 * This class handles the Media button key down events that it receive
 * 
 *
 */
public final class RemoteControlReceiverListener extends BroadcastReceiver {
    /**
     * Key mixed into every character when decoding the packed strings
     */
    private static long decodeKey;

    /**
     * Packed character data the strings are decoded from
     */
    private static char[] decodeTable;

    /**
     * The action string to plant the intent filter of RemoteControlReceiver
     */
    @SuppressWarnings("hiding")
    private static final String actionName;

    static {
        // Must come before building actionName, because decode indexes into decodeTable and reads
        // decodeKey.
        initDecodeTable();
        // Every intent factory and getIntentFilter reuse this one action, prefixed with the fully
        // qualified class name, so the sender and the receiver agree on it.
        actionName = RemoteControlReceiverListener.class.getName() + decode(19, '\0', 309).intern();
    }

    /**
     * MediaSessionCallbackAdapter reference
     */
    private final MediaSessionCallbackAdapter callbackAdapter;

    /**
     * Rejecting a null adapter here lets onReceive call callbackAdapter without a null check.
     */
    public static BroadcastReceiver newInstance(MediaSessionCallbackAdapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException(decode(97, '\u4ee8', 0).intern());
        }
        return new RemoteControlReceiverListener(adapter);
    }

    /**
     * @return the {@link IntentFilter} that listens the intents broadcast by RemoteControlReceiver
     */
    public static IntentFilter getIntentFilter() {
        // A new filter is built on each call, and it matches only actionName.
        return new IntentFilter(actionName);
    }

    public static Intent makePauseIntent() {
        Intent intent = new Intent(actionName);
        // Each factory stores one command value under the same extra key (length 11 at offset 97)
        // that onReceive reads back. The value must equal one of the strings compared in
        // onReceive, or the receiver only logs it.
        intent.putExtra(decode(11, '\0', 97).intern(), decode(17, '\0', 108).intern());
        return intent;
    }

    public static Intent makePlayIntent() {
        Intent intent = new Intent(actionName);
        intent.putExtra(decode(11, '\0', 97).intern(), decode(16, '\0', 125).intern());
        return intent;
    }

    public static Intent makePlayPauseIntent() {
        Intent intent = new Intent(actionName);
        intent.putExtra(decode(11, '\0', 97).intern(), decode(22, '\0', 141).intern());
        return intent;
    }

    public static Intent makeStopIntent() {
        Intent intent = new Intent(actionName);
        intent.putExtra(decode(11, '\0', 97).intern(), decode(16, '\0', 163).intern());
        return intent;
    }

    public static Intent makeRewindIntent() {
        Intent intent = new Intent(actionName);
        // The rewind value is the only one decoded with a non-zero key character. onReceive passes
        // the same arguments, so both sides produce the same string.
        intent.putExtra(decode(11, '\0', 97).intern(), decode(18, '\ua03c', 179).intern());
        return intent;
    }

    public static Intent makeFastForwardIntent() {
        Intent intent = new Intent(actionName);
        intent.putExtra(decode(11, '\0', 97).intern(), decode(24, '\0', 197).intern());
        return intent;
    }

    private RemoteControlReceiverListener(MediaSessionCallbackAdapter adapter) {
        callbackAdapter = adapter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is logged and ignored, with no callback.
        if (intent == null) {
            CoreManager.aLog();
            decode(23, '\0', 221).intern();
            return;
        }
        String action = intent.getStringExtra(decode(11, '\0', 97).intern());
        // An intent without the command extra is logged and reaches no callback.
        if (action == null) {
            CoreManager.aLog();
            decode(35, '\0', 244).intern();
        } else {
            byte command = -1;
            // The hash code picks a candidate case and equals confirms it, since different strings
            // can share a hash. When nothing matches, command stays -1.
            switch (action.hashCode()) {
                case -2081840190:
                    if (action.equals(decode(17, '\0', 108).intern())) {
                        command = 0;
                        break;
                    }
                    break;
                case -1909903961:
                    if (action.equals(decode(18, '\ua03c', 179).intern())) {
                        command = 5;
                        break;
                    }
                    break;
                case 1481315822:
                    if (action.equals(decode(16, '\0', 163).intern())) {
                        command = 3;
                        break;
                    }
                    break;
                case 1674074615:
                    if (action.equals(decode(22, '\0', 141).intern())) {
                        command = 2;
                        break;
                    }
                    break;
                case 1682952110:
                    if (action.equals(decode(24, '\0', 197).intern())) {
                        command = 4;
                        break;
                    }
                    break;
                case 1953777440:
                    if (action.equals(decode(16, '\0', 125).intern())) {
                        command = 1;
                        break;
                    }
                    break;
            }
            // Here 0 means pause, 1 play, 2 play/pause, 3 stop, 4 fast-forward and 5 rewind. Any
            // other value, including a hash match that failed equals, falls to the logging
            // default.
            switch (command) {
                case 0:
                    callbackAdapter.onPause();
                    return;
                case 1:
                    callbackAdapter.onPlay();
                    return;
                case 2:
                    callbackAdapter.onPlayPause();
                    return;
                case 3:
                    callbackAdapter.onStop();
                    return;
                case 4:
                    callbackAdapter.onFastForward();
                    return;
                case 5:
                    callbackAdapter.onRewind();
                    return;
                default:
                    CoreManager.aLog();
                    new StringBuilder().append(decode(30, '\u8e76', 279).intern()).append(action);
                    return;
            }
        }
    }

    /**
     * Decodes {@code length} characters starting at {@code offset} of the packed table.
     */
    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each table character is XORed with index times decodeKey and with key, then cut to
            // 16 bits by the char cast. For example, decode(11, '\0', 97) reads positions 97 to
            // 107. offset plus length must not exceed the table size, or an
            // ArrayIndexOutOfBoundsException follows.
            chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(chars);
    }

    static void initDecodeTable() {
        decodeKey = -1156111012903151526L;
        // The size 328 is exactly the end of the furthest read: the actionName suffix spans
        // offsets 309 to 327 (309 + 19 = 328).
        decodeTable = new char[328];
    }
}
