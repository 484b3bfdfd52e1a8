// Stand-in for ExoPlayer's ExtractorsFactory, as repackaged under com.ixletor.google.android.exoplayer.extractor.
// In the stand-in the "extractor" reads only a container's header: its duration and track formats.
package com.ixletor.google.android.exoplayer.extractor;

import com.ixletor.google.android.exoplayer.Format;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ExtractorsFactory {

    /** What a container header gives: the duration (C.TIME_UNSET if unknown) and one format per track. */
    final class Header {
        public final long durationUs;
        public final List<Format> formats;

        public Header(long durationUs, List<Format> formats) {
            this.durationUs = durationUs;
            this.formats = formats;
        }
    }

    Header readHeader(InputStream input) throws IOException;
}
