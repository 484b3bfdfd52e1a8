/*
 * Lists the ads provider error codes, each pairing a fixed integer with the shared domain string.
 * The ErrorInfo builder reads both through the ErrorCode interface. Codes are grouped by provider
 * in blocks of one hundred: Yospace from 1006001, FreeWheel from 1006101 and Google IMA from
 * 1006201.
 */
package com.ixletor.ad.error;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.error.ErrorInfo;

@Exposed
public enum AdsProviderErrorCode implements ErrorInfo.GenericBuilder.ErrorCode
{

    /**************************************************************************
     ** AdsProvider Errors
     **************************************************************************/
    
    /*
     * Yospace Provider Errors
     */
    YOSPACE_LIBRARY_ERROR(1006001),
    /**
     * Yospace codes run 1006001 to 1006005; a new Yospace code should stay below 1006101 so it
     * does not enter the FreeWheel block.
     */
    YOSPACE_STREAM_URL_MISSING(1006002),

    YOSPACE_INVALID_CSM_ENDPOINT_URL(1006003),
    YOSPACE_INVALID_VAST_PAYLOAD(1006004),
    YOSPACE_INVALID_ADVERT_BREAK(1006005),

    /*
     * FreeWheel Provider Errors
     */
    FREEWHEEL_LIBRARY_ERROR(1006101),
    /**
     * For example, FREEWHEEL_EMPTY_SLOTS is 1006104, the fourth code in the FreeWheel block.
     */
    FREEWHEEL_INVALID_CONFIGURATION(1006102),
    FREEWHEEL_INVALID_CONTEXT(1006103),
    FREEWHEEL_EMPTY_SLOTS(1006104),

    FREEWHEEL_PLAYBACK_ERROR(1006105),
    FREEWHEEL_PLAYBACK_INVALID_SLOT_PLAYHEAD_POSITION(1006106),
    FREEWHEEL_PLAYBACK_INVALID_AD_INSTANCE_PLAYHEAD_POSITION(1006107),

    /*
     * Google IMA Provider Errors
     */
    GOOGLE_IMA_LIBRARY_ERROR(1006201),
    /**
     * Google IMA codes start at 1006201, leaving room after FreeWheel's 1006107.
     */
    GOOGLE_IMA_REQUEST_ERROR(1006202),
    GOOGLE_IMA_PLAYBACK_ERROR(1006203);

    /**
     *  Defines the error domain for Provider errors.
     */
    public static final String DOMAIN = "com.ixletor.ad";
    
    /**
     * Each constant stores its integer once at class load, and getErrorCode returns it unchanged.
     */
    private AdsProviderErrorCode(final int errorCode)
    {
        mErrorCode = errorCode;
    }

    @Override
    public final int getErrorCode()
    {
        return mErrorCode;
    }

    @Override
    public final String getDomain()
    {
        // Every constant reports the same domain, so the integer alone tells the errors apart.
        return DOMAIN;
    }

    private final int mErrorCode;
}
