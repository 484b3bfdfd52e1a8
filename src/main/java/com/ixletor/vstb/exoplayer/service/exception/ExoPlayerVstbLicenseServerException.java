/*
 * Checked exception for license server failures, created empty through getNewInstance and filled
 * afterwards with a mutable QuickPlayLicenseServerErrorInfo.
 */
package com.ixletor.vstb.exoplayer.service.exception;

import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerErrorInfo;

public class ExoPlayerVstbLicenseServerException extends Exception {

    private QuickPlayLicenseServerErrorInfo licenseServerErrorInfo;

    private ExoPlayerVstbLicenseServerException() {
        // Intentionally empty
    }

    public static ExoPlayerVstbLicenseServerException getNewInstance() {
        return new ExoPlayerVstbLicenseServerException();
    }

    /**
     * Returns null until setLicenseServerErrorInfo has been called.
     */
    public QuickPlayLicenseServerErrorInfo getLicenseServerErrorInfo() {
        return licenseServerErrorInfo;
    }

    public void setLicenseServerErrorInfo(QuickPlayLicenseServerErrorInfo licenseServerErrorInfo) {
        this.licenseServerErrorInfo = licenseServerErrorInfo;
    }
}
