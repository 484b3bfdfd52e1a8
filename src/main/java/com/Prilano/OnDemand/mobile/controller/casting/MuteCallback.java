package com.Prilano.OnDemand.mobile.controller.casting;

import com.google.android.gms.common.api.j;

//For mute callback

final class MuteCallback implements j<com.google.android.gms.cast.framework.media.b_2.b_3> {
    final boolean mute;
    final CastVideoController controller;

    MuteCallback(CastVideoController controller, boolean mute) {
        this.controller = controller;
        this.mute = mute;
    }

    /**
     * Logs only on failure, with wording chosen by the mute flag. Success is silent and no state
     * is changed.
     */
    @Override
    public void a(com.google.android.gms.cast.framework.media.b_2.b_3 result) {
        String s;
        if (!result.o_().b()) {
            s = mute ? "Unable to mute the stream" : "Unable to unmute the stream";
            String msg = s;
            controller.logger.error("CastVideoController", msg + ". Error: " + result.o_().g + "   " + result.o_().f);
        }
    }
}
