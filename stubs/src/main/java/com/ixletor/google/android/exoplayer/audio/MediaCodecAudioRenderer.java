// Stand-in for ExoPlayer's MediaCodecAudioRenderer, as repackaged under com.ixletor.google.android.exoplayer.audio.
// Plays no sound. It handles every audio format and reports enabling, the decoder the selector
// names, the input format and disabling to its listener.
package com.ixletor.google.android.exoplayer.audio;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.ixletor.google.android.exoplayer.BaseRenderer;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.ExoPlaybackException;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.decoder.DecoderCounters;
import com.ixletor.google.android.exoplayer.drm.DrmSessionManager;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecInfo;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecSelector;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecUtil;

public class MediaCodecAudioRenderer extends BaseRenderer {

    private final MediaCodecSelector mediaCodecSelector;
    private final Handler eventHandler;
    private final AudioRendererEventListener eventListener;
    private final DecoderCounters decoderCounters = new DecoderCounters();

    public MediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector,
                                   DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   boolean playClearSamplesWithoutKeys, Handler eventHandler,
                                   AudioRendererEventListener eventListener, AudioCapabilities audioCapabilities) {
        // The context, playClearSamplesWithoutKeys and audioCapabilities arguments are ignored
        // here, though ExoPlayer's renderer acts on the last two.
        super(C.TRACK_TYPE_AUDIO, drmSessionManager);
        this.mediaCodecSelector = mediaCodecSelector;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    protected void onFormatsChanged(Format[] formats, final boolean wasEnabled) throws ExoPlaybackException {
        final Format format = formats[0];
        MediaCodecInfo info;
        try {
            info = mediaCodecSelector.getDecoderInfo(format.sampleMimeType, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            throw ExoPlaybackException.createForRenderer(e, -1);
        }
        final String decoderName = info == null ? null : info.name;
        final long now = SystemClock.elapsedRealtime();
        if (decoderName != null) {
            decoderCounters.decoderInitCount++;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!wasEnabled) {
                    eventListener.onAudioEnabled(decoderCounters);
                }
                if (decoderName != null) {
                    // No decoder is created and the initialization duration is always 0, whereas
                    // ExoPlayer reports how long its decoder took to initialize.
                    eventListener.onAudioDecoderInitialized(decoderName, now, 0);
                }
                eventListener.onAudioInputFormatChanged(format);
            }
        });
    }

    @Override
    protected void onDisabled() {
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onAudioDisabled(decoderCounters);
            }
        });
    }

    private void post(Runnable runnable) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(runnable);
        }
    }
}
