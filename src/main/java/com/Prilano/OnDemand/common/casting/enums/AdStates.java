/*
 * Lists ad and video playback phases and maps state strings to them, ignoring case.
 */
package com.Prilano.OnDemand.common.casting.enums;

import android.text.TextUtils;

public enum  AdStates {
    AD_PLAYING,
    AD_FINISHED,
    AD_TRANSITION,
    VIDEO_PLAYING,
    VIDEO_INITIALIZED;

    /**
     * Null, empty and unrecognised strings all yield VIDEO_PLAYING, so no separate unknown value
     * exists. For example, "AdPlaying" lowercases to "adplaying" and returns AD_PLAYING.
     */
    public static AdStates getEquivalentAdState(String adState) {
        if (TextUtils.isEmpty(adState)) {
            return AdStates.VIDEO_PLAYING;
        }

        switch (adState.toLowerCase()) {
            case "adplaying": return AdStates.AD_PLAYING;
            case "adfinished" : return AdStates.AD_FINISHED;
            case "adtransition": return  AdStates.AD_TRANSITION;
            case "videoinitialized": return AdStates.VIDEO_INITIALIZED;
            default: return AdStates.VIDEO_PLAYING;
        }
    }
}
