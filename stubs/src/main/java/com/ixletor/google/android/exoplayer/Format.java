// Stand-in for ExoPlayer's Format (a media format description), as repackaged under com.ixletor.google.android.exoplayer.
// Holds the fields the project reads; the stand-in's manifest parsers fill them.
package com.ixletor.google.android.exoplayer;

import com.ixletor.google.android.exoplayer.drm.DrmInitData;
import com.ixletor.google.android.exoplayer.metadata.Metadata;

import java.util.Arrays;

public final class Format {

    public static final int NO_VALUE = -1;

    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String codecs;
    public final String language;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    /**
     * This and the other fields given an initializer below hold one fixed value in every instance
     * of this stub, whereas ExoPlayer's Format takes them from its factory and copy methods.
     */
    public final int maxInputSize = NO_VALUE;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio = 1f;
    public final byte[] projectionData = null;
    public final int stereoMode = NO_VALUE;
    public final int pcmEncoding = NO_VALUE;
    public final int encoderDelay = 0;
    public final int encoderPadding = 0;
    public final int selectionFlags;
    public final int accessibilityChannel = NO_VALUE;
    public final long subsampleOffsetUs;
    public final Metadata metadata = null;
    public final DrmInitData drmInitData;

    private Format(String id, String containerMimeType, String sampleMimeType, String codecs, int bitrate,
                   int width, int height, float frameRate, int channelCount, int sampleRate, int rotationDegrees,
                   int selectionFlags, String language, DrmInitData drmInitData, long subsampleOffsetUs) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.rotationDegrees = rotationDegrees;
        this.selectionFlags = selectionFlags;
        this.language = language;
        this.drmInitData = drmInitData;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    /** Used by the stand-in's manifest parsers for the formats a manifest lists. */
    public static Format createManifestFormat(String id, String containerMimeType, String sampleMimeType, String codecs,
                                              int bitrate, int width, int height, float frameRate, int channelCount,
                                              int sampleRate, String language) {
        return new Format(id, containerMimeType, sampleMimeType, codecs, bitrate, width, height, frameRate,
                channelCount, sampleRate, 0, 0, language, null, Long.MAX_VALUE);
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                int selectionFlags, String language, DrmInitData drmInitData,
                                                long subsampleOffsetUs) {
        return new Format(id, null, sampleMimeType, codecs, bitrate, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, 0, selectionFlags, language, drmInitData, subsampleOffsetUs);
    }

    public Format copyWithRotationDegrees(int rotationDegrees) {
        return new Format(id, containerMimeType, sampleMimeType, codecs, bitrate, width, height, frameRate,
                channelCount, sampleRate, rotationDegrees, selectionFlags, language, drmInitData, subsampleOffsetUs);
    }

    public Format copyWithDrmInitData(DrmInitData drmInitData) {
        return new Format(id, containerMimeType, sampleMimeType, codecs, bitrate, width, height, frameRate,
                channelCount, sampleRate, rotationDegrees, selectionFlags, language, drmInitData, subsampleOffsetUs);
    }

    /** Width times height, or {@link #NO_VALUE} when either is unknown. */
    public int getPixelCount() {
        return width == NO_VALUE || height == NO_VALUE ? NO_VALUE : width * height;
    }

    /**
     * ExoPlayer's Format implements Parcelable, but this stub does not, so nothing here writes a
     * Format to a parcel or reads one back.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Format other = (Format) obj;
        // The fixed fields are left out, and this stub has no initialization data to compare,
        // whereas ExoPlayer's Format compares those as well.
        return bitrate == other.bitrate && width == other.width && height == other.height
                && Float.compare(frameRate, other.frameRate) == 0 && channelCount == other.channelCount
                && sampleRate == other.sampleRate && rotationDegrees == other.rotationDegrees
                && selectionFlags == other.selectionFlags && subsampleOffsetUs == other.subsampleOffsetUs
                && eq(id, other.id) && eq(containerMimeType, other.containerMimeType)
                && eq(sampleMimeType, other.sampleMimeType) && eq(codecs, other.codecs)
                && eq(language, other.language) && eq(drmInitData, other.drmInitData);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {id, containerMimeType, sampleMimeType, codecs, language, bitrate, width,
                height, channelCount, sampleRate});
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + containerMimeType + ", " + sampleMimeType + ", " + bitrate + ", " + language
                + ", [" + width + ", " + height + ", " + frameRate + "], [" + channelCount + ", " + sampleRate + "])";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
