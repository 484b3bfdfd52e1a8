package com.ixletor.vstb.exoplayer.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

/**
 * ExoPlayer Vstb Error Info related to Quickplay Core API Error
 */
public class ExoPlayerVstbErrorInfo extends ErrorInfo {

    /**
     * Context information on the current player state for which the error occurred
     */
    public static final String PLAYER_STATE_CONTEXT_KEY = "playerState";


    /**
     * Default Player Error Info constructor
     *
     * @param domain error domain (identify specific ErrorCode type)
     * @param errorCode error code identify specific error within provided domain
     */
    private ExoPlayerVstbErrorInfo(String domain, int errorCode) {
        // Private, so instances come only from Builder.createInstance or from CREATOR when reading
        // a Parcel.
        super(domain, errorCode);
    }

    
    @Override public String getErrorDescription() {
        final StringBuilder errorDescription = new StringBuilder(super.getErrorDescription());
        // Only NATIVE_ERROR gets the attached exception's stack trace appended. Every other code
        // returns the base description unchanged.
        if (getErrorCode() == ExoPlayerVstbErrorCode.NATIVE_ERROR.getErrorCode())
            errorDescription.append("\nException:").append(Log.getStackTraceString(getException()));

        return errorDescription.toString();
    }

    /**
     * ErrorInfo Creator
     */
    public static final Parcelable.Creator<ExoPlayerVstbErrorInfo> CREATOR = new Parcelable.Creator<ExoPlayerVstbErrorInfo>() {
        @Override
        public final ExoPlayerVstbErrorInfo createFromParcel(Parcel in) {
            return new ExoPlayerVstbErrorInfo(in);
        }

        @Override
        public final ExoPlayerVstbErrorInfo[] newArray(int size) {
            return new ExoPlayerVstbErrorInfo[size];
        }
    };

    /**
     * Used by CREATOR. All fields are read back by ErrorInfo's own Parcel constructor.
     */
    private ExoPlayerVstbErrorInfo(Parcel in) {
        super(in);
    }

    /**
     * Error Info Builder Class
     */
    public static class Builder extends PluginPlayerErrorInfo.PairBuilder<ExoPlayerVstbErrorInfo, Builder> {


        /**
         * ErrorInfo Builder
         *
         * @param errorCode Error Code
         */
        public Builder(ExoPlayerVstbErrorCode errorCode) {
            super(errorCode);
        }

        /**
         * Called by the base builder. mDomain and mErrorCode are base builder fields set from the
         * ExoPlayerVstbErrorCode given to the constructor.
         */
        @Override protected ExoPlayerVstbErrorInfo createInstance() {
            return new ExoPlayerVstbErrorInfo(mDomain, mErrorCode);
        }
    }
}
