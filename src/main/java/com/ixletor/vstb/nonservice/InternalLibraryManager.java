/*
 * Keeps one process-wide instance that owns the playback, media download, file storage and plugin
 * managers. The plugin manager is built with the instance and is always available. The other three
 * are created only by initVstbManagers, so their getters return null until it runs.
 * deInitVstbManagers shuts down the managers that exist. notifyAssociationChanged forwards
 * association changes to the download and file storage managers when they exist.
 */
package com.ixletor.vstb.nonservice;

import android.content.Context;

import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerService;
import com.ixletor.vstb.hidden.player.v4.PlaybackManager;
import com.ixletor.vstb.plugin.v2.PluginManager;
import com.ixletor.vstb.service.storage.FileStorageManagerService;

/**
 * Manager for managing objects/resources without providing them as services.
 *
 * @unpublished
 */
public class InternalLibraryManager {

    private PlaybackManager playbackManager;
    private MediaDownloadManagerService downloadManager;
    private FileStorageManagerService fileStorageManager;
    private PluginManager pluginManager;

    /**
     * The JVM loads this holder class only on the first getInstance call, so the singleton is
     * built lazily and exactly once.
     */
    private static class InstanceHolder {
        private static InternalLibraryManager instance = new InternalLibraryManager();
    }

    private InternalLibraryManager() {
        pluginManager = new PluginManager();
    }

    /**
     * Retrieve the Singleton instance of the cross module library manager.
     *
     * @return singleton managerInstance.
     */
    public static synchronized InternalLibraryManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Get the plugin manager
     *
     * @return PluginManager
     * @unpublished
     * @see PluginManager
     */
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * @hide
     */
    public void initVstbManagers(Context context) {
        // Each call builds a fresh playback, download and file storage manager. The download and
        // file storage managers get onLibraryInit right after they are constructed, with the same
        // context.
        playbackManager = new PlaybackManager(context);
        downloadManager = new MediaDownloadManagerService(context);
        downloadManager.onLibraryInit(context);
        fileStorageManager = new FileStorageManagerService(context);
        fileStorageManager.onLibraryInit(context);
    }

    /**
     * @hide
     */
    public void deInitVstbManagers() {
        // The download manager is shut down before its library de-init callback runs, and then the
        // reference is cleared. The null check turns a call made before init, or a repeated call,
        // into a no-op for this manager.
        if (downloadManager != null) {
            downloadManager.shutdown();
            downloadManager.onLibraryDeInit();
            downloadManager = null;
        }

        if (playbackManager != null) {
            playbackManager.shutdownPlaybackManager();
            playbackManager = null;
        }

        if (fileStorageManager != null) {
            fileStorageManager.onLibraryDeInit();
        }
    }

    /**
     * @hide
     */
    public void notifyAssociationChanged(Association oldAssociation, Association newAssociation) {
        // Only managers that currently exist are notified, so association changes made before init
        // are dropped. The playback manager is never told about them.
        if (downloadManager != null) {
            downloadManager.onAssociationChanged(oldAssociation, newAssociation);
        }

        if (fileStorageManager != null) {
            fileStorageManager.onAssociationChanged(oldAssociation, newAssociation);
        }
    }

    /**
     * @hide
     */
    public PlaybackManager getPlaybackManager() {
        return playbackManager;
    }


    public MediaDownloadManagerService getDownloadManagerService() {
        return downloadManager;
    }

    public FileStorageManagerService getFileStorageManagerService() {
        return fileStorageManager;
    }

}
