/*
 * Handler for network failures such as HTTP data source errors and socket timeouts; it reports a
 * general network error, which the plugin sees as a buffer-exhausted error.
 */
package com.ixletor.vstb.exoplayer.service.error;

import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerExceptionVO;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

public class ExoPlayerVstbGeneralNetworkError extends ExoPlayerVstbAbstractError {
    @Override
    public PluginPlayerErrorInfo execute(ExoPlayerExceptionVO exoDataWrapper) {

        final Exception srcException = exoDataWrapper.getException();
        final Exception nativeException = srcException == null ? getUndefinedException() : srcException;

        // The user text is a fixed string and is not taken from the wrapper, unlike the other
        // handlers.
        final String userErrorDescription = "ExoPlayer I/O Exception";
        final String errorDescription = getErrorDescription(exoDataWrapper);

        // Only the internal description can come from the wrapper or be generated from the
        // exception.
        return new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.GENERAL_NETWORK_ERROR)
                .setErrorDescription(errorDescription)
                .setUserErrorDescription(userErrorDescription)
                .setException(nativeException)
                .build(PluginPlayerErrorCode.PLUGIN_PLAYER_BUFFER_EXHAUSTED, errorDescription);
    }
}
