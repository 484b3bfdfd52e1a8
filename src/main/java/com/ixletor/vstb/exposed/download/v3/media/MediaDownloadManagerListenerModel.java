/*
 * Relays download-manager events to every registered MediaDownloadManagerListener by being one
 * itself. When the manager calls one of its methods, that method wraps a loop over getListeners()
 * in a Runnable and passes it to post from ListenerModel. Delivery happens when post runs the
 * Runnable, so its timing and thread follow post rather than the caller of the event method. The
 * listener set is read inside run, so the listeners registered at delivery time are the ones that
 * receive the event. Event arguments are captured as final references, and each listener gets the
 * same objects in turn.
 */
package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;

import java.util.List;

/**
 * This is default implementation of listener model which distributes notifications to the individual listeners added.
 * <br><br>
 * Each notification is posted and then forwarded to every registered MediaDownloadManagerListener.
 *
 */
public class MediaDownloadManagerListenerModel extends ListenerModel<MediaDownloadManagerListener> implements MediaDownloadManagerListener{
    
    /**
     * Creates a MediaDownloadManagerListenerModel without a callback handler.
     */
    public MediaDownloadManagerListenerModel(){
    }

    /**
     * This constructors sets up the MediaDownloadManagerListenerModel to post notifications to the {@link Postable} instance.
     */
    public MediaDownloadManagerListenerModel(Postable callbackHandler){
        // The handler is stored through the base class here, before any event can be raised,
        // because every event method below goes through post.
        setCallbackHandler(callbackHandler);
    }


    /**
     * Every override below follows this same shape: build a Runnable, hand it to post, and loop
     * over getListeners() inside run. There is no shared helper, so changing how one event is
     * delivered means editing that method alone.
     */
    @Override
    public void onMediaDownloadQueueStarted() {
        post(new Runnable() {
            
            @Override
            public void run() {
                // getListeners() is called when the Runnable runs, not when the event is raised. A
                // listener added in between still receives the event, and one removed in between
                // does not.
                for (MediaDownloadManagerListener listener : getListeners()) {
                    // If a listener throws, the exception leaves run, and the listeners later in
                    // the iteration order are not called for this event.
                    listener.onMediaDownloadQueueStarted(); 
                } 
            }
        });

    }

    @Override
    public void onMediaDownloadQueueStopped() {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadQueueStopped();
                } 
                
            }
        });

    }

    /**
     * The parameters are final so the anonymous Runnable can capture them. Only the references are
     * captured, so any change made to these objects before the Runnable runs is what the listeners
     * see.
     */
    @Override
    public void onMediaDownloadDetailsRequestSucceeded(final MediaDownloadItem mediaDownloadItem, final MediaDownloadRequestInformation mediaDownloadRequestInformation) {
    post(new Runnable() {
            
            @Override
            public void run() {
                // Each listener receives the identical item and request-information pair, in the
                // order getListeners() returns them.
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadDetailsRequestSucceeded(mediaDownloadItem, mediaDownloadRequestInformation);
                } 
                
            }
        });


    }

    @Override
    public void onMediaDownloadDetailsRequestFailed(final MediaDownloadItem mediaDownloadItem, final ErrorInfo errorInfo) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadDetailsRequestFailed(mediaDownloadItem, errorInfo);
                } 
                
            }
        });

    }

    /**
     * The request and the cache item are forwarded unchanged, so every listener sees the same
     * cache item instance.
     */
    @Override
    public void onMediaDownloadRequestEnqueued(final MediaDownloadRequest mediaDownloadRequest, final MediaCacheItem mediaCacheItem) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadRequestEnqueued(mediaDownloadRequest, mediaCacheItem);
                } 
                
            }
        });
    }

    @Override
    public void onMediaDownloadRequestEnqueueFailed( final MediaDownloadRequest mediaDownloadRequest, final ErrorInfo errorInfo) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadRequestEnqueueFailed(mediaDownloadRequest, errorInfo);
                } 
                
            }
        });
    }

    @Override
    public void onMediaDownloadSuspended( final MediaCacheItem mediaCacheItem, final DownloadSuspendReason suspendReason) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadSuspended(mediaCacheItem, suspendReason);
                } 
                
            }
        });

    }

    /**
     * Listeners get the cachedState passed to this call. It can differ from what mediaCacheItem
     * reports by delivery time if the item changes in between.
     */
    @Override
    public void onMediaCacheItemStateChanged( final MediaCacheItem mediaCacheItem, final CachedState cachedState) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemStateChanged(mediaCacheItem, cachedState);
                } 
                
            }
        });

    }

    @Override
    public void onMediaDownloadFailed( final MediaCacheItem mediaCacheItem, final ErrorInfo errorInfo) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadFailed(mediaCacheItem, errorInfo);
                } 
                
            }
        });

    }

    /**
     * The long and float are copied into the Runnable at call time. For example, a call with
     * 5,242,880 bytes and 50.0f delivers exactly those numbers, even if a newer progress call is
     * made before this one runs. Each progress call posts its own Runnable, so listeners receive
     * one callback per update rather than only the latest.
     */
    @Override
    public void onMediaCacheItemDownloadProgressUpdated( final MediaCacheItem mediaCacheItem,  final long fileSizeInBytesDownloaded, final float percentage) {
        post(new Runnable() {
            
            @Override
            public void run() {
                // Percentage and byte count are relayed as given; no range check or rounding
                // happens here.
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemDownloadProgressUpdated(mediaCacheItem, fileSizeInBytesDownloaded, percentage);
                } 
                
            }
        });

    }

    @Override
    public void onMediaCacheItemRemoved( final MediaCacheItem mediaCacheItem) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemRemoved(mediaCacheItem);
                } 
                
            }
        });

    }

    @Override
    public void onAllMediaCacheItemsRemoved() {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onAllMediaCacheItemsRemoved();
                } 
                
            }
        });

    }

    /**
     * The list reference is shared with the caller. Items added to or removed from it before run
     * executes are visible to listeners, and all listeners receive the same list instance.
     */
    @Override
    public void onPluginContentPurged(final List<MediaCacheItem> cacheItem) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    // Listeners that change this list affect what the listeners after them in the
                    // loop receive.
                    listener.onPluginContentPurged(cacheItem);     
                } 
                
            }
        });

    }

    @Override
    public void onMediaCacheItemPurged(final MediaCacheItem mediaCacheItem) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemPurged(mediaCacheItem);    
                } 
            }
        });

    }

    @Override
    public void onAllMediaCacheItemsPurged() {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onAllMediaCacheItemsPurged();        
                } 
            }
        });

    }

    /**
     * The failure is only relayed here, with the ErrorInfo paired to the item. Any handling of the
     * failure is left to the listeners.
     */
    @Override
    public void onMediaCacheItemFileSystemFailure(final MediaCacheItem mediaCacheItem, final ErrorInfo errorInfo) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemFileSystemFailure(mediaCacheItem, errorInfo); 
                    
                } 
            }
        });

    }

    /**
     * This per-item event and the all-items event below are separate callbacks. A bulk rights
     * purge raised through onAllMediaCacheItemRightsPurged does not pass through this method.
     */
    @Override
    public void onMediaCacheItemRightsPurged(final MediaCacheItem mediaCacheItem) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemRightsPurged(mediaCacheItem);        
                } 
            }
        });

    }

    @Override
    public void onAllMediaCacheItemRightsPurged() {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onAllMediaCacheItemRightsPurged();   
                } 
            }
        });

    }

    @Override
    public void onMediaCacheItemAuthorized(final MediaCacheItem mediaCacheItem) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemAuthorized(mediaCacheItem); 
                } 
            }
        });

    }

    @Override
    public void onMediaCacheLicenseRequested(final MediaCacheItem mediaCacheItem) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheLicenseRequested(mediaCacheItem);   
                } 
            }
        });

    }

    /**
     * licenseState is passed separately from the item, so listeners get the value given here
     * rather than reading it back from mediaCacheItem.
     */
    @Override
    public void onMediaCacheLicenseAcquired(final MediaCacheItem mediaCacheItem, final MediaCacheItemState.LicenseState licenseState) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheLicenseAcquired(mediaCacheItem, licenseState);    
                } 
            }
        });

    }

    /**
     * The response groups missing, updated, expired and failed items together with an error and a
     * request type. It is handed as one object to every listener rather than split into per-item
     * callbacks.
     */
    @Override
    public void onMediaVerificationComplete(final MediaVerificationResponse mediaVerificationResponse) {
        post(new Runnable() {
            
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    // All listeners share the one response object, so any list it returns is the
                    // same for each of them.
                    listener.onMediaVerificationComplete(mediaVerificationResponse);          
                } 
            }
        });

    }

}
