/*
 * Exposes a decoded ID3 table-of-contents frame as a meta tag of the chapter TOC type, with each
 * getter forwarding to the held frame. No extended attributes are passed, so the base holds an
 * empty array.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.google.android.exoplayer.metadata.id3.ChapterTocFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.Id3Frame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

import java.util.Arrays;

/**
 * ExoPlayer MetaTag CTOC implementation class
 * containing CTOC related information
 * {@link MetaTag.FrameType#META_TAG_CHAPTER_TOC_TYPE}
 */
public final class MetaTagExoChapterTocImpl extends MetaTagExoAbstractImpl {

    /**
     * Decoded CTOC frame
     */
    final private ChapterTocFrame mFrame;

    public MetaTagExoChapterTocImpl(ChapterTocFrame frame) {
        // A null frame id makes the base constructor throw IllegalArgumentException, and a null
        // frame fails with NullPointerException when frame.id is read.
        super(frame.id, MetaTag.FrameType.META_TAG_CHAPTER_TOC_TYPE);
        mFrame = frame;
    }


    public final String getElementId() {
        return mFrame.elementId;
    }

    public final int getDescribeContents() {
        return mFrame.describeContents();
    }

    public final String[] getChildren() {
        // Returns the frame's own children array rather than a copy.
        return mFrame.children;
    }

    public final boolean isOrdered() {
        return mFrame.isOrdered;
    }

    public final boolean isRoot() {
        return mFrame.isRoot;
    }

    public final int getSubFrameCount() {
        return mFrame.getSubFrameCount();
    }

    public final Id3Frame getSubFrame(int index) {
        // The index is passed to the frame without a check here; getSubFrameCount gives the count.
        return mFrame.getSubFrame(index);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoChapterTocImpl.class.getSimpleName());
        sb.append("{");
        sb.append("elementId=").append(mFrame.elementId).append(",");
        sb.append("describeContents=").append(mFrame.describeContents()).append(",");
        // Arrays.toString prints the child ids, so {"ch1", "ch2"} shows as "[ch1, ch2]", and a
        // null array shows as "null".
        sb.append("children=").append(Arrays.toString(mFrame.children)).append(",");
        sb.append("isOrdered=").append(mFrame.isOrdered).append(",");
        sb.append("isRoot=").append(mFrame.isRoot).append(",");
        sb.append("subFrameCount=").append(mFrame.getSubFrameCount());
        sb.append("}");

        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
