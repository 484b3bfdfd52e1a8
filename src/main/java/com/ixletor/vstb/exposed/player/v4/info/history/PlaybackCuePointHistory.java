package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents the Cue Point information for a PlaybackItem.
 */
public interface PlaybackCuePointHistory {

    /**
     * Represents a single cue point record.
     */
    public interface CuePointRecord {

        /**
         *
         * @return cue point id.
         */
        public String getId();

        /**
         *
         * @return external id representing the cuepoint.
         */
        public String getExternalId();

        /**
         *
         * @return hit count for this cuepoint.
         */
        public int getHitCount();

        /**
         *
         * @return view count for this cuepoint
         */
        public int getViewCount();
    }

    /**
     *
     * @return Returns the playback item.
     */
    public PlaybackItem getPlaybackItem();

    /**
     *
     * @return Returns the list of cuepoint records.
     */
    public List<CuePointRecord> getCuePointRecords();

    /**
     *
     * @return Represents this object as a JSONObject. Can be deserialized by
     * {@link DefaultPlaybackCuePointHistory#DefaultPlaybackCuePointHistory(JSONObject)}.
     *
     */
    public JSONObject toJSONObject();
}
