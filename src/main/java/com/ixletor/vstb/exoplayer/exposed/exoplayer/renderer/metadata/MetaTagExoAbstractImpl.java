package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

import java.util.Arrays;

/**
 * ExoPlayer MetaTag abstract implementation class
 * containing shared frame information
 */
public abstract class MetaTagExoAbstractImpl implements MetaTag {

    /**
     * Frame ID
     */
    final private String mId;

    /**
     * Frame type
     */
    final private FrameType mFrameType;

    /**
     * Byte array holding frame raw bytestream excluding frame header.
     */
    final private byte[] mExtendedAttributes;

    protected MetaTagExoAbstractImpl(String frameId, FrameType type) {
        this(frameId, type, null);
    }

    /**
     * A null id or type fails at once. A null attribute array becomes an empty one, so
     * getExtendedAttributes and toString never deal with null.
     */
    protected MetaTagExoAbstractImpl(String frameId, FrameType type, byte[] extendedAttribute) {
        if (frameId == null)
            throw new IllegalArgumentException("Provided Frame Id must not be null");
        if (type == null)
            throw new IllegalArgumentException("Provided Frame Type must not be null");
        
        mId = frameId;
        mFrameType = type;
        // A non-null array is kept by reference, so changes the caller makes afterwards show up
        // here.
        mExtendedAttributes = extendedAttribute != null ? extendedAttribute : new byte[0];
    }

    @Override
    public String getType() {
        return mFrameType.toString();
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override public byte[] getExtendedAttributes() {
        // Returns a copy, so callers cannot change the stored bytes.
        return Arrays.copyOf(mExtendedAttributes, mExtendedAttributes.length);
    }

    /**
     * Helper method returning valid byte array or an empty array
     * based on the provided input
     * @param input byte array
     * @return byte array Never null
     */
    protected byte[] handleBytesArray(byte[] input) {
        return input == null ? new byte[0] : input;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoAbstractImpl.class.getSimpleName());
        sb.append("{");
        sb.append("id=").append(mId).append(",");
        sb.append("frameType=").append(mFrameType).append(",");
        // This is the byte count of the extended attributes. The bytes {1,2,3}
        // report 3.
        sb.append("extAttrLen=").append(mExtendedAttributes.length).append(",");
        try {
        // new String decodes using the platform default charset.
        sb.append("extAttrVal=").append(new String(mExtendedAttributes)).append(",");
        } catch (Exception e) {
            CoreManager.aLog().e("Failed to dump string value of ext attributes.", e);
        }
        sb.append("}");
        return sb.toString();
    }

}
