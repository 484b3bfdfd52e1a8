/*
 * Two-value cast playback state: paused or playing.
 */
package com.Prilano.OnDemand.common.casting.enums;

public enum CastState {
    PAUSE,
    PLAYING
}
