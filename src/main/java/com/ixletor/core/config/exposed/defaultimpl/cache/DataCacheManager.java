/*
 * Stores each response body, with an optional copy of its headers, as one serialized Entry file
 * named from the hash of its key and carrying an absolute expiry time. Writes and reads lock the
 * same instance. Each write, whether it succeeds or fails, ends with trim, which deletes the least
 * recently modified files beyond mMaxEntries. Reads check that the stored key matches, drop
 * expired or unreadable files, and return the Entry itself as the container.
 */
package com.ixletor.core.config.exposed.defaultimpl.cache;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.cache.IDataCache;
import com.ixletor.core.config.exposed.cache.IDataCacheContainer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An {@link IDataCache} that keeps each entry as one file in a folder, until its age passes the
 * maximum given when it was written. When more than the maximum number of entries are stored,
 * the oldest files go first. A null folder caches nothing.
 */
public class DataCacheManager implements IDataCache {

    private static final String ENTRY_SUFFIX = ".entry";

    private final File mFolder;
    /**
     * Upper bound on the number of files kept in the folder, enforced only after writes.
     */
    private final int mMaxEntries;

    public DataCacheManager(File folder, int maxEntries) {
        mFolder = folder;
        mMaxEntries = maxEntries;
    }

    @Override
    public void writeToCache(String key, Map<String, List<String>> responseHeaders, byte[] data, long maxAgeInSeconds) {
        if (mFolder == null || key == null || data == null) {
            return;
        }
        // Expiry is absolute wall-clock time: a maxAgeInSeconds of 60 written at time T expires at
        // T plus 60000 ms.
        Entry entry = new Entry(key, responseHeaders, data,
                System.currentTimeMillis() + maxAgeInSeconds * 1000L);
        synchronized (this) {
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(new FileOutputStream(fileFor(key)));
                out.writeObject(entry);
            } catch (IOException e) {
                CoreManager.aLog().w("Could not cache %s: %s", key, e);
                // A failed write may leave a partial file behind; deleting it keeps a later read
                // from finding a broken entry.
                fileFor(key).delete();
            } finally {
                close(out);
            }
            trim();
        }
    }

    @Override
    public void writeToCache(String key, byte[] data, long maxAgeInSeconds) {
        writeToCache(key, null, data, maxAgeInSeconds);
    }

    /**
     * @return the entry for the key, or null when there is none or it has expired
     */
    @Override
    public synchronized IDataCacheContainer retrieveCachedData(String key) {
        if (mFolder == null || key == null) {
            return null;
        }
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            Entry entry = (Entry) in.readObject();
            // Different keys with an equal hashCode share one file, so the stored key is compared
            // and a mismatch reads as a miss, leaving the file in place.
            if (!key.equals(entry.mKey)) {
                return null;
            }
            if (entry.mExpiresAtMillis < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return entry;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            file.delete();
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    private File fileFor(String key) {
        // For example, a key whose hashCode is 255 maps to ff.entry, while negative hash codes
        // give eight hex digits.
        return new File(mFolder, Integer.toHexString(key.hashCode()) + ENTRY_SUFFIX);
    }

    private void trim() {
        // Every file in the folder counts toward the limit, whatever its suffix.
        File[] files = mFolder.listFiles();
        if (files == null || files.length <= mMaxEntries) {
            return;
        }
        List<File> entries = new ArrayList<File>(Arrays.asList(files));
        Collections.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        // With 12 files and an mMaxEntries of 10, the loop deletes indexes 0 and 1, the two oldest
        // by modification time.
        for (int i = 0; i < entries.size() - mMaxEntries; i++) {
            entries.get(i).delete();
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
                // nothing left to do
            }
        }
    }

    private static final class Entry implements IDataCacheContainer {
        private static final long serialVersionUID = 1L;

        private final String mKey;
        private final HashMap<String, List<String>> mHeaders;
        private final byte[] mData;
        private final long mExpiresAtMillis;

        Entry(String key, Map<String, List<String>> headers, byte[] data, long expiresAtMillis) {
            mKey = key;
            // Headers are copied into a new map with new value lists, so later changes to the
            // caller's map do not reach the cached entry; null headers give an empty map.
            mHeaders = new HashMap<String, List<String>>();
            if (headers != null) {
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    mHeaders.put(header.getKey(), new ArrayList<String>(header.getValue()));
                }
            }
            mData = data;
            mExpiresAtMillis = expiresAtMillis;
        }

        @Override
        public Map<String, List<String>> getHeaders() {
            return mHeaders;
        }

        @Override
        public byte[] getData() {
            return mData;
        }
    }
}
