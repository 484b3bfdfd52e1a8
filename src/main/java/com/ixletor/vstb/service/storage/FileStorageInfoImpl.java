/*
 * Reports space in the app's cache directory for one storage type: INTERNAL uses getCacheDir, and
 * EXTERNAL uses getExternalCacheDir, reporting 0 when that directory is null. getSecondsAvailable
 * converts the free bytes into seconds at a given bit rate, and isStorageAvailable requires more
 * than two 64 KiB blocks to be free.
 */
package com.ixletor.vstb.service.storage;

import android.content.Context;

import com.ixletor.vstb.exposed.storage.FileStorageInfo;
import com.ixletor.vstb.exposed.storage.FileStorageManager;

import java.io.File;

public class FileStorageInfoImpl implements FileStorageInfo
{
    private final Context context;
    private final FileStorageManager.StorageType storageType;
    
    /**
     * isStorageAvailable must see more than 2 * 65536 = 131072 free bytes.
     */
    private final static int blockSizeBytes = 64 * 1024;

    public FileStorageInfoImpl (Context context, FileStorageManager.StorageType storageType)
    {
        this.context = context;
        this.storageType = storageType;
    }
    
    @Override
    public FileStorageManager.StorageType getStorageType()
    {
        return storageType;
    }

    @Override
    public long getSecondsAvailable(long bitrate)
    {
        // bitrate is in bits per second. For example, 4,000,000 bps is 500,000 B/s, so
        // 1,000,000,000 free bytes gives 2000 s. Any bitrate below 8 gives 0 bytes per second, and
        // the division then throws ArithmeticException.
        long bytesPerSecond = bitrate / 8;
        return getBytesAvailable() / bytesPerSecond;
    }
    
    @Override
    public long getBytesAvailable()
    {
        // A storage type other than INTERNAL or EXTERNAL matches neither case and reports 0.
        long bytesAvailable = 0;
        switch (storageType)
        {
            case INTERNAL:
                    bytesAvailable = context.getCacheDir ().getFreeSpace ();
                break;
            case EXTERNAL:
                    File externalCacheDir = context.getExternalCacheDir ();
                    bytesAvailable = externalCacheDir == null ? 0 : externalCacheDir.getFreeSpace ();
                break;
        }
        return bytesAvailable;
    }
    
    @Override
    public long getStorageCapcitity()
    {
        long capacity = 0;
        switch (storageType)
        {
            case INTERNAL:
                    capacity = context.getCacheDir ().getTotalSpace (); 
                break;
            case EXTERNAL:
                    File externalCacheDir = context.getExternalCacheDir ();
                    capacity = externalCacheDir == null ? 0 : externalCacheDir.getTotalSpace ();
                break;
        }
        
        return capacity;
    }

    @Override
    public boolean isStorageAvailable() {
        long available = getBytesAvailable();
        // The comparison is strict, so exactly 131072 free bytes returns false.
        if (available > 2L * blockSizeBytes) {
            return true;
        } else {
            return false;
        }
    }
}
