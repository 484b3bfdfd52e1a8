/*
 * Exposes a decoded ID3 text information frame as a text meta tag of the text type, with all text
 * handling inherited.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.google.android.exoplayer.metadata.id3.TextInformationFrame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

/**
 * ExoPlayer MetaTag Text Information implementation class
 * containing TEXT_INFORMATION related information
 * {@link MetaTag.FrameType#META_TAG_TEXT_TYPE}
 */
public final class MetaTagExoTextInformationImpl extends MetaTagTextExoImpl {

    public MetaTagExoTextInformationImpl(TextInformationFrame frame) {
        // The frame's description is what becomes the tag text, so getText, getTextData and the
        // extended attributes all come from it.
        super(frame.id, MetaTag.FrameType.META_TAG_TEXT_TYPE, frame.description);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoTextInformationImpl.class.getSimpleName());
        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
