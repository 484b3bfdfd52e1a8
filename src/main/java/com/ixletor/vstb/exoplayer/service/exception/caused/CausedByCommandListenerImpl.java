/*
 * Reacts to failed media responses by switching off the failing track on an ExoPlayerVstbImpl so
 * that playback can continue. The player is held through a WeakReference, so this listener does
 * not keep it alive. For audio, text and closed captions, each branch clears the matching track by
 * passing null and then reports a minor playback error with the same track type number. Other
 * track types are only logged.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exoplayer.service.exoplayer.ExoPlayerVstbImpl;

import java.lang.ref.WeakReference;

public final class CausedByCommandListenerImpl implements CausedByCommandListener {

    private final WeakReference<ExoPlayerVstbImpl> playerReference;

    public CausedByCommandListenerImpl(WeakReference<ExoPlayerVstbImpl> playerReference) {
        this.playerReference = playerReference;
    }

    /**
     * A failed request for video or any other unlisted track type is not recovered here and only
     * reaches CoreManager.aLog().
     */
    @Override
    public final void onInvalidResponseCode(int dataType, int trackType, Exception e) {
        // Track types: 1 audio, 3 text, 4 closed captions
        switch (trackType) {
            case 1: {
                disableAudioRenderer(e);
                break;
            }
            case 3: {
                disableTextRenderer(e);
                break;
            }
            case 4: {
                disableClosedCaptionRenderer(e);
                break;
            }
            default:
                CoreManager.aLog();
        }
    }

    /**
     * If the player has already been garbage collected, get() returns null and the failure is
     * silently dropped.
     */
    private void disableAudioRenderer(Exception e) {
        ExoPlayerVstbImpl player = playerReference.get();
        if (player != null) {
            // The track is cleared before the error is reported, so whatever handles the report
            // sees the renderer already off. Type 1 in the report matches the audio case in the
            // switch.
            player.setAudioTrack(null);
            player.reportMinorPlaybackError(1,
                    "Exception while processing Audio Renderer. It will be disabled to allow playback to proceed.",
                    e);
        }
    }

    private void disableTextRenderer(Exception e) {
        ExoPlayerVstbImpl player = playerReference.get();
        if (player != null) {
            // Clearing the subtitle track stops the text renderer from retrying the failed load.
            // The report uses type 3.
            player.setSubtitleTrack(null);
            player.reportMinorPlaybackError(3,
                    "Exception while processing Text Renderer. It will be disabled to allow playback to proceed.",
                    e);
        }
    }

    private void disableClosedCaptionRenderer(Exception e) {
        ExoPlayerVstbImpl player = playerReference.get();
        if (player != null) {
            // Same pattern for closed captions, reported with type 4.
            player.setClosedCaptionTrack(null);
            player.reportMinorPlaybackError(4,
                    "Exception while processing Closed Capture Renderer. It will be disabled to allow playback to proceed.",
                    e);
        }
    }
}
