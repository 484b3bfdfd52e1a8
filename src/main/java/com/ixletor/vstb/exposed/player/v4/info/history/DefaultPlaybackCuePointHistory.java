/*
 * Holds the cue point records of one playback item, optionally linked to the history it was built
 * from, and converts them to and from JSON. A history can be built from another history (copying
 * its item and records), from an item plus a record list, or from JSON written by toJSONObject.
 * The JSON form nests the origin history recursively under its own key, and the JSON constructor
 * rebuilds that chain the same way. The nested DefaultCuePointRecord gives every record the same
 * four-key JSON shape.
 */
package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultPlaybackCuePointHistory implements PlaybackCuePointHistory {

    /**
     * History this one was built from; null when built from an item and list, or from JSON without
     * the origin key.
     */
    private final PlaybackCuePointHistory originHistory;
    private final PlaybackItem playbackItem;
    /**
     * Either an immutable empty list or a private ArrayList copy; readers only ever get an
     * unmodifiable view of it.
     */
    private List<CuePointRecord> cuePointRecords;

    // JSON KEYS
    public static final String ORIGIN_CUEPOINT_HISTORY_KEY = "originHistoryRecord";
    public static final String PLAYBACK_ITEM_KEY = "playbackItem";
    public static final String CUEPOINT_RECORDS_KEY = "cuePointRecords";

    public DefaultPlaybackCuePointHistory(PlaybackCuePointHistory originHistory) {
        this.originHistory = originHistory;
        List<CuePointRecord> originRecords = originHistory.getCuePointRecords();
        // A null list from the origin is treated as having no records.
        if (originRecords == null) {
            this.cuePointRecords = Collections.emptyList();
        } else {
            // The copy keeps removeRecord on this history from changing the origin's list, and
            // later changes to the origin's list from reaching this one.
            this.cuePointRecords = new ArrayList<>(originRecords);
        }
        this.playbackItem = originHistory.getPlaybackItem();
    }

    public DefaultPlaybackCuePointHistory(PlaybackItem playbackItem, List<CuePointRecord> records) {
        this.originHistory = null;
        if (records == null) {
            this.cuePointRecords = Collections.emptyList();
        } else {
            this.cuePointRecords = new ArrayList<>(records);
        }
        this.playbackItem = playbackItem;
    }

    /**
     * Inverse of toJSONObject; an origin object, if present, is parsed with this same constructor,
     * so a chain of any depth is rebuilt.
     */
    public DefaultPlaybackCuePointHistory(JSONObject json) {
        JSONObject originRecordJson = json.optJSONObject(ORIGIN_CUEPOINT_HISTORY_KEY);
        if(originRecordJson != null) {
            this.originHistory = new DefaultPlaybackCuePointHistory(originRecordJson);
        } else {
            this.originHistory = null;
        }

        JSONObject playbackItemJson = json.optJSONObject(PLAYBACK_ITEM_KEY);
        // Validate.notNull throws NullPointerException when the playback item key is absent or not
        // an object, so a history cannot be built from JSON without its item.
        Validate.notNull(playbackItemJson, "playbackItemJson");
        // The item itself is rebuilt from its JSON by the plugin manager's media item factory.
        this.playbackItem = LibraryManager.getInstance().getPluginManager().getMediaItemFactory().getPlaybackItem(playbackItemJson);
        Validate.notNull(playbackItemJson, "mRecords");

        JSONArray recordsJsonArray = json.optJSONArray(CUEPOINT_RECORDS_KEY);
        // A mutable list even when the records array is missing, so removeRecord can work on it.
        cuePointRecords = new ArrayList<>();
        if (recordsJsonArray != null) {
            for (int i = 0; i < recordsJsonArray.length(); i++) {
                try {
                    JSONObject recordJson = recordsJsonArray.getJSONObject(i);
                    cuePointRecords.add(new DefaultCuePointRecord(recordJson));
                } catch (JSONException ex) {
                    CoreManager.aLog();
                    new StringBuilder("Could not parse json due to ").append(ex);
                }
            }
        }
    }

    @Override
    public PlaybackItem getPlaybackItem() {
        return playbackItem;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();

        // Any JSONException is logged and the object built so far is returned, so callers may get
        // a partial result rather than an exception.
        try {
            if(originHistory != null) {
                json.put(ORIGIN_CUEPOINT_HISTORY_KEY, originHistory.toJSONObject());
            }
            json.put(PLAYBACK_ITEM_KEY, playbackItem.toJSONObject());

            JSONArray recordsJsonArray = new JSONArray();
            for (CuePointRecord record : cuePointRecords) {
                // Each record is first copied into a DefaultCuePointRecord so that any
                // CuePointRecord implementation is written with the same four keys.
                recordsJsonArray.put(new DefaultCuePointRecord(record).toJSONObject());
            }

            json.putOpt(CUEPOINT_RECORDS_KEY, recordsJsonArray);
        } catch (JSONException ex) {
            CoreManager.aLog();
            new StringBuilder("Unable to convert to JSONObject due to ").append(ex);
        }
        return json;
    }

    @Override
    public List<CuePointRecord> getCuePointRecords() {
        // The view wraps the same list, so it reflects later removeRecord calls.
        return Collections.unmodifiableList(cuePointRecords);
    }

    /**
     * Removes the first element equal to record; DefaultCuePointRecord does not override equals,
     * so for those records the same instance must be passed.
     */
    public void removeRecord(CuePointRecord record) {
        cuePointRecords.remove(record);
    }

    public static class DefaultCuePointRecord implements CuePointRecord {

        private static final String ID_KEY = "id";
        private static final String EXTERNAL_ID_KEY = "externalId";
        private static final String HIT_COUNT_KEY = "hitCount";
        private static final String VIEW_COUNT_KEY = "viewCount";
        
        private final String recordId;
        private final String externalId;
        private int hitCount;
        private int viewCount;

        /**
         * Converts the cue points in order, one record each; a null list throws
         * NullPointerException from the loop.
         */
        public static List<CuePointRecord> getCuePointRecords(List<CuePoint> remoteCuePoints) {
            List<CuePointRecord> localRecords = new ArrayList<>();
            for (CuePoint cuePoint : remoteCuePoints) {
                localRecords.add(new DefaultCuePointRecord(cuePoint));
            }
            return localRecords;
        }

        /**
         * The cue point's ad provider becomes the external id, and the user's hit and view counts
         * are carried over.
         */
        public DefaultCuePointRecord(CuePoint cuePoint) {
            this.recordId = cuePoint.getId();
            this.externalId = cuePoint.getAdProvider();
            this.hitCount = cuePoint.getUserHitCount();
            this.viewCount = cuePoint.getUserViewCount();
        }

        public DefaultCuePointRecord(String recordId,
                                     String externalId,
                                     int hitCount,
                                     int viewCount) {
            this.recordId = recordId;
            this.externalId = externalId;
            this.hitCount = hitCount;
            this.viewCount = viewCount;
        }

        public DefaultCuePointRecord(CuePointRecord record) {
            recordId = record.getId();
            externalId = record.getExternalId();
            hitCount = record.getHitCount();
            viewCount = record.getViewCount();
        }

        /**
         * Reads the keys written by toJSONObject; missing keys do not throw but yield the
         * optString and optInt defaults.
         */
        public DefaultCuePointRecord(JSONObject json) {
            this.recordId = json.optString(ID_KEY);
            this.externalId = json.optString(EXTERNAL_ID_KEY);
            hitCount = json.optInt(HIT_COUNT_KEY);
            viewCount = json.optInt(VIEW_COUNT_KEY);
        }

        @Override
        public String getId() {
            return recordId;
        }

        @Override
        public String getExternalId() {
            return externalId;
        }

        @Override
        public int getHitCount() {
            return hitCount;
        }

        @Override
        public int getViewCount() {
            return viewCount;
        }

        /**
         * Only the two counts can change after construction; the id and external id stay fixed.
         */
        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setHitCount(int hitCount) {
            this.hitCount = hitCount;
        }

        /**
         *
         * @return JSON representation of this object. The same value can be passed to {@link #DefaultCuePointRecord(JSONObject)} to
         * obtain an equivalent copy of this object.
         *
         */
        public JSONObject toJSONObject() {
            JSONObject object = new JSONObject();
            try {
                object.put(ID_KEY, recordId);
                object.put(EXTERNAL_ID_KEY, externalId);
                object.put(HIT_COUNT_KEY, hitCount);
                object.put(VIEW_COUNT_KEY, viewCount);
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, so callers need no try block.
                throw new RuntimeException(e);
            }
            return object;
        }
    }
}
