/*
 * Exposes a decoded ID3 PRIV frame as a meta tag of the private frame type. The private bytes
 * become the extended attributes, and the owner string is read from the held frame.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.google.android.exoplayer.metadata.id3.PrivFrame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

/**
 * ExoPlayer MetaTag PRIV frame ID implementation class
 * containing PRIV frame ID related information
 * {@link MetaTag.FrameType#META_TAG_PRIVATE_FRAME_TYPE}
 */
public final class MetaTagExoPrivImpl extends MetaTagExoAbstractImpl {

    /**
     * Decoded PRIV frame
     */
    final private PrivFrame mFrame;

    public MetaTagExoPrivImpl(PrivFrame frame) {
        // Null private data is stored as an empty array by the base, so getExtendedAttributes
        // returns a zero-length copy rather than null.
        super(frame.id, MetaTag.FrameType.META_TAG_PRIVATE_FRAME_TYPE, frame.privateData);
        mFrame = frame;
    }

    public final String getOwner() {
        return mFrame.owner;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoPrivImpl.class.getSimpleName());
        sb.append("{");
        sb.append("owner=").append(mFrame.owner);
        sb.append("}");

        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
