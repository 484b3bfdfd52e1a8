/*
 * Holds the cache-backed downloader setup and the current DashDownloader for one SimpleCache. The
 * constructor helper is built on first request and then reused, while the downloader is a plain
 * field that callers set and read.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

import com.ixletor.google.android.exoplayer.offline.DownloaderConstructorHelper;
import com.ixletor.google.android.exoplayer.source.dash.offline.DashDownloader;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.DefaultHttpDataSourceFactory;
import com.ixletor.google.android.exoplayer.upstream.TransferListener;
import com.ixletor.google.android.exoplayer.upstream.cache.SimpleCache;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerConverter;
import com.ixletor.vstb.exposed.LibraryManager;

public class DashDownloaderWrapper {
    private DownloaderConstructorHelper mConstructorHelper;
    private SimpleCache mCache;
    private DashDownloader mDownloader;

    public DashDownloaderWrapper(SimpleCache cache) {
        mCache = cache;
    }

    /**
     * Synchronized so that two threads asking at once share a single helper instead of each
     * building one.
     */
    public synchronized DownloaderConstructorHelper getDownloaderConstructorHelper() {
        if (mConstructorHelper == null) {
            mConstructorHelper = new DownloaderConstructorHelper(mCache, createDataSourceFactory(null));
        }
        return mConstructorHelper;
    }

    public DashDownloader getDashDownloader() {
        return mDownloader;
    }

    public void setDashDownloader(DashDownloader dashDownloader) {
        mDownloader = dashDownloader;
    }

    /**
     * HTTP sources use the user agent of the library's registered context. The helper is built
     * with a null transfer listener.
     */
    private DataSource.Factory createDataSourceFactory(TransferListener<? super DataSource> listener) {
        return new DefaultHttpDataSourceFactory(ExoPlayerConverter.getUserAgent(
                LibraryManager.getInstance().getRegisteredContext()), listener);
    }
}
