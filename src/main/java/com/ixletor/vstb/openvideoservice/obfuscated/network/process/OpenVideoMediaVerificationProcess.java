/*
 * Checks the user's downloaded media against the server's rights records and reports which
 * downloads were re-authorized, which failed and which expired. initiateProcess loads the stored
 * download DRM rights objects and sends them in one batch sync. RightsSyncListener sorts the
 * returned statuses and removes downloads flagged for removal. It then either delivers a response
 * at once or starts a VerificationBatch, which runs one authorization process per cache item to
 * update and builds the response when its pending count reaches zero. Every outcome goes through
 * deliverResponse or deliverError, which share the finished flag, so the listener hears at most
 * once.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process;

import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.library.User;
import com.ixletor.vstb.exposed.network.process.DefaultMediaVerificationProcessResponse;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoRightsObjectBatchSyncAction;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.RightsSyncResponseObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class OpenVideoMediaVerificationProcess implements MediaVerificationProcess {
    /**
     * Null until initiateProcess, which uses that to reject a second call. After that, the first
     * of deliverResponse, deliverError or cancel to set it true wins, and later deliveries are
     * dropped.
     */
    private AtomicBoolean finished;
    private final ProcessResponseListener<MediaVerificationProcessResponse> listener;
    private final MediaVerificationProcess.RequestType requestType;
    private final String userId;
    /**
     * Set only when RightsSyncListener finds cache items to re-authorize; deliverError cancels it
     * if present.
     */
    private VerificationBatch batch;

    private static class VerificationBatch {
        /**
         * Both markers are negative, so decrements by late replies stay below zero and
         * onItemAuthorized ignores them.
         */
        private static final int FINISHED = -100;
        private static final int CANCELLED = -200;
        private final OpenVideoMediaVerificationProcess owner;
        private final List<MediaCacheItem> items;
        private final List<MediaCacheItem> expiredItems;
        private final AtomicInteger pendingCount = new AtomicInteger();
        private final Set<String> authorizedIds = new HashSet<String>();
        private final Map<String, ErrorInfo> failedErrors = new HashMap<String, ErrorInfo>();

        public VerificationBatch(OpenVideoMediaVerificationProcess owner, List<MediaCacheItem> itemList, List<MediaCacheItem> expiredItems) {
            this.owner = owner;
            // The lists are copied, so later changes to the caller's lists do not affect the
            // batch.
            this.items = new ArrayList<MediaCacheItem>(itemList);
            this.expiredItems = new ArrayList<MediaCacheItem>(expiredItems);
            // The count is set to the full size before any process starts, so replies arriving
            // during start() cannot reach zero early. With 3 items the count goes 3→2→1→0, and
            // only the third reply finishes.
            pendingCount.set(this.items.size());
        }

        public void start() {
            for (int j = 0, length = items.size(); j < length; j++) {
                // Each item gets its own DownloadAuthenticationRequest process. Its listener
                // carries the item's id, so onItemAuthorized can file the reply under that id.
                MediaAuthorizationProcess mediaAuthorizationProcess = LibraryManager.getInstance()
                                                                                    .getPluginManager()
                                                                                    .getProcessFactory()
                                                                                    .getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType.DownloadAuthenticationRequest,
                                                                                                                  items.get(j),
                                                                                                                  new ItemAuthorizationListener(this, items.get(j).getId()));
                mediaAuthorizationProcess.setIgnoreCache(true);
                mediaAuthorizationProcess.initiateProcess();
            }

            // With no items no reply will ever come, so finish() runs directly: the count is 0,
            // the compare-and-set succeeds, and empty updated and failed lists are delivered.
            if (items.size() == 0) {
                finish();
            }

        }

        public void onItemAuthorized(MediaAuthorizationProcessResponse response, String cacheId) {
            // A negative result means the count was already FINISHED (-100) or CANCELLED (-200),
            // for example -200 becomes -201. The reply is then dropped without being recorded.
            int count = pendingCount.decrementAndGet();
            if (count < 0) {
                CoreManager.aLog();
                new StringBuilder("Process was cancelled or finished. Count=").append(pendingCount.get());
                return;
            }

            ErrorInfo error = response.getError();

            if (error != null) {
                // Errors are keyed by item id; any reply without an error counts as authorized.
                failedErrors.put(cacheId, error);
            } else {
                authorizedIds.add(cacheId);
            }

            // Called after every reply, but it acts only when the count is exactly zero.
            finish();
        }

        public void finish() {
            // Atomically moving 0 to FINISHED means the response is built once, and any reply
            // arriving later sees a negative count.
            if (pendingCount.compareAndSet(0, FINISHED)) {
                VstbDataStore dataStore = new VstbDataStore(owner.userId);

                // Results are matched against the cache items stored now, by getId. An authorized
                // or failed id with no stored item is left out of both lists.
                List<MediaCacheItemInternal> currentCacheItemlist = dataStore.getAllMediaCacheItems();

                List<MediaCacheItem> verifiedItems = new ArrayList<MediaCacheItem>();
                List<Pair<MediaCacheItem, ErrorInfo>> failedItems = new ArrayList<Pair<MediaCacheItem, ErrorInfo>>();

                if (currentCacheItemlist != null && !currentCacheItemlist.isEmpty()) {
                    for (int j = 0, length = currentCacheItemlist.size(); j < length; j++) {
                        MediaCacheItem mediaCacheItem = currentCacheItemlist.get(j);
                        MediaCacheItemInternal internalMediaCacheItem = currentCacheItemlist.get(j);

                        String cacheId = internalMediaCacheItem.getId();

                        if (authorizedIds.contains(cacheId)) {
                            verifiedItems.add(mediaCacheItem);
                        }

                        if (failedErrors.containsKey(cacheId)) {
                            failedItems.add(new Pair<MediaCacheItem, ErrorInfo>(mediaCacheItem,
                                                                                failedErrors.get(cacheId)));
                        }
                    }
                }

                // deliverResponse still checks the owner's finished flag, so this response is
                // dropped if the process was cancelled or already errored.
                owner.deliverResponse(new DefaultMediaVerificationProcessResponse.ResponseBuilder(owner.requestType).setUpdatedMediaItemList(verifiedItems)
                                                                                                                    .setFailedItemList(failedItems)
                                                                                                                    .setExpiredMediaItemList(expiredItems)
                                                                                                                    .build());
            }
        }

        public void cancel() {
            // Setting CANCELLED makes every later reply's decrement negative, so no response is
            // built from this batch.
            int previous = pendingCount.getAndSet(CANCELLED);
            if (previous >= 0) {}
        }
    }

    public OpenVideoMediaVerificationProcess(MediaVerificationProcess.RequestType requestType,
                                             ProcessResponseListener<MediaVerificationProcessResponse> listener) {
        // Falls back to the default user id when the user has none; this id opens both data stores
        // used below.
        User user = LibraryManager.getInstance().getAssociation().getUser();
        String userId = user.getId();
        this.userId = (userId != null) ? userId : User.getDefaultId();
        this.requestType = requestType;
        this.listener = listener;
    }

    @Override
    public void initiateProcess() {

        // finished is null only before the first call, so a second call throws.
        if (finished != null) {
            throw new RuntimeException("Process should be only initiated once");
        }

        finished = new AtomicBoolean(false);
        OpenVideoDataStore dataStore = new OpenVideoDataStore(userId);
        // Only Download-type rights objects take part in verification.
        List<DrmRightsObject> drmRightsObjectList = dataStore.getAllDrmRightsObjects(DrmRightsObjectType.Download);

        // With no download rights, an empty response is delivered at once and no sync request is
        // sent.
        if(drmRightsObjectList.isEmpty()) {
            deliverResponse(new DefaultMediaVerificationProcessResponse.ResponseBuilder(requestType).build());
            return;
        }

        OpenVideoRightsObjectBatchSyncAction action = OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getRightsObjectBatchSyncAction(drmRightsObjectList);
        action.setListener(new RightsSyncListener(OpenVideoMediaVerificationProcess.this, userId));
        action.initiateRequest();
    }

    private void deliverResponse(MediaVerificationProcessResponse response) {
        // Only the first delivery reaches the listener; any later one is only logged.
        if (this.finished.compareAndSet(false, true)) {
            if (this.listener != null) {
                this.listener.onComplete(response);
            }
        } else {
            CoreManager.aLog();
        }
    }

    private void deliverError(ErrorInfo error) {
        if (this.finished.compareAndSet(false, true)) {
            // Cancelling the batch first stops replies that are still pending from counting toward
            // a second response.
            if(batch != null) {
                batch.cancel();
            }
            if (this.listener != null) {
                this.listener.onComplete(new DefaultMediaVerificationProcessResponse.ResponseBuilder(this.requestType).setError(error)
                                                                                                                      .build());
            }
        }
    }

    @Override
    public void cancel() {
        // Does nothing before initiateProcess. Afterwards it marks the process finished, so a
        // later response or error is dropped and onSuccess returns early.
        if(this.finished != null) {
            this.finished.set(true);
        }
    }

    /**
     * Ties one authorization reply back to the batch and to the id of the item it was started for.
     */
    private static final class ItemAuthorizationListener implements ProcessResponseListener<MediaAuthorizationProcessResponse> {
        private final VerificationBatch batch;
        private final String itemId;

        private ItemAuthorizationListener(VerificationBatch batch, String id) {
            this.itemId = id;
            this.batch = batch;
        }

        public final void onComplete(MediaAuthorizationProcessResponse response) {
            handleResponse(response);
        }

        public final void handleResponse(MediaAuthorizationProcessResponse response) {
            batch.onItemAuthorized(response, itemId);
        }
    }

    /**
     * removalSet holds content ids, matched against each stored item's getId. The cache-id set
     * keeps one download from being removed twice, e.g. two stored entries for id A sharing cache
     * id X give one removeItem call.
     */
    private void removeDownloadedItems(Set<String> removalSet) {
        if(!removalSet.isEmpty()) {
            VstbDataStore dataStore = new VstbDataStore(userId);

            List<MediaCacheItemInternal> currentMediaCacheItems = dataStore.getAllMediaCacheItems();
            List<MediaCacheItem> mediaCacheItemsRequiringRemoval = new ArrayList<MediaCacheItem>();
            int currentMediaCacheItemsCount = currentMediaCacheItems.size();
            Set<String> mediaCacheItemsRequiringRemovalIds = new HashSet<String>();

            for(int i = 0; i < currentMediaCacheItemsCount; i++) {
                MediaCacheItem item = currentMediaCacheItems.get(i);
                String itemId = item.getId();

                if(removalSet.contains(itemId) && mediaCacheItemsRequiringRemovalIds.add(item.getCacheId())) {
                    mediaCacheItemsRequiringRemoval.add(item);
                }
            }

            MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();

            // Without a download manager nothing is removed; the case is only logged.
            if(mediaDownloadManager == null) {
                CoreManager.aLog();
                new StringBuilder().append(MediaDownloadManager.class.getSimpleName()).append(" is null");
            } else if(!mediaCacheItemsRequiringRemoval.isEmpty()){
                for(int i = 0, length = mediaCacheItemsRequiringRemoval.size(); i < length; i++) {
                    // Removal is requested with a null listener, so its outcome is not awaited
                    // before verification goes on.
                    mediaDownloadManager.removeItem(mediaCacheItemsRequiringRemoval.get(i), null);
                }
            }
        }
    }

    private static class RightsSyncListener implements OpenVideoRightsObjectBatchSyncAction.OnResponseListener {
        private final OpenVideoMediaVerificationProcess owner;
        private final String userId;

        public RightsSyncListener(OpenVideoMediaVerificationProcess owner, String userId) {
            this.owner = owner;
            this.userId = userId;
        }

        @Override
        public void onSuccess(List<RightsSyncResponseObject> responseObjectList) {
            // If the process was cancelled or already delivered, the sync results are ignored and
            // nothing is removed.
            if (this.owner.finished.get()) {
                CoreManager.aLog();
                return;
            }

            // The label lets the batch path jump past the direct deliverResponse at the end of the
            // block.
            getResponseObjects:
            {
                Set<String> downloadToRemoveList = new HashSet<String>();
                int size = responseObjectList.size();
                Set<String> expiredItems = new HashSet<String>();
                Map<String, ContentItem> contentItemMap = new HashMap<String, ContentItem>();

                for (int i = 0; i < size; i++) {
                    RightsSyncResponseObject syncObject = responseObjectList.get(i);
                    int status = syncObject.getStatus();
                    CoreManager.aLog();
                    new StringBuilder("Flagging syncObject ").append(syncObject.getContentId()).append(" with status: '%s'");

                    switch (status) {
                        // statuses 2 and 3: item must be re-authorized
                        case 2:
                        case 3:
                            String id = syncObject.getContentId();
                            // The first entry for a content id wins; duplicates are only logged.
                            if (!contentItemMap.containsKey(id)) {
                                ContentItem contentItem = new ContentItem(syncObject.getContentId(), syncObject.getContextPath());
                                contentItem.setType(syncObject.getType());
                                contentItemMap.put(id, contentItem);
                            } else {
                                CoreManager.aLog();
                            }
                            break;
                        // status 4: reported as expired
                        case 4:
                            // A set, so repeated expired ids collapse into one entry.
                            expiredItems.add(syncObject.getContentId());
                            break;
                        // status 5: download gets removed
                        case 5:
                            // Also a set, so each content id is passed for removal once.
                            downloadToRemoveList.add(syncObject.getContentId());
                            break;

                        default:
                            break;
                    }
                }

                OpenVideoDataStore dataStore = new OpenVideoDataStore(userId);
                List<DrmRightsObject> rightsObjectList = dataStore.getAllDrmRightsObjects(DrmRightsObjectType.Download);

                for (int i = 0, rCount = rightsObjectList.size(); i < rCount; i++) {
                    DrmRightsObject drmRightsObject = rightsObjectList.get(i);

                    // Locally expired download rights also need re-authorization unless the server
                    // already flagged them for removal or update. Example: server sends A with
                    // status 2 and B with status 5, and local rights for A, B and D are expired;
                    // only D is added, using its first context path.
                    if (drmRightsObject.isExpired()) {
                        String itemId = drmRightsObject.getContentId();

                        if (!downloadToRemoveList.contains(itemId) && !contentItemMap.containsKey(itemId)) {
                            CoreManager.aLog();
                            new StringBuilder("Flagging Expired item: ").append(itemId).append(" for processing");
                            String id = drmRightsObject.getContentId();
                            ContentItem contentItem = new ContentItem(id, drmRightsObject.getContentItem().getFirstContextPath());
                            contentItemMap.put(id, contentItem);
                        }
                    }
                }

                // Removal runs whether or not anything needs updating below.
                this.owner.removeDownloadedItems(downloadToRemoveList);

                CoreManager.aLog();
                new StringBuilder("Items Requiring Updates: ").append(contentItemMap);

                List<MediaCacheItem> expiredMediaCacheItems = new ArrayList<MediaCacheItem>();

                // The cache store is read only when there is something to match.
                if (contentItemMap.size() > 0 || !expiredItems.isEmpty()) {
                    VstbDataStore vstbDataStore = new VstbDataStore(userId);

                    List<MediaCacheItemInternal> currentCacheItemlist = vstbDataStore.getAllMediaCacheItems();

                    List<MediaCacheItem> updateItems = new ArrayList<MediaCacheItem>();

                    // Each stored item is checked against both sets by getId, so one item can land
                    // in both the update list and the expired list.
                    for (int j = 0, length = currentCacheItemlist.size(); j < length; j++) {
                        MediaCacheItem mediaCacheItem = currentCacheItemlist.get(j);
                        String id = mediaCacheItem.getId();

                        if (contentItemMap.containsKey(id)) {
                            updateItems.add(mediaCacheItem);
                        }

                        if (expiredItems.contains(id)) {
                            expiredMediaCacheItems.add(mediaCacheItem);
                        }
                    }
                    if(!updateItems.isEmpty()) {
                        // The batch's finish() delivers the response with the expired list
                        // attached, so the break skips the direct delivery below.
                        this.owner.batch = new VerificationBatch(this.owner,
                                                                 updateItems,
                                                                 expiredMediaCacheItems);
                        this.owner.batch.start();
                        break getResponseObjects;
                    }else {
                        CoreManager.aLog();
                    }
                }

                // Reached when nothing needs re-authorizing; the response carries only the expired
                // items, and that list may be empty.
                this.owner.deliverResponse(new DefaultMediaVerificationProcessResponse.ResponseBuilder(this.owner.requestType).setExpiredMediaItemList(expiredMediaCacheItems)
                                                                                                                              .build());
            }
        }

        @Override
        public void onFail(OpenVideoObjectParser parser, ErrorInfo error) {
            // Any sync failure becomes a single error response with the QPOV_RESPONSE_UNKNOWN
            // code, wrapping the original error.
            this.owner.deliverError(new OpenVideoServerErrorInfo.Builder(OpenVideoServerResponseCode.QPOV_RESPONSE_UNKNOWN).setInternalError(error)
                                                                                                                            .setErrorDescription("Error occurred while processing batch action request")
                                                                                                                            .build());
        }
    }
}
