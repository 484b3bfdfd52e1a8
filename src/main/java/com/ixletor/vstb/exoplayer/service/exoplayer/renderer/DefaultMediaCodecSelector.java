/*
 * Is a package-private selector whose decoder and passthrough lookups both delegate to the
 * library's DEFAULT selector. This gives subclasses a plain base in which they can override one
 * lookup and keep the other.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.renderer;

import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecInfo;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecSelector;
import com.ixletor.google.android.exoplayer.mediacodec.MediaCodecUtil;

class DefaultMediaCodecSelector implements MediaCodecSelector {
    @Override
    public MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException {
        // Delegating at call time means behaviour matches MediaCodecSelector.DEFAULT exactly for
        // both secure and non-secure requests.
        return DEFAULT.getDecoderInfo(mimeType, requiresSecureDecoder);
    }

    @Override
    public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
        return DEFAULT.getPassthroughDecoderInfo();
    }
}
