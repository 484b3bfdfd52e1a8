// Stand-in for ExoPlayer's ID3 frame class of this name, as repackaged under com.ixletor.google.android.exoplayer.metadata.id3.
package com.ixletor.google.android.exoplayer.metadata.id3;

public final class ApicFrame extends Id3Frame {

    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final byte[] pictureData;

    public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }
}
