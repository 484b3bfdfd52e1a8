// Stand-in for ExoPlayer's MergingMediaSource, as repackaged under com.ixletor.google.android.exoplayer.source.
// Plays its sources side by side: the first one gives the timeline, the track groups of all are joined.
package com.ixletor.google.android.exoplayer.source;

import com.ixletor.google.android.exoplayer.Format;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MergingMediaSource extends BaseMediaSource {

    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    protected SourceInfo loadSource() throws IOException {
        SourceInfo first = null;
        List<TrackGroup> groups = new ArrayList<>();
        // Sources are loaded one after another with no check that their timelines match, while
        // ExoPlayer's MergingMediaSource fails with IllegalMergeException when their period counts
        // differ.
        for (MediaSource source : mediaSources) {
            SourceInfo info = source.load();
            if (first == null) {
                first = info;
            }
            for (int i = 0; i < info.trackGroups.length; i++) {
                groups.add(info.trackGroups.get(i));
            }
        }
        return new SourceInfo(first.durationUs, first.isDynamic, first.isSeekable,
                new TrackGroupArray(groups.toArray(new TrackGroup[groups.size()])), first.manifest);
    }

    @Override
    public void onFormatSelected(int trackType, Format format) {
        for (MediaSource source : mediaSources) {
            source.onFormatSelected(trackType, format);
        }
    }

    @Override
    public void release() {
        for (MediaSource source : mediaSources) {
            source.release();
        }
        super.release();
    }
}
