/*
 * Maps the error names that a Modular DRM license proxy returns to integer status codes. The
 * static initializer fills one lookup map once, at class load, from the paired code and message
 * constants below, and getCodeByName is the only public way to read it. Lookups match the whole
 * name exactly and are case-sensitive, and any name that is not in the map yields null.
 */
package com.ixletor.vstb.plugin.license.modular;

import java.util.Map;
import java.util.TreeMap;

/**
 * A collection of Proxy Status Codes for Modular DRM
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class ModularLicenseProxyStatusCode {

    //
    // Status Codes
    //
    protected static final int STATUS_KEY_RETRIEVAL_ERROR             = 90010;
    // The codes fall into three bands by their tens digit: 90010 to 90011, 90020 to 90021 and
    // 90030 to 90037.
    protected static final int STATUS_SERVER_ERROR                    = 90011;
    protected static final int STATUS_MISSING_PARAMETER_ERROR         = 90020;
    protected static final int STATUS_MISSING_HEADER_ERROR            = 90021;
    protected static final int STATUS_LICENSE_ACQUISITION_ERROR       = 90030;
    protected static final int STATUS_INVALID_KID_ERROR               = 90031;
    protected static final int STATUS_INVALID_VERSION_NUMBER_ERROR    = 90032;
    protected static final int STATUS_SERVICE_NOT_SUPPORTED_ERROR     = 90033;
    protected static final int STATUS_MISSING_LICENSE_CHALLENGE_ERROR = 90034;
    protected static final int STATUS_BAD_CUSTOM_DATA_ERROR           = 90035;
    protected static final int STATUS_INVALID_P_TOKEN_ERROR           = 90036;
    protected static final int STATUS_INVALID_LICENSE_CHALLENGE_ERROR = 90037;


    //
    // Error Messages
    //
    protected static final String KEY_RETRIEVAL_ERROR             = "KeyRetrievalError";
    // Each string is the exact key that getCodeByName matches, so "servererror" or "ServerError "
    // returns null rather than 90011.
    protected static final String SERVER_ERROR                    = "ServerError";
    protected static final String MISSING_PARAMETER_ERROR         = "MissingParameterError";
    protected static final String MISSING_HEADER_ERROR            = "MissingHeaderError";
    protected static final String LICENSE_ACQUISITION_ERROR       = "LicenseAcquisitionError";
    protected static final String INVALID_KID_ERROR               = "InvalidKidError";
    protected static final String INVALID_VERSION_NUMBER_ERROR    = "InvalidVersionNumberError";
    protected static final String SERVICE_NOT_SUPPORTED_ERROR     = "ServiceNotSupportedError";
    protected static final String MISSING_LICENSE_CHALLENGE_ERROR = "MissingLicenseChallengeError";
    protected static final String BAD_CUSTOM_DATA_ERROR           = "BadCustomDataError";
    protected static final String INVALID_P_TOKEN_ERROR           = "InvalidPTokenError";
    protected static final String INVALID_LICENSE_CHALLENGE_ERROR = "InvalidLicenseChallengeError";

    // A TreeMap keeps its keys in natural String order and cannot hold a null key. The reference
    // is final, but the map itself can still be changed by code with package or subclass access.
    protected static final Map<String, Integer> ERRORS_MAP = new TreeMap<String, Integer>();

    static {
        /** Map for quick lookup of Modular DRM licensing Errors */
        ERRORS_MAP.put(KEY_RETRIEVAL_ERROR              , STATUS_KEY_RETRIEVAL_ERROR            );
        ERRORS_MAP.put(SERVER_ERROR                     , STATUS_SERVER_ERROR                   );
        ERRORS_MAP.put(MISSING_PARAMETER_ERROR          , STATUS_MISSING_PARAMETER_ERROR        );
        ERRORS_MAP.put(MISSING_HEADER_ERROR             , STATUS_MISSING_HEADER_ERROR           );
        ERRORS_MAP.put(LICENSE_ACQUISITION_ERROR        , STATUS_LICENSE_ACQUISITION_ERROR      );
        ERRORS_MAP.put(INVALID_KID_ERROR                , STATUS_INVALID_KID_ERROR              );
        ERRORS_MAP.put(INVALID_VERSION_NUMBER_ERROR     , STATUS_INVALID_VERSION_NUMBER_ERROR   );
        ERRORS_MAP.put(SERVICE_NOT_SUPPORTED_ERROR      , STATUS_SERVICE_NOT_SUPPORTED_ERROR    );
        ERRORS_MAP.put(MISSING_LICENSE_CHALLENGE_ERROR  , STATUS_MISSING_LICENSE_CHALLENGE_ERROR);
        ERRORS_MAP.put(BAD_CUSTOM_DATA_ERROR            , STATUS_BAD_CUSTOM_DATA_ERROR          );
        ERRORS_MAP.put(INVALID_P_TOKEN_ERROR            , STATUS_INVALID_P_TOKEN_ERROR          );
        ERRORS_MAP.put(INVALID_LICENSE_CHALLENGE_ERROR  , STATUS_INVALID_LICENSE_CHALLENGE_ERROR);
    }

    // The class holds only static members, so it cannot be instantiated.
    private ModularLicenseProxyStatusCode() {}

    /**
     * Returns the equivalent status code for a given Modular DRM error message.
     * @param message The Modular DRM error message
     * @return The associated integer status code for the provided error message, or null if the message is not
     * tracked.
     */
    public static Integer getCodeByName(String message) {
        // The null check is needed because TreeMap.get(null) throws NullPointerException under
        // natural ordering. For example, "ServerError" returns 90011, while "Unknown" returns
        // null.
        return (message == null) ? null : ERRORS_MAP.get(message);
    }
}
