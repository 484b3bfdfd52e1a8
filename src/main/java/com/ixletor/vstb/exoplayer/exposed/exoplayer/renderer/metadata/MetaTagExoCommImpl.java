package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import android.text.TextUtils;

import com.ixletor.google.android.exoplayer.metadata.id3.CommentFrame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagText;

/**
 * ExoPlayer MetaTag Comment implementation class
 * containing comment related information
 * {@link MetaTag.FrameType#META_TAG_COMMENTS_TYPE}
 */
public final class MetaTagExoCommImpl extends MetaTagTextExoImpl {

    /**
     * Decoded COMM frame
     */
    final private CommentFrame mFrame;

    public MetaTagExoCommImpl(CommentFrame frame) {
        // The comment text becomes the tag text and its bytes, and the description and language
        // are kept only in mFrame.
        super(frame.id, MetaTag.FrameType.META_TAG_COMMENTS_TYPE, frame.text);
        mFrame = frame;
    }


    /**
     * If the comment text is empty, returns
     * {@link MetaTagText.Encoding#UTF8} when the frame description is set
     * and {@link MetaTagText.Encoding#UNKNOWN} otherwise.
     * If the comment text has a value, calls super.{@link #getEncoding()}
     *
     * @return comment {@link MetaTagText.Encoding}
     */
    @Override
    public final MetaTagText.Encoding getEncoding() {
        // Text "" with description "x" gives UTF8. Null text with a null description gives
        // UNKNOWN. Text "hi" uses the base rule and gives UTF8.
        return TextUtils.isEmpty(getText())
                ? (getDescription() != null ? MetaTagText.Encoding.UTF8 : MetaTagText.Encoding.UNKNOWN) : super.getEncoding();
    }

    public final String getDescription() {
        return mFrame.description;
    }

    public final String getLanguage() {
        return mFrame.language;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoCommImpl.class.getSimpleName());
        sb.append("{");
        sb.append("lang=").append(mFrame.language).append(",");
        sb.append("desc=").append(mFrame.description);
        sb.append("}");

        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
