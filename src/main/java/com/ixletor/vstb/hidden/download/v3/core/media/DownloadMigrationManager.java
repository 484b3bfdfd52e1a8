/*
 * Purges all cached media items that belong to one downloader plugin for the current user. For
 * each matching item it deletes the local file, removes the record from the user's data store and
 * asks the media download manager to purge it. It then wipes that plugin's storage if the library
 * is running, and finally reports the matched items to the listener. Each step has its own try
 * block, so one failure stops neither later steps nor other items.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.nonservice.util.FileUtil;
import com.ixletor.vstb.service.database.VstbDataStore;
import com.ixletor.vstb.service.storage.FileStorageManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to handle media cache items during download migration
 */
public class DownloadMigrationManager {
    /**
     * Subtracted from each character after the secret is added, so the net shift is the secret
     * minus 2; with a secret of 96 that is 94.
     */
    private static int charOffset = 2;

    public void purgeContent(String downloaderPluginID, final FutureListener<Void> listener) {
        // Holds every matched item, whether or not its file or record removal succeeded; this list
        // is what the listener receives.
        final List<MediaCacheItemInternal> purgedItems = new ArrayList<MediaCacheItemInternal>();
        VstbDataStore vstbDataStore = new VstbDataStore(LibraryManager.getInstance().getAssociation().getUser().getId());

        for (MediaCacheItemInternal mediaCacheItemInternal : vstbDataStore.getAllMediaCacheItems())  {
            // A null plugin ID matches no item, so nothing is purged here, though the storage wipe
            // below still runs with null.
            if (downloaderPluginID != null && downloaderPluginID.equals(mediaCacheItemInternal.getDownloaderPluginId())) {
                purgedItems.add(mediaCacheItemInternal);

                if (mediaCacheItemInternal.getLocalUrl() != null) {
                    try {
                        FileUtil.delete(mediaCacheItemInternal.getLocalUrl());
                    } catch (Exception e) {
                        // the message is decoded but not written to the log
                        CoreManager.aLog();
                        decodeString(2, 21, new String(new char[21]), true, 96).intern();
                    }
                }

                try {
                    vstbDataStore.removeMediaCacheItem(mediaCacheItemInternal);
                } catch (Exception e) {
                    CoreManager.aLog();
                    decodeString(23, 48, new String(new char[48]), true, 93).intern();
                }

                // Looked up per item, so a manager that becomes available mid-loop is used for the
                // remaining items.
                MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
                if (mediaDownloadManager == null) {
                    CoreManager.aLog();
                    decodeString(5, 8, new String(new char[8]), false, 92).intern();
                } else {
                    mediaDownloadManager.purgeItem(mediaCacheItemInternal, null);
                }
            }
        }

        // The wipe happens only while the library state is RUNNING, and only when the storage
        // manager is the concrete FileStorageManagerImpl on which wipeStorage is called.
        if (LibraryManager.getInstance().getState() == State.RUNNING) {
            try {
                FileStorageManager fileStorageManager = LibraryManager.getInstance().getFileStorageManager();
                if (fileStorageManager instanceof FileStorageManagerImpl) {
                    FileStorageManagerImpl fileStorageManagerImpl = (FileStorageManagerImpl) fileStorageManager;
                    fileStorageManagerImpl.wipeStorage(downloaderPluginID);
                }
            } catch (Exception e) {
                CoreManager.aLog();
                decodeString(16, 24, new String(new char[24]), false, 98).intern();
            }
        } else {
            CoreManager.aLog();
            decodeString(36, 52, new String(new char[52]), false, 94).intern();
        }

        if (listener != null) {
            try {
                // Exceptions thrown by the listener are caught, so they never propagate out of
                // purgeContent.
                listener.onSuccess(purgedItems, (Void)null);
            } catch (Exception e) {
                CoreManager.aLog();
                decodeString(24, 41, new String(new char[41]), false, 98).intern();
            }
        }
    }

    /**
     * Builds text by adding secret minus charOffset to each character, rotating, then optionally
     * reversing; encodedText must be non-null and hold at least length characters, and shift must
     * not exceed length.
     */
    private static String decodeString(int shift, int length, String encodedText, boolean isReversed, int secret) {
        char[] encodedChars = encodedText != null ? encodedText.toCharArray() : null;
        char[] decoded = new char[length];

        for (int index = 0; index < length; index++) {
            decoded[index] = (char) (encodedChars[index] + secret);
            decoded[index] = (char) (decoded[index] - charOffset);
        }

        // rotate the decoded characters left by the given shift
        if (shift > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // Rotates left: with length 5 and shift 2, "abcde" becomes "cdeab" as the first two
            // characters move to the end.
            System.arraycopy(copy, 0, decoded, length - shift, shift);
            System.arraycopy(copy, shift, decoded, 0, length - shift);
        }

        char[] result;
        if (isReversed) {
            result = new char[length];
            // Reads decoded from the back, so "cdeab" becomes "baedc".
            for (int index = 0; index < length; index++) {
                result[index] = decoded[length - index - 1];
            }
        } else {
            result = decoded;
        }
        return new String(result);
    }
}
