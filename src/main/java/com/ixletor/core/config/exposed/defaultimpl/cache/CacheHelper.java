package com.ixletor.core.config.exposed.defaultimpl.cache;

import android.content.Context;

import java.io.File;

/**
 * Gives the folder that backs the network data cache, inside the application's cache folder.
 */
public class CacheHelper {

    private static final String CACHE_FOLDER_NAME = "network_data_cache";

    private static CacheHelper sInstance;

    private final File mCacheFolder;

    private CacheHelper(Context context) {
        mCacheFolder = new File(context.getCacheDir(), CACHE_FOLDER_NAME);
    }

    public static synchronized CacheHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CacheHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /**
     * @return the cache folder, created if needed, or null when it can't be created
     */
    public File tryGetCache() {
        if (mCacheFolder.isDirectory() || mCacheFolder.mkdirs()) {
            return mCacheFolder;
        }
        return null;
    }
}
