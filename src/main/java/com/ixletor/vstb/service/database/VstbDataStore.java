/*
 * Reads and writes one user's library records. Each record is stored as a JSON string in a row of
 * a named domain, and rows are selected by the user id, the media id and, for cache items, the
 * cache id. All reads go through readJson, which parses the JSON column and drops rows that are
 * missing or do not parse. All writes go through write, which replaces the JSON column of the rows
 * matching a filter. The database is looked up on each call through LibraryManager's registered
 * context, so the library must be registered before any method here runs.
 */
package com.ixletor.vstb.service.database;

import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One user's records in the library database (VstbDataBase): playback history, cue point history, media cache
 * items and their license records. Each row holds the user id, the media id and the record as JSON.
 */
public class VstbDataStore {

    /**
     * These domain names go to the database as the table the call works on.
     */
    static final String PLAYBACK_HISTORY = "PlaybackHistory";
    static final String PLAYBACK_CUE_POINT_HISTORY = "PlaybackCuePointHistory";
    static final String MEDIA_CACHE_ITEM = "MediaCacheItem";
    static final String MEDIA_LICENSE_RECORD = "MediaLicenseRecord";

    /**
     * These column names serve as keys in both the filter maps and the row maps the database
     * returns.
     */
    static final String CL_USER_ID = "UserId";
    static final String CL_MEDIA_ID = "MediaId";
    static final String CL_CACHE_ID = "CacheId";
    static final String CL_JSON_OBJECT = "JsonString";

    /**
     * When this is null, no user constraint is added to filters, so every read, write and delete
     * covers the rows of all users.
     */
    private final String userId;

    /** The store of the user the library is associated with. */
    public VstbDataStore() {
        // The user is resolved once, here. If the association changes later, this store keeps
        // working for the user it was created with.
        this(LibraryManager.getInstance().getAssociation().getUser().getId());
    }

    /**
     * @param userId the user whose records are read and written; null for the records of every user
     */
    public VstbDataStore(String userId) {
        this.userId = userId;
    }

    private static VstbDataBase database() {
        return VstbDataBase.getInstance(LibraryManager.getInstance().getRegisteredContext());
    }

    /**
     * A new map is built on each call, so callers can add keys without affecting one another. For
     * a null user it is empty, which matches every user's rows.
     */
    private Map<String, String> userFilter() {
        Map<String, String> filter = new HashMap<String, String>();
        if (userId != null) {
            filter.put(CL_USER_ID, userId);
        }
        return filter;
    }

    /**
     * This keeps the user constraint from userFilter and adds the media id. For example, user "u1"
     * and media "m7" give {UserId=u1, MediaId=m7}.
     */
    private Map<String, String> itemFilter(String mediaId) {
        Map<String, String> filter = userFilter();
        filter.put(CL_MEDIA_ID, mediaId);
        return filter;
    }

    /**
     * Only the first parsed row is returned. If several rows match, which one comes back depends
     * on the order the database returns them in.
     */
    private JSONObject findJson(String domain, Map<String, String> filter) {
        List<JSONObject> rows = readJson(domain, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<JSONObject> readJson(String domain, Map<String, String> filter) {
        List<JSONObject> objects = new ArrayList<JSONObject>();
        for (Map<String, String> row : database().getData(domain, filter)) {
            String json = row.get(CL_JSON_OBJECT);
            if (json != null) {
                try {
                    // A row with no JSON column, or with text that does not parse, is left out.
                    // The returned list can therefore be shorter than the number of matching rows.
                    objects.add(new JSONObject(json));
                } catch (JSONException e) {
                    // a row that no longer parses is skipped
                }
            }
        }
        return objects;
    }

    private void write(String domain, Map<String, String> filter, JSONObject json) {
        Map<String, String> row = new HashMap<String, String>();
        row.put(CL_JSON_OBJECT, json.toString());
        // Only the JSON column is supplied. The filter decides which rows updateObject touches.
        database().updateObject(domain, filter, row);
    }

    // ------------------------------------------------------------------ playback history

    public PlaybackHistoryRecord getPlaybackHistoryRecord(PlaybackItem playbackItem) {
        JSONObject json = findJson(PLAYBACK_HISTORY, itemFilter(playbackItem.getId()));
        // Returns null when the item has no stored history.
        return json != null ? new DefaultPlaybackHistoryRecord(json) : null;
    }

    public List<PlaybackHistoryRecord> getAllPlaybackHistoryRecords() {
        List<PlaybackHistoryRecord> records = new ArrayList<PlaybackHistoryRecord>();
        for (JSONObject json : readJson(PLAYBACK_HISTORY, userFilter())) {
            records.add(new DefaultPlaybackHistoryRecord(json));
        }
        return records;
    }

    public void updatePlaybackHistoryRecord(PlaybackItem playbackItem, PlaybackHistoryRecord record) {
        write(PLAYBACK_HISTORY, itemFilter(playbackItem.getId()), record.toJSONObject());
    }

    // ------------------------------------------------------------------ cue point history

    public PlaybackCuePointHistory getPlaybackCuePointHistoryRecord(PlaybackItem playbackItem) {
        JSONObject json = findJson(PLAYBACK_CUE_POINT_HISTORY, itemFilter(playbackItem.getId()));
        return json != null ? new DefaultPlaybackCuePointHistory(json) : null;
    }

    public List<PlaybackCuePointHistory> getAllPlaybackCuePointHistoryRecords() {
        List<PlaybackCuePointHistory> records = new ArrayList<PlaybackCuePointHistory>();
        for (JSONObject json : readJson(PLAYBACK_CUE_POINT_HISTORY, userFilter())) {
            records.add(new DefaultPlaybackCuePointHistory(json));
        }
        return records;
    }

    public void updatePlaybackCuePointHistoryRecord(PlaybackItem playbackItem, PlaybackCuePointHistory history) {
        write(PLAYBACK_CUE_POINT_HISTORY, itemFilter(playbackItem.getId()), history.toJSONObject());
    }

    public void removePlaybackCuePointHistoryRecords(PlaybackItem playbackItem) {
        // Deletes every cue point row for this item and this user, or for all users when the user
        // id is null.
        database().deleteData(PLAYBACK_CUE_POINT_HISTORY, itemFilter(playbackItem.getId()));
    }

    /** Removes the user's playback and cue point history. */
    public void clearPlaybackItemRecords() {
        // Playback history and cue point history are two separate deletes, run one after the
        // other.
        database().deleteData(PLAYBACK_HISTORY, userFilter());
        database().deleteData(PLAYBACK_CUE_POINT_HISTORY, userFilter());
    }

    // ------------------------------------------------------------------ media cache items

    public List<MediaCacheItemInternal> getAllMediaCacheItems() {
        List<MediaCacheItemInternal> items = new ArrayList<MediaCacheItemInternal>();
        for (JSONObject json : readJson(MEDIA_CACHE_ITEM, userFilter())) {
            items.add(new MediaCacheItemInternal(json));
        }
        return items;
    }

    /**
     * @param url the remote or local URL of the item
     * @return the user's cache item with that URL, or null
     */
    public MediaCacheItemInternal getMediaCacheItem(String url) {
        // This scans every cache item of the user and parses each row, then returns the first
        // whose remote or local URL equals url. The url must not be null, because url.equals is
        // called on it.
        for (MediaCacheItemInternal item : getAllMediaCacheItems()) {
            if (url.equals(item.getRemoteUrl()) || url.equals(item.getLocalUrl())) {
                return item;
            }
        }
        return null;
    }

    public void updateMediaCacheItem(MediaCacheItemInternal item) {
        try {
            write(MEDIA_CACHE_ITEM, cacheItemFilter(item), item.toJSONObject());
        } catch (JSONException e) {
            // The checked JSON failure is rethrown as an unchecked exception, so callers do not
            // have to declare it.
            throw new IllegalArgumentException(e);
        }
    }

    public void removeMediaCacheItem(MediaCacheItemInternal item) {
        database().deleteData(MEDIA_CACHE_ITEM, cacheItemFilter(item));
    }

    /** Whether another user also holds the item's content. */
    public boolean isMediaCacheItemShared(MediaCacheItemInternal item) {
        // The filter holds only the cache id, so the rows of every user holding that content are
        // read.
        Map<String, String> filter = new HashMap<String, String>();
        filter.put(CL_CACHE_ID, item.getCacheId());
        for (Map<String, String> row : database().getData(MEDIA_CACHE_ITEM, filter)) {
            // A row counts as shared when its user id is missing or different from this store's
            // user. For example, with the store for "u1" and rows for cache C owned by u1 and u2,
            // the u2 row returns true. A store with a null user always returns false.
            if (userId != null && !userId.equals(row.get(CL_USER_ID))) {
                return true;
            }
        }
        return false;
    }

    /** Removes the user's stored license records. */
    public void removeAllMediaCacheItemLicenseStates() {
        database().deleteData(MEDIA_LICENSE_RECORD, userFilter());
    }

    private Map<String, String> cacheItemFilter(MediaCacheItemInternal item) {
        // The user, media id and cache id together select the exact row of this item. Writing and
        // removing an item both use this same filter.
        Map<String, String> filter = itemFilter(item.getId());
        filter.put(CL_CACHE_ID, item.getCacheId());
        return filter;
    }
}
