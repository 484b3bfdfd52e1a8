package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Error codes of the built-in Android native player.
 */
public enum NativePlayerErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
    GENERAL_UNKNOWN_ERROR(9300),
    /** A MediaPlayer error; the error info carries its what/extra pair. */
    NATIVE_MEDIA_ERROR(9301);

    public static final String DOMAIN = "com.ixletor.vstb.player.native";
    private final int errorCode;

    private NativePlayerErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final String getDomain() {
        return DOMAIN;
    }
}
