// Stand-in for ExoPlayer's ID3 frame class of this name, as repackaged under com.ixletor.google.android.exoplayer.metadata.id3.
package com.ixletor.google.android.exoplayer.metadata.id3;

public final class ChapterTocFrame extends Id3Frame {

    public String elementId;
    public boolean isRoot;
    public boolean isOrdered;
    public String[] children;
    private Id3Frame[] subFrames;

    public int getSubFrameCount() {
        return subFrames.length;
    }

    public Id3Frame getSubFrame(int index) {
        return subFrames[index];
    }
}
