// Stand-in for ExoPlayer's FileDataSourceFactory, as repackaged under com.ixletor.google.android.exoplayer.upstream.
package com.ixletor.google.android.exoplayer.upstream;

public final class FileDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new LocalDataSource(null, null);
    }
}
