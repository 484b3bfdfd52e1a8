/*
 * Provides TUNNEL, a selector that lists decoders for a MIME type with the secure flag forced on
 * and returns the first one that supports tunneling. If none does, it falls back to the library's
 * normal lookup using the caller's secure flag. Passthrough lookups go straight to MediaCodecUtil.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.renderer;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecInfo;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecSelector;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

/**
 * An interface for selecting tunneled decoder.
 */
public interface TunneledMediaCodecSelector extends MediaCodecSelector {

    /**
     * These two substrings are matched case-sensitively anywhere in a decoder's name.
     */
    String BROADCOM_DECOCDER = "broadcom";
    String TUNNEL_DECOCDER = "tunnel";

    MediaCodecSelector TUNNEL =
            new MediaCodecSelector() {
                @Override
                public final MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder)
                        throws MediaCodecUtil.DecoderQueryException {
                    // The query always passes true for the secure flag, whatever
                    // requiresSecureDecoder says. Only the fallback at the end uses the caller's
                    // flag.
                    List<MediaCodecInfo> mediaCodecInfos = MediaCodecUtil.getDecoderInfos(mimeType, true);
                    for (int i = 0; i < mediaCodecInfos.size(); i++) {
                        MediaCodecInfo mediaCodecInfo = mediaCodecInfos.get(i);
                        // A name containing both substrings only changes what is logged. Because
                        // the check below returns any tunneling entry, the first tunneling decoder
                        // in list order wins, so the list [A with tunneling, broadcom.tunnel with
                        // tunneling] returns A.
                        if (mediaCodecInfo.name.contains(BROADCOM_DECOCDER) && mediaCodecInfo.name.contains(TUNNEL_DECOCDER)) {
                            if (mediaCodecInfo.tunneling) {
                                CoreManager.aLog();
                                return mediaCodecInfo;
                            } else {
                                CoreManager.aLog();
                            }
                        }
                        if (mediaCodecInfo.tunneling) {
                            return mediaCodecInfo;
                        }
                    }
                    // Reached only when no listed decoder reports tunneling; the result is then a
                    // normal decoder chosen with the caller's secure flag.
                    return MediaCodecUtil.getDecoderInfo(mimeType, requiresSecureDecoder);
                }

                @Override
                public final MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
                    return MediaCodecUtil.getPassthroughDecoderInfo();
                }
            };

}
