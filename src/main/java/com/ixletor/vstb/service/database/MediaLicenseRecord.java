package com.ixletor.vstb.service.database;

import org.json.JSONObject;

import java.util.Date;

/**
 * The stored license state of a media item for a user.
 */
public interface MediaLicenseRecord {

    /** Same names as MediaCacheItemState.LicenseState, so either converts to the other by name. */
    enum LicenseState {
        NotRequired,
        Unknown,
        Expired,
        Future,
        Untrusted,
        OnDemand,
        Valid,
        NoLicense
    }

    LicenseState getLicenseState();

    Date getContentExpiryDate();

    Date getLicenseStartDate();

    Date getLicenseEndDate();

    JSONObject toJSONObject();
}
