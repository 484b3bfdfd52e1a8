/*
 * Reports a cached item's file state with its license start and end dates, its content expiry
 * date, and a license state that is one of the eight LicenseState values.
 */
package com.ixletor.vstb.exposed.download.v3.media.core;

import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;

import java.util.Date;

public interface MediaCacheItemState
{
    enum LicenseState
    {
        NotRequired,
        Unknown,
        Expired,
        Future,
        Untrusted,
        OnDemand,
        Valid, NoLicense
    }

    CacheFileState getCachedFileState();

    Date getLicenseEndDate();

    Date getLicenseStartDate();

    Date getContentExpiryDate();

    LicenseState getLicenseState();
}
