// Stand-in for ExoPlayer's ID3 frame class of this name, as repackaged under com.ixletor.google.android.exoplayer.metadata.id3.
package com.ixletor.google.android.exoplayer.metadata.id3;

public final class ApicFrame extends Id3Frame {

    public String mimeType;
    public String description;
    public int pictureType;
    public byte[] pictureData;
}
