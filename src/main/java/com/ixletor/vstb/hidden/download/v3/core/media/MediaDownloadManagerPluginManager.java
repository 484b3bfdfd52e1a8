/*
 * Keeps one shared registry of download plug-ins keyed by each plug-in's getId(), in registration
 * order. Every method synchronizes on the single instance, and both getters return fresh copies,
 * so callers can iterate them while others register or unregister.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The download plug-ins registered with the library, by id.
 */
public final class MediaDownloadManagerPluginManager {

    private static final MediaDownloadManagerPluginManager INSTANCE = new MediaDownloadManagerPluginManager();

    private final Map<String, MediaDownloadPluginInterface> plugins =
            new LinkedHashMap<String, MediaDownloadPluginInterface>();

    private MediaDownloadManagerPluginManager() {
    }

    public static MediaDownloadManagerPluginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDownloadPlugin(MediaDownloadPluginInterface plugin) {
        // A plug-in whose id is already registered replaces the earlier one but keeps its place in
        // the order.
        plugins.put(plugin.getId(), plugin);
    }

    public synchronized void unregisterDownloadPlugin(MediaDownloadPluginInterface plugin) {
        // Removal goes by id, so this drops whichever plug-in now holds that id, even if it is a
        // different object.
        plugins.remove(plugin.getId());
    }

    /** The registered plug-ins, in the order they were registered. */
    public synchronized List<MediaDownloadPluginInterface> getRegisteredDownloadPlugins() {
        return new ArrayList<MediaDownloadPluginInterface>(plugins.values());
    }

    public synchronized Map<String, MediaDownloadPluginInterface> getRegisteredDownloadPluginsById() {
        return new LinkedHashMap<String, MediaDownloadPluginInterface>(plugins);
    }
}
