// Stand-in for ExoPlayer's ID3 frame class of this name, as repackaged under com.ixletor.google.android.exoplayer.metadata.id3.
package com.ixletor.google.android.exoplayer.metadata.id3;

public final class ChapterTocFrame extends Id3Frame {

    public final String elementId;
    public final boolean isRoot;
    public final boolean isOrdered;
    public final String[] children;
    private final Id3Frame[] subFrames;

    public ChapterTocFrame(String elementId, boolean isRoot, boolean isOrdered, String[] children,
                           Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.children = children;
        this.subFrames = subFrames;
    }

    public int getSubFrameCount() {
        return subFrames.length;
    }

    public Id3Frame getSubFrame(int index) {
        return subFrames[index];
    }
}
