// Stand-in for ExoPlayer's MediaCodecVideoRenderer, as repackaged under com.ixletor.google.android.exoplayer.video.
// Decodes and draws nothing. When the player gives it a format it "initializes" the decoder the
// codec selector names (onCodecInitialized), and reports enabling, the input format and the video
// size to its listener; disabling releases the codec (releaseCodec) and reports it.
package com.ixletor.google.android.exoplayer.video;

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
import com.ixletor.google.android.exoplayer.util.MimeTypes;

public class MediaCodecVideoRenderer extends BaseRenderer {

    private final MediaCodecSelector mediaCodecSelector;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final Handler eventHandler;
    private final VideoRendererEventListener eventListener;
    private final DecoderCounters decoderCounters = new DecoderCounters();
    private boolean forceSecureDrm;
    private String codecName;

    public MediaCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector) {
        this(context, mediaCodecSelector, 0, null, false, null, null, -1);
    }

    public MediaCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs,
                                   DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   boolean playClearSamplesWithoutKeys, Handler eventHandler,
                                   VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        // allowedJoiningTimeMs, playClearSamplesWithoutKeys and maxDroppedFramesToNotify are
        // ignored, and onDroppedFrames and onRenderedFirstFrame are never reported, since no frame
        // is drawn.
        super(C.TRACK_TYPE_VIDEO, drmSessionManager);
        this.mediaCodecSelector = mediaCodecSelector;
        this.drmSessionManager = drmSessionManager;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** Asks for a secure decoder even for clear content. */
    public void setForceSecureDrm() {
        forceSecureDrm = true;
    }

    @Override
    public final int supportsFormat(Format format) throws ExoPlaybackException {
        try {
            return supportsFormat(mediaCodecSelector, drmSessionManager, format);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            throw ExoPlaybackException.createForRenderer(e, -1);
        }
    }

    /** Every video format is handled (4): nothing is decoded. */
    protected int supportsFormat(MediaCodecSelector mediaCodecSelector,
                                 DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Format format)
            throws MediaCodecUtil.DecoderQueryException {
        // Any video type gets 4 here, even with no matching decoder or DRM support, while
        // ExoPlayer queries the decoder list and DRM and can report lower support.
        return MimeTypes.getTrackType(format.sampleMimeType) == C.TRACK_TYPE_VIDEO ? 4 : 0;
    }

    @Override
    protected void onFormatsChanged(Format[] formats, boolean wasEnabled) throws ExoPlaybackException {
        final Format format = formats[0];
        if (!wasEnabled) {
            post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onVideoEnabled(decoderCounters);
                }
            });
        }
        if (codecName == null) {
            MediaCodecInfo info;
            try {
                info = mediaCodecSelector.getDecoderInfo(format.sampleMimeType, forceSecureDrm);
            } catch (MediaCodecUtil.DecoderQueryException e) {
                throw ExoPlaybackException.createForRenderer(e, -1);
            }
            if (info != null) {
                final long now = SystemClock.elapsedRealtime();
                final String name = info.name;
                codecName = name;
                decoderCounters.decoderInitCount++;
                // The set-up duration is always 0 here, while ExoPlayer reports the time the
                // decoder took to initialize.
                onCodecInitialized(name, now, 0);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onVideoInputFormatChanged(format);
                if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
                    eventListener.onVideoSizeChanged(format.width, format.height, format.rotationDegrees,
                            format.pixelWidthHeightRatio);
                }
            }
        });
    }

    @Override
    protected void onDisabled() {
        if (codecName != null) {
            releaseCodec();
        }
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onVideoDisabled(decoderCounters);
            }
        });
    }

    protected void onCodecInitialized(final String name, final long initializedTimestampMs,
                                      final long initializationDurationMs) {
        post(new Runnable() {
            @Override
            public void run() {
                eventListener.onVideoDecoderInitialized(name, initializedTimestampMs, initializationDurationMs);
            }
        });
    }

    protected void releaseCodec() {
        codecName = null;
        decoderCounters.decoderReleaseCount++;
    }

    private void post(Runnable runnable) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(runnable);
        }
    }
}
