// Stand-in for ExoPlayer's TrackGroup (formats of one content, e.g. video renditions), as repackaged under com.ixletor.google.android.exoplayer.source.
package com.ixletor.google.android.exoplayer.source;

import com.ixletor.google.android.exoplayer.Format;

import java.util.Arrays;

public final class TrackGroup {

    public final int length;
    private final Format[] formats;

    /**
     * An empty array is accepted, while ExoPlayer's constructor fails its check on zero formats.
     */
    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }

    public int indexOf(Format format) {
        for (int i = 0; i < formats.length; i++) {
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackGroup && Arrays.equals(formats, ((TrackGroup) obj).formats);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(formats);
    }
}
