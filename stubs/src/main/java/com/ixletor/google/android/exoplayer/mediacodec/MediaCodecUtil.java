// Stand-in for ExoPlayer's MediaCodecUtil, as repackaged under com.ixletor.google.android.exoplayer.mediacodec.
// Lists the platform's decoders through android.media.MediaCodecList.
package com.ixletor.google.android.exoplayer.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
public final class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }

    private static final String RAW_DECODER_NAME = "OMX.google.raw.decoder";

    public static List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure) throws DecoderQueryException {
        List<MediaCodecInfo> infos = new ArrayList<>();
        try {
            // The codec list is read again on every call, while ExoPlayer's MediaCodecUtil caches
            // decoder lists per query.
            for (android.media.MediaCodecInfo codec : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (codec.isEncoder()) {
                    continue;
                }
                for (String type : codec.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        CodecCapabilities capabilities = codec.getCapabilitiesForType(type);
                        boolean secureCodec = capabilities.isFeatureSupported(CodecCapabilities.FEATURE_SecurePlayback);
                        if (secureCodec == secure || (!secure && !capabilities.isFeatureRequired(
                                CodecCapabilities.FEATURE_SecurePlayback))) {
                            infos.add(new MediaCodecInfo(codec.getName(),
                                    capabilities.isFeatureSupported(CodecCapabilities.FEATURE_TunneledPlayback)));
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        return infos;
    }

    /** The first decoder for the type, or null. */
    public static MediaCodecInfo getDecoderInfo(String mimeType, boolean secure) throws DecoderQueryException {
        List<MediaCodecInfo> infos = getDecoderInfos(mimeType, secure);
        return infos.isEmpty() ? null : infos.get(0);
    }

    public static MediaCodecInfo getPassthroughDecoderInfo() throws DecoderQueryException {
        return new MediaCodecInfo(RAW_DECODER_NAME, false);
    }

    /** The CodecProfileLevel profile and level of an "avc1.PPCCLL" codecs string, or null. */
    public static Pair<Integer, Integer> getCodecProfileAndLevel(String codecs) {
        if (codecs == null) {
            return null;
        }
        // Only AVC strings whose second part has six hex digits are read; ExoPlayer's
        // MediaCodecUtil also reads HEVC codecs strings and the older "avc1.66.30" form with
        // decimal parts.
        String[] parts = codecs.split("\\.");
        if (parts.length < 2 || !(parts[0].equals("avc1") || parts[0].equals("avc3")) || parts[1].length() != 6) {
            return null;
        }
        int profileIdc;
        int levelIdc;
        try {
            profileIdc = Integer.parseInt(parts[1].substring(0, 2), 16);
            levelIdc = Integer.parseInt(parts[1].substring(4), 16);
        } catch (NumberFormatException e) {
            return null;
        }
        int profile;
        switch (profileIdc) {
            case 66: profile = CodecProfileLevel.AVCProfileBaseline; break;
            case 77: profile = CodecProfileLevel.AVCProfileMain; break;
            case 88: profile = CodecProfileLevel.AVCProfileExtended; break;
            case 100: profile = CodecProfileLevel.AVCProfileHigh; break;
            case 110: profile = CodecProfileLevel.AVCProfileHigh10; break;
            case 122: profile = CodecProfileLevel.AVCProfileHigh422; break;
            case 244: profile = CodecProfileLevel.AVCProfileHigh444; break;
            default: return null;
        }
        int[] levelIdcs = {10, 11, 12, 13, 20, 21, 22, 30, 31, 32, 40, 41, 42, 50, 51, 52};
        int[] levels = {CodecProfileLevel.AVCLevel1, CodecProfileLevel.AVCLevel11, CodecProfileLevel.AVCLevel12,
                CodecProfileLevel.AVCLevel13, CodecProfileLevel.AVCLevel2, CodecProfileLevel.AVCLevel21,
                CodecProfileLevel.AVCLevel22, CodecProfileLevel.AVCLevel3, CodecProfileLevel.AVCLevel31,
                CodecProfileLevel.AVCLevel32, CodecProfileLevel.AVCLevel4, CodecProfileLevel.AVCLevel41,
                CodecProfileLevel.AVCLevel42, CodecProfileLevel.AVCLevel5, CodecProfileLevel.AVCLevel51,
                CodecProfileLevel.AVCLevel52};
        for (int i = 0; i < levelIdcs.length; i++) {
            if (levelIdcs[i] == levelIdc) {
                return Pair.create(profile, levels[i]);
            }
        }
        return null;
    }

    private MediaCodecUtil() {
    }
}
