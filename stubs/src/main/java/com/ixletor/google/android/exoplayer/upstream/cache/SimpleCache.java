// Stand-in for ExoPlayer's SimpleCache, as repackaged under com.ixletor.google.android.exoplayer.upstream.cache.
// One file per cached resource in the cache directory, named by the SHA-1 of its key.
package com.ixletor.google.android.exoplayer.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SimpleCache implements Cache {

    private final File cacheDir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    @Override
    public File getCachedFile(String key) {
        File file = new File(cacheDir, name(key) + ".exo");
        return file.isFile() ? file : null;
    }

    @Override
    public File startFile(String key) throws IOException {
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }
        return File.createTempFile(name(key), ".tmp", cacheDir);
    }

    @Override
    public synchronized void commitFile(String key, File file) throws IOException {
        // The evictor is told only at commit, with the finished file's length; ExoPlayer's
        // SimpleCache tells it in startFile, before any bytes are written.
        evictor.onStartFile(this, key, file.length());
        File target = new File(cacheDir, name(key) + ".exo");
        if (!file.renameTo(target)) {
            throw new IOException("Cannot store " + target);
        }
    }

    @Override
    public long getCacheSpace() {
        long space = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".exo")) {
                    space += file.length();
                }
            }
        }
        return space;
    }

    private static String name(String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
