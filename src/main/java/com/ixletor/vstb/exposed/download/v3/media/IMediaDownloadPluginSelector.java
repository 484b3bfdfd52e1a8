package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;

import java.util.Map;

/**
 * This interface is used by Media Download Manager to select the plugin based on the download request.
 */
public interface IMediaDownloadPluginSelector {
    /**
     * Selects the download plugin to be used for the given download item.
     * 
     * @param mediaDownloadItem
     *            contains download request information.
     * @param map
     *            contains the available plugins that can be iterated over to select the appropriate plugin.
     * @return the selected plugin.
     */
    MediaDownloadPluginInterface selectDownloadPlugin(MediaDownloadItem mediaDownloadItem, Map<String, MediaDownloadPluginInterface> map);
}
