/*
 * Exposes a decoded ID3 chapter frame as a meta tag of the chapter type, with each getter
 * forwarding to the held frame. No extended attributes are passed, so the base stores an empty
 * array and its part of toString reports extAttrLen=0.
 */
package com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata;

import com.ixletor.google.android.exoplayer.metadata.id3.ChapterFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.Id3Frame;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;

/**
 * ExoPlayer MetaTag CHAP implementation class
 * containing CHAP related information
 * {@link MetaTag.FrameType#META_TAG_CHAPTER_TYPE}
 */
public final class MetaTagExoChapterImpl extends MetaTagExoAbstractImpl {

    /**
     * Decoded CHAP frame
     */
    final private ChapterFrame mFrame;

    public MetaTagExoChapterImpl(ChapterFrame frame) {
        // A null frame id makes the base constructor throw IllegalArgumentException, and a null
        // frame fails with NullPointerException when frame.id is read.
        super(frame.id, MetaTag.FrameType.META_TAG_CHAPTER_TYPE);
        mFrame = frame;
    }


    public final String getChapterId() {
        return mFrame.chapterId;
    }

    public final int getDescribeContents() {
        return mFrame.describeContents();
    }

    public final long getEndOffset() {
        return mFrame.endOffset;
    }

    public final long getStartOffset() {
        return mFrame.startOffset;
    }

    public final int getEndTime() {
        // Times come from the frame's millisecond int fields, while the offsets above are the
        // frame's long offset fields.
        return mFrame.endTimeMs;
    }

    public final int getStartTime() {
        return mFrame.startTimeMs;
    }

    public final int getSubFrameCount() {
        return mFrame.getSubFrameCount();
    }

    public final Id3Frame getSubFrame(int index) {
        // The index is passed to the frame without a check here; getSubFrameCount gives how many
        // sub frames the frame reports.
        return mFrame.getSubFrame(index);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(MetaTagExoChapterImpl.class.getSimpleName());
        sb.append("{");
        sb.append("chapterId=").append(mFrame.chapterId).append(",");
        sb.append("describeContents=").append(mFrame.describeContents()).append(",");
        sb.append("startTimeMs=").append(mFrame.startTimeMs).append(",");
        sb.append("endTimeMs=").append(mFrame.endTimeMs).append(",");
        sb.append("startOffset=").append(mFrame.startOffset).append(",");
        sb.append("endOffset=").append(mFrame.endOffset).append(",");
        // Only the sub frame count is printed, not the sub frames themselves; the base part
        // follows after " super ".
        sb.append("subFrameCount=").append(mFrame.getSubFrameCount());
        sb.append("}");

        sb.append(" super ").append(super.toString());
        return sb.toString();
    }
}
