// Stand-in for ExoPlayer's Metadata, as repackaged under com.ixletor.google.android.exoplayer.metadata.
package com.ixletor.google.android.exoplayer.metadata;

import java.util.Arrays;
import java.util.List;

public final class Metadata {

    /** One piece of timed metadata, e.g. an ID3 frame or an emsg box. */
    public interface Entry {
    }

    private final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries;
    }

    public Metadata(List<? extends Entry> entries) {
        this.entries = entries.toArray(new Entry[entries.size()]);
    }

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
