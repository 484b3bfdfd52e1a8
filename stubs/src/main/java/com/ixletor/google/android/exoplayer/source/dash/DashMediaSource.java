// Stand-in for ExoPlayer's DashMediaSource, as repackaged under com.ixletor.google.android.exoplayer.source.dash.
// Loads and parses the MPD; the first period's adaptation sets are the track groups. A dynamic
// manifest gives a live window with no known duration.
package com.ixletor.google.android.exoplayer.source.dash;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.ParserException;
import com.ixletor.google.android.exoplayer.source.BaseMediaSource;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.source.dash.manifest.AdaptationSet;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifest;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifestParser;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DashMediaSource extends BaseMediaSource {

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;
        private ParsingLoadable.Parser<? extends DashManifest> manifestParser;
        private int minLoadableRetryCount = 3;

        /**
         * The chunk source factory is dropped, unlike ExoPlayer, which uses it to load media
         * segments; only the manifest is loaded here.
         */
        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public Factory setMinLoadableRetryCount(int minLoadableRetryCount) {
            this.minLoadableRetryCount = minLoadableRetryCount;
            return this;
        }

        /** The stand-in starts a live window at its start, so the delay is not used. */
        public Factory setLivePresentationDelayMs(long livePresentationDelayMs) {
            return this;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends DashManifest> manifestParser) {
            this.manifestParser = manifestParser;
            return this;
        }

        public DashMediaSource createMediaSource(Uri manifestUri) {
            return new DashMediaSource(manifestUri, manifestDataSourceFactory, manifestParser,
                    minLoadableRetryCount, false);
        }
    }

    private final Uri manifestUri;
    private final DataSource.Factory manifestDataSourceFactory;
    private final ParsingLoadable.Parser<? extends DashManifest> manifestParser;
    private final int minLoadableRetryCount;
    private final boolean lenientDuration;

    DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                    ParsingLoadable.Parser<? extends DashManifest> manifestParser, int minLoadableRetryCount,
                    boolean lenientDuration) {
        this.manifestUri = manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.manifestParser = manifestParser != null ? manifestParser : new DashManifestParser();
        this.minLoadableRetryCount = minLoadableRetryCount;
        this.lenientDuration = lenientDuration;
    }

    @Override
    protected SourceInfo loadSource() throws IOException {
        DashManifest manifest = null;
        for (int attempt = 0; manifest == null; attempt++) {
            try {
                manifest = loadAndParse(manifestDataSourceFactory, manifestUri, C.DATA_TYPE_MANIFEST,
                        C.TRACK_TYPE_UNKNOWN, null, manifestParser);
            } catch (IOException e) {
                // Retries at once, while ExoPlayer's Loader waits longer after each failure; as
                // there, a ParserException is not retried. With the default count of 3, attempts 0
                // to 3 run, so there are at most four loads.
                if (attempt >= minLoadableRetryCount || e instanceof ParserException) {
                    throw e;
                }
            }
        }
        List<TrackGroup> groups = new ArrayList<>();
        // Only the first period is described, while ExoPlayer's DASH timeline has a period for
        // each one in the manifest.
        if (manifest.getPeriodCount() > 0) {
            for (AdaptationSet set : manifest.getPeriod(0).adaptationSets) {
                Format[] formats = new Format[set.representations.size()];
                for (int i = 0; i < formats.length; i++) {
                    formats[i] = set.representations.get(i).format;
                }
                groups.add(new TrackGroup(formats));
            }
        }
        long durationMs = lenientDuration ? manifest.getLenientDurationMs() : manifest.durationMs;
        long durationUs = manifest.dynamic || durationMs == C.TIME_UNSET ? C.TIME_UNSET : durationMs * 1000;
        return new SourceInfo(durationUs, manifest.dynamic, !manifest.dynamic,
                new TrackGroupArray(groups.toArray(new TrackGroup[groups.size()])), manifest);
    }
}
