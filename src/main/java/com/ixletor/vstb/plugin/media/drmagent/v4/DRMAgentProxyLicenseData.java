package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

/**
 * Provides responses data required to connect to a LicenseProxy server to obtain new licenses.
 */
public interface DRMAgentProxyLicenseData {

    /**
     * Returns the license server URL string.
     * @return license server URL
     */
    String getLicenseUrl();

    /**
     * Returns the {@link DRMDescription} for this license server proxy request.
     * @return {@link DRMDescription} for this license server proxy request
     */
    DRMDescription getDrmType();

    /**
     * Returns the {@code String} value of the data in which to be sent to the LicenseProxy 
     * server in order to acquire a new license.
     * @return {@code String} custom data that an be used in the LicenseProxy Server request
     */
    String getCustomData();
}
