/*
 * Handler for OS-level media failures, reported as native errors with the internal-OS plugin code.
 * When the cause is a MediaCodec.CryptoException, it also asks the DRM agent for the remaining
 * license duration of the playback item and puts that number into the user text. In every other
 * case, or when that query fails, it uses the shared wrapper-or-generated descriptions.
 */
package com.ixletor.vstb.exoplayer.service.error;

import android.media.MediaCodec;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgent;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerExceptionVO;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

public final class ExoPlayerVstbInternalOsError extends ExoPlayerVstbAbstractError {

    @Override
    public final PluginPlayerErrorInfo execute(ExoPlayerExceptionVO exoDataWrapper) {

        final Exception srcException = exoDataWrapper.getException();
        final Exception nativeException = srcException == null ? getUndefinedException() : srcException;

        String errorDescription = null;
        String userErrorDescription = null;

        // Because getCauseName checks the direct cause first, a CryptoException is detected
        // whether it is thrown directly or wrapped one level; deeper nesting is not detected.
        final String causeName = getCauseName(nativeException);
        if (TextUtils.equals(causeName, MediaCodec.CryptoException.class.getSimpleName())) {
            try {
                // The agent is built from the item's DRM UUID, and the duration is looked up by
                // its key set id; both come from the playback item.
                ExoDRMAgent drmAgent = ExoDRMAgent.newInstance(ExoDRMAgent.getDrmUuid(exoDataWrapper.getPlaybackItem()));
                String keySetId = ExoDRMAgent.getDrmKeySetId(exoDataWrapper.getPlaybackItem());
                long licenseDuration = drmAgent.getLicenseDurationRemaining(keySetId);
                // Both descriptions are set only after the duration call returns, so if any step
                // throws, both stay null and the fallbacks below fill them.
                errorDescription = "CryptoException while decrypt data";
                userErrorDescription = "A CryptoException occurred, this could be caused by an excessively large value of the license duration, detected value:" + licenseDuration + " ms";
            } catch (Exception ex) {
                CoreManager.aLog();
                new StringBuilder("Could not get license durationRemaining:").append(ex.getMessage());
                userErrorDescription = null;
            }
        }

        // The fallbacks run for every cause other than CryptoException, and also after a failed
        // duration lookup.
        if (TextUtils.isEmpty(errorDescription)) {
            errorDescription = getErrorDescription(exoDataWrapper);
        }
        if (TextUtils.isEmpty(userErrorDescription)) {
            userErrorDescription = getUserErrorDescription(exoDataWrapper);
        }

        return new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.NATIVE_ERROR)
                .setErrorDescription(errorDescription)
                .setUserErrorDescription(userErrorDescription)
                .setException(nativeException)
                .build(PluginPlayerErrorCode.PLUGIN_PLAYER_INTERNAL_OS_ERROR, errorDescription);
    }
}
