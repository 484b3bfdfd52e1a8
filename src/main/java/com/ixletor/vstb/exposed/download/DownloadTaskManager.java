/*
 * Turns download descriptions into DownloadTask objects by using the library's
 * MediaDownloadManager. scheduleTask takes a URL description, asks the manager for the request
 * details, builds a request, lets DownloadTrackSelector pick tracks and then enqueues the request.
 * Each successful enqueue creates a task and records it in tasks under the item id.
 * requestAllTasks wraps every cached item and takes existing tasks from the same map, so repeated
 * listings return the same objects. Failures go to the caller's listener, though with different
 * correlators on different paths.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements {@link IDownloadTaskManager} based on the {@link MediaDownloadManager}
 */
public class DownloadTaskManager implements IDownloadTaskManager {

    private DownloadTrackSelector trackSelector = new DownloadTrackSelector();
    /**
     * The manager is fetched once, so its plugin selector is cleared only at construction here,
     * unlike DownloadTask, which clears it before every use.
     */
    private MediaDownloadManager downloadManager = obtainDownloadManager();
    /**
     * The task handed out for each item id, so that a repeated request reuses it instead of
     * subscribing another task to the shared manager.
     */
    private Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();


    @Override
    public void scheduleTask (IDownloadDescription description, final FutureListener<IDownloadTask> listener) {

        // Only UrlDownloadDescription is accepted. A null description fails the instanceof test
        // and then throws NullPointerException while the message is built.
        if (!(description instanceof UrlDownloadDescription)) {
            throw new IllegalArgumentException( "Unknown DownloadDescription: " + description.getClass().getName() );
        }

        final UrlDownloadDescription urlDescription = (UrlDownloadDescription) description;
        // Asynchronous: the task is built and enqueued only inside the success callback below.
        downloadManager.requestMediaDownloadDetails( urlDescription.getMediaDownloadItem(),
                new FutureListener<MediaDownloadRequestInformation>() {
                    @Override
                    public void onSuccess (Object eventCorrelator, MediaDownloadRequestInformation response) {
                        CoreManager.aLog().i( this, "Creating download request for {}: {}", eventCorrelator, response );
                        // The request starts from the returned details; tracks are added by the
                        // selector before it is enqueued.
                        MediaDownloadRequest request = new MediaDownloadRequest( response, null );

                        // Tracks must be set before enqueueTask, because that call hands the
                        // finished request to the manager.
                        trackSelector.selectTracks( urlDescription, request );
                        enqueueTask( urlDescription, request, listener );
                    }


                    @Override
                    public void onError (Object eventCorrelator, ErrorInfo errorInfo) {
                        CoreManager.aLog().w( this, "Error when creating download request for {}: {}", eventCorrelator, errorInfo );
                        // The error is correlated with the description, the same object the
                        // success path uses.
                        listener.onError( urlDescription, errorInfo );
                    }
                } );
    }


    private MediaDownloadManager obtainDownloadManager () {
        MediaDownloadManager manager = LibraryManager.getInstance().getMediaDownloadManager();
        manager.setPluginSelector( null );
        return manager;
    }


    private void enqueueTask (final UrlDownloadDescription description, MediaDownloadRequest request,
            final FutureListener<IDownloadTask> listener) {
        downloadManager.enqueueDownloadRequest( request, new FutureListener<MediaCacheItem>() {
            @Override
            public void onSuccess (Object eventCorrelator, MediaCacheItem response) throws Exception {
                CoreManager.aLog().i( this, "Enqueued media cache item: {}", response.getId() );
                // Every success builds a new DownloadTask, which registers its own listener with
                // the manager and stands for the item from now on.
                DownloadTask task = new DownloadTask( response );
                // put replaces any earlier task under this id in the map; the replaced task is not
                // unsubscribed here.
                tasks.put( response.getId(), task );
                // The caller gets the description as correlator, so it can match the task to its
                // request.
                listener.onSuccess( description, task );
            }


            @Override
            public void onError (Object eventCorrelator, ErrorInfo errorInfo) {
                CoreManager.aLog().w( this, "Error while enqueueing media cache item {}: {}", eventCorrelator, errorInfo );
                // Unlike a failure in the details request, this passes on the manager's
                // correlator, not the description.
                listener.onError( eventCorrelator, errorInfo );
            }

        } );
    }


    @Override
    public void requestAllTasks (final FutureListener<List<IDownloadTask>> listener) {
        downloadManager.requestAllCachedItems( new FutureListener<List<MediaCacheItem>>() {
            @Override
            public void onSuccess (Object eventCorrelator, List<MediaCacheItem> response) throws Exception {
                List<IDownloadTask> allTasks = new ArrayList<IDownloadTask>();
                for (MediaCacheItem item : response) {
                    // Looking the id up first means an item keeps the same task object across
                    // calls, and no second listener is registered for it.
                    DownloadTask task = tasks.get( item.getId() );
                    if (task == null) {
                        task = new DownloadTask( item );
                        tasks.put( item.getId(), task );
                    }
                    allTasks.add( task );
                }
                listener.onSuccess( null, allTasks );
            }


            @Override
            public void onError (Object eventCorrelator, ErrorInfo errorInfo) {
                // The manager's correlator is replaced by null here too.
                listener.onError( null, errorInfo );
            }
        } );
    }


}
