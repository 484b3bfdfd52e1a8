/*
 * Handler for DRM license failures. It looks at the cause of the reported exception to find a more
 * specific description: from license-server error info, from license-acquirer error info, or, for
 * a DRM session exception, from a license-acquirer exception nested one level further. The user
 * text is always the same fixed DRM license message. Only the nested acquirer case also attaches
 * the acquirer's error info as the internal error.
 */
package com.ixletor.vstb.exoplayer.service.error;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.google.android.exoplayer.drm.DrmSession;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerExceptionVO;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerVstbLicenseServerException;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerErrorInfo;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;

public final class ExoPlayerVstbLicenseError extends ExoPlayerVstbAbstractError {

    @Override
    public final PluginPlayerErrorInfo execute(ExoPlayerExceptionVO exoDataWrapper) {

        final Exception srcException = exoDataWrapper.getException();
        final Exception nativeException = srcException == null ? getUndefinedException() : srcException;

        // This is the base description; each branch below may replace it.
        String errorDescription = getErrorDescription(exoDataWrapper);
        String newErrorDescription = errorDescription;

        ErrorInfo internalError = null;

        // A null cause matches none of the instanceof checks and takes the last branch.
        Throwable cause = nativeException.getCause();

        if(cause instanceof ExoPlayerVstbLicenseServerException) {
            newErrorDescription = getLicenseServerErrorDescription(cause, errorDescription);

        } else if(cause instanceof LicenseAcquirerException) {
            // Here the reported exception is the acquirer exception itself, but no internal error
            // is attached, unlike the nested case.
            newErrorDescription = getLicenseAcquirerErrorDescription((LicenseAcquirerException) cause, errorDescription);

        } else if (cause instanceof DrmSession.DrmSessionException) {

            DrmSession.DrmSessionException drmSessionException = (DrmSession.DrmSessionException) cause;
            Throwable drmSessionCause = drmSessionException.getCause();

            // When the session exception wraps anything else, the description stays as the base
            // text, and the session exception is the one reported.
            if (drmSessionCause instanceof LicenseAcquirerException) {
                final LicenseAcquirerException licenseAcquirerException = (LicenseAcquirerException) drmSessionCause;
                newErrorDescription = getLicenseAcquirerErrorDescription(licenseAcquirerException, errorDescription);

                // The acquirer's error info becomes the nested internal error; it may be null, in
                // which case nothing is attached.
                internalError = licenseAcquirerException.getErrorInfo();
            }
        } else {

            CoreManager.aLog();
            new StringBuilder("ExoPlayerVstbLicenseError unhandled exception cause:").append(cause);
            // Unhandled causes report the whole exception instead
            cause = nativeException;
        }

        final ExoPlayerVstbErrorInfo.Builder exoPlayerVstbLicenseError = new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.LICENSE_ERROR)
                .setErrorDescription(newErrorDescription)
                .setUserErrorDescription("ExoPlayer DRM License Exception")
                .setException(cause);

        // Checked because setInternalError is only reached in the nested acquirer branch.
        if (internalError != null) {
            exoPlayerVstbLicenseError.setInternalError(internalError);
        }

        // The same possibly replaced description is used internally and passed to the
        // plugin-facing build.
        return exoPlayerVstbLicenseError.build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, newErrorDescription);
    }

    /**
     * Expects an ExoPlayerVstbLicenseServerException, which the caller's instanceof check
     * guarantees. Returns the server info's description when the server info is present, otherwise
     * the fallback passed in.
     */
    private String getLicenseServerErrorDescription(final Throwable cause, String errorDescription) {

        final ExoPlayerVstbLicenseServerException licenseServerException = (ExoPlayerVstbLicenseServerException) cause;

        final QuickPlayLicenseServerErrorInfo serverErrorInfo = licenseServerException.getLicenseServerErrorInfo();
        if (serverErrorInfo != null) {
            errorDescription = serverErrorInfo.getErrorDescription();
        }

        return errorDescription;
    }

    /**
     * Returns the acquirer's error-info description when that info exists, otherwise the fallback
     * passed in; the returned value is not checked for emptiness.
     */
    private String getLicenseAcquirerErrorDescription(final LicenseAcquirerException licenseAcquirerException, String errorDescription){

        final ErrorInfo errorInfo = licenseAcquirerException.getErrorInfo();
        if (errorInfo != null) {
            errorDescription = errorInfo.getErrorDescription();
        }

        return errorDescription;
    }

}
