package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MediaDownloadManagerImpl$35 extends WeakRunnable<MediaDownloadManagerImpl> {
    final MediaDownloadManagerImpl this$0;
    final String userId;
    final List plugins;

    MediaDownloadManagerImpl$35(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, String user, List pluginList)
    {
        super(target);
        this$0 = outer;
        userId = user;
        plugins = pluginList;
    }

  @Override
    protected void safeRun(MediaDownloadManagerImpl obj)
    {
        List<MediaCacheItem> itemsToRemoveFromUser = new ArrayList(new VstbDataStore(userId).getAllMediaCacheItems());
        List<MediaCacheItem> itemsToKeep = new VstbDataStore(null).getAllMediaCacheItems();
        itemsToRemoveFromUser.removeAll(itemsToKeep);

        for (Iterator localIterator1 = plugins.iterator(); localIterator1.hasNext();)
        {
            MediaDownloadPluginInterface mediaPlugin = (MediaDownloadPluginInterface)localIterator1.next();

            List<CacheItemPluginInterface> removeList = new ArrayList<CacheItemPluginInterface>();
            for (Iterator itemIter = itemsToRemoveFromUser.iterator(); itemIter.hasNext(); ) {

                MediaCacheItem cacheItem = (MediaCacheItem)itemIter.next();
                if (cacheItem.getPluginId().equals(mediaPlugin.getId())) {

                    removeList.add((CacheItemPluginInterface) cacheItem);
                }
            }
            mediaPlugin.removeAllCachedItems(removeList, new MediaDownloadManagerImpl$35$1(this, mediaPlugin, obj));
        }
    }
}
