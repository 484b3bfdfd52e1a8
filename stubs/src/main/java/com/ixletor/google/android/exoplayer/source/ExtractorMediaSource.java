// Stand-in for ExoPlayer's ExtractorMediaSource (progressive files), as repackaged under com.ixletor.google.android.exoplayer.source.
// Reads the file's header through the extractors factory: its duration and tracks.
package com.ixletor.google.android.exoplayer.source;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.extractor.DefaultExtractorsFactory;
import com.ixletor.google.android.exoplayer.extractor.ExtractorsFactory;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;

public final class ExtractorMediaSource extends BaseMediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private ExtractorsFactory extractorsFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            this.extractorsFactory = extractorsFactory;
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory,
                    extractorsFactory != null ? extractorsFactory : new DefaultExtractorsFactory());
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    protected SourceInfo loadSource() throws IOException {
        ExtractorsFactory.Header header = loadAndParse(dataSourceFactory, uri, C.DATA_TYPE_MEDIA, C.TRACK_TYPE_UNKNOWN,
                null, new ParsingLoadable.Parser<ExtractorsFactory.Header>() {
                    @Override
                    public ExtractorsFactory.Header parse(Uri uri, InputStream inputStream) throws IOException {
                        return extractorsFactory.readHeader(inputStream);
                    }
                });
        TrackGroup[] groups = new TrackGroup[header.formats.size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new TrackGroup(header.formats.get(i));
        }
        // Seekable here whenever the header gives a duration, while ExoPlayer takes seekability
        // from the extractor's SeekMap.
        return new SourceInfo(header.durationUs, false, header.durationUs != C.TIME_UNSET,
                new TrackGroupArray(groups), null);
    }
}
