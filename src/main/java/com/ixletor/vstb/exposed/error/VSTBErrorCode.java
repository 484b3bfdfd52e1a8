package com.ixletor.vstb.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Specifies enums for the error codes that could be used in ErrorInfo returned by the operations with VSTBSDK
 * 
 */

public enum VSTBErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    // General errors
    
    /** Error code for an generic error that cannot be translated to another more appropriate {@link VSTBErrorCode}. */
    GENERAL_UNKNOWN_ERROR(1001),

    /** Request does not seem valid. Please verify the data passed as parameters and try again. */
    GENERAL_INVALID_PARAM_ERROR(1002),

    /** Generic network error / network unavailable - it might be an internal client error or a failure on the servers we use. Please retry later. */
    GENERAL_NETWORK_ERROR(1003),

    /**
     * If devices are not supported for the operation.
     * e.g. Admin only Rest calls
     */
    GENERAL_DEVICE_NOT_SUPPORTED(1004),

    /** The certificate is not secure */
    GENERAL_DEVICE_NOT_SECURE(1005),

    /** The way the current time on this device is not trusted (user could have tampered with, for example, by not using the NTP servers) */
    GENERAL_DEVICE_TIME_NOT_TRUSTED(1006),

    /** The operation you have invoked is not allowed. */
    GENERAL_NOT_ALLOWED(1007),

    /** The internal state of the library/device is not allowing you to perform this function ({@link java.lang.IllegalStateException}). */
    GENERAL_INVALID_STATE(1008),

    /** The device is encountering an internal error while performing a platform-specific operation */
    GENERAL_DEVICE_INTERNAL_OS_ERROR(1009),
    
    // VSTB Provisioning Server Specific Error Codes
 
    /** Requested operation failed. Please verify the data passed as parameters and try again. */
    SERVER_ACTION_FAILED(1100),

    /** Requested operation was aborted. Please verify the data passed as parameters and try again. */
    SERVER_ACTION_ABORTED(1101),
    
    
    /* Library specific error (1200s) */
    
    /** Library was not properly initialized or some other problem is preventing it from processing a valid request at this time. */
    LIBRARY_INVALID_STATE(1201),
    
    LIBRARY_MIGRATION_FAILED(1202),
    
    LIBRARY_UPGRADE_REQUIRED(1203),
    
    LIBRARY_APPLICATION_EXPIRED(1204),
    
    LIBRARY_INVALID_ASSOCIATION(1205),
    
    LIBRARY_INVALID_CONFIGURATION(1206),
    
    LIBRARY_DEVICE_REGISTRATION_FAILED(1207),

    LIBRARY_DEVICE_SESSION_STALE(1208),
    
    LIBRARY_APP_LOCK_ACQUISITION_FAILURE(1209),

    
    // Media Authorization related error codes
    MEDIA_AUTHORIZATION_FAILED(1401),
    
    MEDIA_NOT_FOUND(1402),
    
    MEDIA_INVALID(1403),
    
    /** The format of the media is not supported. */
    MEDIA_FORMAT_NOT_SUPPORTED (1404),
    
    /** The DRM Scheme of the media is not supported. */
    MEDIA_DRM_NOT_SUPPORTED (1405),

    // Media DRM related errors (1420 ~ 1429)

    /**The DRM licence has some issues (expired, corrupted, etc). 
     * Details can be found in the reason field of the ErrorInfo. Please acquire the licence success before interacting with the media.*/
    MEDIA_DRM_LICENSE_INVALID(1421),

    /**The media doesn't have a valid DRM licence in the cache. You need to request the DRM licence before opening the media using the player. */
    MEDIA_DRM_LICENSE_MISSING(1422),

    /**The media's DRM licence starts in the future */
    MEDIA_DRM_LICENSE_IN_FUTURE_TIME(1423),

    /**The media's DRM licence expires in the past */
    MEDIA_DRM_LICENSE_EXPIRED(1424),

    // Multichannel playback related errors
    
    /** An unknown error has occurred */
    PLAYER_UNKNOWN_ERROR(1501),

    /** The channel playback could not start within the allocated time */
    PLAYER_TIMEOUT(1502),

    /** Network quality is too bad to start playback */
    PLAYER_NETWORK_QUALITY_FAILURE(1503),
    
    /** Multichannel Player is limited to only have a limited number of active players at the same time */
    PLAYER_MAX_PLAYER_COUNT_REACHED(1504),
    
    /** The channel is not properly associated with the specified video view id. */
    PLAYER_INVALID_ASSOCIATION(1505),

    /** Playback resources not currently available. Multiple playback sessions may already be active. */
    PLAYER_RESOURCES_UNAVAILABLE(1506),

    /** Playback is disabled because the client is on cellular network. */
    PLAYER_POLICY_VIOLATION_CELLULAR(1551),
    /** Playback is disabled because the client is on a WiFi network. */
    PLAYER_POLICY_VIOLATION_WIFI(1552),
    /** Playback is disabled because the device is outputting video. */
    PLAYER_POLICY_VIOLATION_OUTPUT(1553),
    /** External violation */
    PLAYER_EXTERNAL_VIOLATION(1554),

    /** Picture in picture is not supported on this device. */
    PLAYER_PIP_NOT_SUPPORTED(1560),

    /** Unknown picture in picture error. */
	PLAYER_PIP_UNKNOWN_ERROR(1561),
	
	/** MediaPlayer error requesting to retry. */
	PLAYER_TIMEOUT_RETRY(1562),
	
	/** MediaPlayer error requesting to retry. */
	PLAYER_UNKNOWN_ERROR_RETRY(1563),
    
//========Download Specific Errors=======    
    /** An unknown error has occurred. */
    DOWNLOAD_UNKNOWN_ERROR(1601),
    
    /** There is no more space on the disk for the download. */
    DOWNLOAD_INSUFFICIENT_SPACE(1602),
    
    /** The download request is already in queue to be downloaded */
    DOWNLOAD_ITEM_ALREADY_QUEUED(1603),
    
    /** The download requested has already been downloaded. */
    DOWNLOAD_ITEM_ALREADY_DOWNLOADED(1604),
  
    /** Certain actions are not allowed depending on the download's state - see if the plugin allows getting the navigation listener, progress value, etc. on the item's state */
    DOWNLOAD_INVALID_STATE(1605),

    /** There is an error downloading the preview frame. */
    PREVIEW_FRAME_DOWNLOAD_FAILED(1700),

	/** There is an error downloading the preview atlas. */
	PREVIEW_ATLAS_DOWNLOAD_FAILED(1701),

    // Plugin specific error codes
    
    /** The plugin failed to be initialized.*/
    PLUGIN_INITIALIZATION_FAILURE(9001),
    
    /** There was no plugin implementation found for the requested plugin ID. */
    PLUGIN_NOT_FOUND(9002);
    
    /**
     * get compares against this string. Changing it means ErrorInfo instances built with the old
     * domain are no longer recognised.
     */
    public static final String DOMAIN = "com.ixletor.vstb.core";
    
    /**
     * Maps each numeric code to its constant. The codes must stay unique: a duplicate would
     * overwrite the earlier entry, and get would return only the constant declared last.
     */
    private static final Map<Integer, VSTBErrorCode> errorCodeLookup = new HashMap<Integer,VSTBErrorCode>();
    
    static {
        // Enum constants are created before this block runs, so every constant already carries its
        // code when the map is filled.
        for (VSTBErrorCode vstbErrorCode : values()) {
            errorCodeLookup.put(vstbErrorCode.getErrorCode(), vstbErrorCode);
        }
    }
    
    /**
     * Constants call this at class initialisation, before the static lookup block, so the field is
     * set in time for the map to read it.
     */
    private VSTBErrorCode (int errorCode){
        this.errorCode = errorCode;
    }
    
    private final int errorCode;
    
    @Override
    public final int getErrorCode(){
        return errorCode;
    }
    
    @Override
    public final String getDomain(){
        return DOMAIN;
    }

    /**
     * Returns null for a null ErrorInfo, for any other domain, and for an unknown code in this
     * domain, so callers must check for null. For example, code 1003 under this domain gives
     * GENERAL_NETWORK_ERROR, while the same 1003 under another domain gives null.
     */
    public static VSTBErrorCode get(ErrorInfo errorInfo){
        if(errorInfo == null || !DOMAIN.equals(errorInfo.getDomain())){
            return null;
        }else{
            // The int code is boxed for the lookup. A code with no constant, such as 1300, yields
            // null rather than GENERAL_UNKNOWN_ERROR.
            return errorCodeLookup.get(errorInfo.getErrorCode());
        }
    }
    
    
}
