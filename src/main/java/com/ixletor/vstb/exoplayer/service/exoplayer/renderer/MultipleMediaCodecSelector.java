/*
 * Chooses a decoder for a MIME type in up to three steps, checking the shared CodecUsage snapshot
 * for free slots. In render mode 2 it first looks for a decoder whose name starts with
 * "OMX.google." and has a slot. If none is found, it takes any listed decoder with a slot. Failing
 * that, it takes the first listed decoder. It returns null only when the library lists no decoder
 * at all. Passthrough lookup is inherited unchanged from DefaultMediaCodecSelector.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.renderer;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecInfo;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecUtil;
import com.ixletor.vstb.exoplayer.exposed.codec.CodecUsage;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.util.List;
import java.util.Locale;

public class MultipleMediaCodecSelector extends DefaultMediaCodecSelector {

    /**
     * Fixed at construction; only the value 2 changes how a decoder is selected.
     */
    @PlayerInterface.RenderMode
    private final int renderMode;

    MultipleMediaCodecSelector(@PlayerInterface.RenderMode int renderMode) {
        super();
        this.renderMode = renderMode;
    }

    @Override
    public MediaCodecInfo getDecoderInfo(String mimeType, boolean secureDecoderRequired) throws MediaCodecUtil.DecoderQueryException {
        // Every later step picks the earliest qualifying entry in this list, so the library's
        // ordering decides between equal candidates.
        List<MediaCodecInfo> decoders = MediaCodecUtil.getDecoderInfos(mimeType, secureDecoderRequired);
        logDecoders(mimeType, secureDecoderRequired, decoders);

        MediaCodecInfo preferredDecoder = null;
        CodecUsage codecUsage = CodecUsage.getInstance();
        // Only render mode 2 prefers software decoders.
        if ((renderMode == 2)) {
            preferredDecoder = selectPreferredDecoder(decoders, codecUsage);
        }
        if (null == preferredDecoder) {
            // Fall back to the first decoder that still has a free slot.
            CoreManager.aLog();
            for (MediaCodecInfo decoderInfo : decoders) {
                if (codecUsage.hasSlot(decoderInfo.name)) {
                    preferredDecoder = decoderInfo;
                    break;
                }
            }
        }

        if (null == preferredDecoder) {
            // Last resort: the first supported decoder, if any.
            CoreManager.aLog();
            // Step three ignores slot availability, so it can return a decoder that CodecUsage
            // reports as having no free slot.
            if (!decoders.isEmpty()) {
                preferredDecoder = decoders.get(0);
            } else {
                CoreManager.aLog();
            }
        }

        return preferredDecoder;
    }

    /***
     *
     * @param decoders      A list holds all the supported decoders
     * @param codecUsage    A snapshot of the current codec usages on the device.
     * @return              Return the most preferred decoders or null if not found.
     */
    private MediaCodecInfo selectPreferredDecoder(List<MediaCodecInfo> decoders, CodecUsage codecUsage) {
        CoreManager.aLog();
        // Both conditions must hold. A matching decoder without a free slot is skipped, and if no
        // entry passes, the caller falls back to the general slot search.
        for (MediaCodecInfo decoderInfo : decoders) {
            if (isOmxGoogleDecoder(decoderInfo)) {
                if (codecUsage.hasSlot(decoderInfo.name)) {
                    return decoderInfo;
                }
            }
        }
        return null;
    }

    private boolean isOmxGoogleDecoder(MediaCodecInfo mediaCodecInfo) {
        // The prefix match is case-sensitive and checks only the start of the decoder name.
        return mediaCodecInfo.name.startsWith("OMX.google.");
    }

    /**
     * Builds a header with the secure flag, MIME type and decoder count, followed by one decoder
     * name per line. For example, two secure decoders give a count of 2 and two name lines.
     */
    private static void logDecoders(String mimeType, boolean secureDecoderRequired, List<MediaCodecInfo> decoderInfos) {
        StringBuilder log = new StringBuilder();
        String secureTag = secureDecoderRequired ? "secure" : "non secure";
        log.append(
                String.format(Locale.getDefault(), "The number of supporting decoders for %s %s: %d", secureTag, mimeType, decoderInfos.size()));
        for (MediaCodecInfo decoderInfo : decoderInfos) {
            log.append("\n").append(decoderInfo.name);
        }
        CoreManager.aLog();
    }

}
