package com.ixletor.vstb.exposed.network.process;

import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;

import java.util.Collections;
import java.util.List;

/**
 * Default implementation of the {@link MediaVerificationProcess} process
 */
public class DefaultMediaVerificationProcess implements MediaVerificationProcess {

    /* Request type for verification */
    final RequestType requestType;
    final ProcessResponseListener<MediaVerificationProcessResponse> listener;

    /**
     * Base implementation reports nothing; subclasses override the protected list getters to
     * supply results.
     */
    public DefaultMediaVerificationProcess(RequestType requestType, ProcessResponseListener<MediaVerificationProcessResponse> listener) {
        this.listener = listener;
        this.requestType = requestType;
    }

    /**
     * Builds a {@link MediaVerificationProcessResponse} from the item lists provided by this class
     * and passes it to the listener.
     */
    @Override
    public void initiateProcess() {
        // The response constructor copies each list with new ArrayList, so overrides may return
        // immutable lists but never null, which would throw there.
        MediaVerificationProcessResponse response = new DefaultMediaVerificationProcessResponse(requestType, getExpiredMediaItemList(), getMissingItemList(), getUpdatedItemList(), getFailedMediaItemList());
        // Completes synchronously on the caller's thread.
        listener.onComplete(response);
    }

    /**
     * All work finishes inside initiateProcess, so there is nothing to cancel.
     */
    @Override
    public void cancel() {
        // intentionally left blank
    }

    /**
     * The list of expired items that should be returned to the library.
     *
     * @return list of expired media items
     */
    protected List<MediaCacheItem> getExpiredMediaItemList() {
        // Defaults are empty lists: no expired, missing, updated or failed items.
        return Collections.emptyList();
    }

    /**
     * The list of items that are missing and should be returned to the library.
     *
     * @return list of missing media items
     */
    protected List<MediaCacheItem> getMissingItemList() {
        return Collections.emptyList();
    }

    /**
     * The list of items that have an updated URL.
     *
     * @return list of media items that have an updated URL
     */
    protected List<MediaCacheItem> getUpdatedItemList() {
        return Collections.emptyList();
    }

    /**
     * The list of items that failed to be verified.
     *
     * @return list of media items that failed to be verified, with the respective error description
     */
    protected List<Pair<MediaCacheItem, ErrorInfo>> getFailedMediaItemList() {
        return Collections.emptyList();
    }
}
