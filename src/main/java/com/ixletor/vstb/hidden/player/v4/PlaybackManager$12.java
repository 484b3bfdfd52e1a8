package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.concurrent.VSTBFutureListener;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.info.DefaultPluginInformation;

/*protected*/class PlaybackManager$12 extends VSTBFutureListener {

    private static int rollingStateA = 0;

    private static int rollingStateB = 1;

    private static int decodeKey = 155;

    final PlaybackManager this$0;

    final PlaybackManagerPlayerAgentAssociator val$playerAssociator;

    PlaybackManager$12(PlaybackManager manager, PlaybackManagerPlayerAgentAssociator associator) {
        super();
        this$0 = manager;
        val$playerAssociator = associator;
    }

    @Override
    public void onError(Object obj, ErrorInfo errorInfo) {
        int i = rollingStateA + 119;
        rollingStateB = i % 128;
        if (i % 2 == 0) {}
        onError(obj, (VSTBErrorInfo) errorInfo);
        int j = rollingStateA + 27;
        rollingStateB = j % 128;
        if (j % 2 == 0) {}
    }

    @Override
    public void onSuccess(Object obj, Object result) {
        int i = rollingStateB + 61;
        rollingStateA = i % 128;
        if (i % 2 != 0) {}
        onSuccess(obj, (Void) result);
        int j = rollingStateB + 83;
        rollingStateA = j % 128;
        if (j % 2 != 0) {}
    }

    public void onError(Object obj, VSTBErrorInfo errorInfo) {
        CoreManager.aLog();
        new StringBuilder()
                .append(decodeString(250, 35, true, 42,
                        "")
                        .intern())
                .append(errorInfo);

        PlaybackManager.access$9600(this$0, val$playerAssociator, errorInfo);
        int i = rollingStateA + 67;
        rollingStateB = i % 128;
        if (i % 2 == 0) {}
    }

    public void onSuccess(Object obj, Void v) {
        int i = rollingStateB + 51;
        rollingStateA = i % 128;
        initialized: {
            PlaybackManagerControllerHandler controllerHandler;
            if (i % 2 != 0) {
                controllerHandler = val$playerAssociator.getControllerHandler();
                ((PlaybackManager$12) null).super$hashCode();
                if (controllerHandler == null) {
                    break initialized;
                }
            }
            else {
                controllerHandler = val$playerAssociator.getControllerHandler();
                if (controllerHandler == null) {
                    break initialized;
                }
            }
            if (val$playerAssociator.getPlayerInterface() != null) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decodeString(253, 34, false, 36,
                                "")
                                .intern())
                        .append(val$playerAssociator)
                        .append(decodeString(251, 1, false, 12, "")
                                .intern());
                controllerHandler
                        .initializePlaybackControllerWithPlayer(val$playerAssociator
                                .getPlayerInterface(),
                                new DefaultPluginInformation(
                                        val$playerAssociator
                                                .getDRMAgentPluginInterface(),
                                        val$playerAssociator
                                                .getPlayerPluginInterface(),
                                        val$playerAssociator
                                                .getPlayerInterface()));
                if (!val$playerAssociator.isSwapping()) {
                    return;
                }
                val$playerAssociator.setSwapping(false);
                controllerHandler.notifyPlayerDidSwap();
                // Release the other swapping associators that no longer back a playback controller
                for (PlaybackManagerPlayerAgentAssociator associator : PlaybackManager.access$8600(this$0)) {
                    if (associator.isSwapping()) {
                        int j = rollingStateB + 55;
                        rollingStateA = j % 128;
                        if (j % 2 != 0) {}
                        if (!associator.isAssociatedWithPlaybackController()) {
                            int k = rollingStateA + 11;
                            rollingStateB = k % 128;
                            if (k % 2 == 0) {}
                            PlaybackManager.access$9600(this$0, associator, null);
                        }
                    }
                }
                return;
            }
        }
        if (val$playerAssociator.getPlayerInterface() == null) {
            CoreManager.aLog();
            decodeString(251, 32, true, 44,
                    "")
                    .intern();
            PlaybackManager.access$9600(this$0, val$playerAssociator,
                    new VSTBErrorInfo.Builder(
                            VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                            .setErrorDescription(decodeString(250, 76, true, 107,
                                    "")
                                    .intern()).build());
        }
        else {
            CoreManager.aLog();
            decodeString(250, 46, true, 64,
                    "")
                    .intern();
            PlaybackManager.access$9600(this$0, val$playerAssociator, null);
        }
    }

    // Decodes an obfuscated string: shifts each char, rotates the buffer and optionally reverses it
    private static String decodeString(int offset, int rotation, boolean reverse, int length, String encoded) {
        int index = 0;
        Object source;
        switch (encoded != null ? 1 : 0) {
            case 1:
                {
                    int i = rollingStateB + 49;
                    rollingStateA = i % 128;
                    if (i % 2 != 0) {}
                    source = encoded.toCharArray();
                    break;
                }
            default:
                source = encoded;
                break;
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (chars[i] + offset);
            decoded[i] -= decodeKey;
        }
        switch (rotation > 0 ? 82 : 30) {
            case 30:
                break;
            default:
                {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                    int i = rollingStateA + 121;
                    rollingStateB = i % 128;
                    if (i % 2 == 0) {}
                    break;
                }
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (; index < length; index++) {
                int i = rollingStateA + 27;
                rollingStateB = i % 128;
                if (i % 2 == 0) {}
                result[index] = decoded[length - index - 1];
            }
        }
        else {
            result = decoded;
        }
        return new String(result);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
