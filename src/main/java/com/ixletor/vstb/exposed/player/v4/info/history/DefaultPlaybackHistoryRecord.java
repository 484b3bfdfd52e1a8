/*
 * Stores one user's progress on a playback item: the resume position, the last ad check position,
 * the furthest position reached and a watched flag, and converts them to and from JSON. The
 * merging constructor combines fresh playback values with an optional previous record. It keeps
 * the furthest position and the watched flag from earlier sessions and rewinds to the start when
 * the resume point is near the end. The other constructors store values as given, without that
 * logic.
 */
package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultPlaybackHistoryRecord implements PlaybackHistoryRecord {

    /**
     * Resume position, as a percent of duration, at or above which the merging constructor resets
     * the resume and ad check times to 0.
     */
    private static final double WATCHED_THRESHOLD_PERCENT = 95.0;

    private final PlaybackItem playbackItem;
    private long adCheckTime = 0;
    private long resumeTime = 0;
    private long furthestWatchedTime = 0;
    private boolean watched = false;

    private static final String AD_CHECK_TIME_KEY = "adCheckTime";
    private static final String RESUME_TIME_KEY = "resumeTime";
    private static final String HAS_WATCHED_KEY = "hasWatched";
    private static final String PLAYBACK_ITEM_KEY = "playbackItem";
    private static final String FURTHEST_WATCHED_TIME_KEY = "furthestWatchedTime";

    public DefaultPlaybackHistoryRecord(PlaybackHistoryRecord playbackHistoryRecord) {
        this.playbackItem = playbackHistoryRecord.getPlaybackItem();
        this.adCheckTime = playbackHistoryRecord.getAdCheckTime();
        this.resumeTime = playbackHistoryRecord.getResumeTime();
        this.furthestWatchedTime = playbackHistoryRecord.getFurthestWatchedTime();
        this.watched = playbackHistoryRecord.hasWatched();
    }

    /**
     * resumeTime and duration must be in the same unit, because their ratio gives the watched
     * percentage.
     */
    public DefaultPlaybackHistoryRecord(PlaybackHistoryRecord previousRecord,
                                        PlaybackItem playbackItem,
                                        long adCheckTime,
                                        long resumeTime,
                                        long duration,
                                        boolean watched) {
        this.playbackItem = playbackItem;
        this.adCheckTime = adCheckTime;
        this.resumeTime = resumeTime;
        if(previousRecord != null) {
            // The furthest watched time is the larger of the previous record's value and the new
            // resumeTime. It starts at resumeTime only when there is no previous record.
            this.furthestWatchedTime = Math.max(previousRecord.getFurthestWatchedTime(), resumeTime);
        } else {
            this.furthestWatchedTime = resumeTime;
        }
        // Watched is sticky: a false argument never overrides a previous true, and a true argument
        // is kept as passed.
        if(!watched && previousRecord != null) {
            watched = previousRecord.hasWatched();
        }
        this.watched = watched;

        // Example: resumeTime 960 with duration 1000 gives 96.0, which meets the 95 threshold;
        // resumeTime 900 gives 90.0, so the values are kept.
        double percentWatched  = 100 * ((double)resumeTime / duration);

        // Nearly finished playback restarts from the beginning
        if(duration >  0 && percentWatched >= WATCHED_THRESHOLD_PERCENT) {
            // The reset runs after furthestWatchedTime is set, so in the 96% case the furthest
            // time stays 960 while the resume time becomes 0, and the watched flag is unchanged. A
            // duration of 0 or less never triggers the reset.
            this.resumeTime = 0;
            this.adCheckTime = 0;
        }
    }

    public DefaultPlaybackHistoryRecord(PlaybackItem playbackItem,
                                        long adCheckTime,
                                        long resumeTime,
                                        long furthestWatchedTime,
                                        boolean watched) {
        this.playbackItem = playbackItem;
        this.adCheckTime = adCheckTime;
        this.resumeTime = resumeTime;
        this.furthestWatchedTime = furthestWatchedTime;
        this.watched = watched;
    }

    /**
     * Restores a record as toJSONObject wrote it through the five-value constructor, so no
     * threshold or max logic runs; missing numbers read as 0 and a missing flag as false.
     */
    public DefaultPlaybackHistoryRecord(JSONObject historyRecordJsonObject) {
        this(LibraryManager.getInstance().getPluginManager().getMediaItemFactory().getPlaybackItem(historyRecordJsonObject.optJSONObject(PLAYBACK_ITEM_KEY)),
                historyRecordJsonObject.optLong(AD_CHECK_TIME_KEY),
                historyRecordJsonObject.optLong(RESUME_TIME_KEY),
                historyRecordJsonObject.optLong(FURTHEST_WATCHED_TIME_KEY),
                historyRecordJsonObject.optBoolean(HAS_WATCHED_KEY));
    }

    @Override
    public PlaybackItem getPlaybackItem() {
        return this.playbackItem;
    }

    @Override
    public long getAdCheckTime() {
        return this.adCheckTime;
    }

    @Override
    public long getResumeTime() {
        return this.resumeTime;
    }

    @Override
    public long getFurthestWatchedTime() {
        return furthestWatchedTime;
    }

    @Override
    public boolean hasWatched() {
        return this.watched;
    }

    /**
     * Setters change single fields without the merge rules; setting the resume time does not raise
     * furthestWatchedTime.
     */
    public void setAdCheckTime(long adCheckTime) {
        this.adCheckTime = adCheckTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setFurthestWatchedTime(long furthestWatchedTime) {
        this.furthestWatchedTime = furthestWatchedTime;
    }

    public void setHasWatched(boolean hasWatched) {
        this.watched = hasWatched;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        
        // A JSONException is logged and the partly filled object is returned instead of being
        // thrown.
        try {
            jsonObject.put(PLAYBACK_ITEM_KEY, this.playbackItem.toJSONObject());
            jsonObject.put(AD_CHECK_TIME_KEY, this.adCheckTime);
            jsonObject.put(RESUME_TIME_KEY, this.resumeTime);
            jsonObject.put(HAS_WATCHED_KEY, this.watched);
            jsonObject.put(FURTHEST_WATCHED_TIME_KEY, this.furthestWatchedTime);
        } catch (JSONException ex) {
            CoreManager.aLog();
            (new Object[1])[0] = ex;
        }
        
        return jsonObject;
    }
}
