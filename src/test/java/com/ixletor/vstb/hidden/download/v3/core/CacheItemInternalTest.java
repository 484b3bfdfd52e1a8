/*
 * Checks how CacheItemInternal records download times as its desired state moves on. QueuedItem's
 * getters supply a queued item's values, which toJSONObject writes out. StoredItem is then built
 * from that JSON through the base constructor, keeping only an id override. Each state change
 * therefore acts on values read back from the saved form.
 */
package com.ixletor.vstb.hidden.download.v3.core;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixletor.vstb.exposed.download.v3.core.CacheItem;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A download's cache item as its state moves on. */
@RunWith(RobolectricTestRunner.class)
public class CacheItemInternalTest {

    /** A queued item as it is saved: its download not ended yet. */
    static class QueuedItem extends CacheItemInternal {
        /**
         * Builds from an empty JSON object; all of its values come from the getters below.
         */
        QueuedItem() {
            super(new JSONObject());
        }

        /**
         * Left empty so the empty JSON given to the constructor is not read.
         */
        @Override
        protected void loadJSONObject(JSONObject jsonObject) {
        }

        @Override
        public String getPluginId() {
            return "exoplayer";
        }

        @Override
        public String getUserId() {
            return "viewer@example.com";
        }

        @Override
        public CachedState getState() {
            return CachedState.Queued;
        }

        @Override
        public String getRemoteUrl() {
            return "http://example.com/movie.mpd";
        }

        @Override
        public long getDownloadEndTime() {
            // UNKNOWN_TIMESTAMP marks a download that has not ended.
            return CacheItem.UNKNOWN_TIMESTAMP;
        }

        @Override
        public String getId() {
            return "movie-1";
        }
    }

    /** The item as it is read back from what was saved. */
    static class StoredItem extends CacheItemInternal {
        StoredItem(JSONObject jsonObject) {
            super(jsonObject);
        }

        @Override
        public String getId() {
            return "movie-1";
        }
    }

    @Test
    public void aDownloadThatCompletesGetsItsEndTime() throws Exception {
        // Write the queued item out, then read it back as a StoredItem.
        CacheItemInternal item = new StoredItem(new QueuedItem().toJSONObject());

        // Downloading first, then Downloaded, so the item passes through an active download before
        // it ends.
        item.setDesiredCacheState(CachedState.Downloading);
        item.setDesiredCacheState(CachedState.Downloaded);

        // The move to Downloaded must replace the unknown end time with a real timestamp.
        assertNotEquals(CacheItem.UNKNOWN_TIMESTAMP, item.getDownloadEndTime());
    }

    @Test
    public void aDownloadReadBackWhileDownloadingCountsOnlyItsOwnTime() throws Exception {
        // The anonymous subclass saves the item as Downloading, as if it were read back during a
        // download.
        CacheItemInternal item = new StoredItem(new QueuedItem() {
            @Override
            public CachedState getState() {
                return CachedState.Downloading;
            }
        }.toJSONObject());

        // Pausing closes the download stretch that the item was read back in.
        item.setDesiredCacheState(CachedState.Paused);

        // The test runs in far under a minute, so a duration of 60000 ms or more would count time
        // this item did not spend downloading.
        assertTrue(item.getDownloadDuration() < 60000L);
    }
}
