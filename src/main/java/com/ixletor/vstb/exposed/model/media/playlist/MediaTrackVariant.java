package com.ixletor.vstb.exposed.model.media.playlist;

import org.json.JSONObject;

/**
 * Represents a Quickplay track variant from a playlist. 
 * A track variant contains only one type of tracks (audio, video or subtitle).
 *
 */
public interface MediaTrackVariant {

    /**
     * Returns the track id.
     * @return the track id.
     */
    public Integer getId();

    /**
     * Returns the track name.
     * @return the track name.
     */
    public String getName();

    /**
     * Returns the track bandwidth required.
     * @return the track bandwidth required.
     */
    public Integer getBandwidth();

    /**
     * Returns a description of all the track codecs.
     * @return a description of all the track codecs.
     */
    public String getCodecsDescription();

    /**
     * Returns the attributes of this track.
     * @return The attributes of this track.
     */
    JSONObject getAttributes();

    /**
     * Returns the track URI.
     * @return the track URI.
     */
    String getUri();
}
