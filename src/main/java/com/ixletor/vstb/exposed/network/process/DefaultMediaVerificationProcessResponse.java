/*
 * Holds the result of a media verification as four lists of cached items (expired, missing,
 * updated and failed with an error), or an error in their place. The lists are copied on the way
 * in and on the way out, so callers cannot change a response's contents. BaseResponseBuilder
 * collects the lists, and its build() removes duplicates and overlaps by cache id. It then hands
 * the cleaned lists to createResponse, which ResponseBuilder implements by choosing between the
 * error form and the list form.
 */
package com.ixletor.vstb.exposed.network.process;

import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Default implementation of the {@link MediaVerificationProcessResponse} response
 */
public class DefaultMediaVerificationProcessResponse implements MediaVerificationProcessResponse {

    private final MediaVerificationProcess.RequestType mRequestType;
    private final List<MediaCacheItem> expiredItems;
    private final List<MediaCacheItem> missingItems;
    private final List<MediaCacheItem> updatedItems;
    private final List<Pair<MediaCacheItem, ErrorInfo>> failedItems;
    private final ErrorInfo error;

    /**
     * Constructor for default media verification process response
     *
     * @param requestType the request type for verification
     * @param expiredItems expired items
     * @param missingItems missing items
     * @param updatedItems items that have an updated URL
     * @param failedItems items that failed verification
     */
    public DefaultMediaVerificationProcessResponse(MediaVerificationProcess.RequestType requestType,
                                                   List<MediaCacheItem> expiredItems,
                                                   List<MediaCacheItem> missingItems,
                                                   List<MediaCacheItem> updatedItems,
                                                   List<Pair<MediaCacheItem, ErrorInfo>> failedItems) {
        mRequestType = requestType;
        this.error = null;
        // Each input list is copied, so later changes to the caller's lists do not reach the
        // response. A null list here throws from the ArrayList constructor.
        this.expiredItems = new ArrayList<MediaCacheItem>(expiredItems);
        this.missingItems = new ArrayList<MediaCacheItem>(missingItems);
        this.updatedItems = new ArrayList<MediaCacheItem>(updatedItems);
        this.failedItems = new ArrayList<Pair<MediaCacheItem, ErrorInfo>>(failedItems);
    }

    /**
     * Constructor for media verification response
     *
     * @param requestType The media verification request type
     * @param error The error that occured
     */
    public DefaultMediaVerificationProcessResponse(MediaVerificationProcess.RequestType requestType, ErrorInfo error) {
        mRequestType = requestType;
        this.error = error;

        // In the error form all four lists are empty, so getters return empty lists rather than
        // null.
        this.expiredItems = Collections.emptyList();
        this.missingItems = Collections.emptyList();
        this.updatedItems = Collections.emptyList();
        this.failedItems = Collections.emptyList();
    }

    @Override
    public MediaVerificationProcess.RequestType getRequestType() {
        return mRequestType;
    }

    @Override
    public List<MediaCacheItem> getExpiredMediaItemList() {
        // Each getter returns a fresh copy, so a caller can change the returned list without
        // affecting this response.
        return new ArrayList<>(expiredItems);
    }

    @Override
    public List<MediaCacheItem> getMissingMediaItemList() {
        return new ArrayList<>(missingItems);
    }

    @Override
    public List<MediaCacheItem> getUpdatedMediaItemList() {
        return new ArrayList<>(updatedItems);
    }

    @Override
    public List<Pair<MediaCacheItem, ErrorInfo>> getFailedMediaItemList() {
        return new ArrayList<>(failedItems);
    }

    @Override
    public ErrorInfo getError() {
        return error;
    }

    @Override
    public String toString() {
        return "MediaVerificationResponse{" +
                "mRequestType=" + mRequestType +
                ", mExpiredMediaItemList=" + expiredItems +
                ", mMissingMediaItemList=" + missingItems +
                ", mUpdatedMediaItemList=" + updatedItems +
                '}';
    }

    /**
     * T is the concrete builder type, so the setters can return it for chaining. U is the response
     * type that createResponse produces.
     */
    public static abstract class BaseResponseBuilder<T extends BaseResponseBuilder, U extends DefaultMediaVerificationProcessResponse> {

        private final MediaVerificationProcess.RequestType requestType;
        /**
         * Lists start empty, so build() works even when a setter is never called.
         */
        private List<MediaCacheItem> expiredItems = Collections.emptyList();
        private List<MediaCacheItem> missingItems = Collections.emptyList();
        private List<MediaCacheItem> updatedItems = Collections.emptyList();
        private List<Pair<MediaCacheItem, ErrorInfo>> failedItems = Collections.emptyList();
        private ErrorInfo error;

        public BaseResponseBuilder(MediaVerificationProcess.RequestType requestType) {
            this.requestType = requestType;
        }

        public List<MediaCacheItem> getExpiredMediaItemList() {
            return new ArrayList<>(expiredItems);
        }

        public T setExpiredMediaItemList(List<MediaCacheItem> expiredMediaItemList) {
            // Copies the argument, which must be non-null. The (T) cast is unchecked and is only
            // right when the subclass passes its own type as T, as ResponseBuilder does.
            this.expiredItems = new ArrayList<>(expiredMediaItemList);
            return (T) this;
        }

        public List<MediaCacheItem> getMissingMediaItemList() {
            return new ArrayList<>(missingItems);
        }

        public T setMissingMediaItemList(List<MediaCacheItem> missingMediaItemList) {
            this.missingItems = new ArrayList<>(missingMediaItemList);
            return (T) this;
        }

        public List<MediaCacheItem> getUpdatedMediaItemList() {
            return new ArrayList<>(updatedItems);
        }

        public T setUpdatedMediaItemList(List<MediaCacheItem> updatedMediaItemList) {
            this.updatedItems = new ArrayList<>(updatedMediaItemList);
            return (T) this;
        }

        public List<Pair<MediaCacheItem, ErrorInfo>> getFailedItemList() {
            return new ArrayList<>(failedItems);
        }

        public T setFailedItemList(List<Pair<MediaCacheItem, ErrorInfo>> failedItems) {
            this.failedItems = new ArrayList<>(failedItems);
            return (T) this;
        }

        public ErrorInfo getError() {
            return error;
        }

        public T setError(ErrorInfo error) {
            this.error = error;
            return (T) this;
        }

        /**
         * Keeps the first item for each cache id, dropping later repeats and any id in cachedIds,
         * and keeps the input order. For example, items [A, B, A, C] with cachedIds {B} give [A,
         * C]. A null list is treated as empty, and the result cannot be modified.
         */
        private List<MediaCacheItem> excludeCachedIds(List<MediaCacheItem> items, Set<String> cachedIds) {
            List<MediaCacheItem> results = new ArrayList<MediaCacheItem>();
            if (items == null) {
                items = Collections.emptyList();
            }
            if (!items.isEmpty()) {
                Set<String> ids = new HashSet<String>();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    MediaCacheItem item = items.get(i);
                    String cacheId = item.getCacheId();
                    if (!ids.contains(cacheId)) {
                        ids.add(cacheId);
                        if (!cachedIds.contains(cacheId)) {
                            results.add(items.get(i));
                        }
                    }
                }
            }
            return Collections.unmodifiableList(results);

        }

        public U build() {
            // A failed item takes precedence over every other list. Failed entries are reduced to
            // the first pair per cache id, and those ids are collected in ids.
            List<Pair<MediaCacheItem, ErrorInfo>> failedList = failedItems != null ? this.failedItems : Collections.<Pair<MediaCacheItem, ErrorInfo>>emptyList();
            int size = failedList.size();
            Set<String> ids = new HashSet<String>();
            List<Pair<MediaCacheItem, ErrorInfo>> uniqueFailed = new ArrayList<Pair<MediaCacheItem, ErrorInfo>>();
            for (int i = 0; i < size; i++) {
                if (ids.add(failedList.get(i).first.getCacheId())) {
                    uniqueFailed.add(failedList.get(i));
                }
            }
            failedList = Collections.unmodifiableList(uniqueFailed);
            // Removes failed ids from the other three lists and also removes repeats within each
            // list. Expired and missing are not checked against each other, so one id may appear
            // in both.
            List<MediaCacheItem> expired = excludeCachedIds(this.expiredItems, ids);
            List<MediaCacheItem> updated = excludeCachedIds(this.updatedItems, ids);
            List<MediaCacheItem> missing = excludeCachedIds(this.missingItems, ids);
            // Updated items are dropped when their id is already expired or missing. For example,
            // failed [A, A], expired [B, A], missing [C] and updated [B, D, D] give failed [A],
            // expired [B], missing [C] and updated [D].
            Set<String> totalIds = new HashSet<String>();
            size = expired.size();
            for (int i = 0; i < size; i++) {
                totalIds.add(expired.get(i).getCacheId());
            }
            size = missing.size();
            for (int i = 0; i < size; i++) {
                totalIds.add(missing.get(i).getCacheId());
            }
            List<MediaCacheItem> updatesToUse = new ArrayList<MediaCacheItem>();
            size = updated.size();
            for (int i = 0; i < size; i++) {
                MediaCacheItem item = updated.get(i);
                if (!totalIds.contains(item.getCacheId())) {
                    updatesToUse.add(item);
                }
            }

            // The builder's error is passed on, so a set error decides which response form
            // createResponse builds.
            return createResponse(requestType, error, expired, missing, updatesToUse, failedList);
        }

        protected abstract U createResponse(MediaVerificationProcess.RequestType requestType, ErrorInfo error,
                                         List<MediaCacheItem> expiredList,
                                         List<MediaCacheItem> missingList,
                                         List<MediaCacheItem> updatedList,
                                         List<Pair<MediaCacheItem, ErrorInfo>> failedList);
    }

    /**
     * The concrete builder for DefaultMediaVerificationProcessResponse. It passes itself as T, so
     * the setters chain without casts.
     */
    public static class ResponseBuilder extends BaseResponseBuilder<ResponseBuilder, DefaultMediaVerificationProcessResponse> {

        public ResponseBuilder(MediaVerificationProcess.RequestType requestType) {
            super(requestType);
        }

        @Override
        public DefaultMediaVerificationProcessResponse createResponse(MediaVerificationProcess.RequestType requestType, ErrorInfo error,
                                                                      List<MediaCacheItem> expiredList,
                                                                      List<MediaCacheItem> missingList,
                                                                      List<MediaCacheItem> updatedList,
                                                                      List<Pair<MediaCacheItem, ErrorInfo>> failedList) {
            DefaultMediaVerificationProcessResponse response;
            // A non-null error wins: the error constructor is used, and all the cleaned lists are
            // dropped in favour of empty ones.
            if (error != null) {
                response = new DefaultMediaVerificationProcessResponse(requestType, error);
            } else {
                response = new DefaultMediaVerificationProcessResponse(requestType, expiredList, missingList, updatedList, failedList);
            }
            return response;
        }
    }
}
