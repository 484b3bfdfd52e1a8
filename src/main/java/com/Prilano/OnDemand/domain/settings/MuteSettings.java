/*
 * Keeps two flags: the current mute state and whether playback starts muted on launch.
 */
package com.Prilano.OnDemand.domain.settings;

/**
 * Sets the Mute variable.
 */
public interface MuteSettings {

    boolean isMute();

    boolean isMuteOnLaunchIsEnabled();

    void setMuteState(boolean value);

    void setMuteOnLaunch(boolean mute);

    void clearMuteOnLaunch();

}
