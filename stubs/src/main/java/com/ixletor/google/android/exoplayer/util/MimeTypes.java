// Stand-in for ExoPlayer's MimeTypes, as repackaged under com.ixletor.google.android.exoplayer.util.
package com.ixletor.google.android.exoplayer.util;

import com.ixletor.google.android.exoplayer.C;

public final class MimeTypes {

    public static final String VIDEO_H264 = "video/avc";
    public static final String VIDEO_H265 = "video/hevc";
    public static final String VIDEO_MP4 = "video/mp4";
    public static final String AUDIO_AAC = "audio/mp4a-latm";
    public static final String AUDIO_AC3 = "audio/ac3";
    public static final String AUDIO_E_AC3 = "audio/eac3";
    public static final String TEXT_VTT = "text/vtt";
    public static final String APPLICATION_TTML = "application/ttml+xml";
    public static final String APPLICATION_ID3 = "application/id3";
    public static final String APPLICATION_EMSG = "application/x-emsg";

    public static int getTrackType(String mimeType) {
        if (mimeType == null) {
            return C.TRACK_TYPE_UNKNOWN;
        }
        if (mimeType.startsWith("video/")) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (mimeType.startsWith("audio/")) {
            return C.TRACK_TYPE_AUDIO;
        }
        // Fewer types map to text than in ExoPlayer, which also counts types such as
        // application/x-quicktime-tx3g and application/pgs as text.
        if (mimeType.startsWith("text/") || APPLICATION_TTML.equals(mimeType) || "application/x-subrip".equals(mimeType)
                || "application/mp4vtt".equals(mimeType) || "application/cea-608".equals(mimeType)
                || "application/cea-708".equals(mimeType)) {
            return C.TRACK_TYPE_TEXT;
        }
        if (APPLICATION_ID3.equals(mimeType) || APPLICATION_EMSG.equals(mimeType)) {
            return C.TRACK_TYPE_METADATA;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }

    /** The video sample type that the first video codec in an RFC 6381 codecs string gives, or null. */
    public static String getVideoMediaMimeType(String codecs) {
        return findMediaMimeType(codecs, C.TRACK_TYPE_VIDEO);
    }

    /** The audio sample type that the first audio codec in an RFC 6381 codecs string gives, or null. */
    public static String getAudioMediaMimeType(String codecs) {
        return findMediaMimeType(codecs, C.TRACK_TYPE_AUDIO);
    }

    private static String findMediaMimeType(String codecs, int trackType) {
        if (codecs == null) {
            return null;
        }
        for (String codec : codecs.split(",")) {
            String mimeType = getMediaMimeType(codec.trim());
            if (mimeType != null && getTrackType(mimeType) == trackType) {
                return mimeType;
            }
        }
        return null;
    }

    /** The sample type of one RFC 6381 codec name, or null. */
    public static String getMediaMimeType(String codec) {
        if (codec == null) {
            return null;
        }
        codec = codec.trim();
        // Fewer codecs are known than in ExoPlayer: vp8, opus, vorbis and the dts codec names give
        // null here, where ExoPlayer gives their sample types.
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) {
            return VIDEO_H264;
        } else if (codec.startsWith("hev1") || codec.startsWith("hvc1")) {
            return VIDEO_H265;
        } else if (codec.startsWith("vp9") || codec.startsWith("vp09")) {
            return "video/x-vnd.on2.vp9";
        } else if (codec.startsWith("mp4a")) {
            return AUDIO_AAC;
        } else if (codec.startsWith("ac-3") || codec.startsWith("dac3")) {
            return AUDIO_AC3;
        } else if (codec.startsWith("ec-3") || codec.startsWith("dec3")) {
            return AUDIO_E_AC3;
        } else if (codec.startsWith("stpp")) {
            return APPLICATION_TTML;
        } else if (codec.startsWith("wvtt")) {
            return TEXT_VTT;
        }
        return null;
    }

    private MimeTypes() {
    }
}
