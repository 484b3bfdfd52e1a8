// Stand-in for the repackaged ExoPlayer's QPDashMediaSource (com.ixletor.google.android.exoplayer.source.dash),
// a DASH source that is lenient about the presentation duration: without mediaPresentationDuration
// it takes the end of the last period that states a duration.
package com.ixletor.google.android.exoplayer.source.dash;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifest;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;

/**
 * Builds a DashMediaSource, always passing true as the last argument.
 */
public final class QPDashMediaSource extends DashMediaSource {

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;
        private ParsingLoadable.Parser<? extends DashManifest> manifestParser;
        private int minLoadableRetryCount = 3;

        /**
         * chunkSourceFactory is dropped, unlike ExoPlayer, which uses it to load media chunks.
         */
        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public Factory setMinLoadableRetryCount(int minLoadableRetryCount) {
            this.minLoadableRetryCount = minLoadableRetryCount;
            return this;
        }

        /**
         * Ignores the delay, unlike ExoPlayer, which starts live playback that far behind the live
         * edge.
         */
        public Factory setLivePresentationDelayMs(long livePresentationDelayMs) {
            return this;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends DashManifest> manifestParser) {
            this.manifestParser = manifestParser;
            return this;
        }

        public QPDashMediaSource createMediaSource(Uri manifestUri) {
            return new QPDashMediaSource(manifestUri, manifestDataSourceFactory, manifestParser,
                    minLoadableRetryCount);
        }
    }

    private QPDashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                              ParsingLoadable.Parser<? extends DashManifest> manifestParser, int minLoadableRetryCount) {
        super(manifestUri, manifestDataSourceFactory, manifestParser, minLoadableRetryCount, true);
    }
}
