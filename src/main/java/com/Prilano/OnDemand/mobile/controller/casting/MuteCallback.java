/*
 * Logs a failed mute or unmute result from the remote media client through the controller's
 * logger, under the controller's tag; successful results are ignored.
 */
package com.Prilano.OnDemand.mobile.controller.casting;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;

//For mute callback

final class MuteCallback implements ResultCallback<RemoteMediaClient.MediaChannelResult> {
    /**
     * Selects the log text: true reports a failed mute, false a failed unmute.
     */
    final boolean mute;
    final CastVideoController controller;

    MuteCallback(CastVideoController controller, boolean mute) {
        this.controller = controller;
        this.mute = mute;
    }

    @Override
    public void onResult(RemoteMediaClient.MediaChannelResult result) {
        String s;
        if (!result.getStatus().isSuccess()) {
            s = mute ? "Unable to mute the stream" : "Unable to unmute the stream";
            String msg = s;
            controller.logger.error("CastVideoController", msg + ". Error: " + result.getStatus().getStatusMessage() + "   " + result.getStatus().getStatusCode());
        }
    }
}
