/*
 * Default handler: reports any exception as a native error with the plugin's unknown-error code,
 * using the wrapper's descriptions or text generated from the exception.
 */
package com.ixletor.vstb.exoplayer.service.error;

import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerExceptionVO;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

public class ExoPlayerVstbGeneralError extends ExoPlayerVstbAbstractError {

    @Override
    public PluginPlayerErrorInfo execute(ExoPlayerExceptionVO exoDataWrapper) {
        final Exception srcException = exoDataWrapper.getException();
        // The original exception is reported when present; otherwise the undefined placeholder
        // stands in, so setException always receives a value.
        final Exception nativeException = srcException == null ? getUndefinedException() : srcException;

        final String errorDescription = getErrorDescription(exoDataWrapper);
        final String userErrorDescription = getUserErrorDescription(exoDataWrapper);

        // The internal description is passed both to the builder and to build along with the
        // plugin code.
        return new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.NATIVE_ERROR)
                .setErrorDescription(errorDescription)
                .setUserErrorDescription(userErrorDescription)
                .setException(nativeException)
                .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, errorDescription);
    }
}
