package com.ixletor.vstb.service.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;

import com.ixletor.vstb.exposed.storage.FileStorageManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * External storage asked about while it is unmounted.
 */
@RunWith(RobolectricTestRunner.class)
public class FileStorageInfoImplTest {

    // Android gives no external cache directory while shared storage is unmounted or removed
    // (Robolectric's shadow always makes one, so the context here stands for such a device).
    private final Context unmounted = new ContextWrapper(RuntimeEnvironment.getApplication()) {
        @Override
        public File getExternalCacheDir() {
            return null;
        }
    };

    @Test
    public void unmountedExternalStorageIsNotAvailable() {
        assertFalse(new FileStorageInfoImpl(unmounted, FileStorageManager.StorageType.EXTERNAL).isStorageAvailable());
    }

    @Test
    public void unmountedExternalStorageHasNoCapacity() {
        assertEquals(0, new FileStorageInfoImpl(unmounted, FileStorageManager.StorageType.EXTERNAL).getStorageCapcitity());
    }
}
