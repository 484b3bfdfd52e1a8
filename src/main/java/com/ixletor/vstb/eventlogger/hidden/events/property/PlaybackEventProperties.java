/*
 * Adds two payloads to the VSTB-level event properties: the playback state, with its audio,
 * subtitle and progress details, and the player information, each behind its own getter and
 * setter.
 */
package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;

public interface PlaybackEventProperties extends VstbBaseEventProperties {
    PlaybackStateParam getPlaybackState();

    void setPlaybackState(PlaybackStateParam playbackState);

    PlayerInformationParam getPlayerInformation();

    void setPlayerInformation(PlayerInformationParam playerInformationParam);
}
