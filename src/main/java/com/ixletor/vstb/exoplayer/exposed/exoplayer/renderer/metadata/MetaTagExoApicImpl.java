/*
 * Wraps a decoded ID3 picture frame as a picture meta tag. The picture bytes become the base
 * class's extended attributes, and the MIME type is offered as a text tag. The picture can be
 * decoded to a bitmap on request, with every value read from the held frame at call time.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import android.graphics.Bitmap;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixletor.google.android.exoplayer.metadata.id3.ApicFrame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagPicture;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagText;

import java.util.Arrays;

/**
 * ExoPlayer MetaTag APIC implementation class
 * containing APIC related information
 * {@link MetaTag.FrameType#META_TAG_PICTURE_TYPE}
 */
public final class MetaTagExoApicImpl extends MetaTagExoAbstractImpl implements MetaTagPicture {

    /**
     * Frame Type
     */
    private static final MetaTag.FrameType FRAME_TYPE = MetaTag.FrameType.META_TAG_PICTURE_TYPE;

    /**
     * Decoded APIC frame
     */
    final private ApicFrame mFrame;

    public MetaTagExoApicImpl(ApicFrame frame) {
        // A null frame id makes the base constructor throw IllegalArgumentException, and null
        // picture bytes are stored there as an empty array.
        super(frame.id, FRAME_TYPE, frame.pictureData);
        mFrame = frame;
    }

    @Override
    public final MetaTagText getMimeType() {
        // Each call builds a new text tag carrying this frame's id and the picture frame type, or
        // returns null when the frame has no MIME type.
        return mFrame.mimeType == null ? null : new MetaTagTextExoImpl(mFrame.id, FRAME_TYPE, mFrame.mimeType);
    }

    @Override
    public final byte[] getPictureData() {
        // Returns the frame's own array, which may be null, whereas getExtendedAttributes returns
        // a copy that is never null.
        return mFrame.pictureData;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public final Bitmap getPicture() {
        final byte[] rawImage = handleBytesArray(mFrame.pictureData);
        // Null or zero-length picture data yields null without a decode; otherwise the whole
        // array, from offset 0 to its length, is decoded.
        return rawImage.length == 0 ? null : BitmapFactoryInstrumentation.decodeByteArray(rawImage, 0, rawImage.length);
    }

    public final String getDescription() {
        return mFrame.description;
    }

    public final int getPictureType() {
        return mFrame.pictureType;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoApicImpl.class.getSimpleName());
        sb.append("{");
        // Arrays.toString lists each byte in decimal, so {1, 2} prints as "[1, 2]".
        sb.append("picData=").append(Arrays.toString(mFrame.pictureData)).append(",");
        sb.append("picType=").append(mFrame.pictureType).append(",");
        sb.append("desc=").append(mFrame.description).append(",");
        sb.append("mimeType=").append(mFrame.mimeType);
        sb.append("}");

        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
