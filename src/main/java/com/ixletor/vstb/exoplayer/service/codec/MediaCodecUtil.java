package com.ixletor.vstb.exoplayer.service.codec;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecList;
import android.os.Build;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the device's decoders for a MIME type, with their instance limits.
 */
public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    /**
     * @param secure whether secure (DRM) decoders are listed instead of clear ones
     * @return the matching decoders, or an empty list when the platform cannot be queried
     */
    public static List<MediaCodecInfo> getDecoderInfoOrEmptyList(String mimeType, boolean secure) {
        if (Build.VERSION.SDK_INT < 21) {
            return Collections.emptyList();
        }
        List<MediaCodecInfo> infos = new ArrayList<>();
        try {
            for (android.media.MediaCodecInfo codec : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (codec.isEncoder()) {
                    continue;
                }
                for (String type : codec.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    CodecCapabilities capabilities = codec.getCapabilitiesForType(type);
                    if (capabilities.isFeatureSupported(CodecCapabilities.FEATURE_SecurePlayback) == secure) {
                        infos.add(new MediaCodecInfo(codec.getName(),
                                Build.VERSION.SDK_INT >= 23 ? capabilities.getMaxSupportedInstances() : -1));
                    }
                }
            }
        } catch (RuntimeException e) {
            CoreManager.aLog().w("Decoder query failed for %s: %s", mimeType, e);
            return Collections.emptyList();
        }
        return infos;
    }
}
