/*
 * Wraps one MediaCacheItem and keeps it current. The constructor registers a listener on the
 * library's MediaDownloadManager. That listener ignores events for other item ids, stores the
 * event's item as the new cacheItem, and turns each event into a call on the single
 * IDownloadTaskListener. start, stop and purge ask the same manager to resume, pause or purge the
 * item and send failures to onError. State queries read whatever cacheItem was last stored. Events
 * that arrive before setListener is called are dropped.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;

/**
 * Wrapper for a {@link MediaCacheItem} download task that augments the {@link MediaDownloadManager} with callbacks that rely on the task
 * status.
 * <p>
 * <em>Do not instantiate directly.</em> Use a {@link IDownloadTaskManager} in order to obtain existing {@link DownloadTask} instances.
 */
public class DownloadTask implements IDownloadTask {

    private MediaCacheItem cacheItem;
    private IDownloadTaskListener listener;


    /**
     * Package-private: DownloadTaskManager creates these when an item is enqueued or listed.
     */
    DownloadTask(MediaCacheItem item) {

        this.cacheItem = item;

        // Registering here means each new DownloadTask object adds its own listener to the shared
        // manager, even when an earlier task exists for the same id.
        MediaDownloadManager manager = obtainDownloadManager();
        manager.addListener( new MediaDownloadManagerListenerModel() {

            @Override
            public void onMediaDownloadFailed (MediaCacheItem cacheItem, ErrorInfo error) {
                // Replacing the stored item before notifying lets listener code that calls
                // isStarted or getProgress see the new state.
                if (isSameItem( cacheItem )) {
                    DownloadTask.this.cacheItem = cacheItem;
                    notifyError( error );
                }
            }

            @Override
            public void onMediaCacheItemStateChanged (MediaCacheItem cacheItem, CachedState state) {
                if (isSameItem( cacheItem )) {
                    DownloadTask.this.cacheItem = cacheItem;

                    // Only these three states produce a callback; any other state just updates the
                    // stored item.
                    switch (state) {
                        case Downloading:
                            notifyStarted();
                            break;

                        // Both a pause and a suspension become onStopped, so the listener cannot
                        // tell them apart.
                        case Paused:
                            notifyStopped();
                            break;

                        case Downloaded:
                            notifyFinished();
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onMediaDownloadSuspended (MediaCacheItem cacheItem, DownloadSuspendReason downloadSuspendReason) {
                if (isSameItem( cacheItem )) {
                    DownloadTask.this.cacheItem = cacheItem;
                    notifyStopped();
                }
            }

            @Override
            public void onMediaCacheItemDownloadProgressUpdated (MediaCacheItem cacheItem, long totalDownloadedSizeBytes, float percentDownloaded) {
                if (isSameItem( cacheItem )) {
                    DownloadTask.this.cacheItem = cacheItem;
                    // notifyProgress reads the progress from the item just stored; the
                    // percentDownloaded argument is not used.
                    notifyProgress();
                }
            }

            @Override
            public void onMediaCacheItemPurged (MediaCacheItem cacheItem) {
                if (isSameItem( cacheItem )) {
                    DownloadTask.this.cacheItem = cacheItem;
                    // Removes this listener, so the task gets no more updates. The listener's
                    // onPurged comes only from the success callback of purge(), not from this
                    // event.
                    unsubscribe();
                }
            }

            private boolean isSameItem (MediaCacheItem item) {
                // cacheItem here is the outer task's field, since the anonymous class has no field
                // of that name; only the ids are compared.
                return item.getId().equals( cacheItem.getId() );
            }

            private void unsubscribe () {
                MediaDownloadManager manager = obtainDownloadManager();
                // this is the anonymous listener itself, the same object that was added in the
                // constructor.
                manager.removeListener( this );
            }

        } );
    }


    private MediaDownloadManager obtainDownloadManager () {
        // Each call sets the manager's plugin selector to null before returning it, so every
        // operation here runs with no selector, whatever another caller set before.
        MediaDownloadManager manager = LibraryManager.getInstance().getMediaDownloadManager();
        manager.setPluginSelector( null );
        return manager;
    }


    /**
     * Sets the listener to be notified of the progress of this {@link DownloadTask}
     *
     * @param listener
     *            The listener to be notified.
     */
    public void setListener (IDownloadTaskListener listener) {
        // Only one listener is held: a new call replaces the old one, and null turns notifications
        // off.
        this.listener = listener;
    }


    @Override
    public String getUniqueId () {
        return cacheItem.getId();
    }


    @Override
    public void start () {
        MediaDownloadManager manager = obtainDownloadManager();
        // Starting resumes the item, so it also continues a paused download. Success is only
        // logged, and onStarted arrives later through the Downloading state event.
        manager.resumeDownload( cacheItem, new FutureListener<MediaCacheItem>() {

            @Override
            public void onSuccess (Object eventCorrelator, MediaCacheItem response) throws Exception {
                CoreManager.aLog().i( this, "Started downloading: {}", response );
            }


            @Override
            public void onError (Object eventCorrelator, ErrorInfo errorInfo) {
                notifyError( errorInfo );
            }
        } );
    }


    @Override
    public void stop () {
        MediaDownloadManager manager = obtainDownloadManager();
        // On success this only logs; onStopped comes from the Paused state event.
        manager.pauseDownload( cacheItem, new FutureListener<MediaCacheItem>() {

            @Override
            public void onSuccess (Object eventCorrelator, MediaCacheItem response) throws Exception {
                CoreManager.aLog().i( this, "Stopped downloading: {}", response );
            }


            @Override
            public void onError (Object eventCorrelator, ErrorInfo errorInfo) {
                notifyError( errorInfo );
            }
        } );
    }


    @Override
    public void purge () {
        MediaDownloadManager manager = obtainDownloadManager();
        // onPurged is sent only after the manager confirms the purge; a failure goes to onError
        // instead.
        manager.purgeItem( getCacheItem(), new FutureListener<MediaCacheItem>() {

            @Override
            public void onSuccess (Object eventCorrelator, MediaCacheItem response) throws Exception {
                CoreManager.aLog().i( this, "Purged: {}", response.getId() );

                notifyPurged();
            }


            @Override
            public void onError (Object eventCorrelator, ErrorInfo errorInfo) {
                CoreManager.aLog().w( this, "Error when purging {}: {}", eventCorrelator, errorInfo );
                notifyError( errorInfo );
            }
        } );
    }


    @Override
    public boolean isFinished () {
        // Reads the last stored item; a paused item reports false here and in isStarted.
        return cacheItem.getState() == CachedState.Downloaded;
    }


    @Override
    public boolean isStarted () {
        return cacheItem.getState() == CachedState.Downloading;
    }


    @Override
    public float getProgress () {
        // The value comes from the stored item's download status, the same value progress
        // callbacks receive.
        return cacheItem.getDownloadStatus().getProgress();
    }


    @Override
    public IDownloadPlaybackSession makePlaybackSession () {
        // Each call returns a new session that holds this task.
        return new DownloadPlaybackSession( this );
    }


    /**
     * @return A human-readable short description of the MediaDownloadItem this task represents
     */
    public String getDescription () {
        // Three cases: with no item the text is "Undefined"; with no container it is the id;
        // otherwise it is "id - drm - format", for example "42 - Widevine - DASH".
        String summary;
        if (cacheItem == null) {
            summary = "Undefined";
        }
        else {
            MediaContainerDescriptor container = cacheItem.getMediaContainerDescriptor();
            if (container == null) {
                summary = cacheItem.getId();
            }
            else {
                summary = String.format( "%s - %s - %s", cacheItem.getId(), container.getDrmDescription(), container.getMediaFormat() );
            }
        }
        return summary;
    }

    /**************************************************************************************************************************************
     **
     ** Forwarded Methods
     **
     ***************************************************************************************************************************************/


    MediaCacheItem getCacheItem () {
        // Package-private so that DownloadPlaybackSession can read the current item.
        return cacheItem;
    }


    /**************************************************************************************************************************************
     **
     ** Notification Methods
     **
     ***************************************************************************************************************************************/
    private void notifyProgress () {
        // Every notify method checks for a listener, so calls before setListener do nothing.
        if (listener != null) {
            listener.onProgress( getProgress() );
        }
    }


    private void notifyStarted () {
        if (listener != null) {
            listener.onStarted();
        }
    }


    private void notifyStopped () {
        if (listener != null) {
            listener.onStopped();
        }
    }


    private void notifyFinished () {
        if (listener != null) {
            listener.onFinished();
        }
    }


    private void notifyPurged () {
        if (listener != null) {
            listener.onPurged();
        }
    }


    private void notifyError (ErrorInfo errorInfo) {
        if (listener != null) {
            listener.onError( errorInfo );
        }
    }



}
