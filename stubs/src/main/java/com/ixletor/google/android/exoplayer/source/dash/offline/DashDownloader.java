// Stand-in for ExoPlayer's DashDownloader, as repackaged under com.ixletor.google.android.exoplayer.source.dash.offline.
// Stores the manifest and every segment of the keyed representations (all when no keys are given)
// in the cache, each under its URL; what is cached already is skipped.
package com.ixletor.google.android.exoplayer.source.dash.offline;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.offline.DownloaderConstructorHelper;
import com.ixletor.google.android.exoplayer.source.dash.manifest.AdaptationSet;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifest;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifestParser;
import com.ixletor.google.android.exoplayer.source.dash.manifest.Representation;
import com.ixletor.google.android.exoplayer.source.dash.manifest.RepresentationKey;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.DataSpec;
import com.ixletor.google.android.exoplayer.upstream.cache.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Caches the manifest first, then reads it back from its cache file, parses it and cuts it down to
 * the keys. It then fetches the collected segment URLs in order. The LinkedHashSet keeps the
 * first-seen order and drops URLs shared by several representations, so each one is fetched and
 * counted only once toward totalSegments and the percentage.
 */
public final class DashDownloader {

    private final Uri manifestUri;
    private final List<RepresentationKey> keys;
    private final DownloaderConstructorHelper constructorHelper;
    private volatile boolean canceled;
    private volatile long downloadedBytes;
    private volatile int totalSegments = -1;
    private volatile int downloadedSegments;

    public DashDownloader(Uri manifestUri, List<RepresentationKey> keys, DownloaderConstructorHelper constructorHelper) {
        this.manifestUri = manifestUri;
        this.keys = keys == null ? new ArrayList<RepresentationKey>() : new ArrayList<>(keys);
        this.constructorHelper = constructorHelper;
    }

    public void download() throws IOException, InterruptedException {
        canceled = false;
        Cache cache = constructorHelper.getCache();
        String manifestKey = manifestUri.toString();
        cacheResource(cache, manifestKey);
        DashManifest manifest;
        try (InputStream in = new FileInputStream(cache.getCachedFile(manifestKey))) {
            manifest = new DashManifestParser().parse(manifestUri, in).copy(keys);
        }
        Set<String> urls = new LinkedHashSet<>();
        for (int p = 0; p < manifest.getPeriodCount(); p++) {
            for (AdaptationSet set : manifest.getPeriod(p).adaptationSets) {
                for (Representation representation : set.representations) {
                    urls.addAll(representation.segmentUrls);
                }
            }
        }
        totalSegments = urls.size();
        downloadedSegments = 0;
        for (String url : urls) {
            cacheResource(cache, url);
            downloadedSegments++;
        }
    }

    public void cancel() {
        canceled = true;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /** Percent of the segments stored, or -1 before the manifest is read. */
    public float getDownloadPercentage() {
        int total = totalSegments;
        return total < 0 ? -1 : total == 0 ? 100 : downloadedSegments * 100f / total;
    }

    private void cacheResource(Cache cache, String url) throws IOException, InterruptedException {
        File cached = cache.getCachedFile(url);
        if (cached != null) {
            downloadedBytes += cached.length();
            return;
        }
        File file = cache.startFile(url);
        DataSource dataSource = constructorHelper.createUpstreamDataSource();
        try (OutputStream out = new FileOutputStream(file)) {
            dataSource.open(new DataSpec(Uri.parse(url)));
            byte[] buffer = new byte[16 * 1024];
            for (int read; (read = dataSource.read(buffer, 0, buffer.length)) != -1; ) {
                if (canceled || Thread.interrupted()) {
                    throw new InterruptedException();
                }
                out.write(buffer, 0, read);
                downloadedBytes += read;
            }
        } catch (IOException | InterruptedException e) {
            file.delete();
            throw e;
        } finally {
            dataSource.close();
        }
        cache.commitFile(url, file);
    }
}
