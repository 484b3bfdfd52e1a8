// Stand-in for ExoPlayer's Metadata, as repackaged under com.ixletor.google.android.exoplayer.metadata.
// The stand-in decodes no metadata samples, so none is made: this and the entry types (ID3 frames,
// emsg) are only what the project reads from metadata.
package com.ixletor.google.android.exoplayer.metadata;

import java.util.Arrays;

public final class Metadata {

    /** One piece of timed metadata, e.g. an ID3 frame or an emsg box. */
    public interface Entry {
    }

    private Entry[] entries;

    public int length() {
        return entries.length;
    }

    public Entry get(int index) {
        return entries[index];
    }

    @Override
    public String toString() {
        return "entries=" + Arrays.toString(entries);
    }
}
