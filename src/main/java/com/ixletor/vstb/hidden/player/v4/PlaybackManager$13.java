package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerRequester;
import com.ixletor.vstb.core.BlockCipher;

import java.lang.ref.WeakReference;

/*protected*/class PlaybackManager$13 extends FutureCallbackListenerRequester {

    private static int rollingStateA = 0;

    private static int rollingStateB = 1;

    private static char decodeKeyOne = '\ufbd1';

    private static char decodeKeyTwo = '\u3cd3';

    private static char decodeKeyThree = '\u654c';

    private static char decodeKeyFour = '\uc15c';

    final PlaybackManager this$0;

    final PlaybackManagerPlayerAgentAssociator val$playerAssociator;

    PlaybackManager$13(PlaybackManager manager, WeakReference reference, PlaybackManagerPlayerAgentAssociator associator) {
        super(reference);
        this$0 = manager;
        val$playerAssociator = associator;
    }

    @Override
    public void onComplete(Object requester, Object obj, Object result) {
        int i = rollingStateA + 7;
        rollingStateB = i % 128;
        if (i % 2 == 0) {}
        onComplete((PlaybackManager) requester, obj, (Void) result);
        int j = rollingStateB + 43;
        rollingStateA = j % 128;
        if (j % 2 != 0) {}
    }

    public void onComplete(PlaybackManager manager, Object obj, Void v) {
        int i = rollingStateA + 69;
        rollingStateB = i % 128;
        if (i % 2 == 0) {}
        CoreManager.aLog();
        decodeString("")
                .intern();

        if (manager == null) {
            CoreManager.aLog();
            decodeString("")
                    .intern();
            int j = rollingStateB + 41;
            rollingStateA = j % 128;
            if (j % 2 != 0) {}
        }
        else {
            PlaybackManager.access$9100(manager, true);
            CoreManager.aLog();
            new StringBuilder()
                    .append(decodeString("")
                            .intern())
                    .append(val$playerAssociator);
            PlaybackManager.access$9000(manager, val$playerAssociator, true);
        }
        int k = rollingStateA + 55;
        rollingStateB = k % 128;
        if (k % 2 == 0) {}
    }

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length
    private static String decodeString(String s) {
        int i = rollingStateB + 95;
        rollingStateA = i % 128;
        if (i % 2 != 0) {}
        Object source;
        if (s != null) {
            int j = rollingStateA + 61;
            rollingStateB = j % 128;
            if (j % 2 != 0) {
                source = s.toCharArray();
            }
            else {
                source = s.toCharArray();
                ((PlaybackManager$13) null).super$hashCode();
            }
        }
        else {
            source = s;
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] block = new char[2];
        int index = 0;
        while (index < chars.length) {
            int j = rollingStateB + 97;
            rollingStateA = j % 128;
            if (j % 2 != 0) {}
            block[0] = chars[index];
            block[1] = chars[index + 1];
            BlockCipher.decryptBlock(block, decodeKeyOne, decodeKeyTwo, decodeKeyThree, decodeKeyFour);
            decoded[index] = block[0];
            decoded[index + 1] = block[1];
            index += 2;
        }
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
