// Stand-in for the repackaged ExoPlayer's DashSegmentHelper (com.ixletor.google.android.exoplayer.offline),
// which tells how much of a DASH download the cache holds. A representation counts when any of its
// segments is cached; the download is complete when every counted representation is cached whole.
package com.ixletor.google.android.exoplayer.offline;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.source.dash.manifest.AdaptationSet;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifest;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifestParser;
import com.ixletor.google.android.exoplayer.source.dash.manifest.Representation;
import com.ixletor.google.android.exoplayer.upstream.cache.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DashSegmentHelper {

    public enum CacheState {
        NO_DATA, PARTIAL, COMPLETE
    }

    private final Uri manifestUri;

    public DashSegmentHelper(Uri manifestUri, DownloaderConstructorHelper constructorHelper) {
        this.manifestUri = manifestUri;
    }

    public CacheState getCacheState(Cache cache) {
        File manifestFile = cache.getCachedFile(manifestUri.toString());
        if (manifestFile == null) {
            return CacheState.NO_DATA;
        }
        DashManifest manifest;
        try (InputStream in = new FileInputStream(manifestFile)) {
            manifest = new DashManifestParser().parse(manifestUri, in);
        } catch (IOException e) {
            return CacheState.NO_DATA;
        }
        int counted = 0;
        boolean complete = true;
        for (int p = 0; p < manifest.getPeriodCount(); p++) {
            for (AdaptationSet set : manifest.getPeriod(p).adaptationSets) {
                for (Representation representation : set.representations) {
                    int cached = 0;
                    for (String url : representation.segmentUrls) {
                        if (cache.getCachedFile(url) != null) {
                            cached++;
                        }
                    }
                    if (cached > 0) {
                        counted++;
                        complete &= cached == representation.segmentUrls.size();
                    }
                }
            }
        }
        return counted == 0 ? CacheState.NO_DATA : complete ? CacheState.COMPLETE : CacheState.PARTIAL;
    }
}
