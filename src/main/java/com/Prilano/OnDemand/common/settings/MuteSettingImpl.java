/*
 * Keeps the current mute state only in memory, so it starts false in each new instance. The
 * mute-on-launch preference is read, written and cleared through the SettingsStorageImpl passed to
 * the constructor.
 */
package com.Prilano.OnDemand.common.settings;

import com.Prilano.OnDemand.domain.settings.MuteSettings;

public class MuteSettingImpl implements MuteSettings {

    private boolean muteState;
    private SettingsStorageImpl settingsStorage;

    public MuteSettingImpl(SettingsStorageImpl settingsStorage) {
        this.settingsStorage = settingsStorage;
    }

    @Override
    public boolean isMute() {
        return muteState;
    }

    @Override
    public void setMuteState(boolean muteState) {
        this.muteState = muteState;
    }

    @Override
    public boolean isMuteOnLaunchIsEnabled(){
        return settingsStorage.isMuteOnLaunchEnabled();
    }

    @Override
    public void setMuteOnLaunch(boolean muteOnLaunch) {
        settingsStorage.setMuteOnLaunch(muteOnLaunch);
    }

    @Override
    public void clearMuteOnLaunch() {
        settingsStorage.clearMuteOnLaunch();
    }
}
