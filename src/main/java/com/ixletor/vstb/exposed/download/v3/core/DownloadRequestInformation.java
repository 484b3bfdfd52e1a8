package com.ixletor.vstb.exposed.download.v3.core;

import com.ixletor.vstb.exposed.download.v3.item.DownloadItem;

/**
 * DownloadRequest reads getItem once, at construction, so a later change here is not seen.
 */
public interface DownloadRequestInformation
{
    /**
     * @return Url of the item to download.
     */
    public String getUrl ();
    
    /**
     * @return Item to request the download for.
     */
    public DownloadItem getItem ();
    
    /**
     * @return Plugin which will handle the actual downloading.
     */
    public String getPluginId ();
    
    /**
     * @return Total bytes of the item.
     */
    public long getTotalBytes ();
}
