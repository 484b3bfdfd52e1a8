/*
 * Represents the result of a media verification request by reusing the default process response
 * and exposing it through the MediaVerificationResponse interface. The nested builder's
 * createResponse override chooses between two forms: a failure form holding only the request type
 * and an ErrorInfo, or a result form holding the removed, invalid, helper-less and per-item error
 * lists. Because the constructors are protected, code outside this package and its subclasses
 * obtains instances through the builder.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationResponse;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.network.process.DefaultMediaVerificationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;

import java.util.List;

public class MediaVerificationResponseImpl extends DefaultMediaVerificationProcessResponse implements
        MediaVerificationResponse {

    protected MediaVerificationResponseImpl(final MediaVerificationProcess.RequestType requestType, final List<MediaCacheItem> removedItems, final List<MediaCacheItem> invalidItems, final List<MediaCacheItem> itemsWithoutHelpers,
            final List<Pair<MediaCacheItem, ErrorInfo>> errorItems) {
        super(requestType, removedItems, invalidItems, itemsWithoutHelpers, errorItems);
    }

    /**
     * Failure form: only the request type and the error reach the superclass, and no item lists
     * are passed.
     */
    protected MediaVerificationResponseImpl(final MediaVerificationProcess.RequestType verificationRequestType, final ErrorInfo errorInfo) {
        super(verificationRequestType, errorInfo);
    }

    public static class ResponseBuilder extends BaseResponseBuilder<ResponseBuilder, MediaVerificationResponseImpl> {

        public ResponseBuilder(final MediaVerificationProcess.RequestType requestType) {
            super(requestType);
        }

        @Override
        protected MediaVerificationResponseImpl createResponse(final MediaVerificationProcess.RequestType verificationRequestType, final ErrorInfo errorInfo, final List<MediaCacheItem> removedItems,
                final List<MediaCacheItem> invalidItems, final List<MediaCacheItem> itemsWithoutHelpers, final List<Pair<MediaCacheItem, ErrorInfo>> errorItems) {

            MediaVerificationResponseImpl mediaVerificationProcessResponse = null;

            // A non-null errorInfo takes precedence, and the item lists are then dropped even if
            // they are non-empty, so this method never builds a response that carries both.
            if (errorInfo != null) {
                mediaVerificationProcessResponse = new MediaVerificationResponseImpl(verificationRequestType, errorInfo);
            } else {
                mediaVerificationProcessResponse = new MediaVerificationResponseImpl(verificationRequestType, removedItems, invalidItems, itemsWithoutHelpers, errorItems);
            }

            return mediaVerificationProcessResponse;
        }
    }

}
