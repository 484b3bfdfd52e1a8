package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.google.android.exoplayer.metadata.id3.BinaryFrame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

/**
 * ExoPlayer MetaTag binary frame ID implementation class
 * containing binary frame ID related information
 * {@link MetaTag.FrameType#META_TAG_BINARY_TYPE}
 */
public final class MetaTagExoBinaryImpl extends MetaTagExoAbstractImpl {

    public MetaTagExoBinaryImpl(BinaryFrame frame) {
        // The frame data becomes the extended attributes, and null data is stored as an empty
        // array.
        super(frame.id, MetaTag.FrameType.META_TAG_BINARY_TYPE, frame.data);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoBinaryImpl.class.getSimpleName());
        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
