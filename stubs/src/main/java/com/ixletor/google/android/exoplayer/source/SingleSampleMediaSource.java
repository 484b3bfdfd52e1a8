// Stand-in for ExoPlayer's SingleSampleMediaSource (e.g. a side-loaded subtitle file), as repackaged under com.ixletor.google.android.exoplayer.source.
// Loads the sample whole; its one track has the given format.
package com.ixletor.google.android.exoplayer.source;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;
import com.ixletor.google.android.exoplayer.util.MimeTypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class SingleSampleMediaSource extends BaseMediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private boolean allowGzipEncoding;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** Accepts a gzip-compressed sample, which is unpacked when it carries the gzip magic. */
        public Factory setAllowGzipEncoding(boolean allowGzipEncoding) {
            this.allowGzipEncoding = allowGzipEncoding;
            return this;
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(uri, dataSourceFactory, format, durationUs, allowGzipEncoding);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Format format;
    private final long durationUs;
    private final boolean allowGzipEncoding;

    private SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs,
                                    boolean allowGzipEncoding) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.format = format;
        this.durationUs = durationUs;
        this.allowGzipEncoding = allowGzipEncoding;
    }

    /**
     * A failed load fails the source at once, while ExoPlayer's SingleSampleMediaPeriod retries it
     * and can treat load errors as end of stream.
     */
    @Override
    protected SourceInfo loadSource() throws IOException {
        // Nothing is decoded: the sample is loaded (and reported) but not shown.
        loadAndParse(dataSourceFactory, uri, C.DATA_TYPE_MEDIA, MimeTypes.getTrackType(format.sampleMimeType),
                format, new ParsingLoadable.Parser<byte[]>() {
                    @Override
                    public byte[] parse(Uri uri, InputStream inputStream) throws IOException {
                        java.io.PushbackInputStream in = new java.io.PushbackInputStream(inputStream, 2);
                        byte[] magic = new byte[2];
                        int read = in.read(magic);
                        if (read > 0) {
                            in.unread(magic, 0, read);
                        }
                        InputStream source = allowGzipEncoding && read == 2 && (magic[0] & 0xFF) == 0x1F
                                && (magic[1] & 0xFF) == 0x8B ? new GZIPInputStream(in) : in;
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = source.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        return out.toByteArray();
                    }
                });
        return new SourceInfo(durationUs, false, true, new TrackGroupArray(new TrackGroup(format)), null);
    }
}
