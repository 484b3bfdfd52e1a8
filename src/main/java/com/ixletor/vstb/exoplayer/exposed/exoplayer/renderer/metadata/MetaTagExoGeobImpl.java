/*
 * Exposes a decoded ID3 GEOB frame as a meta tag of the GEOB type. The frame's data bytes become
 * the extended attributes, and the description, file name and MIME type are read from the held
 * frame.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.google.android.exoplayer.metadata.id3.GeobFrame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

/**
 * ExoPlayer MetaTag GEOB implementation class
 * containing GEOB related information
 * {@link MetaTag.FrameType#META_TAG_GEOB_TYPE}
 */
public final class MetaTagExoGeobImpl extends MetaTagExoAbstractImpl {

    /**
     * Decoded GEOB frame
     */
    final private GeobFrame mFrame;

    public MetaTagExoGeobImpl(GeobFrame frame) {
        super(frame.id, MetaTag.FrameType.META_TAG_GEOB_TYPE, frame.data);
        mFrame = frame;
    }


    public final String getDescription() {
        return mFrame.description;
    }

    public final String getFileName() {
        return mFrame.filename;
    }

    public final String getMimeType() {
        // Returned as a plain string, unlike the picture tag, which wraps its MIME type in a text
        // tag.
        return mFrame.mimeType;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoGeobImpl.class.getSimpleName());
        sb.append("{");
        sb.append("desc=").append(mFrame.description).append(",");
        sb.append("fileName=").append(mFrame.filename).append(",");
        sb.append("mimeType=").append(mFrame.mimeType);
        sb.append("}");

        // The base part adds the byte length and a string rendering of the data bytes.
        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
