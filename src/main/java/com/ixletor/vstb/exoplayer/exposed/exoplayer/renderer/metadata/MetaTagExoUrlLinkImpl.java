/*
 * Exposes a decoded ID3 URL link frame as a meta tag of the URL link type, forwarding the
 * description and URL from the held frame.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.google.android.exoplayer.metadata.id3.UrlLinkFrame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

/**
 * ExoPlayer MetaTag WXXX implementation class
 * containing WXXX related information
 * {@link MetaTag.FrameType#META_TAG_URL_LINK_TYPE}
 */
public final class MetaTagExoUrlLinkImpl extends MetaTagExoAbstractImpl {

    /**
     * Decoded WXXX frame
     */
    final private UrlLinkFrame mFrame;

    public MetaTagExoUrlLinkImpl(UrlLinkFrame frame) {
        // No extended attributes are passed, so the base stores an empty array; the URL is not
        // among the extended attributes.
        super(frame.id, MetaTag.FrameType.META_TAG_URL_LINK_TYPE);
        mFrame = frame;
    }


    public final String getDescription() {
        return mFrame.description;
    }

    public final String getUrl() {
        return mFrame.url;
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoUrlLinkImpl.class.getSimpleName());
        sb.append("{");
        sb.append("desc=").append(mFrame.description).append(",");
        // Prints the description and URL, followed by the base part with extAttrLen=0.
        sb.append("url=").append(mFrame.url);
        sb.append("}");

        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
