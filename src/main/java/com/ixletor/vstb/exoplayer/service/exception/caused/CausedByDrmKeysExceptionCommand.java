/*
 * Detects failures whose cause is a DRM KeysExpiredException and starts key recovery for the
 * playing item. On a match it builds a KeysActionsListenerImpl from the item's key set ID, as
 * given by ExoDRMAgent, and calls onRestoreKeysError.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

import android.text.TextUtils;

import com.ixletor.google.android.exoplayer.drm.KeysExpiredException;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgent;
import com.ixletor.vstb.exoplayer.service.drm.KeysActionsListenerImpl;
import com.ixletor.vstb.exoplayer.service.error.ExoPlayerVstbAbstractError;

public final class CausedByDrmKeysExceptionCommand implements CausedByCommand {

    @Override
    public final boolean execute(CausedByCommandVO data) {
        Exception exception = data.getException();
        String causeName = ExoPlayerVstbAbstractError.getCauseName(exception);
        // The match is by simple class name, so an exception of the same name from another package
        // also matches. A null cause name never matches, because the other side is never null.
        boolean causedByDrmKeysExpiredException = TextUtils.equals(causeName, KeysExpiredException.class.getSimpleName());
        if (causedByDrmKeysExpiredException) {
            KeysActionsListenerImpl.newInstance(ExoDRMAgent.getDrmKeySetId(data.getPlaybackItem())).onRestoreKeysError();
        }
        return causedByDrmKeysExpiredException;
    }

}
