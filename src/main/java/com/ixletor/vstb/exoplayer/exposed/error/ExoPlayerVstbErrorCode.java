package com.ixletor.vstb.exoplayer.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Each code is reported together with DOMAIN. Within this enum every number is used once, and the
 * numbers run without gaps from 10400 to 10410.
 */
public enum ExoPlayerVstbErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    /**
     * Error code indicating unexpected general error.
     */
    GENERAL_UNKNOWN_ERROR(10400),

    /**
     * Error code indicating exoplayer plugin is not the active player.
     */
    PLUGIN_NOT_ACTIVE_ERROR(10401),

    /**
     * Error code indicating internal inconsistency based of
     * information received from ExoPlayer library.
     */
    INTERNAL_INCONSISTENCY_ERROR(10402),

    /**
     * Error code indicating a Media Player Native API Error.
     */
    NATIVE_ERROR(10403),

    /**
     * Error code indicating network error while requesting player license.
     */
    LICENSE_ERROR(10404),

    /**
     * Error code indicating player received player listener callback with wrong state
     */
    PLAYER_STATE_ERROR(10405),

    /**
     * Invalid network response code.
     */
    INVALID_NETWORK_RESPONSE_CODE(10406),

    INVALID_DRM_INIT_DATA(10407),

    /**
     * Error indicating the license could not be obtained and stored.
     */
    LICENSE_OBTAIN_AND_STORE_ERROR(10408),

    CANCEL_DRM_INIT_DATA(10409),
    GENERAL_NETWORK_ERROR(10410);


    /**
     * Error code domain used to identify current Player Plugin
     */
    public static final String DOMAIN = "com.ixletor.plugin.player.exoplayer";


    /**
     * Fixed per constant when it is declared. Callers compare against this int, not the constant's
     * name or ordinal.
     */
    private final int mErrorCode;

    ExoPlayerVstbErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override public final int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Every constant reports the same domain, so a code can only be told apart from other plugins'
     * codes by domain and number together.
     */
    @Override public final String getDomain() {
        return DOMAIN;
    }


}
