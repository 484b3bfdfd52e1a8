/*
 * Base for playback events: adds player information and playback state to the DRM event fields,
 * appends optional session stats to the custom data under one key, and tightens validation to
 * require content delivery and DRM details. Stats only show up in the custom data if they are set
 * before getCustomData is read.
 */
package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Event for any Playback Event.<br> Extends properties from {@link com.ixletor.vstb.eventlogger.hidden.events.base.DrmBaseEvent + DrmBaseEvent}<br> and defines the properties for
 * {@link com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam + Playback State} and
 * {@link com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam + Player Information}<br> for all Playback events.
 */
public class PlaybackBaseEvent extends DrmBaseEvent implements PlaybackEventProperties {

    /**
     * Both parameter objects start empty, so the getters return non-null until a setter is given
     * null.
     */
    private PlayerInformationParam playerInformation = new PlayerInformationParam();
    private PlaybackStateParam playbackState = new PlaybackStateParam();

    private static final String PLAYBACK_SESSION_STATS = "playbackSessionStats";
    /**
     * Transient, so Gson's default serialization skips this field; the stats travel inside
     * getCustomData instead.
     */
    private transient JSONObject playbackSessionStats;

    public PlaybackBaseEvent(int eventId, String eventName) {
        super(eventId, eventName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PlaybackStateParam getPlaybackState() {
        return playbackState;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPlaybackState(PlaybackStateParam playbackState) {
        this.playbackState = playbackState;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PlayerInformationParam getPlayerInformation() {
        return playerInformation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPlayerInformation(PlayerInformationParam playerInformation) {
        this.playerInformation = playerInformation;
    }

    /**
     * Sets the playback session stats that are added to the custom data.
     *
     * @param playbackSessionStats
     *         stats of the playback session.
     */
    public void setPlaybackSessionStats(JSONObject playbackSessionStats) {
        this.playbackSessionStats = playbackSessionStats;
    }

    @Override
    public JSONObject getCustomData() {
        // Falls back to a new object when the parent returns none, so the result is never null.
        // When playbackSessionStats is null, org.json's put removes the key rather than storing a
        // null.
        JSONObject customData = super.getCustomData();
        try {
            if (customData == null) {
                customData = new JSONObject();
            }
            customData.put(PLAYBACK_SESSION_STATS, playbackSessionStats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customData;
    }

    @Override
    public boolean validateRequiredData() {
        // The checks short-circuit left to right, so getContent is tested for null before its
        // fields are read; for example, content with a DRM name but no DRM version yields false.
        return super.validateRequiredData() && super.getContent() != null && super.getContent().getDeliveryMethod() != null && super.getContent().getDeliveryProtocol() != null && super.getContent
                ().getDrmName() != null && super.getContent().getDrmVersion() != null;
    }
}
