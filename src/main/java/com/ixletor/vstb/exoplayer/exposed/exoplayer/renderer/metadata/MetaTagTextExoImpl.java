/*
 * Holds a string as a text meta tag. The string's bytes become the base's extended attributes,
 * getEncoding reports UTF8 for non-null text and UNKNOWN for null, and getTextData encodes UTF-8.
 * Subclasses pass in the frame text and a frame type.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagText;

import java.io.UnsupportedEncodingException;

/**
 * ExoPlayer MetaTag(Text) implementation class containing text related information
 * {@link MetaTag.FrameType#META_TAG_TEXT_TYPE}
 */
public class MetaTagTextExoImpl extends MetaTagExoAbstractImpl implements MetaTagText {

    final private String mText;

    public MetaTagTextExoImpl(String id, MetaTag.FrameType type, String text) {
        // getBytes() with no argument uses the platform default charset, while getTextData always
        // encodes UTF-8; null text becomes an empty array in the base.
        super(id, type, text != null ? text.getBytes() : null);
        mText = text;
    }


    @Override
    public MetaTagText.Encoding getEncoding() {
        return null != mText ? MetaTagText.Encoding.UTF8 : MetaTagText.Encoding.UNKNOWN;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public byte[] getTextData() {
        try {
            // A new array is built on each call, so "é" encodes to 2 bytes, and null text returns
            // null.
            return null != mText ? mText.getBytes("UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            CoreManager.aLog().e(e);
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(MetaTagTextExoImpl.class.getSimpleName());
        sb.append("{");
        sb.append("text=").append(mText).append(",");
        sb.append("encoding=").append(MetaTagText.Encoding.UTF8).append(",");
        // Reports the UTF-8 byte count, such as 3 for "abc", or "0" for null text.
        sb.append("textDataLen=").append(getTextData() != null ? getTextData().length : "0").append(",");
        sb.append("}");

        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
