/*
 * Exposes a decoded event message as a meta tag of the EMSG type. The message payload becomes the
 * extended attributes, and the scheme, value and duration are read from the held message.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.google.android.exoplayer.metadata.emsg.EventMessage;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

/**
 * ExoPlayer Emsg implementation class
 * containing EMSG related information
 * {@link MetaTag.FrameType#META_TAG_EMSG_TYPE}
 */
public final class MetaTagExoEmsgImpl extends MetaTagExoAbstractImpl {

    /**
     * Decoded event message
     */
    final private EventMessage mFrame;

    public MetaTagExoEmsgImpl(EventMessage emsg) {
        // String.valueOf turns the message id into the tag id, so an id of 42 becomes "42"; null
        // message data becomes an empty array in the base.
        super(String.valueOf(emsg.id), MetaTag.FrameType.META_TAG_EMSG_TYPE, emsg.messageData);
        mFrame = emsg;
    }


    public final String getSchemeIdUri() {
        return mFrame.schemeIdUri;
    }

    public final String getValue() {
        return mFrame.value;
    }

    /**
     * Returns the message's durationMs field unchanged.
     */
    public final long getDuration() {
        return mFrame.durationMs;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoEmsgImpl.class.getSimpleName());
        sb.append("{");
        sb.append("schemeIdUri=").append(mFrame.schemeIdUri).append(",");
        sb.append("value=").append(mFrame.value).append(",");
        sb.append("duration=").append(mFrame.durationMs);
        sb.append("}");

        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
