// Stand-in for ExoPlayer's ID3 frame class of this name, as repackaged under com.ixletor.google.android.exoplayer.metadata.id3.
package com.ixletor.google.android.exoplayer.metadata.id3;

import com.ixletor.google.android.exoplayer.metadata.Metadata;

public abstract class Id3Frame implements Metadata.Entry {

    /** The frame id, e.g. "TIT2". */
    public String id;

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return id;
    }
}
