/*
 * Registers this receiver for four system broadcast actions whose names decodeString builds at run
 * time, and on any of them asks the supplied DownloadPolicyListenerModel to re-evaluate with
 * ValidationReason.SystemTriggerVerification. The static cursor fields are shared by every method
 * and every instance, so each call changes the branch the next call takes. registerBatteryReceiver
 * is meant to run before unregisterBatteryReceiver, and an unmatched unregister is caught as
 * IllegalArgumentException.
 */
package com.ixletor.vstb.hidden.download.v3.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;

/**
 * A Battery Level receiver class that asks the download policy listener to re-evaluate
 * when one of the registered system broadcasts arrives.
 */
public class BatteryLevelReceiver extends BroadcastReceiver {
    // Step counters that drive the branching of the string decoder and the methods below
    private static int cursorA = 0;
    private static int cursorB = 1;
    /**
     * The three key fields are XORed together into every output character; the long operand widens
     * the expression, and the char cast keeps only its low 16 bits.
     */
    private static char xorKeyChar = 0x4717;
    private static long xorKeyLong = 0L;
    private static int xorKeyInt = 0;

    /**
     * Receives every re-evaluation request; it is set once in the constructor.
     */
    private final DownloadPolicyListenerModel apmListener;


    public BatteryLevelReceiver(DownloadPolicyListenerModel apmListener) {
        this.apmListener = apmListener;
    }


    public void registerBatteryReceiver(Context context) {
        IntentFilter batteryChanged = new IntentFilter();
        // Each action name is produced by decodeString from its arguments and interned, so equal
        // names share one String instance.
        batteryChanged.addAction(decodeString("", "\0", "\0\0\0\0", 371896824, '\0').intern());
        batteryChanged.addAction(decodeString("", "\0", "\0\0\0\0", 0, '\0').intern());
        batteryChanged.addAction(decodeString("", "\0", "\0\0\0\0", 0, '\udc6d').intern());
        batteryChanged.addAction(decodeString("", "\0", "\0\0\0\0", 1500243395, '\0').intern());
        // From here onReceive runs for each matching broadcast until this receiver is unregistered
        // from the context.
        context.registerReceiver(this, batteryChanged);
        // Modulo 128 keeps the cursors in 0..127; with cursorB at 1 this sets cursorA to 6.
        cursorA = (cursorB + 5) % 128;
    }

    public void unregisterBatteryReceiver(Context context) {
        cursorB = (cursorA + 9) % 128;
        try {
            // Android throws IllegalArgumentException when this receiver is not registered with
            // the context; it is caught so a second unregister does not fail at this point.
            context.unregisterReceiver(this);
            cursorB = (cursorA + 59) % 128;
        } catch (IllegalArgumentException e) {
            CoreManager.aLog();
            decodeString("", "\0", "\0\0\0\0", 0, '\0').intern();
            Object[] logArgs = {this, e};
        }
        int step = cursorA + 91;
        cursorB = step % 128;
        if (step % 2 == 0) {
            // Fails with a NullPointerException when the step counter is even
            ((BatteryLevelReceiver) null).superHashCode();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        cursorA = (cursorB + 101) % 128;
        CoreManager.aLog();
        decodeString("", "\0", "\0\0\0\0", 0, '\0').intern();
        Object[] logArgs = {intent, intent.getExtras()};
        // Every registered action leads to the same reason, since the intent's action is not
        // examined.
        apmListener.onReevaluationRequired(ValidationReason.SystemTriggerVerification);
    }


    /**
     * Decodes an obfuscated string constant.
     */
    private static String decodeString(String left, String right,
                                       String modificationData, int indexOfMask, char msb)
    {
        char[] modData;
        if (modificationData == null) {
            modData = null;
        } else {
            int step = cursorB + 65;
            cursorA = step % 128;
            modData = modificationData.toCharArray();
            if (step % 2 != 0) {
                // Fails with a NullPointerException when the step counter is odd
                ((BatteryLevelReceiver) null).superHashCode();
            }
        }

        char[] rightArray;
        if (right != null) {
            cursorB = (cursorA + 51) % 128;
            rightArray = right.toCharArray();
            cursorA = (cursorB + 53) % 128;
        } else {
            rightArray = null;
        }

        char[] leftArray;
        if (left != null) {
            cursorB = (cursorA + 5) % 128;
            leftArray = left.toCharArray();
            cursorA = (cursorB + 83) % 128;
        } else {
            leftArray = null;
        }

        // Working copies let mix change mask and state without touching the arrays built from the
        // caller's strings.
        char[] mask = rightArray.clone();
        char[] state = modData.clone();

        // msb changes the first mask char and indexOfMask the third state char, so calls with the
        // same strings but different numbers, such as 0 and 371896824, give different output.
        mask[0] ^= msb;
        state[2] += (char) indexOfMask;

        char[] plaintext = new char[leftArray.length];
        // Output length equals left's length, so an empty left returns an empty string without
        // calling mix.
        for ( int idx = 0; idx < plaintext.length; ++idx ) {
            CharArrayMixer.mix(mask, state, idx);
            // The mask slot cycles with the index: idx 0 reads mask[3], idx 1 reads mask[0], and
            // idx 5 reads mask[0] again.
            plaintext[idx] = (char) (leftArray[idx] ^ mask[(idx + 3) % 4] ^ xorKeyLong ^ xorKeyInt ^ xorKeyChar);
        }
        return String.valueOf(plaintext);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
