package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginStatusInterface;

import java.util.Date;

/**
 * Adds license start, end and state to the base status. This is the type reported by
 * requestCachedItemLicense and requestCachedItemStatus.
 */
public interface MediaCacheItemPluginStatusInterface extends CacheItemPluginStatusInterface {

    /**
     * Returns the time the cached item's license will expire
     * @return time the cached item's license will expire
     */
    public Date getLicenseEndDate();
    
    /**
     * Returns the time the cached item's license will start
     * @return time the cached item's license will start
     */
    public Date getLicenseStartDate();
    
    /**
     * Returns the present {@link com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState.LicenseState} for this item
     * @return present license state for this item
     */
    public MediaCacheItemState.LicenseState getLicenseState();
	
}
