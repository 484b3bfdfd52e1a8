/*
 * Adds only player information to the VSTB-level event properties, the same payload pair that
 * playback events carry.
 */
package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;

public interface ProxySessionEventProperties extends VstbBaseEventProperties {

    PlayerInformationParam getPlayerInformation();

    void setPlayerInformation(PlayerInformationParam playerInformationParam);
}
