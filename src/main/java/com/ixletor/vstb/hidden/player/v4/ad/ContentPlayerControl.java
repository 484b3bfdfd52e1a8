/*
 * Adapts a playback controller, reached through an internal reference, to the ad content player
 * interface. Play, pause and seek calls go to the current PlayerInterface and do nothing when it
 * is absent. A ranged play stores a completion listener and an end position, then seeks to the
 * start and plays. The nested listener is registered in the constructor through a weak reference
 * and feeds progress, errors, stops and state changes back into this control. Progress past the
 * range end pauses playback and completes the pending listener. A stop or error fails it instead.
 * Both classes also share static counters that every instance updates on most calls.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;

/**
 * Extends the listener model but does not register itself. Callbacks arrive through the nested
 * ContentPlayerControlListener added in the constructor.
 */
public class ContentPlayerControl extends PlaybackControllerListenerModel implements AdContentPlayerInterface {
    // Branch counters: evenCounter always stays even and oddCounter always stays odd.
    private static int evenCounter = 0;
    /**
     * Both counters are static, so every instance and call updates the same pair. Each update
     * takes a non-negative sum modulo 128, which keeps the values in 0..127.
     */
    private static int oddCounter = 1;
    /**
     * Kept so that the controller and player interface are looked up on each call instead of being
     * cached at construction.
     */
    private final PlaybackControllerInternalReference controllerReference;
    /**
     * Captured once in the constructor, so a later change of the controller's item is not
     * reflected by getPlaybackItem.
     */
    private final PlaybackItem playbackItem;
    private final Context context;
    private long rangeStart;
    /**
     * Compared against each progress position in notifyProgress to decide when a ranged play has
     * finished.
     */
    private long rangeEnd;
    /**
     * Non-null only while a ranged play is pending. It is reset to null after its first success or
     * error, so each ranged play reports at most once.
     */
    private FutureListenerModel<Void> playRangeListener;
    /**
     * Receives every progress position, inside or outside a ranged play.
     */
    private AdContentPlayerProgressListener progressListener;
    /**
     * The four key characters handed to BlockCipher.decryptBlock by the static decodeString of
     * this class.
     */
    private static char key1 = '\u9787';
    private static char key2 = '\u2a81';
    private static char key3 = '\u4f86';
    private static char key4 = '\u2b3b';

    /**
     * Requires a non-null reference whose controller is available, since the item and context are
     * read from it immediately.
     */
    public ContentPlayerControl(PlaybackControllerInternalReference reference) {
        controllerReference = reference;
        playbackItem = reference.getPlaybackController().getPlaybackItem();
        context = reference.getPlaybackController().getContext();
        rangeStart = 0L;
        rangeEnd = 0L;
        playRangeListener = null;
        // The listener holds only a weak reference, so registering it does not keep this control
        // reachable. Its callbacks stop acting once the control is collected.
        reference.addInternalListener(new ContentPlayerControlListener(new WeakReference<>(this)));
    }

    /**
     * Both switch branches make the same call, so the result is always the reference's current
     * controller. The seeds only advance the shared counters.
     */
    private PlaybackController currentPlaybackController() {
        int seed = evenCounter + 33;
        oddCounter = seed % 128;
        PlaybackController playbackController;
        switch (seed % 2 == 0 ? 0 : 1) {
            case 0:
                playbackController = controllerReference.getPlaybackController();
                break;
            default:
                playbackController = controllerReference.getPlaybackController();
                break;
        }
        int nextSeed = evenCounter + 39;
        oddCounter = nextSeed % 128;
        if (nextSeed % 2 == 0) {}
        return playbackController;
    }

    /**
     * As with the controller lookup, both branches fetch the same player interface. Callers treat
     * a null result as no player being available.
     */
    private PlayerInterface currentPlayerInterface() {
        int seed = evenCounter + 69;
        oddCounter = seed % 128;
        PlayerInterface playerInterface;
        switch (seed % 2 == 0 ? 68 : 27) {
            case 27:
                playerInterface = controllerReference.getPlayerInterface();
                break;
            default:
                playerInterface = controllerReference.getPlayerInterface();
                break;
        }
        int nextSeed = oddCounter + 3;
        evenCounter = nextSeed % 128;
        switch (nextSeed % 2 != 0 ? 1 : 0) {
            default:
                return playerInterface;
        }
    }

    /**
     * Returns the context captured at construction. The counter updates do not affect the result.
     */
    @Override
    public Context getContext() {
        int seed = evenCounter + 45;
        oddCounter = seed % 128;
        if (seed % 2 == 0) {}
        Context result = context;
        int nextSeed = oddCounter + 107;
        evenCounter = nextSeed % 128;
        switch (nextSeed % 2 != 0 ? 23 : 71) {
            default:
                return result;
        }
    }

    /**
     * Returns the item captured at construction, whichever way the seed branch goes.
     */
    @Override
    public PlaybackItem getPlaybackItem() {
        int seed = oddCounter + 61;
        evenCounter = seed % 128;
        if (seed % 2 != 0) {}
        PlaybackItem item = playbackItem;
        int nextSeed = evenCounter + 115;
        oddCounter = nextSeed % 128;
        switch (nextSeed % 2 == 0 ? 0 : 1) {
            default:
                return item;
        }
    }

    /**
     * Returns null when the reference currently has no controller, otherwise the controller's own
     * view. Both inner cases make the same call.
     */
    @Override
    public PlaybackViewSurfaceRenderer getPlaybackView() {
        PlaybackController controller = currentPlaybackController();
        PlaybackViewSurfaceRenderer renderer;
        switch (controller != null ? 1 : 0) {
            case 0:
                {
                    renderer = null;
                    int seed = oddCounter + 25;
                    evenCounter = seed % 128;
                    if (seed % 2 != 0) {}
                    break;
                }
            default:
                {
                    int seed = oddCounter + 105;
                    evenCounter = seed % 128;
                    switch (seed % 2 != 0 ? 51 : 27) {
                        case 51:
                            renderer = controller.getPlaybackView();
                            return renderer;
                        default:
                            renderer = controller.getPlaybackView();
                            return renderer;
                    }
                }
        }
        return renderer;
    }

    /**
     * Yields null when no player interface is available, otherwise the plugin id reported by that
     * interface.
     */
    @Override
    public String getPlayerPluginId() {
        PlayerInterface playerInterface = currentPlayerInterface();
        String pluginId;
        switch (playerInterface != null ? 1 : 0) {
            case 0:
                pluginId = null;
                break;
            default:
                {
                    int seed = evenCounter + 59;
                    oddCounter = seed % 128;
                    if (seed % 2 == 0) {}
                    pluginId = playerInterface.getPluginId();
                    int nextSeed = oddCounter + 43;
                    evenCounter = nextSeed % 128;
                    if (nextSeed % 2 != 0) {}
                    break;
                }
        }
        return pluginId;
    }

    /**
     * Reports true when there is no player interface, or when its state is PAUSED, PREPARED or
     * FINISHED. Any other state gives false. A missing interface jumps out of notRunning straight
     * to paused = true.
     */
    @Override
    public boolean isPaused() {
        int seed = evenCounter + 97;
        oddCounter = seed % 128;
        boolean paused;
        result: {
            notRunning: {
                PlayerInterface playerInterface;
                if (seed % 2 == 0) {
                    playerInterface = currentPlayerInterface();
                    switch (playerInterface != null ? 85 : 69) {
                        case 85:
                            break;
                        default:
                            break notRunning;
                    }
                } else {
                    playerInterface = currentPlayerInterface();
                    switch (playerInterface != null ? 1 : 0) {
                        case 0:
                            break notRunning;
                        default:
                            break;
                    }
                }
                // getState is called up to three times, once per comparison, rather than being
                // read into a local.
                if (playerInterface.getState() != PlayerInterface.State.PAUSED && playerInterface.getState() != PlayerInterface.State.PREPARED
                        && playerInterface.getState() != PlayerInterface.State.FINISHED) {
                    int nextSeed = oddCounter + 71;
                    evenCounter = nextSeed % 128;
                    // Both outcomes of the seed test are false. The seed only advances the shared
                    // counter.
                    paused = nextSeed % 2 != 0 ? false : false;
                    break result;
                }
            }
            paused = true;
        }
        int lastSeed = evenCounter + 117;
        oddCounter = lastSeed % 128;
        if (lastSeed % 2 == 0) {}
        return paused;
    }

    /**
     * Resumes the player from its current position. When no player interface exists, it returns
     * after the logging step without doing anything else.
     */
    @Override
    public void play() {
        int seed = evenCounter + 5;
        oddCounter = seed % 128;
        PlayerInterface playerInterface;
        switch (seed % 2 == 0 ? 21 : 36) {
            case 36:
                {
                    CoreManager.aLog();
                    // The deciphered string is interned and its result discarded. Nothing later in
                    // this method depends on it.
                    decodeString(new String(new char[2]))
                            .intern();
                    playerInterface = currentPlayerInterface();
                    switch (playerInterface != null ? 0 : 1) {
                        case 1:
                            return;
                        default:
                            break;
                    }
                    break;
                }
            default:
                {
                    CoreManager.aLog();
                    decodeString(new String(new char[2]))
                            .intern();
                    playerInterface = currentPlayerInterface();
                    if (playerInterface != null) {
                        break;
                    }
                    return;
                }
        }
        // Reached only with a non-null interface, because both branches above return on null.
        playerInterface.play();
        int nextSeed = oddCounter + 21;
        evenCounter = nextSeed % 128;
        if (nextSeed % 2 != 0) {}
    }

    /**
     * Seeks to the position and then starts playback. Nothing happens when there is no player
     * interface.
     */
    @Override
    public void play(long position) {
        int seed = evenCounter + 51;
        oddCounter = seed % 128;
        PlayerInterface playerInterface;
        switch (seed % 2 == 0 ? 0 : 1) {
            case 0:
                {
                    playerInterface = currentPlayerInterface();
                    ((ContentPlayerControl) null).super$hashCode();
                    switch (playerInterface == null ? 0 : 1) {
                        case 1:
                            break;
                        default:
                            return;
                    }
                    break;
                }
            default:
                playerInterface = currentPlayerInterface();
                switch (playerInterface == null ? 1 : 0) {
                    case 1:
                        return;
                    default:
                        break;
                }
                break;
        }
        // The two trailing seek arguments are always passed as zero by this class.
        playerInterface.seek(position, 0L, 0L);
        playerInterface.play();
        int nextSeed = oddCounter + 117;
        evenCounter = nextSeed % 128;
        switch (nextSeed % 2 != 0 ? 49 : 12) {
            default:
                break;
        }
    }

    /**
     * Starts playback of a range and completes the given listener once progress passes end. With
     * no player interface it returns before storing anything, so that listener is never called.
     */
    @Override
    public void play(long start, long end, FutureListener listener) {
        int seed = oddCounter + 15;
        evenCounter = seed % 128;
        switch (seed % 2 != 0 ? 0 : 1) {
            case 0:
                if (currentPlayerInterface() != null) {
                    break;
                }
                return;
            default:
                if (currentPlayerInterface() != null) {
                    break;
                }
                return;
        }
        // Wraps the caller's listener. A pending ranged listener is overwritten here without being
        // completed or failed.
        playRangeListener = new FutureListenerModel<>(null, new GenericFutureListener[]{listener});
        rangeStart = start;
        rangeEnd = end;
        // Playback is not stopped here. Completion is detected later in notifyProgress; for
        // example, with end 15000, a progress of 15000 continues and 15001 completes.
        play(start);
        int nextSeed = evenCounter + 77;
        oddCounter = nextSeed % 128;
        switch (nextSeed % 2 != 0 ? 1 : 0) {
            default:
                break;
        }
    }

    /**
     * Pauses at the current position, or does nothing when no player interface exists. Both
     * branches make the same call.
     */
    @Override
    public void pause() {
        PlayerInterface playerInterface = currentPlayerInterface();
        if (playerInterface != null) {
            int seed = oddCounter + 97;
            evenCounter = seed % 128;
            switch (seed % 2 != 0 ? 37 : 39) {
                case 39:
                    playerInterface.pause();
                    break;
                default:
                    playerInterface.pause();
                    break;
            }
        }
        int nextSeed = evenCounter + 83;
        oddCounter = nextSeed % 128;
        switch (nextSeed % 2 == 0 ? 42 : 59) {
            default:
                return;
        }
    }

    /**
     * Pauses before seeking, so the player stays paused at the new position instead of resuming
     * from it.
     */
    @Override
    public void pause(long position) {
        int seed = evenCounter + 45;
        oddCounter = seed % 128;
        if (seed % 2 == 0) {}
        PlayerInterface playerInterface = currentPlayerInterface();
        switch (playerInterface != null ? 1 : 0) {
            case 1:
                {
                    int nextSeed = evenCounter + 79;
                    oddCounter = nextSeed % 128;
                    if (nextSeed % 2 == 0) {}
                    playerInterface.pause();
                    playerInterface.seek(position, 0L, 0L);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Moves the position without changing play or pause state, and does nothing when no player
     * interface exists.
     */
    @Override
    public void seek(long position) {
        PlayerInterface playerInterface = currentPlayerInterface();
        switch (playerInterface != null ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int seed = oddCounter + 25;
                    evenCounter = seed % 128;
                    if (seed % 2 != 0) {}
                    playerInterface.seek(position, 0L, 0L);
                    break;
                }
        }
        int nextSeed = oddCounter + 61;
        evenCounter = nextSeed % 128;
        switch (nextSeed % 2 == 0 ? 1 : 0) {
            default:
                return;
        }
    }

    /**
     * Returns false on every call. As a result, the listener's STARTED handling leaves its
     * showHidden block early and marks content as not shown.
     */
    @Override
    public boolean isContentHidden() {
        int seed = oddCounter + 73;
        evenCounter = seed % 128;
        if (seed % 2 != 0) {}
        int nextSeed = evenCounter + 119;
        oddCounter = nextSeed % 128;
        switch (nextSeed % 2 == 0 ? 79 : 36) {
            default:
                return false;
        }
    }

    /**
     * Replaces any previous progress listener. Passing null stops progress forwarding while
     * ranged-play completion still works.
     */
    @Override
    public void setListener(AdContentPlayerProgressListener listener) {
        int seed = evenCounter + 57;
        oddCounter = seed % 128;
        switch (seed % 2 == 0 ? 1 : 0) {
            case 1:
                {
                    progressListener = listener;
                    ((ContentPlayerControl) null).super$hashCode();
                    break;
                }
            default:
                progressListener = listener;
                break;
        }
        int nextSeed = evenCounter + 101;
        oddCounter = nextSeed % 128;
        switch (nextSeed % 2 == 0 ? 26 : 66) {
            case 66:
                break;
            default:
                {
                    ((ContentPlayerControl) null).super$hashCode();
                    break;
                }
        }
    }

    // Completes a ranged play once progress passes its end position, then forwards the progress.
    private void notifyProgress(long position, boolean contentShown) {
        if (playRangeListener != null) {
            // The comparison is strict, so a position equal to rangeEnd does not complete the
            // range.
            switch (rangeEnd < position ? 1 : 0) {
                case 1:
                    {
                        // Pausing comes before the success callback, so the listener observes an
                        // already paused player.
                        pause();
                        playRangeListener.onSuccess(null, null);
                        // Cleared so that later progress beyond the end does not complete the same
                        // range again.
                        playRangeListener = null;
                        int seed = oddCounter + 85;
                        evenCounter = seed % 128;
                        if (seed % 2 != 0) {}
                        break;
                    }
                default:
                    break;
            }
        }
        if (progressListener != null) {
            int seed = oddCounter + 47;
            evenCounter = seed % 128;
            switch (seed % 2 == 0 ? 1 : 0) {
                case 1:
                    // Forwarded after any range completion, so the listener also receives the
                    // position that ended the range.
                    progressListener.onPlaybackProgress(position);
                    break;
                default:
                    progressListener.onPlaybackProgress(position);
                    break;
            }
        }
    }

    /**
     * Acts only while a ranged play is pending: it fails that listener with the given info and
     * clears it. Errors outside a ranged play are not forwarded anywhere by this method.
     */
    private void notifyError(ErrorInfo info) {
        int seed = evenCounter + 47;
        oddCounter = seed % 128;
        if (seed % 2 == 0) {
            switch (playRangeListener != null ? 0 : 1) {
                case 0:
                    break;
                default:
                    return;
            }
        } else if (playRangeListener == null) {
            return;
        }
        int nextSeed = evenCounter + 47;
        oddCounter = nextSeed % 128;
        switch (nextSeed % 2 == 0 ? 95 : 5) {
            case 95:
                playRangeListener.onError(info);
                playRangeListener = null;
                break;
            default:
                playRangeListener.onError(info);
                playRangeListener = null;
                break;
        }
    }

    // Deciphers the text two characters at a time; the first deciphered character holds the length.
    private static String decodeString(String encoded) {
        int seed = evenCounter + 55;
        oddCounter = seed % 128;
        if (seed % 2 == 0) {}
        Object source;
        switch (encoded != null ? 0 : 1) {
            case 1:
                source = encoded;
                break;
            default:
                {
                    int nextSeed = evenCounter + 5;
                    oddCounter = nextSeed % 128;
                    if (nextSeed % 2 == 0) {}
                    source = encoded.toCharArray();
                    break;
                }
        }
        // The input is processed as a char array of the same length as the output buffer.
        char[] input = (char[]) source;
        char[] output = new char[input.length];
        char[] block = new char[2];
        // Reads characters in pairs, so the input length must be even, or input[index + 1] goes
        // past the end.
        int index = 0;
        while (true) {
            switch (index < input.length ? 1 : 0) {
                case 0:
                    {
                        // The first deciphered character holds the character count. The result
                        // starts at output index 1, so that count must not exceed the input length
                        // minus one.
                        char length = output[0];
                        return new String(output, 1, length);
                    }
                default:
                    block[0] = input[index];
                    block[1] = input[index + 1];
                    // Each two-character block is deciphered in place with the four static keys
                    // and then copied to the matching output positions.
                    BlockCipher.decryptBlock(block, key1, key2, key3, key4);
                    output[index] = block[0];
                    output[index + 1] = block[1];
                    index += 2;
                    continue;
            }
        }
    }

    /**
     * Only advances the shared counter. Nothing is hidden by this method.
     */
    @Override
    public void hideContent() {
        int seed = oddCounter + 63;
        evenCounter = seed % 128;
        if (seed % 2 != 0) {}
    }

    /**
     * Like hideContent, it only advances the counter. The listener still marks content as shown
     * after calling it.
     */
    @Override
    public void showContent() {
        int seed = oddCounter + 61;
        evenCounter = seed % 128;
        if (seed % 2 != 0) {}
    }

    /**
     * Bridges controller callbacks back to the control through a weak reference. Every callback
     * returns quietly once the referent has been collected.
     */
    static class ContentPlayerControlListener extends PlaybackControllerListenerModel {
        private static short[] shortTable;
        // Branch counters: evenCounter always stays even and oddCounter always stays odd.
        private static int evenCounter = 0;
        private final WeakReference<ContentPlayerControl> controlReference;
        private static int oddCounter = 1;
        /**
         * True only after a STARTED state that went through showContent. Every PAUSED state resets
         * it to false.
         */
        private boolean contentShown;
        /**
         * Created with 50 entries at class load. The listener's decodeString reads from it and
         * uses shortTable only while it is null.
         */
        private static byte[] byteTable = new byte[50];
        /**
         * These three values are added to decodeString's arguments to form the first character,
         * the table positions and the character count.
         */
        private static int charBase = 1350799610;
        private static int tableOffset = 70929714;
        private static int lengthBias = 4;

        public ContentPlayerControlListener(final WeakReference<ContentPlayerControl> weakReference) {
            this.controlReference = weakReference;
            this.contentShown = false;
        }

        @Override
        public void onPlaybackStopped(final PlaybackStopReason playbackStopReason, final long position) {
            final ContentPlayerControl contentPlayerControl = this.controlReference.get();
            if (contentPlayerControl != null) {
                // The error description comes from the listener's own decodeString, interned
                // before it is set on the builder.
                contentPlayerControl.notifyError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(47, (byte)0, -1350799540, (short)0, -70929714).intern()).build());
                final int seed = ContentPlayerControlListener.oddCounter + 123;
                ContentPlayerControlListener.evenCounter = seed % 128;
                switch (seed % 2 != 0 ? 0 : 1) {
                    default:
                        break;
                }
            }
            final int nextSeed = ContentPlayerControlListener.oddCounter + 23;
            ContentPlayerControlListener.evenCounter = nextSeed % 128;
            if (nextSeed % 2 != 0) {}
        }

        @Override
        public void onPlaybackProgress(final long position, final long duration) {
            final ContentPlayerControl contentPlayerControl = this.controlReference.get();
            switch (contentPlayerControl != null ? 1 : 0) {
                case 0:
                    break;
                default:
                    {
                        final int seed = ContentPlayerControlListener.oddCounter + 117;
                        ContentPlayerControlListener.evenCounter = seed % 128;
                        switch (seed % 2 != 0 ? 93 : 85) {
                            case 93:
                                contentPlayerControl.notifyProgress(position, this.contentShown);
                                break;
                            default:
                                contentPlayerControl.notifyProgress(position, this.contentShown);
                                break;
                        }
                        final int nextSeed = ContentPlayerControlListener.evenCounter + 61;
                        ContentPlayerControlListener.oddCounter = nextSeed % 128;
                        if (nextSeed % 2 == 0) {}
                        break;
                    }
            }
        }

        @Override
        public void onError(final ErrorInfo errorInfo) {
            final ContentPlayerControl contentPlayerControl = this.controlReference.get();
            switch (contentPlayerControl != null ? 26 : 61) {
                case 26:
                    {
                        final int seed = ContentPlayerControlListener.oddCounter + 23;
                        ContentPlayerControlListener.evenCounter = seed % 128;
                        if (seed % 2 != 0) {}
                        contentPlayerControl.notifyError(errorInfo);
                        break;
                    }
                default:
                    break;
            }
            final int nextSeed = ContentPlayerControlListener.evenCounter + 41;
            ContentPlayerControlListener.oddCounter = nextSeed % 128;
            switch (nextSeed % 2 == 0 ? 28 : 20) {
                default:
                    return;
            }
        }

        @Override
        public void onStateChanged(final PlaybackControllerState playbackControllerState) {
            final ContentPlayerControl contentPlayerControl = this.controlReference.get();
            if (contentPlayerControl != null) {
                if (playbackControllerState == PlaybackControllerState.STARTED) {
                    final int seed = ContentPlayerControlListener.oddCounter + 53;
                    ContentPlayerControlListener.evenCounter = seed % 128;
                    showHidden: {
                        switch (seed % 2 != 0 ? 1 : 0) {
                            case 1:
                                // With isContentHidden returning false, both seed branches take
                                // the break to showHidden and skip showContent.
                                switch (contentPlayerControl.isContentHidden() ? 17 : 92) {
                                    case 92:
                                        break showHidden;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                switch (contentPlayerControl.isContentHidden() ? 72 : 50) {
                                    case 50:
                                        break showHidden;
                                    default:
                                        break;
                                }
                                break;
                        }
                        final int nextSeed = ContentPlayerControlListener.evenCounter + 125;
                        ContentPlayerControlListener.oddCounter = nextSeed % 128;
                        if (nextSeed % 2 == 0) {
                            // Both seed outcomes call showContent and set the flag. Only the
                            // counter update differs.
                            contentPlayerControl.showContent();
                            this.contentShown = true;
                            return;
                        }
                        contentPlayerControl.showContent();
                        this.contentShown = true;
                        return;
                    }
                    // Reached when content was not hidden at STARTED.
                    this.contentShown = false;
                }
                else if (playbackControllerState == PlaybackControllerState.PAUSED) {
                    final int seed = ContentPlayerControlListener.oddCounter + 15;
                    ContentPlayerControlListener.evenCounter = seed % 128;
                    hideShown: {
                        if (seed % 2 != 0) {
                            final boolean shown = this.contentShown;
                            ((ContentPlayerControlListener) null).super$hashCode();
                            if (!shown) {
                                break hideShown;
                            }
                        }
                        else if (!this.contentShown) {
                            break hideShown;
                        }
                        // Called only when content was previously marked shown, so a pause without
                        // a matching show does not hide anything.
                        contentPlayerControl.hideContent();
                        final int nextSeed = ContentPlayerControlListener.evenCounter + 93;
                        ContentPlayerControlListener.oddCounter = nextSeed % 128;
                        if (nextSeed % 2 == 0) {}
                    }
                    // Reset on every PAUSED, whether or not hideContent ran.
                    this.contentShown = false;
                }
            }
        }

        // Rebuilds a string by accumulating table entries backwards from the given offset.
        private static String decodeString(final int lengthSeed, final byte mask, final int charSeed, final short shift, final int offset) {
            int extra = 0;
            final StringBuilder sb = new StringBuilder();
            // The requested count is the first argument plus lengthBias. Only a sum of exactly -1
            // makes the count come from a table instead.
            int count = lengthSeed + ContentPlayerControlListener.lengthBias;
            int fromTable;
            switch (count == -1 ? 0 : 1) {
                case 0:
                    fromTable = 1;
                    break;
                default:
                    {
                        final int seed = ContentPlayerControlListener.evenCounter + 55;
                        ContentPlayerControlListener.oddCounter = seed % 128;
                        if (seed % 2 == 0) {}
                        fromTable = 0;
                        break;
                    }
            }
            switch (fromTable != 0 ? 1 : 0) {
                case 0:
                    break;
                default:
                    if (ContentPlayerControlListener.byteTable != null) {
                        final int seed = ContentPlayerControlListener.oddCounter + 45;
                        ContentPlayerControlListener.evenCounter = seed % 128;
                        switch (seed % 2 != 0 ? 1 : 0) {
                            case 0:
                                // The two seed branches index the byte table differently: one adds
                                // tableOffset to offset, the other shifts offset left by it.
                                count = (byte)(ContentPlayerControlListener.byteTable[ContentPlayerControlListener.tableOffset + offset] + ContentPlayerControlListener.lengthBias);
                                break;
                            default:
                                count = (byte)(ContentPlayerControlListener.byteTable[offset << ContentPlayerControlListener.tableOffset] + ContentPlayerControlListener.lengthBias);
                                break;
                        }
                        break;
                    }
                    // Reached only when byteTable is null, taking the count from shortTable at the
                    // same added position.
                    count = (short)(ContentPlayerControlListener.shortTable[ContentPlayerControlListener.tableOffset + offset] + ContentPlayerControlListener.lengthBias);
                    break;
            }
            // A count of zero or less returns an empty string without touching the tables.
            if (count > 0) {
                // Reading starts near the end of the span and walks backwards. When the count came
                // from a table, one more position is added.
                final int start = offset + count - 2 + ContentPlayerControlListener.tableOffset;
                if (fromTable != 0) {
                    final int seed = ContentPlayerControlListener.evenCounter + 21;
                    ContentPlayerControlListener.oddCounter = seed % 128;
                    if (seed % 2 != 0) {
                        extra = 1;
                    }
                    switch (extra) {
                        default:
                            extra = 1;
                            break;
                    }
                }
                int index = extra + start;
                // The first character is charBase plus charSeed narrowed to 16 bits. It is
                // appended before the loop, so the loop adds count minus one more.
                char current = (char)(ContentPlayerControlListener.charBase + charSeed);
                sb.append(current);
                int position = 1;
                while (position < count) {
                    int nextIndex;
                    if (ContentPlayerControlListener.byteTable != null) {
                        final byte[] bytes = ContentPlayerControlListener.byteTable;
                        nextIndex = index - 1;
                        // Each character is the previous one plus the table entry, offset by shift
                        // and XORed with mask. Every character therefore depends on all the
                        // earlier ones.
                        current = (char)(((byte)(bytes[index] + shift) ^ mask) + current);
                    }
                    else {
                        final short[] shorts = ContentPlayerControlListener.shortTable;
                        nextIndex = index - 1;
                        // Same step as the byte path, but reading 16-bit entries when byteTable is
                        // null.
                        current = (char)(((short)(shorts[index] + shift) ^ mask) + current);
                    }
                    sb.append(current);
                    position++;
                    index = nextIndex;
                }
            }
            return sb.toString();
        }

        /**
         * Returns the hash code as computed by the superclass.
         */
        private int super$hashCode() {
            return super.hashCode();
        }
    }

    /**
     * Returns the superclass hash code for this control.
     */
    private int super$hashCode() {
        return super.hashCode();
    }
}
