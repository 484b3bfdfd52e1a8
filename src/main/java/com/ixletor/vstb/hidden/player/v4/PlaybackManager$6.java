package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/*protected*/class PlaybackManager$6 implements Runnable {
    private static int rollingStateA = 0;
    private static int rollingStateB = 1;
    private static long xorKey = 6219668476461452577L;
    final PlaybackManager playbackManager;
    final PlaybackManagerControllerHandler controllerHandler;

    PlaybackManager$6(PlaybackManager manager, PlaybackManagerControllerHandler handler) {
        playbackManager = manager;
        controllerHandler = handler;
    }

    @Override
    public void run() {
        int i = rollingStateA + 105;
        rollingStateB = i % 128;
        if (i % 2 == 0) {}
        PlaybackManagerPlayerAgentAssociator associator = PlaybackManager.access$7800(playbackManager, controllerHandler);
        switch (associator != null ? 0 : 1) {
            case 0:
                if (associator.isActive()) {
                    PlaybackManager.access$9000(playbackManager, associator, false);
                    int j = rollingStateA + 15;
                    rollingStateB = j % 128;
                    if (j % 2 == 0) {}
                    break;
                }
            default:
                PlaybackItem playbackItem = controllerHandler.getPlaybackItem();
                CoreManager.aLog();
                new StringBuilder()
                        .append(decodeString("")
                                .intern())
                        .append(playbackItem)
                        .append(decodeString("")
                                .intern())
                        .append(associator)
                        .append(decodeString("")
                                .intern());
                break;
        }
    }

    // Decodes an obfuscated string; the first four decoded chars are the xor seed
    private static String decodeString(String s) {
        int i = rollingStateB + 111;
        rollingStateA = i % 128;
        Object source;
        if (i % 2 != 0) {
            ((PlaybackManager$6) null).super$hashCode();
        }
        if (s != null) {
            source = s.toCharArray();
        }
        else {
            source = s;
        }

        char[] chars = (char[]) source;
        char[] decoded = CharCipher.decode(xorKey, chars);
        for (int index = 4; index < decoded.length; index++) {
            int j = rollingStateB + 23;
            rollingStateA = j % 128;
            if (j % 2 != 0) {}
            int position = index - 4;
            decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ position * xorKey);
        }

        return new String(decoded, 4, decoded.length - 4);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
