/*
 * Extends the clear status for DRM-protected items: license state and end date come from a DRM
 * agent for the item's UUID, queried by media item ID, while file state and size still come from
 * the optional cache item.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

import android.text.TextUtils;

import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgent;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.drm.MediaDrmLicenseParser;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;

import java.util.Date;
import java.util.UUID;

public class ExoPlayerProtectedMediaCacheItemStatus extends ExoPlayerClearMediaCacheItemStatus {
    
    private final String mediaItemId;
    /**
     * Created per status object from the DRM UUID given at construction.
     */
    private final ExoDRMAgent drmAgent;

    private ExoPlayerProtectedMediaCacheItemStatus(UUID drmUuid, String mediaItemId, ExoCacheItem cacheItem) {
        super(cacheItem);
        this.mediaItemId = mediaItemId;
        this.drmAgent = ExoDRMAgent.newInstance(drmUuid);
    }

    /**
     * The UUID must be non-null, the ID non-empty and the cache item non-null, otherwise
     * IllegalArgumentException is thrown.
     */
    public static MediaCacheItemPluginStatusInterface newInstance(UUID drmUuid, String mediaItemId, ExoCacheItem cacheItem) {
        if (drmUuid == null) {
            throw new IllegalArgumentException("Provided DRM UUID must not be null");
        }
        if (TextUtils.isEmpty(mediaItemId)) {
            throw new IllegalArgumentException("Provided identifier for the Media Item must not be null or empty");
        }
        if (cacheItem == null) {
            throw new IllegalArgumentException("Provided cached Media Item must not be null");
        }
        return new ExoPlayerProtectedMediaCacheItemStatus(drmUuid, mediaItemId, cacheItem);
    }
    
    /**
     * Variant without a cache item, as the license fetch listener uses; the file state is then
     * NO_DATA and the cached size 0.
     */
    public static MediaCacheItemPluginStatusInterface newInstance(UUID drmUuid, String mediaItemId) {
        if (drmUuid == null) {
            throw new IllegalArgumentException("Provided DRM UUID must not be null");
        }
        if (TextUtils.isEmpty(mediaItemId)) {
            throw new IllegalArgumentException("Provided identifier for the Media Item must not be null or empty");
        }
        return new ExoPlayerProtectedMediaCacheItemStatus(drmUuid, mediaItemId, null);
    }


    @Override
    public Date getLicenseEndDate() {
        // The remaining license time parsed from the key status is added to the current clock in
        // milliseconds; for example 3,600,000 remaining gives a date one hour from now, while zero
        // or less gives null.
        long durationRemaining = MediaDrmLicenseParser.getLicenseDurationRemaining(this.drmAgent.queryKeyStatus(mediaItemId));
        if (durationRemaining <= 0) {
            return null;
        }
        long nowInMilliseconds = System.currentTimeMillis();
        return new Date(nowInMilliseconds + durationRemaining);
    }

    @Override
    public MediaCacheItemState.LicenseState getLicenseState() {
        return this.drmAgent.getLicenseState(mediaItemId);
    }

    @Override
    public Date getLicenseStartDate() {
        return null;
    }

}
