package com.ixletor.vstb.exoplayer.service.download.v2;

import android.net.Uri;

import com.ixletor.google.android.exoplayer.offline.DownloaderConstructorHelper;
import com.ixletor.google.android.exoplayer.source.dash.manifest.RepresentationKey;
import com.ixletor.google.android.exoplayer.source.dash.offline.DashDownloader;
import com.ixletor.google.android.exoplayer.upstream.cache.Cache;
import com.ixletor.google.android.exoplayer.upstream.cache.NoOpCacheEvictor;
import com.ixletor.google.android.exoplayer.upstream.cache.SimpleCache;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton keeping one download wrapper and one cache per URI. The maps are plain
 * HashMaps, guarded by synchronized methods on this instance.
 */
public class ExoDownloaderHelper {

    private static char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static String MD5_ALGORITHM = "MD5";
    private static final ExoDownloaderHelper INSTANCE = new ExoDownloaderHelper();
    private File cacheDir;
    private final Map<String, DashDownloaderWrapper> downloaders = new HashMap<>();
    private final Map<String, SimpleCache> caches = new HashMap<>();

    public static ExoDownloaderHelper getInstance() {
        return INSTANCE;
    }

    private ExoDownloaderHelper() {

    }

    protected synchronized void updateDownloader(String uri, DashDownloader downloader) {
        DashDownloaderWrapper wrapper = downloaders.get(uri);
        if (wrapper == null) {
            wrapper = new DashDownloaderWrapper(openCache(uri));

        }
        wrapper.setDashDownloader(downloader);
        downloaders.put(uri, wrapper);
    }

    /**
     * If no wrapper is registered, one is built with a new DashDownloader for these keys.
     */
    protected synchronized DashDownloader getDownloader(String uri, List<RepresentationKey> keys) {
        DashDownloaderWrapper wrapper = downloaders.get(uri);
        if (wrapper == null) {
            updateDownloadWrapper(uri, keys);
            wrapper = downloaders.get(uri);
        }
        return wrapper.getDashDownloader();
    }

    protected synchronized void updateDownloadWrapper(String uri, List<RepresentationKey> keys) {
        DashDownloaderWrapper wrapper = new DashDownloaderWrapper(openCache(uri));
        wrapper.setDashDownloader(new DashDownloader(Uri.parse(uri), keys, wrapper.getDownloaderConstructorHelper()));
        downloaders.put(uri, wrapper);

    }

    /**
     * This resolves to the same directory that openCache(uri) creates for this URI.
     */
    public File getLocalFilePath(String uri) {
        return new File(getAppFilesDir(), md5(uri));
    }


    public Cache getCache(String uri) {
        return openCache(uri);
    }


    /**
     * Returns the same SimpleCache for the same key on every call until removeDownloader drops it.
     * The first call creates it in a directory named by the MD5 hex of the key.
     */
    private synchronized SimpleCache openCache(String uri) {
        SimpleCache cache = caches.get(uri);
        if (cache == null) {
            cache = createCache(md5(uri));
            caches.put(uri, cache);
        }
        return cache;
    }

    public synchronized DownloaderConstructorHelper getDownloaderConstructorHelper(String uri) {
        DashDownloaderWrapper wrapper = downloaders.get(uri);
        DownloaderConstructorHelper helper;
        if (wrapper == null) {
            wrapper = new DashDownloaderWrapper(openCache(uri));
            helper = wrapper.getDownloaderConstructorHelper();
            downloaders.put(uri, wrapper);
        } else {
            helper = wrapper.getDownloaderConstructorHelper();
        }
        return helper;
    }

    /**
     * The wrapper and the cache opened for this URI are both dropped, so the next use opens a new
     * cache over the emptied directory.
     */
    public synchronized void removeDownloader(String uri) {
        downloaders.remove(uri);
        caches.remove(uri);
    }

    /**
     * Creates a cache without eviction in the given directory under the app's files dir.
     *
     * @param cacheDirName name of the cache directory
     * @return the new cache
     */
    private SimpleCache createCache(String cacheDirName) {
        // This is overwritten on every call, so it holds only the most recently created cache
        // directory.
        cacheDir = new File(getAppFilesDir(), cacheDirName);
        return new SimpleCache(cacheDir, new NoOpCacheEvictor());
    }

    private File getAppFilesDir() {
        return LibraryManager.getInstance().getRegisteredContext().getFilesDir();
    }




    protected static String md5(String string) {
        return digestString(string, MD5_ALGORITHM);
    }

    private static String toHexString(byte[] data) {
        String hex = "";
        for (int i = 0; i < data.length; i++) {
            // Maps a signed byte in -128..127 to 0..255. For example, -1 becomes 255, which is
            // written as "ff". A 16-byte MD5 gives 32 hex characters.
            int v = data[i] + 256;
            v &= 0xff;
            hex += HEX_DIGITS[(v >> 4) & 0xf];
            hex += HEX_DIGITS[v & 0xf];
        }
        return hex;
    }

    private static String digestString(String string, String algorithm) {
        String filename;
        MessageDigest md5Digest;
        try {
            md5Digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If the algorithm is unavailable, the input itself is used as the name.
            return string;
        }

        byte[] data;
        try {
            data = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the platform default charset.
            data = string.getBytes();
        }
        md5Digest.update(data);
        data = md5Digest.digest();
        filename = toHexString(data);
        return filename;
    }
}
