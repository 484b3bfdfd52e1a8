// Stand-in for the repackaged ExoPlayer's QpDashDownloadHelper (com.ixletor.google.android.exoplayer.source.dash.offline),
// a DownloadHelper that reads a DASH manifest: one track group per adaptation set, per period.
package com.ixletor.google.android.exoplayer.source.dash.offline;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.offline.DownloadHelper;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.source.dash.manifest.AdaptationSet;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifest;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifestParser;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.DefaultHttpDataSourceFactory;
import com.ixletor.google.android.exoplayer.upstream.LocalDataSource;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;

/**
 * prepareInternal loads and parses the manifest on the helper's worker thread and stores it;
 * getPeriodCount and getTrackGroups read that stored manifest, so they only work after onPrepared.
 * Each adaptation set becomes one track group holding its representations' formats in manifest
 * order.
 */
public final class QpDashDownloadHelper extends DownloadHelper {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private volatile DashManifest manifest;

    /** With no factory, local URIs are read directly and others over HTTP. */
    public static QpDashDownloadHelper getNewHelper(Uri uri, DataSource.Factory dataSourceFactory) {
        return new QpDashDownloadHelper(uri, dataSourceFactory);
    }

    private QpDashDownloadHelper(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    protected void prepareInternal() throws IOException {
        DataSource dataSource = dataSourceFactory != null ? dataSourceFactory.createDataSource()
                : LocalDataSource.isLocal(uri) ? new LocalDataSource(null, null)
                : new DefaultHttpDataSourceFactory("ExoPlayerLib/2.8.2").createDataSource();
        ParsingLoadable<DashManifest> loadable =
                new ParsingLoadable<>(dataSource, uri, C.DATA_TYPE_MANIFEST, new DashManifestParser());
        loadable.load();
        manifest = loadable.getResult();
    }

    @Override
    public int getPeriodCount() {
        return manifest.getPeriodCount();
    }

    @Override
    public TrackGroupArray getTrackGroups(int periodIndex) {
        java.util.List<AdaptationSet> sets = manifest.getPeriod(periodIndex).adaptationSets;
        TrackGroup[] groups = new TrackGroup[sets.size()];
        for (int i = 0; i < groups.length; i++) {
            Format[] formats = new Format[sets.get(i).representations.size()];
            for (int j = 0; j < formats.length; j++) {
                formats[j] = sets.get(i).representations.get(j).format;
            }
            groups[i] = new TrackGroup(formats);
        }
        return new TrackGroupArray(groups);
    }
}
