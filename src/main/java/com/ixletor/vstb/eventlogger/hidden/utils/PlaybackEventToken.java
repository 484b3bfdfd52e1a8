/*
 * Gives one playback a fixed identifier and an optional pair of start timestamps, and copies them
 * into the player-information part of event properties or of a proxy client session starting
 * event. The identifier is set once at construction, either as a random UUID or as a supplied
 * value. The timestamps stay null until generateStartTimestamp is called or the two-argument
 * constructor is used, so callers generate them before attaching if the dates should be present.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import com.ixletor.vstb.eventlogger.exposed.BaseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionStartingEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties;
import com.ixletor.vstb.eventlogger.hidden.events.property.ProxySessionEventProperties;

import java.util.Date;
import java.util.UUID;

public class PlaybackEventToken {
    private final String mPlaybackUID;

    /**
     * Null until a start timestamp is generated; hasPlaybackTimestamp reports whether both dates
     * are set.
     */
    private String mPlaybackStartLocalDate;
    private String mPlaybackStartUTCDate;

    public PlaybackEventToken() {
        mPlaybackUID = UUID.randomUUID().toString();
    }

    public PlaybackEventToken(String playbackUID, Date date) {
        mPlaybackUID = playbackUID;
        generateStartTimestamp(date);
    }

    /**
     * Stamps the current moment, and calling it again overwrites both dates.
     */
    public void generateStartTimestamp() {
        generateStartTimestamp(new Date());
    }

    /**
     * Both strings come from the same Date, so the local and UTC values describe one instant; the
     * boolean argument is true only for the UTC field.
     */
    private void generateStartTimestamp(final Date date) {
        mPlaybackStartLocalDate = BaseEvent.getEventTimeStamp(date, false);
        mPlaybackStartUTCDate = BaseEvent.getEventTimeStamp(date, true);
    }

    public boolean hasPlaybackTimestamp() {
        return (mPlaybackStartLocalDate != null && mPlaybackStartUTCDate != null);
    }

    public String getPlaybackUID() {
        return mPlaybackUID;
    }

    public String getPlaybackStartLocalDate() {
        return mPlaybackStartLocalDate;
    }

    public String getPlaybackStartUTCDate() {
        return mPlaybackStartUTCDate;
    }

    /**
     * Reuses the existing player information when present so its other fields survive, otherwise
     * starts a new one; the dates are copied as they are, including null when no timestamp was
     * generated.
     */
    public void attachPlaybackEventInfo(PlaybackEventProperties properties) {
        PlayerInformationParam playerProp = properties.getPlayerInformation();
        if (playerProp == null) {
            playerProp = new PlayerInformationParam();
        }
        playerProp.setPlaybackUID(mPlaybackUID);
        playerProp.setPlaybackStartLocalDate(mPlaybackStartLocalDate);
        playerProp.setPlaybackStartUTCDate(mPlaybackStartUTCDate);
        properties.setPlayerInformation(playerProp);
    }

    public void attachPlaybackEventInfo(ProxySessionEventProperties properties) {
        PlayerInformationParam playerProp = properties.getPlayerInformation();
        if (playerProp == null) {
            playerProp = new PlayerInformationParam();
        }
        playerProp.setPlaybackUID(mPlaybackUID);
        playerProp.setPlaybackStartLocalDate(mPlaybackStartLocalDate);
        playerProp.setPlaybackStartUTCDate(mPlaybackStartUTCDate);
        properties.setPlayerInformation(playerProp);
    }

    /**
     * Unlike the property overloads, this writes only the playback UID, so any dates already on
     * the event's player information are left untouched.
     */
    public void attachPlaybackEventInfo(ProxyClientSessionStartingEvent event) {
        PlayerInformationParam playerProp = event.getPlayerInformation();
        if (playerProp == null) {
            playerProp = new PlayerInformationParam();
        }
        playerProp.setPlaybackUID(mPlaybackUID);
        event.setPlayerInformation(playerProp);
    }
}
