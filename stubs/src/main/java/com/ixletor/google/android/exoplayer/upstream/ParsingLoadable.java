// Stand-in for ExoPlayer's ParsingLoadable, as repackaged under com.ixletor.google.android.exoplayer.upstream.
// Reads a URI through a data source and hands the stream to a parser.
package com.ixletor.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ParsingLoadable<T> {

    public interface Parser<T> {
        T parse(Uri uri, InputStream inputStream) throws IOException;
    }

    public final DataSpec dataSpec;
    private final DataSource dataSource;
    private final Parser<? extends T> parser;
    private volatile T result;
    private volatile long bytesLoaded;

    /**
     * type is dropped here, while ExoPlayer's ParsingLoadable keeps it in a public type field.
     */
    public ParsingLoadable(DataSource dataSource, Uri uri, int type, Parser<? extends T> parser) {
        this.dataSource = dataSource;
        this.dataSpec = new DataSpec(uri);
        this.parser = parser;
    }

    public void load() throws IOException {
        try {
            dataSource.open(dataSpec);
            Uri uri = dataSource.getUri() != null ? dataSource.getUri() : dataSpec.uri;
            result = parser.parse(uri, new InputStream() {
                private final byte[] single = new byte[1];

                @Override
                public int read() throws IOException {
                    return read(single, 0, 1) == -1 ? -1 : single[0] & 0xFF;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    int read = dataSource.read(buffer, offset, length);
                    if (read > 0) {
                        bytesLoaded += read;
                    }
                    return read;
                }
            });
        } finally {
            dataSource.close();
        }
    }

    public T getResult() {
        return result;
    }

    public long bytesLoaded() {
        return bytesLoaded;
    }
}
