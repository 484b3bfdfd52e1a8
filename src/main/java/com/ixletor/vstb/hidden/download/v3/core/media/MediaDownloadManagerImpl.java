package com.ixletor.vstb.hidden.download.v3.core.media;

import android.content.Context;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.Cancellable;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.exposed.download.v3.media.IMediaDownloadPluginSelector;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;
import com.ixletor.vstb.exposed.download.v3.task.AbstractDownloadBackgroundTask;
import com.ixletor.vstb.exposed.download.v3.task.DownloadBackgroundTaskTrigger;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.DownloadQueue;
import com.ixletor.vstb.hidden.download.v3.DownloadQueueListener;
import com.ixletor.vstb.hidden.download.v3.IDownloadTask;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.hidden.download.v3.policy.CustomDownloadPolicyValidator;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadTaskPluginInterface;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.core.CipherGrid;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.core.LongKeyCipher;
import com.ixletor.vstb.core.PairCipher;
import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.info.definition.DownloadChangeAction;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.download.v3.DownloadQueueListenerModel;
import com.ixletor.vstb.hidden.player.v4.PlaybackManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackManagerListenerModel;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The offline download manager: it turns download requests into download tasks of the registered download
 * plug-ins, runs them through the download queue and its policies, keeps the cache items of the user in the
 * library database and tells its listeners of every change. Every call is served on its serial thread pool.
 */
public class MediaDownloadManagerImpl implements MediaDownloadManager {

    /** Why all tasks are being cancelled: a removal or a purge of every item, or none. */
    enum TaskCancelReason {
        None,
        Purging,
        Removal
    }

    final Context context;
    final Postable postable;
    final SerialThreadPool serialThreadPool;
    final MediaDownloadManagerListenerModel listeners;
    final DownloadQueue downloadQueue;
    final List<AbstractDownloadBackgroundTask> backgroundTasks = new CopyOnWriteArrayList<AbstractDownloadBackgroundTask>();
    private final DownloadQueueListenerImpl queueListener = new DownloadQueueListenerImpl(this);

    TaskCancelReason cancelReason = TaskCancelReason.None;
    int pendingPluginResponses;
    String userId;
    private final List<Cancellable> detailsRequests = new CopyOnWriteArrayList<Cancellable>();
    private IMediaDownloadPluginSelector pluginSelector;
    private MediaVerificationManager verificationManager;

    public MediaDownloadManagerImpl(Context context, Postable postable, SerialThreadPool serialThreadPool) {
        this.context = context;
        this.postable = postable;
        this.serialThreadPool = serialThreadPool;
        this.listeners = new MediaDownloadManagerListenerModel(postable);
        this.downloadQueue = new DownloadQueue(context, serialThreadPool);
    }

    // ------------------------------------------------------------------ service side

    /** Starts serving the given user: the queue gets back the user's unfinished downloads. */
    public synchronized void initialize(String userId) {
        this.userId = userId;
        downloadQueue.addListener(queueListener);
        for (MediaCacheItemInternal item : new VstbDataStore(userId).getAllMediaCacheItems()) {
            CachedState state = item.getState();
            if (state == CachedState.Queued || state == CachedState.Paused || state == CachedState.Downloading) {
                DownloadTask task = createTask(item);
                if (task != null) {
                    downloadQueue.enqueueDownloadTask(null, task);
                }
            }
        }
        verificationManager = new MediaVerificationManager();
        verificationManager.start();
    }

    public synchronized void shutdown() {
        if (verificationManager != null) {
            verificationManager.cancel();
            verificationManager = null;
        }
        downloadQueue.removeListener(queueListener);
        downloadQueue.stopDownloadQueue();
        downloadQueue.clearQueue();
        userId = null;
    }

    /** Removes every user's downloads and their data. */
    public void wipeAllData() {
        serialThreadPool.post(new UserItemsPurgeRunnable(this, this, null,
                MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins()));
    }

    /** The download policy changed (network, battery, settings): the queue checks its tasks again. */
    public void notifyPolicyChange() {
        downloadQueue.forceQueueEvalaution();
    }

    // ------------------------------------------------------------------ helpers of the nested classes

    DownloadTask findTask(MediaCacheItem item) {
        for (DownloadTask task : downloadQueue.getQueuedDownloadTasks()) {
            if (task.getCacheItem().equals(item)) {
                return task;
            }
        }
        return null;
    }

    void notifyTaskMissing(MediaCacheItem item, FutureListener listener, String description) {
        if (listener != null) {
            listener.onError(item, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                    .setErrorDescription(description).build());
        }
    }

    synchronized void onPluginRightsPurgeAnswered() {
        if (--pendingPluginResponses <= 0) {
            pendingPluginResponses = 0;
            listeners.onAllMediaCacheItemRightsPurged();
        }
    }

    void setPendingPluginResponses(int count) {
        pendingPluginResponses = count;
    }

    /** One plug-in answered a removal of all items; the last answer completes it. */
    synchronized void onUserItemsRemoved(String userId) {
        if (--pendingPluginResponses <= 0) {
            pendingPluginResponses = 0;
            cancelReason = TaskCancelReason.None;
            new VstbDataStore(userId).clearPlaybackItemRecords();
            removeStoredItems(userId);
            listeners.onAllMediaCacheItemsRemoved();
        }
    }

    /** One plug-in answered a purge of all items; the last answer completes it. */
    synchronized void onUserItemsPurged(String userId) {
        if (--pendingPluginResponses <= 0) {
            pendingPluginResponses = 0;
            cancelReason = TaskCancelReason.None;
            removeStoredItems(userId);
            listeners.onAllMediaCacheItemsPurged();
        }
    }

    private void removeStoredItems(String userId) {
        VstbDataStore store = new VstbDataStore(userId);
        for (MediaCacheItemInternal item : store.getAllMediaCacheItems()) {
            store.removeMediaCacheItem(item);
        }
    }

    /** Removes an item that has no task: its content goes, and the listeners learn it was purged. */
    void purgeCachedItem(final MediaCacheItem item, final FutureListener<MediaCacheItem> listener) {
        new com.ixletor.vstb.hidden.download.v3.core.media.handlers.MediaRemovalHandler(postable).removeMediaItem(
                (MediaCacheItemInternal) item, userId, true,
                new com.ixletor.vstb.hidden.download.v3.core.media.handlers.MediaRemovalHandler.RemoveItemListener() {
                    @Override
                    public void onRemovalComplete(MediaCacheItemInternal removed, ErrorInfo error) {
                        if (error == null) {
                            listeners.onMediaCacheItemPurged(item);
                        }
                        if (listener != null) {
                            if (error == null) {
                                try {
                                    listener.onSuccess(item, item);
                                } catch (Exception e) {
                                    listener.onError(item, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR)
                                            .setException(e).build());
                                }
                            } else {
                                listener.onError(item, error);
                            }
                        }
                    }
                });
    }

    /** The item's task is being cancelled to purge it: it no longer belongs to the user. */
    void removeItemOfUser(MediaCacheItem item) {
        new VstbDataStore(userId).removeMediaCacheItem((MediaCacheItemInternal) item);
    }

    void requestDetailsFromPlugin(MediaDownloadItem item, FutureListener<MediaDownloadRequestInformation> listener) {
        MediaDownloadPluginInterface plugin = selectPlugin();
        if (plugin == null) {
            VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                    .setErrorDescription("No download plug-in is registered").build();
            listener.onError(item, error);
            listeners.onMediaDownloadDetailsRequestFailed(item, error);
            return;
        }
        FutureListenerModel model = new FutureListenerModel<>(listeners, new GenericFutureListener[] { listener });
        plugin.requestItemDetails(item, null, new DetailsListener(this, model));
    }

    /** Stores the license state a plug-in reported for an item. */
    void updateDRMMediaCacheItem(com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface status,
            MediaCacheItemInternal item) {
        MediaCacheItemStateImpl state = new MediaCacheItemStateImpl(item.getMediaCacheState());
        state.updateCacheItemState(status);
        item.updateMediaCacheItemState(state);
        new VstbDataStore(item.getUserId()).updateMediaCacheItem(item);
    }

    void restartQueuedDownloadTask(MediaCacheItem item, String userId) {
        DownloadTask task = findTask(item);
        if (task != null) {
            downloadQueue.resumeDownloadTask(task);
        }
    }

    /** The item is stored but has no task: a new task downloads it again. */
    void restartManualDownloadTask(MediaCacheItem item, String userId) {
        DownloadTask task = createTask((MediaCacheItemInternal) item);
        if (task != null) {
            task.setUserId(userId);
            downloadQueue.enqueueDownloadTask(null, task);
        }
    }

    boolean isStored(MediaCacheItem item) {
        return new VstbDataStore(userId).getAllMediaCacheItems().contains(item);
    }

    void resumeMediaDownloadsOnAvailable(FutureCallbackListener<Void> callback) {
        downloadQueue.startDownloadQueue();
        callback.onComplete(this, null);
    }

    private MediaDownloadPluginInterface selectPlugin() {
        List<MediaDownloadPluginInterface> plugins =
                MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins();
        if (plugins.isEmpty()) {
            return null;
        }
        return plugins.get(0);
    }

    private MediaDownloadPluginInterface pluginOf(MediaCacheItem item) {
        return MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPluginsById().get(item.getPluginId());
    }

    private DownloadTask createTask(MediaCacheItemInternal item) {
        MediaDownloadPluginInterface plugin = pluginOf(item);
        if (plugin == null) {
            return null;
        }
        MediaDownloadTaskPluginInterface taskPlugin = plugin.createDownloadTask(item);
        MediaDownloadTask task = new MediaDownloadTask(item, taskPlugin, postable, null);
        task.setUserId(item.getUserId());
        return task;
    }

    private static <T> void succeed(FutureListener<T> listener, Object source, T value) {
        if (listener == null) {
            return;
        }
        try {
            listener.onSuccess(source, value);
        } catch (Exception e) {
            listener.onError(source, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setException(e).build());
        }
    }

    // ------------------------------------------------------------------ MediaDownloadManager

    @Override
    public void addListener(MediaDownloadManagerListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(MediaDownloadManagerListener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public MediaDownloadManagerListenerModel getListeners() {
        return listeners;
    }

    @Override
    public void setPluginSelector(IMediaDownloadPluginSelector pluginSelector) {
        this.pluginSelector = pluginSelector;
    }

    @Override
    public IMediaDownloadPluginSelector getPluginSelector() {
        return pluginSelector;
    }

    @Override
    public void updateDownloadPolicy(DownloadPolicy policy) {
        serialThreadPool.post(new QueuePolicyRunnable(this, this, policy));
    }

    @Override
    public void updateDownloadPolicy(MediaCacheItem cacheItem, DownloadPolicy policy) {
        serialThreadPool.post(new ItemPolicyRunnable(this, this, cacheItem, policy));
    }

    @Override
    public void requestMediaDownloadDetails(MediaDownloadItem downloadItem, FutureListener<MediaDownloadRequestInformation> listener) {
        detailsRequests.add(serialThreadPool.submit(new DetailsRequestRunnable(this, this, listener, downloadItem)));
    }

    @Override
    public void enqueueDownloadRequest(final MediaDownloadRequest request, final FutureListener<MediaCacheItem> listener) {
        serialThreadPool.post(new Runnable() {
            @Override
            public void run() {
                MediaCacheItemInternal item = new MediaCacheItemInternal(request);
                DownloadTask task = createTask(item);
                if (task == null) {
                    VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                            .setErrorDescription("No download plug-in " + item.getPluginId()).build();
                    listeners.onMediaDownloadRequestEnqueueFailed(request, error);
                    if (listener != null) {
                        listener.onError(request, error);
                    }
                    return;
                }
                new VstbDataStore(item.getUserId()).updateMediaCacheItem(item);
                downloadQueue.enqueueDownloadTask(request, task);
                succeed(listener, request, (MediaCacheItem) item);
            }
        });
    }

    @Override
    public void pauseDownload(MediaCacheItem cacheItem, FutureListener<MediaCacheItem> listener) {
        serialThreadPool.post(new PauseRunnable(this, this, cacheItem, listener));
    }

    @Override
    public void resumeDownload(MediaCacheItem cacheItem, FutureListener<MediaCacheItem> listener) {
        serialThreadPool.post(new ResumeRunnable(this, this, listener, cacheItem));
    }

    @Override
    public void removeAllItems(FutureListener<Void> listener) {
        serialThreadPool.post(new RemoveAllRunnable(this, this, listener));
    }

    @Override
    public void removeItem(final MediaCacheItem cacheItem, final FutureListener<MediaCacheItem> listener) {
        serialThreadPool.post(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = findTask(cacheItem);
                if (task != null) {
                    downloadQueue.cancelDownloadTask(task);
                }
                new VstbDataStore(userId).removeMediaCacheItem((MediaCacheItemInternal) cacheItem);
                listeners.onMediaCacheItemRemoved(cacheItem);
                succeed(listener, cacheItem, cacheItem);
            }
        });
    }

    @Override
    public void purgeItem(MediaCacheItem cacheItem, FutureListener<MediaCacheItem> listener) {
        serialThreadPool.post(new PurgeItemRunnable(this, this, listener, cacheItem));
    }

    @Override
    public void purgeItemGlobally(MediaCacheItem cacheItem, FutureListener<MediaCacheItem> listener) {
        purgeItem(cacheItem, listener);
    }

    @Override
    public void purgeAllItems(FutureListener<Void> listener) {
        serialThreadPool.post(new PurgeAllRunnable(this, this, listener));
    }

    @Override
    public void purgeAllItemsGlobally(FutureListener<Void> listener) {
        purgeAllItems(listener);
    }

    @Override
    public void purgeContent(String uniqueIdentifier, FutureListener<Void> listener) {
        new DownloadMigrationManager().purgeContent(uniqueIdentifier, listener);
    }

    @Override
    public void purgeItemRights(MediaCacheItem cacheItem, FutureListener<MediaCacheItem> listener) {
        MediaDownloadPluginInterface plugin = pluginOf(cacheItem);
        if (plugin == null) {
            notifyTaskMissing(cacheItem, listener, "No download plug-in " + cacheItem.getPluginId());
            return;
        }
        plugin.purgeCachedItemLicense((MediaCacheItemInternal) cacheItem, new ItemRightsPurgeListener(this, cacheItem));
        succeed(listener, cacheItem, cacheItem);
    }

    @Override
    public void purgeAllRights(FutureListener<Void> listener) {
        serialThreadPool.post(new PurgeAllRightsRunnable(this, this, listener));
    }

    @Override
    public void refreshRights(MediaCacheItem cacheItem, FutureListener<MediaCacheItem> callbackListener) {
        MediaDownloadPluginInterface plugin = pluginOf(cacheItem);
        if (plugin == null) {
            notifyTaskMissing(cacheItem, callbackListener, "No download plug-in " + cacheItem.getPluginId());
            return;
        }
        FutureListenerModel model = new FutureListenerModel<>(listeners, new GenericFutureListener[] { callbackListener });
        LibraryManager.getInstance().getPluginManager().getProcessFactory().getMediaAuthorizationProcess(
                MediaAuthorizationProcess.RequestType.DownloadAuthenticationRequest, cacheItem,
                new LicenseRefreshListener(this, model, cacheItem, plugin)).initiateProcess();
    }

    @Override
    public void setDownloadQueuePriority(List<MediaCacheItem> cacheItems) {
        reorderQueuedMediaDownloadItems(cacheItems);
    }

    @Override
    public void setMaximumConcurrentDownloads(int maximumConcurrentDownloads) {
        downloadQueue.setMaximumConcurrentDownloads(maximumConcurrentDownloads);
    }

    @Override
    public int getMaximumConcurrentDownloads() {
        return downloadQueue.getMaximumConcurrentDownloads();
    }

    @Override
    public void startDownloadQueue(FutureCallbackListener<Void> callbackListener) {
        serialThreadPool.post(new ResumeOnAvailableRunnable(this, this, callbackListener));
    }

    @Override
    public void stopDownloadQueue(FutureCallbackListener<Void> callbackListener) {
        downloadQueue.stopDownloadQueue();
        if (callbackListener != null) {
            callbackListener.onComplete(this, null);
        }
    }

    @Override
    public DownloadQueueState getDownloadQueueState() {
        return downloadQueue.getDownloadQueueState();
    }

    @Override
    public void requestAllCachedItems(final FutureListener<List<MediaCacheItem>> listener) {
        serialThreadPool.post(new Runnable() {
            @Override
            public void run() {
                succeed(listener, MediaDownloadManagerImpl.this,
                        new ArrayList<MediaCacheItem>(new VstbDataStore(userId).getAllMediaCacheItems()));
            }
        });
    }

    @Override
    public void requestQueuedItems(final FutureListener<List<MediaCacheItem>> callbackListener) {
        serialThreadPool.post(new Runnable() {
            @Override
            public void run() {
                List<MediaCacheItem> items = new ArrayList<MediaCacheItem>();
                for (DownloadTask task : downloadQueue.getQueuedDownloadTasks()) {
                    items.add((MediaCacheItem) task.getCacheItem());
                }
                succeed(callbackListener, MediaDownloadManagerImpl.this, items);
            }
        });
    }

    @Override
    public void requestDownloadedItems(final FutureListener<List<MediaCacheItem>> callbackListener) {
        serialThreadPool.post(new Runnable() {
            @Override
            public void run() {
                List<MediaCacheItem> items = new ArrayList<MediaCacheItem>();
                for (MediaCacheItemInternal item : new VstbDataStore(userId).getAllMediaCacheItems()) {
                    if (item.getState() == CachedState.Downloaded) {
                        items.add(item);
                    }
                }
                succeed(callbackListener, MediaDownloadManagerImpl.this, items);
            }
        });
    }

    @Override
    public Integer getNumberOfActiveDownloads() {
        int active = 0;
        for (DownloadTask task : downloadQueue.getQueuedDownloadTasks()) {
            if (task.getCachedState() == CachedState.Downloading) {
                active++;
            }
        }
        return active;
    }

    @Override
    public List<MediaCacheItem> reorderQueuedMediaDownloadItems(List<MediaCacheItem> cacheItems) {
        List<DownloadTask> ordered = new ArrayList<DownloadTask>();
        for (MediaCacheItem item : cacheItems) {
            DownloadTask task = findTask(item);
            if (task != null) {
                ordered.add(task);
            }
        }
        List<MediaCacheItem> result = new ArrayList<MediaCacheItem>();
        for (DownloadTask task : downloadQueue.reorderTasks(ordered)) {
            result.add((MediaCacheItem) task.getCacheItem());
        }
        return result;
    }

    @Override
    public void installBackgroundTask(AbstractDownloadBackgroundTask backgroundTask) {
        backgroundTasks.add(backgroundTask);
    }

    @Override
    public void removeBackgroundTask(AbstractDownloadBackgroundTask backgroundTask) {
        backgroundTasks.remove(backgroundTask);
    }

    @Override
    public void invokeBackgroundTask(MediaCacheItem item, AbstractDownloadBackgroundTask task) {
        if (task.shouldHandleTrigger(DownloadBackgroundTaskTrigger.MANUAL)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(MediaCacheItem.class.getSimpleName(), item);
            task.performBackgroundTask(DownloadBackgroundTaskTrigger.MANUAL, params);
        }
    }

    @Override
    public void clearQueuedDownloadInformationRequests() {
        for (Cancellable request : detailsRequests) {
            request.cancel();
        }
        detailsRequests.clear();
    }

    @Override
    public void requestMediaVerification() {
        if (verificationManager != null) {
            verificationManager.requestMediaVerification();
        }
    }

    @Override
    public void setCustomPolicyValidator(MediaCacheItem mediaCacheItem, CustomDownloadPolicyValidator validator) {
        DownloadTask task = findTask(mediaCacheItem);
        if (task != null) {
            task.getDownloadPolicy().setCustomDownloadPolicyValidator(validator);
            downloadQueue.updateDownloadPolicy(task, task.getDownloadPolicy());
        }
    }

    @Override
    public MediaCacheItem getMediaCacheItem(String sessionId) {
        for (MediaCacheItemInternal item : new VstbDataStore(userId).getAllMediaCacheItems()) {
            if (sessionId.equals(item.getCacheId()) || sessionId.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void requestMediaCacheItemState(final MediaCacheItem cacheItem, final FutureListener<MediaCacheItemState> responseListener) {
        serialThreadPool.post(new Runnable() {
            @Override
            public void run() {
                succeed(responseListener, cacheItem, cacheItem.getMediaCacheState());
            }
        });
    }

    /**
     * Passes the download queue's events on to the manager's listeners and keeps the stored items up to date.
     */
    static class DownloadQueueListenerImpl implements DownloadQueueListener {

        private final MediaDownloadManagerImpl manager;

        DownloadQueueListenerImpl(MediaDownloadManagerImpl manager) {
            this.manager = manager;
        }

        private void store(IDownloadTask task) {
            MediaCacheItemInternal item = (MediaCacheItemInternal) task.getCacheItem();
            if (task.getUserId() != null) {
                new VstbDataStore(task.getUserId()).updateMediaCacheItem(item);
            }
            manager.listeners.onMediaCacheItemStateChanged(item, ((DownloadTask) task).getCachedState());
        }

        @Override
        public void onDownloadQueueStarted() {
            manager.listeners.onMediaDownloadQueueStarted();
        }

        @Override
        public void onDownloadQueueStopped() {
            manager.listeners.onMediaDownloadQueueStopped();
        }

        @Override
        public void onTaskEnqueued(DownloadRequest request, IDownloadTask task) {
            store(task);
            if (request instanceof MediaDownloadRequest) {
                manager.listeners.onMediaDownloadRequestEnqueued((MediaDownloadRequest) request, (MediaCacheItem) task.getCacheItem());
            }
        }

        @Override
        public void onTaskEnqueueFailed(DownloadRequest request, ErrorInfo error) {
            if (request instanceof MediaDownloadRequest) {
                manager.listeners.onMediaDownloadRequestEnqueueFailed((MediaDownloadRequest) request, error);
            }
        }

        @Override
        public void onAllTasksCancelled(String userId) {
            List<MediaDownloadPluginInterface> plugins =
                    MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins();
            if (manager.cancelReason == TaskCancelReason.Removal) {
                if (plugins.isEmpty()) {
                    manager.onUserItemsRemoved(userId);
                } else {
                    manager.serialThreadPool.post(new UserItemsRemovalRunnable(manager, manager, userId, plugins));
                }
            } else if (manager.cancelReason == TaskCancelReason.Purging) {
                if (plugins.isEmpty()) {
                    manager.onUserItemsPurged(userId);
                } else {
                    manager.serialThreadPool.post(new UserItemsPurgeRunnable(manager, manager, userId, plugins));
                }
            }
        }

        @Override
        public void onTaskPrioritiesUpdated(List<IDownloadTask> changedTasks, List<IDownloadTask> allTasks) {
            for (IDownloadTask task : changedTasks) {
                store(task);
            }
        }

        @Override
        public void onTaskStarted(IDownloadTask task) {
            store(task);
        }

        @Override
        public void onTaskPaused(IDownloadTask task) {
            store(task);
        }

        @Override
        public void onTaskSuspended(IDownloadTask task) {
            store(task);
            manager.serialThreadPool.post(new TaskSuspendedRunnable(this, manager, task));
        }

        @Override
        public void onTaskCancelled(IDownloadTask task) {
            manager.listeners.onMediaCacheItemRemoved((MediaCacheItem) task.getCacheItem());
        }

        @Override
        public void onTaskFailed(IDownloadTask task, VSTBErrorInfo error) {
            store(task);
            manager.listeners.onMediaDownloadFailed((MediaCacheItem) task.getCacheItem(), error);
        }

        @Override
        public void onTaskFinished(IDownloadTask task) {
            store(task);
        }

        @Override
        public void onProgressUpdated(IDownloadTask task, long bytes, float completion) {
            manager.listeners.onMediaCacheItemDownloadProgressUpdated((MediaCacheItem) task.getCacheItem(), bytes, completion);
        }

        @Override
        public void onPartialContentAvailable(IDownloadTask task) {
            store(task);
        }

        @Override
        public void onTaskDesiredStateChanged(IDownloadTask task, CachedState desiredState) {
            if (desiredState == CachedState.Queued && ((DownloadTask) task).getCachedState() == CachedState.Failed) {
                manager.serialThreadPool.post(new TaskRestartRunnable(this, manager, task));
            }
        }

        @Override
        public void onLicenseRequestStarted(IDownloadTask task) {
            manager.listeners.onMediaCacheLicenseRequested((MediaCacheItem) task.getCacheItem());
        }

        @Override
        public void onLicenseRequestCompleted(IDownloadTask task, MediaCacheItemState.LicenseState state) {
            store(task);
            manager.listeners.onMediaCacheLicenseAcquired((MediaCacheItem) task.getCacheItem(), state);
        }
    }

    // TaskRestartRunnable
    static class TaskRestartRunnable extends WeakRunnable {
        private static int[] cipherKey = {};
        final IDownloadTask task;
        final DownloadQueueListenerImpl outerTask;

        TaskRestartRunnable(DownloadQueueListenerImpl downloadQueueListenerImpl, MediaDownloadManagerImpl mediaDownloadManagerImpl, IDownloadTask task) {
            super(mediaDownloadManagerImpl);
            this.outerTask = downloadQueueListenerImpl;
            this.task = task;
        }

        @Override // com.ixletor.core.config.exposed.WeakRunnable
        protected void safeRun(Object target) {
            safeRun((MediaDownloadManagerImpl) target);
        }

        protected void safeRun(MediaDownloadManagerImpl manager) {
            if (this.task != null) {
                if (manager.findTask((MediaCacheItem) this.task.getCacheItem()) != null) {
                    manager.restartQueuedDownloadTask((MediaCacheItem) this.task.getCacheItem(), this.task.getUserId());
                } else if (manager.isStored((MediaCacheItem) this.task.getCacheItem())) {
                    manager.restartManualDownloadTask((MediaCacheItem) this.task.getCacheItem(), this.task.getUserId());
                } else {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(new int[24], 46).intern()).append(this.task);
                }
            } else {
                CoreManager.aLog();
                decodeString(new int[30], 59).intern();
            }
        }

        // Decodes an obfuscated string constant packed as pairs of ints.
        private static String decodeString(int[] encoded, int length) {
            char[] block = new char[4];
            char[] result = new char[encoded.length << 1];
            int[] key = (int[]) cipherKey.clone();
            for (int i = 0; i < encoded.length; i += 2) {
                block[0] = (char) (encoded[i] >> 16);
                block[1] = (char) encoded[i];
                block[2] = (char) (encoded[i + 1] >> 16);
                block[3] = (char) encoded[i + 1];
                IntBlockCipher.decryptBlock(block, key, false);
                result[i << 1] = block[0];
                result[(i << 1) + 1] = block[1];
                result[(i << 1) + 2] = block[2];
                result[(i << 1) + 3] = block[3];
            }
            return new String(result, 0, length);
        }
    }

    // TaskSuspendedRunnable
    static class TaskSuspendedRunnable extends WeakRunnable {
        private static char[] table = {};
        private static char key = '\u0004';
        final IDownloadTask task;
        final DownloadQueueListenerImpl outerTask;

        TaskSuspendedRunnable(DownloadQueueListenerImpl downloadQueueListenerImpl, MediaDownloadManagerImpl mediaDownloadManagerImpl, IDownloadTask task) {
            super(mediaDownloadManagerImpl);
            this.outerTask = downloadQueueListenerImpl;
            this.task = task;
        }

        @Override // com.ixletor.core.config.exposed.WeakRunnable
        protected void safeRun(Object target) {
            safeRun((MediaDownloadManagerImpl) target);
        }

        protected void safeRun(MediaDownloadManagerImpl manager) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString((byte) 109, 41, new String(new char[41])).intern()).append(((DownloadTask) this.task).getDownloadSuspendReason());
            manager.listeners.onMediaDownloadSuspended((MediaCacheItem) this.task.getCacheItem(), ((DownloadTask) this.task).getDownloadSuspendReason());
        }

        // Decodes an obfuscated string constant by un-mixing its characters pairwise.
        private static String decodeString(byte openBracketChar, int decodedStringLength, String encodedString) {
            char m = key;
            char[] aMixerDecodingHeap = table;
            char[] dataArray = encodedString != null ? encodedString.toCharArray() : (char[]) null;
            char[] resultArray = new char[decodedStringLength];
            if (decodedStringLength % 2 != 0) {
                decodedStringLength--;
                resultArray[decodedStringLength] = (char) (dataArray[decodedStringLength] - openBracketChar);
            }
            if (decodedStringLength > 1) {
                for (int i = 0; i < decodedStringLength; i += 2) {
                    char firstChar = dataArray[i];
                    char secondChar = dataArray[i + 1];
                    if (firstChar == secondChar) {
                        resultArray[i] = (char) (firstChar - openBracketChar);
                        resultArray[i + 1] = (char) (secondChar - openBracketChar);
                    } else {
                        int firstWordHigh = PairMixer.highPart(firstChar, m);
                        int firstWordLow = PairMixer.lowPart(firstChar, m);
                        int secondWordHigh = PairMixer.highPart(secondChar, m);
                        int secondWordLow = PairMixer.lowPart(secondChar, m);
                        if (firstWordLow == secondWordLow) {
                            firstWordHigh = PairMixer.unmix(firstWordHigh, m);
                            secondWordHigh = PairMixer.unmix(secondWordHigh, m);
                            firstWordHigh = PairMixer.mix(firstWordHigh, firstWordLow, m);
                            secondWordHigh = PairMixer.mix(secondWordHigh, secondWordLow, m);
                        } else if (firstWordHigh != secondWordHigh) {
                            firstWordHigh = PairMixer.mix(firstWordHigh, secondWordLow, m);
                            secondWordHigh = PairMixer.mix(secondWordHigh, firstWordLow, m);
                        } else {
                            firstWordLow = PairMixer.unmix(firstWordLow, m);
                            secondWordLow = PairMixer.unmix(secondWordLow, m);
                            firstWordHigh = PairMixer.mix(firstWordHigh, firstWordLow, m);
                            secondWordHigh = PairMixer.mix(secondWordHigh, secondWordLow, m);
                        }
                        resultArray[i] = aMixerDecodingHeap[firstWordHigh];
                        resultArray[i + 1] = aMixerDecodingHeap[secondWordHigh];
                    }
                }
            }
            return new String(resultArray);
        }
    }

    // ListenerWait
    static class ListenerWait implements FutureListener<Void> {
      private static final int[] KEY = {};
      final MediaDownloadManagerImpl manager;
      final AtomicReference reference;

      ListenerWait(MediaDownloadManagerImpl manager, AtomicReference reference) {
        this.manager = manager;
        this.reference = reference;
      }

      @Override
      public void onSuccess(final Object future, final Void value) throws Exception {
        synchronized (reference) {
          reference.set(manager.listeners);
          reference.notifyAll();
        }
      }

      @Override
      public void onError(final Object future, final ErrorInfo errorInfo) {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(new int[16], 31).intern()).append(errorInfo);
        synchronized (reference) {
          reference.set(manager.listeners);
          reference.notifyAll();
        }
      }

      /**
       * Decodes an obfuscated string literal stored as packed int blocks.
       */
      private static String decodeString(int[] data, int length) {
        char[] block = new char[4];
        char[] chars = new char[data.length << 1];
        int[] key = KEY.clone();
        for (int i = 0; i < data.length; i += 2) {
          block[0] = (char) (data[i] >> 16);
          block[1] = (char) data[i];
          block[2] = (char) (data[i + 1] >> 16);
          block[3] = (char) data[i + 1];
          IntBlockCipher.process(block, key, false);
          chars[i << 1] = block[0];
          chars[(i << 1) + 1] = block[1];
          chars[(i << 1) + 2] = block[2];
          chars[(i << 1) + 3] = block[3];
        }
        return new String(chars, 0, length);
      }
    }

    // ResumeOnAvailableRunnable
    static class ResumeOnAvailableRunnable extends WeakRunnable<MediaDownloadManagerImpl> {
      private static final long KEY = 2282325191480679857L;
      final MediaDownloadManagerImpl manager;
      final FutureCallbackListener callback;

      ResumeOnAvailableRunnable(MediaDownloadManagerImpl manager, MediaDownloadManagerImpl referent, FutureCallbackListener callback) {
        super(referent);
        this.manager = manager;
        this.callback = callback;
      }

      @Override
      protected void safeRun(final MediaDownloadManagerImpl referent) {
        State internalState = LibraryManager.getInstance().getState();
        CoreManager.aLog();
        new StringBuilder().append(decodeString(new String(new char[4])).intern()).append(internalState);
        if (internalState != State.RUNNING) {
          CoreManager.aLog();
          decodeString(new String(new char[4])).intern();
          callback.onComplete(null, null);
        } else {
          final PlaybackManager playbackManager = InternalLibraryManager.getInstance().getPlaybackManager();

          final LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
          if (config == null) {
            CoreManager.aLog();
            decodeString(new String(new char[4])).intern();
            callback.onComplete(null, null);
            return;
          }
          if ((config.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_AUTO_PAUSE_ON_STREAMING)) && playbackManager != null) {
            if (playbackManager.isStreamingPlaybackActive()) {
              CoreManager.aLog();
              decodeString(new String(new char[4])).intern();

              playbackManager.addListener(new PlaybackManagerListenerModel(referent.postable) {
                @Override
                public void onPlayerShutdownCompleted(PlaybackItem item) {
                  playbackManager.removeListener(this);
                  referent.resumeMediaDownloadsOnAvailable(callback);
                }
              });
              return;
            }
          }

          referent.resumeMediaDownloadsOnAvailable(callback);
        }
      }

      /**
       * Decodes an obfuscated string literal.
       */
      private static String decodeString(String encoded) {
        char[] chars = LongKeyCipher.decode(KEY, encoded != null ? encoded.toCharArray() : null);
        for (int i = 4; i < chars.length; i++) {
          chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * KEY);
        }
        return new String(chars, 4, chars.length - 4);
      }
    }

    // DetailsRequestRunnable
    static class DetailsRequestRunnable extends WeakRunnable {
        final /* synthetic */ FutureListener listener;

        final /* synthetic */ MediaDownloadItem item;

        final /* synthetic */ MediaDownloadManagerImpl outer;
        private static int branchCounter = 0;
        private static int branchMirror = 1;
        private static int charShift = 102;

        DetailsRequestRunnable(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, FutureListener listener, MediaDownloadItem item) {

            super(target);
            this.outer = outer;
            this.listener = listener;
            this.item = item;
        }

        @Override
        protected void safeRun(Object target) {
            int step = branchCounter + 41;
            branchMirror = step % 128;
            switch (step % 2 == 0 ? 0 : 1) {
                case 0: {
                    this.safeRun(((MediaDownloadManagerImpl) target));
                    ((DetailsRequestRunnable) null).superHashCode();
                    break;
                }
                default: {
                    this.safeRun(((MediaDownloadManagerImpl) target));
                }
            }

            int nextStep = branchCounter + 61;
            branchMirror = nextStep % 128;
            switch (nextStep % 2 != 0 ? 0 : 1) {
                case 0: {
                    return;
                }
                default: {
                    return;
                }
            }
        }

        protected void safeRun(MediaDownloadManagerImpl core) {
            if (LibraryManager.getInstance().getAssociation().getMode() == Mode.Offline) {
                VSTBErrorInfo info = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_INVALID_STATE).setErrorDescription(decodeString(196, 66, true, 75, new String(new char[75])).intern()).build();
                this.listener.onError(this.item, info);
                this.outer.listeners.onMediaDownloadDetailsRequestFailed(this.item, info);
                CoreManager.aLog();
                info.getErrorDescription();
                int step = branchMirror + 105;
                branchCounter = step % 128;
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(196, 8, false, 31, new String(new char[31])).intern()).append(this.item);
                core.requestDetailsFromPlugin(this.item, this.listener);
                int step = branchCounter + 101;
                branchMirror = step % 128;
            }
        }

        // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
        private static String decodeString(int offset, int rotation, boolean reverse, int length, String encoded) {
            int step = branchCounter + 59;
            branchMirror = step % 128;
            char[] chars = null;
            if (encoded != null) {
                int nextStep = branchMirror + 111;
                branchCounter = nextStep % 128;
                chars = encoded.toCharArray();
            }
            char[] shifted = new char[length];
            for (int index = 0; index < length; index++) {
                shifted[index] = (char) (chars[index] + offset);
                shifted[index] -= charShift;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(shifted, 0, copy, 0, length);
                System.arraycopy(copy, 0, shifted, length - rotation, rotation);
                System.arraycopy(copy, rotation, shifted, 0, length - rotation);
                int rotateStep = branchMirror + 17;
                branchCounter = rotateStep % 128;
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = shifted[length - index - 1];
                }
            } else {
                result = shifted;
            }
            String decoded = new String(result);
            int lastStep = branchCounter + 39;
            branchMirror = lastStep % 128;
            return decoded;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    // ItemPolicyRunnable
    static class ItemPolicyRunnable extends WeakRunnable {
        final /* synthetic */ MediaCacheItem cacheItem;

        final /* synthetic */ DownloadPolicy policy;

        final /* synthetic */ MediaDownloadManagerImpl outer;
        private static int branchCounter = 0;
        private static int branchMirror = 1;
        private static char[] alphabet = {};
        private static char gridSize = '\u0005';

        ItemPolicyRunnable(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, MediaCacheItem cacheItem,
                                    DownloadPolicy policy) {
            super(target);
            this.outer = outer;
            this.cacheItem = cacheItem;
            this.policy = policy;
        }

        @Override
        protected void safeRun(Object target) {
            int step = branchCounter + 31;
            branchMirror = step % 128;
            this.safeRun(((MediaDownloadManagerImpl) target));
            int nextStep = branchCounter + 47;
            branchMirror = nextStep % 128;
            switch (nextStep % 2 == 0 ? 0 : 1) {
                case 0: {
                    ((ItemPolicyRunnable) null).superHashCode();
                    break;
                }
                default: {
                }
            }

        }

        protected void safeRun(MediaDownloadManagerImpl core) {
            DownloadTask task = this.outer.findTask(this.cacheItem);
            core.downloadQueue.updateDownloadPolicy(task, this.policy);
            CoreManager.aLog();
            new StringBuilder().append(decodeString((byte) 45, 26, new String(new char[26])).intern())
                    .append(this.policy).append(decodeString((byte) 96, 20, new String(new char[20]))
                    .intern()).append(this.cacheItem)
                    .append(decodeString((byte) 77, 9, new String(new char[9])).intern());
            int step = branchMirror + 35;
            branchCounter = step % 128;
        }

        // Decodes an obfuscated string pair by pair against a square character grid.
        private static String decodeString(byte shift, int length, String encoded) {
            char[] chars = null;
            if (encoded != null) {
                int step = branchCounter + 53;
                branchMirror = step % 128;
                chars = encoded.toCharArray();
            }
            char[] table = alphabet;
            char size = gridSize;
            char[] decoded = new char[length];
            // An odd trailing character is only shifted.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                int step = branchCounter + 119;
                branchMirror = step % 128;
                int pos = step % 2 == 0 ? 1 : 0;
                int nextStep = branchMirror + 71;
                branchCounter = nextStep % 128;
                while (pos < length) {
                    char first = chars[pos];
                    char second = chars[pos + 1];
                    if (first == second) {
                        int pairStep = branchMirror + 105;
                        branchCounter = pairStep % 128;
                        decoded[pos] = (char) (first - shift);
                        decoded[pos + 1] = (char) (second - shift);
                    } else {
                        int firstRow = PairCipher.rowOf(first, size);
                        int firstColumn = PairCipher.columnOf(first, size);
                        int secondRow = PairCipher.rowOf(second, size);
                        int secondColumn = PairCipher.columnOf(second, size);
                        if (firstColumn == secondColumn) {
                            int firstShifted = PairCipher.shiftIndex(firstRow, size);
                            int secondShifted = PairCipher.shiftIndex(secondRow, size);
                            int firstCell = PairCipher.cellIndex(firstShifted, firstColumn, size);
                            int secondCell = PairCipher.cellIndex(secondShifted, secondColumn, size);
                            decoded[pos] = table[firstCell];
                            decoded[pos + 1] = table[secondCell];
                        } else if (firstRow != secondRow) {
                            int firstCell = PairCipher.cellIndex(firstRow, secondColumn, size);
                            int secondCell = PairCipher.cellIndex(secondRow, firstColumn, size);
                            decoded[pos] = table[firstCell];
                            decoded[pos + 1] = table[secondCell];
                        } else {
                            int rowStep = branchCounter + 123;
                            branchMirror = rowStep % 128;
                            int firstShifted = PairCipher.shiftIndex(firstColumn, size);
                            int secondShifted = PairCipher.shiftIndex(secondColumn, size);
                            int firstCell = PairCipher.cellIndex(firstRow, firstShifted, size);
                            int secondCell = PairCipher.cellIndex(secondRow, secondShifted, size);
                            decoded[pos] = table[firstCell];
                            decoded[pos + 1] = table[secondCell];
                            int doneStep = branchMirror + 113;
                            branchCounter = doneStep % 128;
                        }
                    }
                    pos += 2;
                }
            }
            return new String(decoded);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    // QueuePolicyRunnable
    static class QueuePolicyRunnable extends WeakRunnable {
        final /* synthetic */ DownloadPolicy policy;

        final /* synthetic */ MediaDownloadManagerImpl outer;
        private static int branchCounter = 0;
        private static int branchMirror = 1;
        private static char[] alphabet = {};
        private static char gridSize = '\u0005';

        QueuePolicyRunnable(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, DownloadPolicy policy) {

            super(target);
            this.outer = outer;
            this.policy = policy;
        }

        @Override
        protected void safeRun(Object target) {
            int step = branchMirror + 61;
            branchCounter = step % 128;
            this.safeRun(((MediaDownloadManagerImpl) target));
            int nextStep = branchMirror + 15;
            branchCounter = nextStep % 128;
            switch (nextStep % 2 != 0 ? 1 : 0) {
                case 1: {
                    ((QueuePolicyRunnable) null).superHashCode();
                    break;
                }
                default: {
                }
            }

        }

        protected void safeRun(MediaDownloadManagerImpl core) {
            int step = branchCounter + 43;
            branchMirror = step % 128;
            Iterator<DownloadTask> iterator = core.downloadQueue.getQueuedDownloadTasks().iterator();
            int nextStep = branchCounter + 25;
            branchMirror = nextStep % 128;
            DownloadTask task;
            while (iterator.hasNext()) {
                int loopStep = branchMirror + 51;
                branchCounter = loopStep % 128;
                switch (loopStep % 2 != 0 ? 1 : 0) {
                    case 0: {
                        task = iterator.next();
                        break;
                    }
                    default: {
                        task = iterator.next();
                    }
                }

                core.downloadQueue.updateDownloadPolicy(task, this.policy);
            }

            CoreManager.aLog();
            new StringBuilder()
                    .append(decodeString((byte) 113, 26, new String(new char[26])).intern()).append(this.policy)
                    .append(decodeString((byte) 23, 33, new String(new char[33])).intern());
        }

        // Decodes an obfuscated string pair by pair against a square character grid.
        private static String decodeString(byte shift, int length, String encoded) {
            int step = branchMirror + 63;
            branchCounter = step % 128;
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            char[] table = alphabet;
            char size = gridSize;
            char[] decoded = new char[length];
            // An odd trailing character is only shifted.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                int startStep = branchMirror + 117;
                branchCounter = startStep % 128;
                int pos = 0;
                while (pos < length) {
                    int loopStep = branchMirror + 63;
                    branchCounter = loopStep % 128;
                    char first = chars[pos];
                    char second = chars[pos + 1];
                    if (first == second) {
                        int pairStep = branchMirror + 39;
                        branchCounter = pairStep % 128;
                        if (pairStep % 2 != 0) {
                            decoded[pos] = (char) (first % shift);
                            decoded[pos % 0] = (char) (second & shift);
                        } else {
                            decoded[pos] = (char) (first - shift);
                            decoded[pos + 1] = (char) (second - shift);
                        }
                    } else {
                        int firstRow = PairCipher.rowOf(first, size);
                        int firstColumn = PairCipher.columnOf(first, size);
                        int secondRow = PairCipher.rowOf(second, size);
                        int secondColumn = PairCipher.columnOf(second, size);
                        if (firstColumn == secondColumn) {
                            int columnStep = branchCounter + 41;
                            branchMirror = columnStep % 128;
                            int firstShifted = PairCipher.shiftIndex(firstRow, size);
                            int secondShifted = PairCipher.shiftIndex(secondRow, size);
                            int firstCell = PairCipher.cellIndex(firstShifted, firstColumn, size);
                            int secondCell = PairCipher.cellIndex(secondShifted, secondColumn, size);
                            decoded[pos] = table[firstCell];
                            decoded[pos + 1] = table[secondCell];
                        } else if (firstRow == secondRow) {
                            int firstShifted = PairCipher.shiftIndex(firstColumn, size);
                            int secondShifted = PairCipher.shiftIndex(secondColumn, size);
                            int firstCell = PairCipher.cellIndex(firstRow, firstShifted, size);
                            int secondCell = PairCipher.cellIndex(secondRow, secondShifted, size);
                            decoded[pos] = table[firstCell];
                            decoded[pos + 1] = table[secondCell];
                        } else {
                            int firstCell = PairCipher.cellIndex(firstRow, secondColumn, size);
                            int secondCell = PairCipher.cellIndex(secondRow, firstColumn, size);
                            decoded[pos] = table[firstCell];
                            decoded[pos + 1] = table[secondCell];
                        }
                    }
                    pos += 2;
                }
            }
            return new String(decoded);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    // ResumeRunnable
    static class ResumeRunnable extends WeakRunnable<MediaDownloadManagerImpl> {

        private static final long CIPHER_KEY = -8286946332654329549L;
        private static final char[] ENCODED = new char[212];

        final FutureListener listener;
        final MediaCacheItem item;
        final MediaDownloadManagerImpl manager;

        ResumeRunnable(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl referent, FutureListener listener, MediaCacheItem item) {
            super(referent);
            this.manager = outer;
            this.listener = listener;
            this.item = item;
        }

        @Override
        protected void safeRun(MediaDownloadManagerImpl impl) {
            if (LibraryManager.getInstance().getAssociation().getMode() == Mode.Offline) {
                if (this.listener != null) {
                    /*@formatter:off*/
                    this.listener.onError(
                            this.item,
                            new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                            .setErrorDescription(decode(71, '\0', 0).intern())
                            .build());
                    /*@formatter:on*/
                }
            }
            else {
                DownloadTask downloadTask = impl.findTask(this.item);
                if (downloadTask == null) {
                    // the log message is built but never emitted
                    CoreManager.aLog();
                    new StringBuilder().append(decode(12, '\ua7d9', 71).intern()).append(this.item)
                            .append(decode(32, '\0', 83).intern());
                    this.manager.notifyTaskMissing(this.item, this.listener,
                            decode(64, '\ua766', 115).intern());
                }
                else {
                    CachedState cachedState = downloadTask.getCachedState();
                    if (cachedState == CachedState.Downloading) {
                        CoreManager.aLog();
                        new StringBuilder().append(decode(12, '\ua7d9', 71).intern()).append(this.item)
                                .append(decode(27, '\0', 179).intern())
                                .append(CachedState.Downloading)
                                .append(decode(6, '\0', 206).intern());
                    }
                    else {
                        if (this.listener != null) {
                            FutureListenerModel futureListener = new FutureListenerModel<>(
                                    impl.listeners,
                                    new GenericFutureListener[] { this.listener });
                            impl.downloadQueue
                                    .addListener(new ResumeQueueListener(this,
                                            impl.listeners.getCallbackHandler(),
                                            new DownloadQueueListener[0], futureListener, impl));
                        }
                        impl.downloadQueue.resumeDownloadTask(downloadTask);
                    }
                }
            }
        }

        private static String decode(int length, char key, int offset) {
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (int) (ENCODED[offset + index] ^ index * CIPHER_KEY ^ key);
            }
            return new String(chars);
        }
    }

    // ResumeQueueListener
    static class ResumeQueueListener extends DownloadQueueListenerModel {

        private static final char[] ENCODED = {};

        final ResumeRunnable resumeRunnable;
        final FutureListenerModel listenerModel;
        final MediaDownloadManagerImpl manager;

        ResumeQueueListener(ResumeRunnable resumeRunnable, Postable postable,
                DownloadQueueListener[] listeners, FutureListenerModel listenerModel, MediaDownloadManagerImpl impl) {
            super(postable, listeners);
            this.resumeRunnable = resumeRunnable;
            this.listenerModel = listenerModel;
            this.manager = impl;
        }

        @Override
        public void onTaskDesiredStateChanged(IDownloadTask task, CachedState newState) {
            // the log message is built but never emitted
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode(true, "", new int[4]).intern())
                    .append(this.resumeRunnable.item)
                    .append(decode(false, "", new int[4]).intern())
                    .append(newState.name());
            if (task.getCacheItem().equals(this.resumeRunnable.item)
                    && (newState == CachedState.Queued || newState == CachedState.Downloading)) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decode(true, "", new int[4]).intern())
                        .append(this.resumeRunnable.item)
                        .append(decode(false, "", new int[4]).intern());
                this.listenerModel.onSuccess(this.resumeRunnable.item, this.resumeRunnable.item);
                this.manager.downloadQueue.removeListener(this);
            }
        }

        @Override
        public void onTaskStarted(IDownloadTask task) {
            CachedState cachedState = ((DownloadTask) task).getCachedState();
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode(true, "", new int[4]).intern())
                    .append(this.resumeRunnable.item)
                    .append(decode(false, "", new int[4]).intern())
                    .append(cachedState);
            // only react to the task of the item being resumed
            if (task.getCacheItem().equals(this.resumeRunnable.item)) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decode(true, "", new int[4]).intern())
                        .append(this.resumeRunnable.item)
                        .append(decode(false, "", new int[4]).intern());
                this.listenerModel.onSuccess(this.resumeRunnable.item, this.resumeRunnable.item);
                this.manager.downloadQueue.removeListener(this);
            }
        }

        @Override
        public void onTaskSuspended(IDownloadTask task) {
            CachedState cachedState = ((DownloadTask) task).getCachedState();
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode(true, "", new int[4]).intern())
                    .append(this.resumeRunnable.item)
                    .append(decode(false, "", new int[4]).intern())
                    .append(cachedState);
            // only react to the task of the item being resumed
            if (task.getCacheItem().equals(this.resumeRunnable.item)) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decode(true, "", new int[4]).intern())
                        .append(this.resumeRunnable.item)
                        .append(decode(false, "", new int[4]).intern());
                this.listenerModel.onSuccess(this.resumeRunnable.item, this.resumeRunnable.item);
                this.manager.downloadQueue.removeListener(this);
            }
        }

        @Override
        public void onTaskFailed(IDownloadTask task, VSTBErrorInfo vstbErrorInfo) {
            // only react to the task of the item being resumed
            if (task.getCacheItem().equals(this.resumeRunnable.item)) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decode(true, "", new int[4]).intern())
                        .append(this.resumeRunnable.item)
                        .append(decode(true, "", new int[4]).intern())
                        .append(vstbErrorInfo);
                this.listenerModel.onError(this.resumeRunnable.item, vstbErrorInfo);
                this.manager.downloadQueue.removeListener(this);
            }
        }

        private static String decode(boolean reverse, String mask, int[] params) {
            try {
                byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = new char[length];
                System.arraycopy(ENCODED, offset, source, 0, length);
                char[] decoded;
                if (maskBytes != null) {
                    decoded = new char[length];
                    char previous = '\0';
                    for (int index = 0; index < length; index++) {
                        if (maskBytes[index] == 1) {
                            decoded[index] = (char) ((source[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((source[index] << 1) - previous);
                        }
                        previous = decoded[index];
                    }
                } else {
                    decoded = source;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                }
                char[] result;
                if (reverse) {
                    result = new char[length];
                    for (int index = 0; index < length; index++) {
                        result[index] = decoded[length - index - 1];
                    }
                } else {
                    result = decoded;
                }
                if (shift > 0) {
                    for (int index = 0; index < length; index++) {
                        result[index] -= params[2];
                    }
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // PauseRunnable
    static class PauseRunnable
      extends WeakRunnable<MediaDownloadManagerImpl>
    {
      private static final boolean USE_CHAR_CODES = true;
      private static final char[] TABLE = {};
      private static final int SHIFT = 6;
      private static final boolean USE_BYTES = true;
      final MediaDownloadManagerImpl outer;
      final MediaCacheItem item;
      final FutureListener listener;

      PauseRunnable(MediaDownloadManagerImpl outerManager, MediaDownloadManagerImpl referent, MediaCacheItem cacheItem, FutureListener futureListener)
      {
        super(referent);
        outer = outerManager;
        item = cacheItem;
        listener = futureListener;
      }

      @Override
      protected void safeRun(final MediaDownloadManagerImpl referent)
      {
        DownloadTask downloadTask = referent.findTask(item);
        if (downloadTask == null)
        {
          CoreManager.aLog();
          new StringBuilder().append(decodeString(null, null, 127, "").intern()).append(item).append(decodeString(null, null, 127, "").intern());
          outer.notifyTaskMissing(item, listener, decodeString(null, null, 127, "").intern());
          return;
        }
        if (downloadTask.getCachedState() == CachedState.Paused)
        {
          CoreManager.aLog();
          new StringBuilder().append(decodeString(null, null, 127, "").intern()).append(item).append(decodeString(null, null, 127, "").intern()).append(CachedState.Paused).append(decodeString(null, null, 127, "").intern());
          return;
        }
        if (listener != null) {
          final FutureListenerModel model = new FutureListenerModel<>(referent.listeners, new GenericFutureListener[] { listener });
          referent.downloadQueue.addListener(new DownloadQueueListenerModel(referent.listeners.getCallbackHandler(), new DownloadQueueListener[0])
          {
            private static final char CIPHER_KEY_1 = '\u7ec4';
            private static final char CIPHER_KEY_2 = '\u1d08';
            private static final char CIPHER_KEY_3 = '\ued3d';
            private static final char CIPHER_KEY_4 = '\u723f';

            @Override
            public void onTaskDesiredStateChanged(IDownloadTask task, CachedState desiredState)
            {
              CoreManager.aLog();
              new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(item).append(decodeString(new String(new char[2])).intern()).append(desiredState.name());
              if (task.getCacheItem().equals(item) && desiredState == CachedState.Paused)
              {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(item).append(decodeString(new String(new char[2])).intern());
                model.onSuccess(item, item);
                referent.downloadQueue.removeListener(this);
              }
            }

            @Override
            public void onTaskFailed(IDownloadTask task, VSTBErrorInfo errorInfo)
            {
              CoreManager.aLog();
              new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(item).append(decodeString(new String(new char[2])).intern()).append(errorInfo);
              if (task.getCacheItem().equals(item))
              {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(item).append(decodeString(new String(new char[2])).intern());
                model.onError(item, errorInfo);
                referent.downloadQueue.removeListener(this);
              }
            }

            @Override
            public void onTaskPaused(IDownloadTask task)
            {
              if (task.getCacheItem().equals(item))
              {
                CachedState cachedState = ((DownloadTask)task).getCachedState();
                CoreManager.aLog();
                new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(item).append(decodeString(new String(new char[2])).intern()).append(cachedState);
                model.onSuccess(item, item);
                referent.downloadQueue.removeListener(this);
              }
            }

            // Decodes an obfuscated string constant two chars at a time; the first decoded char holds the length.
            private String decodeString(String paramString)
            {
              char[] source = paramString != null ? paramString.toCharArray() : null;
              char[] decoded = new char[source.length];
              char[] block = new char[2];
              for (int index = 0; index < source.length; index += 2)
              {
                block[0] = source[index];
                block[1] = source[index + 1];
                BlockCipher.decrypt(block, CIPHER_KEY_1, CIPHER_KEY_2, CIPHER_KEY_3, CIPHER_KEY_4);
                decoded[index] = block[0];
                decoded[index + 1] = block[1];
              }
              char length = decoded[0];
              return new String(decoded, 1, length);
            }
          });
        }
        referent.downloadQueue.pauseDownloadTask(downloadTask);
      }

      // Decodes an obfuscated string constant by looking its codes up in reverse order in the table.
      private static String decodeString(String paramChars, int[] paramCodes, int paramOffset, String paramBytes)
      {
        try
        {
          byte[] bytes = paramBytes != null ? paramBytes.getBytes("ISO-8859-1") : null;
          char[] chars = paramChars != null ? paramChars.toCharArray() : null;
          char[] table = TABLE;
          int shift = SHIFT;
          if (USE_BYTES)
          {
            int length = bytes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
              result[index] = ((char)(table[bytes[length - 1 - index] + paramOffset] - shift));
            }
            return new String(result);
          }
          if (!USE_CHAR_CODES)
          {
            int length = paramCodes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
              result[index] = ((char)(table[paramCodes[length - 1 - index] - paramOffset] - shift));
            }
            return new String(result);
          }
          int length = chars.length;
          char[] result = new char[length];
          for (int index = 0; index < length; index++) {
            result[index] = ((char)(table[chars[length - 1 - index] - paramOffset] - shift));
          }
          return new String(result);
        }
        catch (Throwable thrown)
        {
          throw rethrow(thrown);
        }
      }

      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
        throws T
      {
        throw (T)paramThrowable;
      }
    }

    // RemoveAllRunnable
    static class RemoveAllRunnable
      extends WeakRunnable
    {
      private static int counter = 0;
      private static int sequence = 1;
      private static char[] table = {};
      private static char gridSize = '\u0006';
      final MediaDownloadManagerImpl outer;
      final FutureListener listener;

      RemoveAllRunnable(MediaDownloadManagerImpl outerManager, MediaDownloadManagerImpl referent, FutureListener futureListener)
      {
        super(referent);
        this.outer = outerManager;
        this.listener = futureListener;
      }

      protected void safeRun(MediaDownloadManagerImpl referent)
      {
        int i = counter + 115;
        sequence = i % 128;
        try
        {
          if (this.listener != null)
          {
            FutureListenerModel model = new FutureListenerModel<>(referent.listeners, new GenericFutureListener[] { this.listener });
            referent.addListener(new RemoveAllListener(this, model, referent));
          }
          if ((referent.cancelReason == TaskCancelReason.None) && (referent.pendingPluginResponses == 0))
          {
            referent.setPendingPluginResponses(MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins().size());
            referent.cancelReason = TaskCancelReason.Removal;
            referent.downloadQueue.cancelAllDownloadTasks(LibraryManager.getInstance().getAssociation().getUser().getId());
            return;
          }
          CoreManager.aLog();
          new StringBuilder().append(decode((byte) 86, 62, new String(new char[62])).intern()).append(referent.cancelReason.toString());
        }
        catch (RuntimeException exception)
        {
          if (this.listener != null)
          {
            this.listener.onError(null, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decode((byte) 102, 85, new String(new char[85])).intern()).setException(exception)).build());
            int i1 = sequence + 81;
            counter = i1 % 128;
            return;
          }
          CoreManager.aLog();
          new StringBuilder().append(decode((byte) 87, 30, new String(new char[30])).intern()).append(exception);
          return;
        }
        int i1 = sequence + 107;
        counter = i1 % 128;
      }

      @Override
      protected void safeRun(Object target)
      {
        int i = counter + 31;
        sequence = i % 128;
        safeRun((MediaDownloadManagerImpl)target);
      }

      // Decodes an obfuscated string constant by character pairs over the cipher grid.
      private static String decode(byte offset, int length, String encoded)
      {
        char[] chars;
        if (encoded != null)
        {
          int i = counter + 89;
          sequence = i % 128;
          chars = encoded.toCharArray();
        }
        else
        {
          chars = null;
        }
        char[] grid = table;
        char width = gridSize;
        char[] out = new char[length];
        if (length % 2 != 0)
        {
          length--;
          out[length] = (char) (chars[length] - offset);
        }
        if (length > 1)
        {
          for (int index = 0; index < length; index += 2)
          {
            char first = chars[index];
            char second = chars[index + 1];
            if (first != second)
            {
              int firstRow = PairCipher.rowOf(first, width);
              int firstColumn = PairCipher.columnOf(first, width);
              int secondRow = PairCipher.rowOf(second, width);
              int secondColumn = PairCipher.columnOf(second, width);
              if (firstColumn == secondColumn)
              {
                int nextFirstRow = PairCipher.next(firstRow, width);
                int nextSecondRow = PairCipher.next(secondRow, width);
                out[index] = grid[PairCipher.indexOf(nextFirstRow, firstColumn, width)];
                out[index + 1] = grid[PairCipher.indexOf(nextSecondRow, secondColumn, width)];
              }
              else if (firstRow != secondRow)
              {
                out[index] = grid[PairCipher.indexOf(firstRow, secondColumn, width)];
                out[index + 1] = grid[PairCipher.indexOf(secondRow, firstColumn, width)];
              }
              else
              {
                int nextFirstColumn = PairCipher.next(firstColumn, width);
                int nextSecondColumn = PairCipher.next(secondColumn, width);
                out[index] = grid[PairCipher.indexOf(firstRow, nextFirstColumn, width)];
                out[index + 1] = grid[PairCipher.indexOf(secondRow, nextSecondColumn, width)];
              }
            }
            else
            {
              out[index] = (char) (first - offset);
              out[index + 1] = (char) (second - offset);
            }
          }
        }
        String result = new String(out);
        int i = sequence + 7;
        counter = i % 128;
        if (i % 2 != 0) {
          ((RemoveAllRunnable) null).super$hashCode();
        }
        return result;
      }

      private int super$hashCode()
      {
        return super.hashCode();
      }
    }

    // RemoveAllListener
    static class RemoveAllListener
      extends MediaDownloadManagerListenerModel
    {
      final RemoveAllRunnable outer;
      final FutureListenerModel model;
      final MediaDownloadManagerImpl impl;

      RemoveAllListener(RemoveAllRunnable runnable, FutureListenerModel listenerModel, MediaDownloadManagerImpl manager)
      {
        super();
        outer = runnable;
        model = listenerModel;
        impl = manager;
      }

      @Override
      public void onAllMediaCacheItemsRemoved()
      {
        model.onSuccess(null, null);
        impl.removeListener(this);
      }
    }

    // PurgeAllRunnable
    static class PurgeAllRunnable
      extends WeakRunnable
    {
      private static int counter = 0;
      private static int sequence = 1;
      private static long key = -3120947191523865649L;
      final MediaDownloadManagerImpl outer;
      final FutureListener listener;

      PurgeAllRunnable(MediaDownloadManagerImpl outerManager, MediaDownloadManagerImpl referent, FutureListener futureListener)
      {
        super(referent);
        this.outer = outerManager;
        this.listener = futureListener;
      }

      protected void safeRun(MediaDownloadManagerImpl referent)
      {
        int i = sequence + 31;
        counter = i % 128;
        try
        {
          if (this.listener != null)
          {
            FutureListenerModel model = new FutureListenerModel<>(referent.listeners, new GenericFutureListener[] { this.listener });
            referent.addListener(new PurgeAllListener(this, model, referent));
          }
          if ((referent.cancelReason == TaskCancelReason.None) && (referent.pendingPluginResponses == 0))
          {
            referent.setPendingPluginResponses(MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins().size());
            referent.cancelReason = TaskCancelReason.Purging;
            referent.downloadQueue.cancelAllDownloadTasks(LibraryManager.getInstance().getAssociation().getUser().getId());
          }
          else
          {
            CoreManager.aLog();
            new StringBuilder().append(decode(new String(new char[1])).intern()).append(referent.cancelReason.toString());
          }
        }
        catch (RuntimeException exception)
        {
          if (this.listener != null)
          {
            this.listener.onError(null, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decode(new String(new char[1])).intern()).setException(exception)).build());
          }
          else
          {
            CoreManager.aLog();
            new StringBuilder().append(decode(new String(new char[1])).intern()).append(exception);
          }
        }
        int j = counter + 77;
        sequence = j % 128;
      }

      @Override
      protected void safeRun(Object target)
      {
        int i = counter + 77;
        sequence = i % 128;
        safeRun((MediaDownloadManagerImpl)target);
        int j = counter + 89;
        sequence = j % 128;
        if (j % 2 == 0) {
          ((PurgeAllRunnable) null).super$hashCode();
        }
      }

      // Decodes an obfuscated string constant; the first character seeds the key stream.
      private static String decode(String encoded)
      {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char seed = chars[0];
        char[] out = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length)
        {
          int i = counter + 47;
          sequence = i % 128;
          if (i % 2 == 0)
          {
            out[index & 0] = (char) (int) (chars[index] - index / seed + key);
            index += 4;
            continue;
          }
          out[index - 1] = (char) (int) (chars[index] ^ index * seed ^ key);
          index++;
        }
        String result = new String(out);
        int j = sequence + 107;
        counter = j % 128;
        if (j % 2 != 0) {
          ((PurgeAllRunnable) null).super$hashCode();
        }
        return result;
      }

      private int super$hashCode()
      {
        return super.hashCode();
      }
    }

    // PurgeAllListener
    static class PurgeAllListener
      extends MediaDownloadManagerListenerModel
    {
      final PurgeAllRunnable outerTask;
      final FutureListenerModel model;
      final MediaDownloadManagerImpl impl;

      PurgeAllListener(PurgeAllRunnable runnable, FutureListenerModel listenerModel, MediaDownloadManagerImpl manager)
      {
        super();
        this.outerTask = runnable;
        this.model = listenerModel;
        this.impl = manager;
      }

      @Override
      public void onAllMediaCacheItemsPurged()
      {
        this.model.onSuccess(null, null);
        this.impl.removeListener(this);
      }
    }

    // PurgeItemRunnable
    static class PurgeItemRunnable
      extends WeakRunnable
    {
      private static int counter = 0;
      private static int sequence = 1;
      private static char key0 = '\u5e33';
      private static char key1 = '\u28f5';
      private static char key2 = '\u9b06';
      private static char key3 = '\uef6e';
      final MediaDownloadManagerImpl manager;
      final FutureListener listener;
      final MediaCacheItem item;

      PurgeItemRunnable(MediaDownloadManagerImpl outerManager, MediaDownloadManagerImpl referent, FutureListener futureListener, MediaCacheItem cacheItem)
      {
        super(referent);
        this.manager = outerManager;
        this.listener = futureListener;
        this.item = cacheItem;
      }

      protected void safeRun(MediaDownloadManagerImpl referent)
      {
        RuntimeException exception;
        try
        {
          FutureListenerModel model = new FutureListenerModel<>(referent.listeners, new GenericFutureListener[] { this.listener });
          referent.addListener(new PurgeItemListener(this, model, referent));
          DownloadTask downloadTask = referent.findTask(this.item);
          if (downloadTask == null)
          {
            referent.purgeCachedItem(this.item, null);
            return;
          }
          int j = counter + 83;
          sequence = j % 128;
          downloadTask.setUserId(null);
          this.manager.removeItemOfUser(this.item);
          referent.downloadQueue.cancelDownloadTask(downloadTask);
          if (j % 2 == 0) {
            ((PurgeItemRunnable) null).super$hashCode();
          }
          return;
        }
        catch (RuntimeException e)
        {
          exception = e;
        }
        if (this.listener != null)
        {
          this.listener.onError(this.item, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decode(new String(new char[2])).intern()).setException(exception)).build());
          int m = counter + 97;
          sequence = m % 128;
        }
        else
        {
          CoreManager.aLog();
          new StringBuilder().append(decode(new String(new char[2])).intern()).append(exception);
        }
      }

      @Override
      protected void safeRun(Object target)
      {
        int i = sequence + 61;
        counter = i % 128;
        safeRun((MediaDownloadManagerImpl)target);
        int k = sequence + 77;
        counter = k % 128;
      }

      // Decodes an obfuscated string constant two characters at a time; the first decoded character holds the length.
      private static String decode(String encoded)
      {
        char[] chars;
        if (encoded != null)
        {
          int i = sequence + 29;
          counter = i % 128;
          chars = encoded.toCharArray();
        }
        else
        {
          chars = null;
        }
        char[] out = new char[chars.length];
        char[] pair = new char[2];
        for (int index = 0; index < chars.length; index += 2)
        {
          int j = counter + 97;
          sequence = j % 128;
          pair[0] = chars[index];
          pair[1] = chars[index + 1];
          BlockCipher.decrypt(pair, key0, key1, key2, key3);
          out[index] = pair[0];
          out[index + 1] = pair[1];
        }
        char length = out[0];
        return new String(out, 1, length);
      }

      private int super$hashCode()
      {
        return super.hashCode();
      }
    }

    // PurgeItemListener
    static class PurgeItemListener
      extends MediaDownloadManagerListenerModel
    {
      final PurgeItemRunnable outerTask;
      final FutureListenerModel model;
      final MediaDownloadManagerImpl impl;

      PurgeItemListener(PurgeItemRunnable runnable, FutureListenerModel listenerModel, MediaDownloadManagerImpl manager)
      {
        super();
        this.outerTask = runnable;
        this.model = listenerModel;
        this.impl = manager;
      }

      @Override
      public void onMediaCacheItemPurged(MediaCacheItem mediaCacheItem)
      {
        if (mediaCacheItem.equals(this.outerTask.item))
        {
          this.model.onSuccess(this.outerTask.item, this.outerTask.item);
          this.impl.removeListener(this);
        }
      }
    }

    // PurgeAllRightsRunnable
    static class PurgeAllRightsRunnable extends WeakRunnable
    {

        private static int stateIndex = 0;
        private static int stateToggle = 1;
        private static char[] charTable = {};

        final MediaDownloadManagerImpl manager;
        final FutureListener listener;

        PurgeAllRightsRunnable(MediaDownloadManagerImpl manager, MediaDownloadManagerImpl target, FutureListener listener)
        {
            super(target);
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        protected void safeRun(Object target)
        {
            int state = stateToggle + 9;
            stateIndex = state % 128;
            switch (state % 2 != 0 ? 96 : 24)
            {
                case 24:
                    safeRun((MediaDownloadManagerImpl) target);
                    break;
                default:
                {
                    safeRun((MediaDownloadManagerImpl) target);
                    // dereferences null and throws
                    ((PurgeAllRightsRunnable) null).superHashCode();
                    break;
                }
            }
        }

        protected void safeRun(MediaDownloadManagerImpl impl)
        {
            int state = stateIndex + 123;
            stateToggle = state % 128;
            register:
            {
                switch (state % 2 == 0 ? 55 : 91)
                {
                    case 55:
                    {
                        FutureListener current = listener;
                        ((PurgeAllRightsRunnable) null).superHashCode();
                        if (current != null)
                        {
                            break;
                        }
                        break register;
                    }
                    default:
                        if (listener != null)
                        {
                            break;
                        }
                        break register;
                }
                MediaDownloadManagerListenerModel listenerModel = impl.listeners;
                GenericFutureListener[] listeners = {listener};
                FutureListenerModel futureListenerModel = new FutureListenerModel<>(listenerModel, listeners);
                impl.addListener(new AllRightsPurgedListener(this, futureListenerModel, impl));
            }
            switch (impl.pendingPluginResponses != 0 ? 0 : 1)
            {
                case 0:
                {
                    CoreManager.aLog();
                    decode(false,
                            "",
                            new int[4]).intern();
                    int next = stateToggle + 47;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {}
                    break;
                }
                default:
                {
                    List<MediaDownloadPluginInterface> registeredDownloadPlugins = MediaDownloadManagerPluginManager.getInstance()
                            .getRegisteredDownloadPlugins();
                    impl.setPendingPluginResponses(registeredDownloadPlugins.size());
                    Iterator<MediaDownloadPluginInterface> iterator = registeredDownloadPlugins.iterator();
                    int next = stateIndex + 111;
                    stateToggle = next % 128;
                    switch (next % 2 == 0 ? 0 : 1)
                    {
                        default:
                            break;
                    }
                    while (iterator.hasNext())
                    {
                        MediaDownloadPluginInterface plugin = iterator.next();
                        plugin.purgeAllCachedItemLicenses(new PluginRightsPurgeListener(this, impl, plugin));
                        int step = stateToggle + 57;
                        stateIndex = step % 128;
                        if (step % 2 != 0) {}
                    }
                    new VstbDataStore().removeAllMediaCacheItemLicenseStates();
                    break;
                }
            }
        }

        // Decodes an obfuscated string from the static character table.
        private static String decode(boolean reverse, String mask, int[] params)
        {
            try
            {
                int i = 0;
                int state = stateIndex + 31;
                stateToggle = state % 128;
                Object source;
                readMask:
                {
                    if (state % 2 == 0)
                    {
                        if (mask == null)
                        {
                            source = mask;
                            break readMask;
                        }
                    }
                    else
                    {
                        switch (mask != null ? 68 : 29)
                        {
                            case 68:
                                break;
                            default:
                                source = mask;
                                break readMask;
                        }
                    }
                    byte[] bytes = mask.getBytes("ISO-8859-1");
                    int next = stateToggle + 53;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {}
                    source = bytes;
                }
                byte[] flags = (byte[]) source;
                int offset = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] copied = new char[length];
                System.arraycopy(table, offset, copied, 0, length);
                char[] decoded;
                unpack:
                switch (flags != null ? 34 : 36)
                {
                    case 36:
                        decoded = copied;
                        break;
                    default:
                    {
                        int next = stateToggle + 109;
                        stateIndex = next % 128;
                        int index;
                        char previous;
                        if (next % 2 != 0)
                        {
                            decoded = new char[length];
                            index = 0;
                            previous = '\u0001';
                        }
                        else
                        {
                            decoded = new char[length];
                            index = 0;
                            previous = '\0';
                        }
                        while (true)
                        {
                            switch (index < length ? 1 : 0)
                            {
                                case 1:
                                    switch (flags[index] == 1 ? 0 : 1)
                                    {
                                        case 1:
                                            decoded[index] = (char) ((copied[index] << 1) - previous);
                                            break;
                                        default:
                                        {
                                            int step = stateToggle + 49;
                                            stateIndex = step % 128;
                                            if (step % 2 != 0) {}
                                            decoded[index] = (char) ((copied[index] << 1) + 1 - previous);
                                            break;
                                        }
                                    }
                                    previous = decoded[index];
                                    index++;
                                    continue;
                                default:
                                    break unpack;
                            }
                        }
                    }
                }
                switch (rotation > 0 ? 1 : 0)
                {
                    case 0:
                        break;
                    default:
                    {
                        char[] buffer = new char[length];
                        System.arraycopy(decoded, 0, buffer, 0, length);
                        System.arraycopy(buffer, 0, decoded, length - rotation, rotation);
                        System.arraycopy(buffer, rotation, decoded, 0, length - rotation);
                        break;
                    }
                }
                char[] result;
                flip:
                switch (reverse ? 0 : 1)
                {
                    case 1:
                        result = decoded;
                        break;
                    default:
                    {
                        int next = stateToggle + 31;
                        stateIndex = next % 128;
                        if (next % 2 != 0) {}
                        result = new char[length];
                        int index = 0;
                        while (true)
                        {
                            switch (index < length ? 66 : 56)
                            {
                                case 66:
                                    result[index] = decoded[length - index - 1];
                                    index++;
                                    continue;
                                default:
                                    break flip;
                            }
                        }
                    }
                }
                if (subtract > 0)
                {
                    int next = stateToggle + 1;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {}
                    int step = stateToggle + 9;
                    stateIndex = step % 128;
                    if (step % 2 != 0) {}
                    for (; i < length; i++)
                    {
                        result[i] -= params[2];
                    }
                }
                String text = new String(result);
                int next = stateIndex + 121;
                stateToggle = next % 128;
                if (next % 2 == 0) {}
                return text;
            }
            catch (Throwable thrown)
            {
                throw rethrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }

        private int superHashCode()
        {
            return super.hashCode();
        }
    }


    // AllRightsPurgedListener: completes a purge of all rights for its caller.
    static class AllRightsPurgedListener extends MediaDownloadManagerListenerModel {
        final PurgeAllRightsRunnable outerTask;
        final FutureListenerModel model;
        final MediaDownloadManagerImpl impl;

        AllRightsPurgedListener(PurgeAllRightsRunnable outerTask, FutureListenerModel model, MediaDownloadManagerImpl impl) {
            super();
            this.outerTask = outerTask;
            this.model = model;
            this.impl = impl;
        }

        @Override
        public void onAllMediaCacheItemRightsPurged() {
            this.model.onSuccess(null, null);
            this.impl.removeListener(this);
        }
    }

    // PluginRightsPurgedRunnable / PluginRightsPurgeFailedRunnable: one plug-in answered a purge of all rights;
    // after the last answer the listeners learn that all rights are purged.
    static class PluginRightsPurgedRunnable implements Runnable {
        final PluginRightsPurgeListener outerTask;

        PluginRightsPurgedRunnable(PluginRightsPurgeListener outerTask) {
            this.outerTask = outerTask;
        }

        @Override
        public void run() {
            outerTask.manager.onPluginRightsPurgeAnswered();
        }
    }

    static class PluginRightsPurgeFailedRunnable implements Runnable {
        final PluginRightsPurgeListener outerTask;

        PluginRightsPurgeFailedRunnable(PluginRightsPurgeListener outerTask) {
            this.outerTask = outerTask;
        }

        @Override
        public void run() {
            outerTask.manager.onPluginRightsPurgeAnswered();
        }
    }
    // PluginRightsPurgeListener
    static class PluginRightsPurgeListener
        implements GenericFutureListener
    {

        private static short[] shortTable;
        private static int stateIndex = 0;
        private static int stateToggle = 1;
        private static byte[] byteTable = new byte[48];
        private static int charBase = 643422384;
        private static int indexBase = 665809902;
        private static int byteBase = 34;

        final PurgeAllRightsRunnable parent;
        final MediaDownloadManagerImpl manager;
        final MediaDownloadPluginInterface plugin;

        PluginRightsPurgeListener(PurgeAllRightsRunnable parent, MediaDownloadManagerImpl manager,
                MediaDownloadPluginInterface plugin)
        {
            this.parent = parent;
            this.manager = manager;
            this.plugin = plugin;
        }

        @Override
        public void onError(Object source, ErrorInfo info)
        {
            int state = stateToggle + 89;
            stateIndex = state % 128;
            switch (state % 2 != 0 ? 0 : 1)
            {
                case 0:
                {
                    onError(source, (PluginDownloaderErrorInfo) info);
                    // dereferences null and throws
                    ((PluginRightsPurgeListener) null).superHashCode();
                    break;
                }
                default:
                    onError(source, (PluginDownloaderErrorInfo) info);
                    break;
            }
            int next = stateIndex + 11;
            stateToggle = next % 128;
            if (next % 2 == 0) {}
        }

        @Override
        public void onSuccess(Object source, Object result) throws Exception
        {
            int state = stateIndex + 5;
            stateToggle = state % 128;
            if (state % 2 == 0) {}
            onSuccess(source, (Void) result);
            int next = stateIndex + 15;
            stateToggle = next % 128;
            switch (next % 2 == 0 ? 1 : 0)
            {
                default:
                    return;
            }
        }

        public void onSuccess(Object source, Void result)
        {
            manager.postable.post(new PluginRightsPurgedRunnable(this));
            int state = stateIndex + 105;
            stateToggle = state % 128;
            if (state % 2 == 0) {}
        }

        public void onError(Object source, PluginDownloaderErrorInfo info)
        {
            CoreManager.aLog();
            new StringBuilder().append(decode(8, (byte) 0, -643422297, (short) 0, -665809902).intern()).append(plugin)
                    .append(decode(-26, (byte) 0, -643422352, (short) 0, -665809861).intern()).append(info);
            manager.postable.post(new PluginRightsPurgeFailedRunnable(this));
            int state = stateIndex + 45;
            stateToggle = state % 128;
            switch (state % 2 == 0 ? 7 : 22)
            {
                default:
                    return;
            }
        }

        // Decodes an obfuscated string from the static tables.
        private static String decode(int lengthSeed, byte mask, int charOffset, short delta, int index)
        {
            int marker = 41;
            StringBuilder builder = new StringBuilder();
            int length = lengthSeed + byteBase;
            int fromTable;
            switch (length == -1 ? 67 : 10)
            {
                case 67:
                {
                    int state = stateToggle + 103;
                    stateIndex = state % 128;
                    if (state % 2 != 0) {}
                    fromTable = 1;
                    break;
                }
                default:
                    fromTable = 0;
                    break;
            }
            if (fromTable != 0)
            {
                int state = stateToggle + 51;
                stateIndex = state % 128;
                if (state % 2 != 0) {}
                switch (byteTable != null ? 41 : 92)
                {
                    case 41:
                    {
                        int next = stateToggle + 3;
                        stateIndex = next % 128;
                        switch (next % 2 == 0 ? 60 : marker)
                        {
                            case 41:
                                length = (byte) (byteTable[indexBase * index] * byteBase);
                                break;
                            default:
                                length = (byte) (byteTable[indexBase + index] + byteBase);
                                break;
                        }
                        break;
                    }
                    default:
                        length = (short) (shortTable[indexBase + index] + byteBase);
                        break;
                }
            }
            if (length > 0)
            {
                int position = (fromTable != 0 ? 1 : 0) + (indexBase + (index + length - 2));
                char c = (char) (charBase + charOffset);
                builder.append(c);
                int count = 1;
                while (true)
                {
                    switch (count < length ? 0 : 1)
                    {
                        case 0:
                        {
                            int state = stateToggle + 95;
                            stateIndex = state % 128;
                            if (state % 2 != 0) {}
                            int nextPosition;
                            if (byteTable != null)
                            {
                                byte[] table = byteTable;
                                nextPosition = position - 1;
                                c += (byte) (table[position] + delta) ^ mask;
                            }
                            else
                            {
                                short[] table = shortTable;
                                nextPosition = position - 1;
                                c += (short) (table[position] + delta) ^ mask;
                            }
                            builder.append(c);
                            count++;
                            position = nextPosition;
                            continue;
                        }
                        default:
                            break;
                    }
                    break;
                }
            }
            return builder.toString();
        }

        private int superHashCode()
        {
            return super.hashCode();
        }
    }

    // DownloadChangeRunnable
    static class DownloadChangeRunnable extends WeakRunnable
    {

        private static short[] shortTable;
        private static int stateIndex = 0;
        private static int stateToggle = 1;
        private static byte[] byteTable = new byte[172];
        private static int charBase = 527566017;
        private static int indexBase = 1649214987;
        private static int byteBase = 97;

        final MediaDownloadManagerImpl manager;
        final DownloadChangeAction action;
        final MediaCacheItem item;

        DownloadChangeRunnable(MediaDownloadManagerImpl manager, MediaDownloadManagerImpl target,
                DownloadChangeAction action, MediaCacheItem item)
        {
            super(target);
            this.manager = manager;
            this.action = action;
            this.item = item;
        }

        @Override
        protected void safeRun(Object target)
        {
            int state = stateIndex + 11;
            stateToggle = state % 128;
            switch (state % 2 == 0 ? 0 : 1)
            {
                case 0:
                {
                    safeRun((MediaDownloadManagerImpl) target);
                    // dereferences null and throws
                    ((DownloadChangeRunnable) null).superHashCode();
                    break;
                }
                default:
                    safeRun((MediaDownloadManagerImpl) target);
                    break;
            }
        }

        protected void safeRun(MediaDownloadManagerImpl impl)
        {
            int state = stateToggle + 47;
            stateIndex = state % 128;
            remove:
            {
                switch (state % 2 != 0 ? 1 : 0)
                {
                    case 0:
                        switch (action)
                        {
                            case DELETE:
                                break remove;
                            case NONE:
                            {
                                CoreManager.aLog();
                                decode(-98, (byte) -85, -527565949, (short) 102, -1649214957).intern();
                                (new Object[1])[0] = action;
                                return;
                            }
                            case PAUSE:
                                break;
                            default:
                                return;
                        }
                        break;
                    default:
                    {
                        int ordinal = action.ordinal();
                        ((DownloadChangeRunnable) null).superHashCode();
                        switch (ordinal)
                        {
                            case 2:
                                break remove;
                            case 0:
                            {
                                CoreManager.aLog();
                                decode(-98, (byte) -85, -527565949, (short) 102, -1649214957).intern();
                                (new Object[1])[0] = action;
                                return;
                            }
                            case 1:
                                break;
                            default:
                                return;
                        }
                        break;
                    }
                }
                CoreManager.aLog();
                decode(-98, (byte) -31, -527565949, (short) 64, -1649214912).intern();
                (new Object[1])[0] = action;
                manager.pauseDownload(item, null);
                int next = stateIndex + 65;
                stateToggle = next % 128;
                switch (next % 2 == 0 ? 29 : 8)
                {
                    default:
                        return;
                }
            }
            CoreManager.aLog();
            decode(-98, (byte) 53, -527565946, (short) 84, -1649214987).intern();
            (new Object[1])[0] = item;
            impl.removeItem(item, null);
        }

        // Decodes an obfuscated string from the static tables.
        private static String decode(int lengthSeed, byte mask, int charOffset, short delta, int index)
        {
            int adjust = 0;
            StringBuilder builder = new StringBuilder();
            int length = lengthSeed + byteBase;
            int fromTable;
            switch (length == -1 ? 52 : 12)
            {
                case 52:
                    fromTable = 1;
                    break;
                default:
                {
                    int state = stateIndex + 65;
                    stateToggle = state % 128;
                    switch (state % 2 == 0 ? 0 : 1)
                    {
                        case 1:
                            fromTable = 0;
                            break;
                        default:
                            fromTable = 0;
                            break;
                    }
                    break;
                }
            }
            switch (fromTable != 0 ? 95 : 41)
            {
                case 41:
                    break;
                default:
                    if (byteTable != null)
                    {
                        int state = stateToggle + 97;
                        stateIndex = state % 128;
                        if (state % 2 != 0) {}
                        length = (byte) (byteTable[indexBase + index] + byteBase);
                        break;
                    }
                    length = (short) (shortTable[indexBase + index] + byteBase);
                    break;
            }
            if (length > 0)
            {
                int state = stateIndex + 59;
                stateToggle = state % 128;
                if (state % 2 == 0) {}
                int last = index + length - 2;
                int base = indexBase + last;
                switch (fromTable != 0 ? 39 : 35)
                {
                    case 35:
                        break;
                    default:
                    {
                        int next = stateIndex + 67;
                        stateToggle = next % 128;
                        adjust = next % 2 == 0 ? 1 : 1;
                        break;
                    }
                }
                int position = adjust + base;
                char c = (char) (charBase + charOffset);
                builder.append(c);
                int count = 1;
                while (count < length)
                {
                    int step = stateToggle + 121;
                    stateIndex = step % 128;
                    if (step % 2 != 0) {}
                    int nextPosition;
                    switch (byteTable != null ? 43 : 49)
                    {
                        case 49:
                        {
                            short[] table = shortTable;
                            nextPosition = position - 1;
                            c = (char) (((short) (table[position] + delta) ^ mask) + c);
                            break;
                        }
                        default:
                        {
                            byte[] table = byteTable;
                            nextPosition = position - 1;
                            c = (char) (((byte) (table[position] + delta) ^ mask) + c);
                            break;
                        }
                    }
                    builder.append(c);
                    count++;
                    int toggle = stateToggle + 115;
                    stateIndex = toggle % 128;
                    if (toggle % 2 != 0)
                    {
                        position = nextPosition;
                        continue;
                    }
                    position = nextPosition;
                }
            }
            return builder.toString();
        }

        private int superHashCode()
        {
            return super.hashCode();
        }
    }

    // DetailsListener
    static class DetailsListener implements GenericFutureListener {
        private static int branchState = 0;
        private static int branchStep = 1;
        private static char[] decodeTable = {};
        private static char decodeKey = '\u0006';
        final MediaDownloadManagerImpl outer;
        final FutureListenerModel listenerModel;

        DetailsListener(MediaDownloadManagerImpl manager, FutureListenerModel model) {
            this.outer = manager;
            this.listenerModel = model;
        }

        @Override
        public void onError(Object item, ErrorInfo errorInfo) {
            int step = branchStep + 125;
            branchState = step % 128;
            if (step % 2 != 0) {
                this.onError(item, (PluginDownloaderErrorInfo) errorInfo);
                // always throws NullPointerException
                ((DetailsListener) null).superHashCode();
            } else {
                this.onError(item, (PluginDownloaderErrorInfo) errorInfo);
            }
        }

        @Override
        public void onSuccess(Object item, Object result) throws Exception {
            int step = branchState + 55;
            branchStep = step % 128;
            this.onSuccess(item, (MediaDownloadRequestInformation) result);

            int next = branchState + 105;
            branchStep = next % 128;
            if (next % 2 == 0) {
                // always throws NullPointerException
                ((DetailsListener) null).superHashCode();
            }
        }

        public void onSuccess(Object item, MediaDownloadRequestInformation information) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode((byte) 21, 35, new String(new char[35])).intern())
                    .append(item)
                    .append(decode((byte) 5, 29, new String(new char[29])).intern());
            this.listenerModel.onSuccess(item, information);
            if (item instanceof MediaDownloadItem) {
                int step = branchStep + 121;
                branchState = step % 128;
                this.outer.listeners.onMediaDownloadDetailsRequestSucceeded((MediaDownloadItem) item, information);
                int next = branchState + 9;
                branchStep = next % 128;
            } else {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decode((byte) 112, 88, new String(new char[88])).intern())
                        .append(item);
            }
        }

        public void onError(Object item, PluginDownloaderErrorInfo errorInfo) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode((byte) 21, 35, new String(new char[35])).intern())
                    .append(item)
                    .append(decode((byte) 112, 15, new String(new char[15])).intern())
                    .append(errorInfo);
            ErrorInfo vstbErrorInfo = ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(errorInfo)
                    .setErrorDescription(decode((byte) 49, 34, new String(new char[34])).intern())).build();
            this.listenerModel.onError(item, vstbErrorInfo);
            if (item instanceof MediaDownloadItem) {
                int step = branchStep + 67;
                branchState = step % 128;
                this.outer.listeners.onMediaDownloadDetailsRequestFailed((MediaDownloadItem) item, vstbErrorInfo);
                int next = branchStep + 1;
                branchState = next % 128;
            } else {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decode((byte) 112, 88, new String(new char[88])).intern())
                        .append(item);
            }

            int last = branchStep + 111;
            branchState = last % 128;
        }

        // Decodes an obfuscated string literal pairwise through a substitution grid.
        private static String decode(byte offset, int length, String source) {
            int step = branchStep + 113;
            branchState = step % 128;
            char[] input;
            if (source == null) {
                input = null;
            } else {
                input = source.toCharArray();
                int next = branchState + 41;
                branchStep = next % 128;
            }

            char[] table = decodeTable;
            char key = decodeKey;
            char[] output = new char[length];
            if (length % 2 != 0) {
                int next = branchStep + 65;
                branchState = next % 128;
                --length;
                output[length] = (char) (input[length] - offset);
            }

            if (length > 1) {
                int next = branchState + 77;
                branchStep = next % 128;
                for (int index = 0; index < length; index += 2) {
                    char first = input[index];
                    char second = input[index + 1];
                    if (first == second) {
                        int pairStep = branchStep + 51;
                        branchState = pairStep % 128;
                        if (pairStep % 2 == 0) {
                            output[index] = (char) (first - offset);
                            output[index + 1] = (char) (second - offset);
                        } else {
                            output[index] = (char) (first * offset);
                            output[index >> 1] = (char) (second - offset);
                        }

                        int afterPair = branchState + 1;
                        branchStep = afterPair % 128;
                    } else {
                        int firstRow = CipherGrid.rowOf(first, key);
                        int firstColumn = CipherGrid.columnOf(first, key);
                        int secondRow = CipherGrid.rowOf(second, key);
                        int secondColumn = CipherGrid.columnOf(second, key);
                        if (firstColumn == secondColumn) {
                            int shiftedFirstRow = CipherGrid.shift(firstRow, key);
                            int shiftedSecondRow = CipherGrid.shift(secondRow, key);
                            int firstCell = CipherGrid.cellAt(shiftedFirstRow, firstColumn, key);
                            int secondCell = CipherGrid.cellAt(shiftedSecondRow, secondColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                        } else if (firstRow == secondRow) {
                            int rowStep = branchState + 81;
                            branchStep = rowStep % 128;
                            int shiftedFirstColumn = CipherGrid.shift(firstColumn, key);
                            int shiftedSecondColumn = CipherGrid.shift(secondColumn, key);
                            int firstCell = CipherGrid.cellAt(firstRow, shiftedFirstColumn, key);
                            int secondCell = CipherGrid.cellAt(secondRow, shiftedSecondColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                        } else {
                            int firstCell = CipherGrid.cellAt(firstRow, secondColumn, key);
                            int secondCell = CipherGrid.cellAt(secondRow, firstColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                        }
                    }
                }
            }

            return new String(output);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    // ItemRightsPurgeListener
    static class ItemRightsPurgeListener implements GenericFutureListener {
        // Settings of decode(): which input it reads, its lookup table and the shift subtracted from each entry
        private static boolean useChars = true;
        private static char[] alphabet = {};
        private static int shift = 163;
        private static boolean useBytes = true;
        final MediaDownloadManagerImpl outer;
        final MediaCacheItem cacheItem;

        ItemRightsPurgeListener(MediaDownloadManagerImpl manager, MediaCacheItem item) {
            outer = manager;
            cacheItem = item;
        }

        @Override
        public void  onError(Object sender, ErrorInfo info) {
            onError(sender, (PluginDownloaderErrorInfo) info);
        }

        @Override
        public void  onSuccess(Object sender, Object o) throws Exception {
            onSuccess(sender, (Void)o);
        }

        public void onSuccess(Object sender, Void result) throws Exception {
            outer.postable.post(new ItemRightsPurgedRunnable(this, outer));
        }

        public void onError(Object sender, PluginDownloaderErrorInfo info) {
            CoreManager.aLog();
            new StringBuilder().append(decode(null, null, 127, "").intern()).append(cacheItem).append(decode(null, null, 127, "").intern()).append(info);
            outer.postable.post(new ItemRightsPurgeFailedRunnable(this, outer));
        }

        // Reads the input back to front and maps each value through the lookup table
        private static String decode(String charInput, int[] intInput, int offset, String byteInput) {
            try {
                byte[] bytes = byteInput != null ? byteInput.getBytes("ISO-8859-1") : null;
                char[] chars = charInput != null ? charInput.toCharArray() : null;
                char[] table = alphabet;
                int base = shift;
                if (useBytes) {
                    int length = bytes.length;
                    char[] result = new char[length];
                    for (int index = 0; index < length; index++) {
                        result[index] = (char) (table[bytes[length - 1 - index] + offset] - base);
                    }
                    return new String(result);
                }
                if (!useChars) {
                    int length = intInput.length;
                    char[] result = new char[length];
                    for (int index = 0; index < length; index++) {
                        result[index] = (char) (table[intInput[length - 1 - index] - offset] - base);
                    }
                    return new String(result);
                }
                int length = chars.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[chars[length - 1 - index] - offset] - base);
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows the original exception unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    // ItemRightsPurgedRunnable
    static class ItemRightsPurgedRunnable extends WeakRunnable {
        private static int branchState = 0;
        private static int branchStep = 1;
        private static char[] decodeTable = {};
        private static char decodeKey = '\u0005';
        final ItemRightsPurgeListener outerTask;

        ItemRightsPurgedRunnable(ItemRightsPurgeListener outer, MediaDownloadManagerImpl manager) {
            super(manager);
            this.outerTask = outer;
        }

        @Override
        protected void safeRun(Object target) {
            int step = branchStep + 7;
            branchState = step % 128;
            this.safeRun((MediaDownloadManagerImpl) target);
            int next = branchStep + 19;
            branchState = next % 128;
        }

        protected void safeRun(MediaDownloadManagerImpl manager) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode((byte) 58, 24, new String(new char[24])).intern())
                    .append(this.outerTask.cacheItem)
                    .append(decode((byte) 22, 10, new String(new char[10])).intern());
            manager.listeners.onMediaCacheItemRightsPurged(this.outerTask.cacheItem);
            int step = branchStep + 15;
            branchState = step % 128;
        }

        // Decodes an obfuscated string literal pairwise through a substitution grid.
        private static String decode(byte offset, int length, String source) {
            int step = branchStep + 109;
            branchState = step % 128;
            char[] input;
            if (source == null) {
                input = null;
            } else {
                input = source.toCharArray();
            }

            char[] table = decodeTable;
            char key = decodeKey;
            char[] output = new char[length];
            if (length % 2 != 0) {
                int next = branchStep + 89;
                branchState = next % 128;
                if (next % 2 == 0) {
                    --length;
                    output[length] = (char) (input[length] - offset);
                } else {
                    length += 68;
                    output[length] = (char) (input[length] & offset);
                }
            }

            if (length > 1) {
                for (int index = 0; index < length; index += 2) {
                    int pairStep = branchState + 45;
                    branchStep = pairStep % 128;
                    char first;
                    char second;
                    if (pairStep % 2 == 0) {
                        first = input[index];
                        second = input[index >>> 0];
                    } else {
                        first = input[index];
                        second = input[index + 1];
                    }

                    if (first == second) {
                        int equalStep = branchState + 109;
                        branchStep = equalStep % 128;
                        if (equalStep % 2 == 0) {
                            output[index] = (char) (first >> offset);
                            output[index & 1] = (char) (second % offset);
                        } else {
                            output[index] = (char) (first - offset);
                            output[index + 1] = (char) (second - offset);
                        }
                    } else {
                        int firstRow = CipherGrid.rowOf(first, key);
                        int firstColumn = CipherGrid.columnOf(first, key);
                        int secondRow = CipherGrid.rowOf(second, key);
                        int secondColumn = CipherGrid.columnOf(second, key);
                        if (firstColumn == secondColumn) {
                            int shiftedFirstRow = CipherGrid.shift(firstRow, key);
                            int shiftedSecondRow = CipherGrid.shift(secondRow, key);
                            int firstCell = CipherGrid.cellAt(shiftedFirstRow, firstColumn, key);
                            int secondCell = CipherGrid.cellAt(shiftedSecondRow, secondColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                        } else if (firstRow == secondRow) {
                            int rowStep = branchState + 55;
                            branchStep = rowStep % 128;
                            int shiftedFirstColumn = CipherGrid.shift(firstColumn, key);
                            int shiftedSecondColumn = CipherGrid.shift(secondColumn, key);
                            int firstCell = CipherGrid.cellAt(firstRow, shiftedFirstColumn, key);
                            int secondCell = CipherGrid.cellAt(secondRow, shiftedSecondColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                        } else {
                            int firstCell = CipherGrid.cellAt(firstRow, secondColumn, key);
                            int secondCell = CipherGrid.cellAt(secondRow, firstColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                        }
                    }
                }
            }

            return new String(output);
        }
    }

    // ItemRightsPurgeFailedRunnable
    static class ItemRightsPurgeFailedRunnable extends WeakRunnable {
        private static int branchState = 0;
        private static int branchStep = 1;
        private static char[] decodeTable = {};
        private static char decodeKey = '\u0005';
        final ItemRightsPurgeListener outerTask;

        ItemRightsPurgeFailedRunnable(ItemRightsPurgeListener outer, MediaDownloadManagerImpl manager) {
            super(manager);
            this.outerTask = outer;
        }

        @Override
        protected void safeRun(Object target) {
            int step = branchStep + 115;
            branchState = step % 128;
            this.safeRun((MediaDownloadManagerImpl) target);
            int next = branchStep + 73;
            branchState = next % 128;
        }

        protected void safeRun(MediaDownloadManagerImpl manager) {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode((byte) 50, 24, new String(new char[24])).intern())
                    .append(this.outerTask.cacheItem)
                    .append(decode((byte) 93, 10, new String(new char[10])).intern());
            manager.listeners.onMediaCacheItemRightsPurged(this.outerTask.cacheItem);
            int step = branchStep + 85;
            branchState = step % 128;
        }

        // Decodes an obfuscated string literal pairwise through a substitution grid.
        private static String decode(byte offset, int length, String source) {
            int step = branchStep + 97;
            branchState = step % 128;
            char[] input;
            if (source != null) {
                int next = branchState + 49;
                branchStep = next % 128;
                input = source.toCharArray();
            } else {
                input = null;
            }

            char[] table = decodeTable;
            char key = decodeKey;
            char[] output = new char[length];
            if (length % 2 != 0) {
                --length;
                output[length] = (char) (input[length] - offset);
            }

            if (length > 1) {
                int next = branchState + 51;
                branchStep = next % 128;
                for (int index = 0; index < length; index += 2) {
                    char first = input[index];
                    char second = input[index + 1];
                    if (first == second) {
                        output[index] = (char) (first - offset);
                        output[index + 1] = (char) (second - offset);
                    } else {
                        int firstRow = CipherGrid.rowOf(first, key);
                        int firstColumn = CipherGrid.columnOf(first, key);
                        int secondRow = CipherGrid.rowOf(second, key);
                        int secondColumn = CipherGrid.columnOf(second, key);
                        if (firstColumn == secondColumn) {
                            int shiftedFirstRow = CipherGrid.shift(firstRow, key);
                            int shiftedSecondRow = CipherGrid.shift(secondRow, key);
                            int firstCell = CipherGrid.cellAt(shiftedFirstRow, firstColumn, key);
                            int secondCell = CipherGrid.cellAt(shiftedSecondRow, secondColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                        } else if (firstRow == secondRow) {
                            int shiftedFirstColumn = CipherGrid.shift(firstColumn, key);
                            int shiftedSecondColumn = CipherGrid.shift(secondColumn, key);
                            int firstCell = CipherGrid.cellAt(firstRow, shiftedFirstColumn, key);
                            int secondCell = CipherGrid.cellAt(secondRow, shiftedSecondColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                        } else {
                            int firstCell = CipherGrid.cellAt(firstRow, secondColumn, key);
                            int secondCell = CipherGrid.cellAt(secondRow, firstColumn, key);
                            output[index] = table[firstCell];
                            output[index + 1] = table[secondCell];
                            int cornerStep = branchStep + 55;
                            branchState = cornerStep % 128;
                        }
                    }
                }
            }

            return new String(output);
        }
    }

    // UserItemsRemovalRunnable
    static class UserItemsRemovalRunnable extends WeakRunnable<MediaDownloadManagerImpl> {
        final MediaDownloadManagerImpl outer;
        final String userId;
        final List plugins;

        UserItemsRemovalRunnable(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, String user, List pluginList)
        {
            super(target);
            this.outer = outer;
            userId = user;
            plugins = pluginList;
        }

      @Override
        protected void safeRun(MediaDownloadManagerImpl obj)
        {
            List<MediaCacheItem> itemsToRemoveFromUser = new ArrayList(new VstbDataStore(userId).getAllMediaCacheItems());
            List<MediaCacheItem> itemsToKeep = new ArrayList<MediaCacheItem>(new VstbDataStore(null).getAllMediaCacheItems());
            itemsToRemoveFromUser.removeAll(itemsToKeep);

            for (Iterator pluginIterator = plugins.iterator(); pluginIterator.hasNext();)
            {
                MediaDownloadPluginInterface mediaPlugin = (MediaDownloadPluginInterface)pluginIterator.next();

                List<CacheItemPluginInterface> removeList = new ArrayList<CacheItemPluginInterface>();
                for (Iterator itemIter = itemsToRemoveFromUser.iterator(); itemIter.hasNext(); ) {

                    MediaCacheItem cacheItem = (MediaCacheItem)itemIter.next();
                    if (cacheItem.getPluginId().equals(mediaPlugin.getId())) {

                        removeList.add((CacheItemPluginInterface) cacheItem);
                    }
                }
                mediaPlugin.removeAllCachedItems(removeList, new UserItemsRemovalListener(this, mediaPlugin, obj));
            }
        }
    }

    // UserItemsRemovalListener
    static class UserItemsRemovalListener implements GenericFutureListener {
        private static char cipherKey0 = '\ubfd3';
        private static char cipherKey1 = '\u7ce5';
        private static char cipherKey2 = '\u264d';
        private static char cipherKey3 = '\ude7c';
        final UserItemsRemovalRunnable outerTask;
        final MediaDownloadPluginInterface mediaPlugin;
        final MediaDownloadManagerImpl manager;

        UserItemsRemovalListener(UserItemsRemovalRunnable outer, MediaDownloadPluginInterface plugin, MediaDownloadManagerImpl downloadManager) {
            outerTask = outer;
            mediaPlugin = plugin;
            manager = downloadManager;
        }

        @Override
        public void onError(Object sender, ErrorInfo info) {
            onError(sender, (PluginDownloaderErrorInfo)info);
        }

        @Override
        public void onSuccess(Object sender, Object info) throws Exception {
            onSuccess(sender, (Void)info);
        }

        public void onSuccess(Object obj, Void val) throws Exception {
            CoreManager.aLog();
            new StringBuilder().append(decode(new String(new char[2])).intern()).append(mediaPlugin.getId());
            manager.onUserItemsRemoved(outerTask.userId);
        }

        public void onError(Object obj, PluginDownloaderErrorInfo val) {
            CoreManager.aLog();
            new StringBuilder().append(decode(new String(new char[2])).intern()).append(mediaPlugin.getId()).append(decode(new String(new char[2])).intern()).append(val);
            manager.onUserItemsRemoved(outerTask.userId);
        }

        // Deciphers the input two chars at a time; the first result char is the length of the text
        private static String decode(String input) {
            char[] chars = input != null ? input.toCharArray() : null;
            char[] result = new char[chars.length];
            char[] block = new char[2];
            for (int index = 0; index < chars.length; index += 2) {
                block[0] = chars[index];
                block[1] = chars[index + 1];
                BlockCipher.decrypt(block, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
                result[index] = block[0];
                result[index + 1] = block[1];
            }
            char length = result[0];
            return new String(result, 1, length);
        }

    }

    // UserItemsPurgeRunnable
    static class UserItemsPurgeRunnable extends WeakRunnable<MediaDownloadManagerImpl> {
        final MediaDownloadManagerImpl outer;
        final String userId;
        final List plugins;

        UserItemsPurgeRunnable(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, String user, List pluginList) {
            super(target);
            this.outer = outer;
            userId = user;
            plugins = pluginList;
        }

        @Override
        protected void safeRun(MediaDownloadManagerImpl obj) {
            List<MediaCacheItem> itemsToRemoveFromUser = new ArrayList(new VstbDataStore(userId).getAllMediaCacheItems());
            if (userId != null) {
                List<MediaCacheItem> itemsToKeep = new ArrayList<MediaCacheItem>(new VstbDataStore().getAllMediaCacheItems());
                itemsToRemoveFromUser.removeAll(itemsToKeep);
            }

            for (Iterator pluginIterator = plugins.iterator(); pluginIterator.hasNext(); ) {

                MediaDownloadPluginInterface mediaPlugin = (MediaDownloadPluginInterface)pluginIterator.next();

                List<CacheItemPluginInterface> removeList = new ArrayList<CacheItemPluginInterface>();
                for (Iterator itemIter = itemsToRemoveFromUser.iterator(); itemIter.hasNext(); ) {

                    MediaCacheItem cacheItem = (MediaCacheItem)itemIter.next();
                    if (cacheItem.getPluginId().equals(mediaPlugin.getId())) {

                        removeList.add((CacheItemPluginInterface) cacheItem);
                    }
                }
                mediaPlugin.removeAllCachedItems(removeList, new UserItemsPurgeListener(this, mediaPlugin, obj));
            }
        }
    }

    // UserItemsPurgeListener
    static class UserItemsPurgeListener implements GenericFutureListener {
        private static char cipherKey0 = '\u7579';
        private static char cipherKey1 = '\u0083';
        private static char cipherKey2 = '\u3823';
        private static char cipherKey3 = '\uf9a3';
        final UserItemsPurgeRunnable outerTask;
        final MediaDownloadPluginInterface mediaPlugin;
        final MediaDownloadManagerImpl manager;

        UserItemsPurgeListener(UserItemsPurgeRunnable outer, MediaDownloadPluginInterface plugin, MediaDownloadManagerImpl downloadManager) {
            outerTask = outer;
            mediaPlugin = plugin;
            manager = downloadManager;
        }

        @Override
        public void onError(Object sender, ErrorInfo info) {
            onError(sender, (PluginDownloaderErrorInfo)info);
        }

        @Override
        public void onSuccess(Object sender, Object info) throws Exception {
            onSuccess(sender, (Void)info);
        }

        public void onSuccess(Object obj, Void val) throws Exception {
            CoreManager.aLog();
            new StringBuilder().append(decode(new String(new char[2])).intern()).append(mediaPlugin.getId());
            manager.onUserItemsPurged(outerTask.userId);
        }

        public void onError(Object obj, PluginDownloaderErrorInfo val) {
            CoreManager.aLog();
            new StringBuilder().append(decode(new String(new char[2])).intern()).append(mediaPlugin.getId()).append(decode(new String(new char[2])).intern()).append(val);
            manager.onUserItemsPurged(outerTask.userId);
        }

        // Deciphers the input two chars at a time; the first result char is the length of the text
        private static String decode(String input) {
            char[] chars = input != null ? input.toCharArray() : null;
            char[] result = new char[chars.length];
            char[] block = new char[2];
            for (int index = 0; index < chars.length; index += 2) {
                block[0] = chars[index];
                block[1] = chars[index + 1];
                BlockCipher.decrypt(block, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
                result[index] = block[0];
                result[index + 1] = block[1];
            }
            char length = result[0];
            return new String(result, 1, length);
        }
    }

    // LicenseRefreshListener
    static class LicenseRefreshListener implements ProcessResponseListener<MediaAuthorizationProcessResponse> {
      private static final long KEY = 1870184209412637203L;
      final MediaDownloadManagerImpl manager;
      final FutureListenerModel listenerModel;
      final MediaCacheItem item;
      final MediaDownloadPluginInterface pluginInterface;

      LicenseRefreshListener(MediaDownloadManagerImpl manager, FutureListenerModel listenerModel, MediaCacheItem item,
            MediaDownloadPluginInterface pluginInterface) {
        this.manager = manager;
        this.listenerModel = listenerModel;
        this.item = item;
        this.pluginInterface = pluginInterface;
      }

      @Override
      public void onComplete(MediaAuthorizationProcessResponse response) {
        ErrorInfo error = response.getError();
        if (error != null) {
          listenerModel.onError(item, error);
        } else {
          pluginInterface.requestCachedItemLicense((MediaCacheItemInternal) item, response.getMediaAuthorizationToken(),
              new DRMLicenseListener() {
                @Override
                public void onLicenseRequestStarted() {
                  manager.listeners.onMediaCacheLicenseRequested(item);
                }

                @Override
                public void onLicenseRequestFailed(ErrorInfo errorInfo) {
                  onLicenseRequestFailed((PluginDownloaderErrorInfo) errorInfo);
                }

                @Override
                public void onLicenseRequestComplete(Object object, boolean wasLicenseAcquired) {
                  onLicenseRequestComplete((MediaCacheItemPluginStatusInterface) object, wasLicenseAcquired);
                }

                public void onLicenseRequestComplete(MediaCacheItemPluginStatusInterface pluginStatus,
                                                     boolean wasLicenseAcquired) {
                  manager.updateDRMMediaCacheItem(pluginStatus, (MediaCacheItemInternal) item);

                  if (wasLicenseAcquired) {
                    manager.listeners.onMediaCacheLicenseAcquired(item, pluginStatus.getLicenseState());
                  }

                  listenerModel.onSuccess(item, item);
                }

                public void onLicenseRequestFailed(PluginDownloaderErrorInfo pluginDownloaderErrorInfo) {
                  listenerModel.onError(item, new VSTBErrorInfo.Builder(pluginDownloaderErrorInfo)
                      .setErrorDescription(decodeString(new String(new char[4])).intern()).build());
                }
              });
        }
      }

      /**
       * Decodes an obfuscated string literal.
       */
      private static String decodeString(String encoded) {
        char[] chars = LongKeyCipher.decode(KEY, encoded != null ? encoded.toCharArray() : null);
        for (int i = 4; i < chars.length; i++) {
          chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * KEY);
        }
        return new String(chars, 4, chars.length - 4);
      }
    }
}
