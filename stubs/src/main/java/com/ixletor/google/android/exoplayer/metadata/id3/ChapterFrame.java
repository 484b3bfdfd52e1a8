// Stand-in for ExoPlayer's ID3 frame class of this name, as repackaged under com.ixletor.google.android.exoplayer.metadata.id3.
package com.ixletor.google.android.exoplayer.metadata.id3;

public final class ChapterFrame extends Id3Frame {

    public String chapterId;
    public int startTimeMs;
    public int endTimeMs;
    public long startOffset;
    public long endOffset;
    private Id3Frame[] subFrames;

    public int getSubFrameCount() {
        return subFrames.length;
    }

    public Id3Frame getSubFrame(int index) {
        return subFrames[index];
    }
}
