// Stand-in for ExoPlayer's DefaultDataSourceFactory, as repackaged under com.ixletor.google.android.exoplayer.upstream.
// File, asset and content URIs are read locally; all others go to the base factory's data source.
package com.ixletor.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final TransferListener<? super DataSource> listener;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource dataSource;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                // ExoPlayer's DefaultDataSource checks that no source is already open; this stub
                // just replaces any earlier one.
                dataSource = LocalDataSource.isLocal(dataSpec.uri) ? new LocalDataSource(context, listener)
                        : baseDataSourceFactory.createDataSource();
                return dataSource.open(dataSpec);
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return dataSource.read(buffer, offset, readLength);
            }

            @Override
            public Uri getUri() {
                return dataSource == null ? null : dataSource.getUri();
            }

            @Override
            public void close() throws IOException {
                if (dataSource != null) {
                    try {
                        dataSource.close();
                    } finally {
                        dataSource = null;
                    }
                }
            }
        };
    }
}
