/*
 * Declares storage for a sync's outcome, with each failed item paired with its ErrorInfo, plus two
 * nested callbacks: one asking for a content item to be synced, one reporting start and
 * completion.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement;

import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;

import java.util.List;

public class RightsSyncTask {

    private List<ContentItem> updatedItems;
    private List<ContentItem> newItems;
    private List<Pair<ContentItem, ErrorInfo>> failedItems;
    private List<ContentItem> unchangedItems;

    public interface RightsSyncTaskHandler {
    	void onRightSyncRequired(ContentItem contentItem);
    }

    public interface RightsSyncTaskListener {
        void onRightsSyncStarted();
        void onRightsSyncComplete();
    }

}
