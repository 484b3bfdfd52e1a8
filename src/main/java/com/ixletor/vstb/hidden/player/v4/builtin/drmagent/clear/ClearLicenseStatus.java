/*
 * Reports the cache status of a clear media item as an immutable value. The license state is fixed
 * at construction, the dates are always null, the file state is always NO_DATA and the cached size
 * is always zero.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear;

import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;

import java.util.Date;

public class ClearLicenseStatus implements MediaCacheItemPluginStatusInterface {

    private final MediaCacheItemState.LicenseState licenseState;

    private ClearLicenseStatus(MediaCacheItemState.LicenseState licenseState)
    {
        this.licenseState = licenseState;
    }

    /**
     * Defaults to LicenseState.Valid, which is the status ClearDRMAgent reports when a license
     * request completes.
     */
    public static MediaCacheItemPluginStatusInterface newInstance()
    {
        return new ClearLicenseStatus(MediaCacheItemState.LicenseState.Valid);
    }


    /**
     * Lets a caller pick any license state, including null, which getLicenseState then returns
     * unchanged.
     */
    public static MediaCacheItemPluginStatusInterface newInstance(MediaCacheItemState.LicenseState licenseState)
    {
        return new ClearLicenseStatus(licenseState);
    }

    @Override
    public Date getLicenseEndDate() {
        return null;
    }

    @Override
    public MediaCacheItemState.LicenseState getLicenseState() {
        return licenseState;
    }

    @Override
    public Date getLicenseStartDate() {
        return null;
    }

    @Override
    public CacheFileState getFileState() {
        return CacheFileState.NO_DATA;
    }

    @Override
    public long getCachedFileSize() {
        return 0;
    }
}
