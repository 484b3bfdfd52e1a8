/*
 * Extends the video renderer so that, on Amazon devices, formats whose codec profile or level is
 * beyond the AmazonQuirks limits are marked unsupported. It also reports each codec it initializes
 * and releases to a CodecUsage instance. The name kept between onCodecInitialized and releaseCodec
 * makes sure the release report names the codec that was reported at start.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.renderer;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.drm.DrmSessionManager;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecSelector;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecUtil;
import com.ixletor.google.android.exoplayer.video.MediaCodecVideoRenderer;
import com.ixletor.vstb.exoplayer.exposed.codec.CodecUsage;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.AmazonQuirks;

class CodecUsageVideoRenderer extends MediaCodecVideoRenderer {
	private CodecUsage codecUsage = CodecUsage.getInstance();
	/**
	 * Set when a codec is initialized and cleared once its release has been reported; null means
	 * no release report is pending.
	 */
	private String codecName;
	
	public CodecUsageVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector) {
        super(context, mediaCodecSelector);
    }
	
	public CodecUsageVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs,
			DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
			ExoPlayerRendererBuilder.ComponentListener eventListener, int maxDroppedFrames) {
		super(context, mediaCodecSelector, allowedJoiningTimeMs, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener, maxDroppedFrames);
	}
	
	@Override
    protected int supportsFormat(MediaCodecSelector mediaCodecSelector, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Format format) 
    		throws MediaCodecUtil.DecoderQueryException {
        // Only a parent result with the handled bit already set is checked again. If the codecs
        // string yields no profile and level pair, the parent's answer stands.
        int supportFormat = super.supportsFormat(mediaCodecSelector, drmSessionManager, format);
        // 4: format handled
        if (AmazonQuirks.isAmazonDevice() && 
        		(4 & supportFormat) == 4) {
			final Pair<Integer, Integer> codecProfileAndLevel = MediaCodecUtil.getCodecProfileAndLevel(format.codecs);
			// Example: a parent result of 4 on a device that rejects the profile or level becomes
			// (4 & ~4) | 3 = 3. Bits above bit 4 pass through unchanged, and the low two bits are
			// always set.
			if( null != codecProfileAndLevel && !AmazonQuirks.isCodecSupported(codecProfileAndLevel.first, codecProfileAndLevel.second) ) {
				CoreManager.aLog();
				new StringBuilder("amazon::codec.profileLevel, ").append(format.codecs).append(", is not supported");
				//Reset the support format: clear "handled", mark as exceeding capabilities (3)
				supportFormat = supportFormat & (~4) | 3;
			}
		}

        return supportFormat;
    }
	
	@Override
	protected void onCodecInitialized(String codecName, long initializedTimestampMs, long initializationDurationMs) {
		this.codecName = codecName;
		// The usage report is made before the parent's own initialization handling runs.
		codecUsage.onCodecInitialized(codecName);
		
		super.onCodecInitialized(codecName, initializedTimestampMs, initializationDurationMs);
	}
	
	@Override
	protected void releaseCodec()
    {
		super.releaseCodec();
		
		// The parent release runs first. The empty check means that a second release, or a release
		// with no recorded codec, reports nothing.
		if( !TextUtils.isEmpty(codecName) ) {
			codecUsage.onCodecReleased(codecName);
			codecName = null;
		}
    }
}
