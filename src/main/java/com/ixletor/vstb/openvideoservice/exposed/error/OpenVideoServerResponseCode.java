/*
 * Maps the integer response codes returned by the OpenVideo server to constants that each carry
 * that code and a human-readable description. The values are set once, when the enum class loads,
 * and never change afterwards. getOVResponseCode turns a raw server code into a constant by
 * scanning every constant and falls back to QPOV_RESPONSE_UNKNOWN.
 * OpenVideoServerErrorInfo.Builder reads getValue as the error code and getDescription as the base
 * error text.
 */
package com.ixletor.vstb.openvideoservice.exposed.error;

import com.ixletor.core.config.exposed.CoreManager;

/**
 * Defines error response codes from OpenVideo.
 */
public enum OpenVideoServerResponseCode {
    /**
     * Error code value and description.
     */
    QPOV_RESPONSE_UNKNOWN(-1, "Unknown Response"),

    /**
     * Values 0 through 14 are general request outcomes. There is no constant for 13, so
     * getOVResponseCode(13) returns QPOV_RESPONSE_UNKNOWN.
     */
    QPOV_RESPONSE_FAILURE(0, "The request failed for some reason"),
    QPOV_RESPONSE_SUCCESS(1, "The request was processed successfully"),
    QPOV_RESPONSE_NO_DATA(2, "The request was processed successfully, however there is currently no data matching the request to return."),
    QPOV_RESPONSE_NO_PRIVILEGES(3, "The user does not have privileges"),
    QPOV_RESPONSE_EXTERNAL_SERVICE_FAILURE(4, "A dependant external service failed, thus the request was unable to continue processing"),
    QPOV_RESPONSE_MAX_ALLOWABLE_REACHED(5, "The maximum of some quantity has been exceeded"),
    QPOV_RESPONSE_INVALID_REQUEST(6, "Request format is invalid. Usually this means a required parameter is missing."),
    QPOV_RESPONSE_PARTIAL_SUCCESS(7, "An individual response might have succeeded but the action as a whole has failed"),
    QPOV_RESPONSE_ALREADY_EXISTS(8, "A bookmark or rating for a content or category have already been made"),
    QPOV_RESPONSE_CONFIG_ERROR(9, "The request was unable to continue processing due to an application configuration error."),
    QPOV_RESPONSE_LIMIT_REACHED(10, "Wifi Limit has been reached"),
    QPOV_RESPONSE_DEVICE_NOT_SUPPORTED(11, "The supplied device is not configured for this OpenVideo instance or is not supported."),
    QPOV_RESPONSE_INVALID_CONTEXT_PATH(12, "Invalid context path given"),
    QPOV_RESPONSE_INVALID_CATEGORY_ID(14, "Invalid category Id used"),


    /**
     * The 301 to 311 range covers DRM token, rights object and PET token failures.
     */
    QPOV_RESPONSE_AUTHENTICATION_TOKEN_MISMATCH(301, "The DRM token presented is out of phase with that on record (they are presenting the old DRM token)"),
    QPOV_RESPONSE_AUTHENTICATION_TOKEN_ENCRYPTION_FAILED(302, "The DRM token passed in is the old token, but there was a failure in generating a new token to the client to be in phase."),
    QPOV_RESPONSE_DRM_CONTENT_EXPIRED(303, "The content requested is no longer available in the system (contentId is invalid or the content has expired). This error is returned when the content is deemed unavailable during the time of the RightsObject creation"),
    QPOV_RESPONSE_DRM_RIGHTS_OBJECT_FAILURE(304, "There was a problem generating the rights object"),
    QPOV_RESPONSE_DRM_SIGNATURE_INVALID(305, "For DRM 2.0.1, the client signature request param does not match what is in the database"),
    QPOV_RESPONSE_DRM_CONTENT_UNAVAILABLE(306, "The content requested is no longer available (during content retrieval phase)"),
    QPOV_RESPONSE_DRM_CHALLENGE_SCRIPT_FAILURE(307, "There was a problem generating the challengeScript for the Streaming Rights Object (which is used for the variant key acquisition)"),
    QPOV_RESPONSE_DRM_PET_USED_TOKEN(308, "The PET Token has already been used"),
    QPOV_RESPONSE_DRM_PET_INVALID_TOKEN(309, "The provided PET Token is invalid"),
    QPOV_RESPONSE_DRM_PET_LOCKED(310, "The PET Token is locked - you must wait before trying again"),
    QPOV_RESPONSE_DRM_PET_SYNC_ERRORS_EXCEEDED(311, "Too many PET Sync errors have occurred."),


    /**
     * Value 400 and the 500 to 521 range cover server, service, authentication, authorization,
     * roaming and host lookup failures.
     */
    QPOV_RESPONSE_INTERNAL_SERVER_ERROR(400, "The request could not be fulfilled because of an internal OpenVideo or Vstb server error."),
    QPOV_RESPONSE_SERVICE_TERMINATED(500, "The service was terminated"),
    QPOV_RESPONSE_AUTHENTICATION_ERROR(501, "The request could not be fulfilled because of an authentication failure."),
    QPOV_RESPONSE_AUTHORIZATION_ERROR(502, "The request could not be fulfilled because of an authorization error."),
    QPOV_RESPONSE_AUTHENTICATION_TIMEOUT(503, "The challenge response being offered could not be found. Obligation is to resubmit to prelogin Challenge using new script in response."),
    QPOV_RESPONSE_UNAUTHORIZED(519, "The subscriber is not authorized to access the service because their credentials could not be validated. This is usually indicative of an invalid subscription or a DRM handshake failure. Library needs to be stopped/started again."),
    QPOV_RESPONSE_ROAMING(520, "The user is roaming and no permission is allowed for current operation"),
    QPOV_RESPONSE_UNKNOWN_HOST(521, "The server encountered an unknown host error"),

    /**
     * The 1001 to 1005 range covers rights acquisition failures. Only 1002 has its description
     * extended by the constructor.
     */
    QPOV_RESPONSE_INVALID_TOKEN(1001, "Rights acquisition failed due to invalid token"),
    QPOV_RESPONSE_INVALID_TOKEN2(1002, "Rights acquisition failed due to invalid token (OpenVideo might require your device ID to be registered)"),
    QPOV_RESPONSE_NO_SIGNATURE(1003, "Rights acquisition failed due to No Signature"),
    QPOV_RESPONSE_CONSUMPTION_FAILURE(1004, "Rights acquisition failed due to consumption failure"),
    QPOV_RESPONSE_CREATION_FAILURE(1005, "Rights acquisition failed due to create failure");

    /**
     * Value to the error
     */
    private final int mValue;

    /**
     * Description of the response.
     */
    private final String mDescription;

    /**
     * Each shown value appears on only one constant, so the first match found is the only match.
     * For example, 303 returns QPOV_RESPONSE_DRM_CONTENT_EXPIRED, while an unlisted code such as
     * 42 returns the fallback.
     */
    public static OpenVideoServerResponseCode getOVResponseCode(final int responseCode) {

        // The fallback stays in place when no constant matches.
        OpenVideoServerResponseCode ovResponseCode = QPOV_RESPONSE_UNKNOWN;

        // Loop through the available codes and find the one
        for (final OpenVideoServerResponseCode code : OpenVideoServerResponseCode.values()) {

            if (code.getValue() == responseCode) {
                ovResponseCode = code;
                break;
            }
        }

        return ovResponseCode;
    }

    /**
     * Constructs a new OV response code with a set value and descriptions.
     *
     * @param value       Integer value corresponding to the error being returned.
     * @param description Human readable description of the error. Note that this might be different from the server error description.
     */
    OpenVideoServerResponseCode(final int value, final String description) {
        // Show the device info for QPOV_RESPONSE_INVALID_TOKEN2.
        String newDescription = description;

        // The constructor runs once for each constant during class initialization, so the device
        // info is read only once. The text stays fixed even if the device info changes later. If
        // CoreManager is not ready, or the call throws, the exception is ignored and the plain
        // description is kept.
        if (value == 1002) {
            try {
                newDescription = newDescription + " - DeviceID: " + CoreManager.aCore().getDeviceInfo();
            } catch (final Exception exception) {
                // Ignore
            }
        }

        // Both fields are final, so a constant's value and description are fixed from class load
        // onward.
        mValue = value;
        mDescription = newDescription;

    }

    /**
     * Gets a human readable description for the error response.
     *
     * @return Human readable description for the error response.
     */
    public final String getDescription() {
        // Builder stores this text as its error description and appends it in parentheses to any
        // text passed to setErrorDescription. For example, "Timeout" on
        // QPOV_RESPONSE_SERVICE_TERMINATED becomes "Timeout(The service was terminated)".
        return mDescription;
    }

    /**
     * Gets the OpenVideo response code as an integer value.
     *
     * @return Integer value corresponding to the response code being returned.
     */
    public final int getValue() {
        // This is the number that getOVResponseCode compares against, and Builder passes it to
        // GenericBuilder as the error code.
        return mValue;
    }
}
