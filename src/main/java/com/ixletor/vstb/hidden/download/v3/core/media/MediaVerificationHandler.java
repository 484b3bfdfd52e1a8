/*
 * Checks a user's cached media items and reports the outcome once to a listener. The work runs on
 * a serial thread pool: verify reads the expiry mode, loads every cached item, and collects
 * expired items by content or license expiry. It also collects Downloaded and Missing items and
 * hands them to MediaMissingVerification. That class checks each file on disk, or through the
 * item's downloader plugin, and counts the answers down to zero. processRemovals then removes
 * expired or missing items if configuration asks for it, RemoveMediaCacheItemManager trims removed
 * items from the result, and finish stores a timestamp and notifies the listener.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.StringDecoder;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationConfiguration;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationResponse;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.service.database.VstbDataStore;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * Drives one verification run. Create one instance per run and call initiateProcess; a single
 * ResponseBuilder is passed from step to step until finish builds the response.
 */
class MediaVerificationHandler {

    /**
     * Receives the final response. On success it comes from finish; on an invalid expiry mode it
     * comes from verify, carrying the error.
     */
    public interface MediaVerificationHandlerListener {
        void onFinished(MediaVerificationResponse response);
    }

    private static char[] encodedChars = {};

    /**
     * Result of the earlier verification process. It supplies the request type and the updated,
     * expired and failed item lists that are merged into this handler's response.
     */
    private final MediaVerificationProcessResponse response;
    private final MediaVerificationHandlerListener listener;
    private final AtomicBoolean processed = new AtomicBoolean(false);
    /**
     * Serial pool used both to start verify and to run the removal or finish step. Tasks submitted
     * to it run one after another, in submission order.
     */
    private final SerialThreadPool threadPool;
    /**
     * Captured once, at construction. Every data store read and write in this run uses this user
     * even if the active user changes. It is package-private so MediaMissingVerification can read
     * it.
     */
    final String userId;

    public MediaVerificationHandler(final MediaVerificationProcessResponse response, final MediaVerificationHandlerListener listener) {
        this.response = response;
        this.listener = listener;

        threadPool = CoreManager.aCore().newSerialThreadPool();
        userId = LibraryManager.getInstance().getAssociation().getUser().getId();
    }

    /**
     * Returns at once; verify runs later on the serial pool. The listener may therefore be called
     * on the pool thread or on a plugin or removal callback thread.
     */
    public void initiateProcess() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                verify();
            }
        });
    }

    /**
     * Read from runtime configuration on every call, so processRemovals sees the current value
     * when it runs.
     */
    private boolean isAutoRemoveExpiredContent() {
        return LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(
                LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_EXPIRED_CONTENT_MODE);
    }

    private boolean isAutoRemoveMissingContent() {
        return LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(
                LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_MISSING_CONTENT_MODE);
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for a null string. verify catches both and turns them into a GENERAL_INVALID_PARAM_ERROR
     * response.
     */
    private MediaVerificationConfiguration.ExpiryMode getExpiryMode() {
        final String expiryModeString = LibraryManager.getInstance().getConfiguration().getRuntimeParameterString(
                LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_EXPIRY_MODE);

        return MediaVerificationConfiguration.ExpiryMode.valueOf(expiryModeString);
    }

    /**
     * Protected so a subclass can supply the item list. verify accepts null or empty and then has
     * nothing to check.
     */
    protected List<MediaCacheItemInternal> getAllCachedItems(final String userId) {
        return new VstbDataStore(userId).getAllMediaCacheItems();
    }

    /**
     * Sorts cached items into expiry and missing-check candidates, merges in the process
     * response's lists, and hands off to MediaMissingVerification. The response is sent from
     * further down that chain, not from here.
     */
    void verify() {

        //Error if the configuration is invalid
        final MediaVerificationConfiguration.ExpiryMode expiryMode;
        try {
            expiryMode = getExpiryMode();
        } catch (Exception e) {
            CoreManager.aLog();
            new StringBuilder().append(decode(true, null, new int[4]).intern()).append(e);

            // With no listener the configuration error goes nowhere, but the run still stops.
            if (listener != null) {
                final VSTBErrorInfo.Builder errorBuilder = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR);
                errorBuilder.setErrorDescription(decode(false, "", new int[4]).intern());
                errorBuilder.setException(e);

                final MediaVerificationResponseImpl result = new MediaVerificationResponseImpl(response.getRequestType(),
                        errorBuilder.build());

                listener.onFinished(result);
            }
            // Stopping here means nothing is scanned or removed when the expiry mode cannot be
            // parsed.
            return;
        }

        // A null or empty result leaves both lists empty. checkItems then finishes straight away
        // with an empty missing list.
        List<MediaCacheItemInternal> allItems = getAllCachedItems(userId);

        List<MediaCacheItem> expiredMediaItems = new ArrayList<>();
        List<MediaCacheItemInternal> itemsToCheck = new ArrayList<>();

        if (allItems != null && !allItems.isEmpty()) {

            final int count = allItems.size();
            for (int i = 0; i < count; i++) {
                MediaCacheItemInternal item = allItems.get(i);

                //Only completed downloads are checked for missing content
                switch (item.getState()) {
                    // Missing items are checked again too, so an item whose file has come back can
                    // return to Downloaded.
                    case Downloaded:
                    case Missing:
                        itemsToCheck.add(item);
                        break;

                    default:
                        break;
                }

                // Expiry is tested for every item whatever its cache state. One item can therefore
                // be both expired and a missing-check candidate; processRemovals drops the
                // duplicate by cache id.
                switch (expiryMode) {
                    case CONTENT_EXPIRY:
                        if (item.isExpired()) {
                            expiredMediaItems.add(item);
                        }
                        break;

                    case LICENSE_EXPIRY:
                        if (item.getMediaCacheState().getLicenseState() == MediaCacheItemState.LicenseState.Expired) {
                            expiredMediaItems.add(item);
                        }
                        break;

                    // Any other expiry mode marks nothing as expired from the local scan. Only the
                    // process response's expired list is used then.
                    default:
                        break;
                }
            }
        }

        // Added after the local scan without de-duplication. The same item may appear twice in the
        // response's expired list, although removal de-duplicates by cache id.
        final List<MediaCacheItem> responseExpiredItems = response.getExpiredMediaItemList();
        if (responseExpiredItems != null) {
            expiredMediaItems.addAll(responseExpiredItems);
        }

        MediaVerificationResponseImpl.ResponseBuilder responseBuilder =
                new MediaVerificationResponseImpl.ResponseBuilder(response.getRequestType());

        responseBuilder.setUpdatedMediaItemList(response.getUpdatedMediaItemList());
        responseBuilder.setExpiredMediaItemList(expiredMediaItems);
        responseBuilder.setFailedItemList(response.getFailedMediaItemList());

        // verify returns after this call. When plugins answer asynchronously, the rest of the run
        // continues on their callback threads.
        MediaMissingVerification missingVerification = new MediaMissingVerification(this, itemsToCheck, responseBuilder);
        missingVerification.checkItems();
    }


    /**
     * Checks whether candidate items still have their content and persists any state change. A
     * countdown makes processRemovals run once, after the last item reports.
     */
    static final class MediaMissingVerification {
        private static long decodeKey = -2864746064459331494L;

        /**
         * Filled by the direct-file path and by plugin success callbacks. It is handed to the
         * builder when the countdown reaches zero.
         */
        List<MediaCacheItem> missingItems = new ArrayList<>();
        /**
         * Starts at the candidate count. Each candidate's path, direct or plugin success or plugin
         * error, calls itemDone exactly once.
         */
        private AtomicInteger pending = new AtomicInteger();
        final MediaVerificationHandler handler;
        private final List<MediaCacheItemInternal> candidates;
        private final MediaVerificationResponseImpl.ResponseBuilder builder;

        private MediaMissingVerification(final MediaVerificationHandler handler, final List<MediaCacheItemInternal> candidates,
                                         final MediaVerificationResponseImpl.ResponseBuilder builder) {

            this.handler = handler;
            // Copied so that indexing in checkItems does not depend on the caller's list.
            this.candidates = new ArrayList<>(candidates);
            this.builder = builder;

            pending.set(this.candidates.size());
        }

        /**
         * The call that brings the counter to zero publishes the missing list and moves on to
         * processRemovals. With three candidates the counter goes 2, 1, 0, and only the third call
         * continues.
         */
        final void itemDone() {
            if (pending.decrementAndGet() <= 0) {
                builder.setMissingMediaItemList(missingItems);

                handler.processRemovals(builder);
            }
        }

        /**
         * The loop bound comes from the counter before any item is done, so every candidate is
         * visited even if synchronous items have already counted down.
         */
        private void checkItems() {
            final int count = pending.get();

            // With no candidates nothing would ever call itemDone, so the missing list is set and
            // processRemovals is called here.
            if (count == 0) {
                builder.setMissingMediaItemList(Collections.<MediaCacheItem>emptyList());
                handler.processRemovals(builder);
                return;
            }

            //For each item, send the request to the associated plug-in
            for (int i = 0; i < count; i++) {
                final MediaCacheItemInternal cacheItem = candidates.get(i);
                // Returns null when no plugin is registered under the item's downloader id. The
                // item is then checked on the local file system.
                final MediaDownloadPluginInterface plugin = findPlugin(cacheItem.getDownloaderPluginId());

                if (plugin == null) {
                    final String localUrl = cacheItem.getLocalUrl();
                    final CachedState newState;

                    // A null or empty local URL is treated as missing, just like a path whose file
                    // does not exist.
                    if (StringUtils.isNotEmpty(localUrl)) {
                        final File file = new File(localUrl);
                        if (file.exists()) {
                            newState = CachedState.Downloaded;
                        } else {
                            newState = CachedState.Missing;
                            missingItems.add(cacheItem);
                        }
                    } else {
                        newState = CachedState.Missing;
                        missingItems.add(cacheItem);
                    }

                    // The data store is written only when the state actually changes. A Downloaded
                    // item that still exists causes no update.
                    if (newState != cacheItem.getState()) {
                        CoreManager.aLog();
                        new StringBuilder().append(decode(new String(new char[4])).intern()).append(cacheItem)
                                .append(decode(new String(new char[4])).intern()).append(newState.toString());

                        cacheItem.setCacheState(newState);

                        final VstbDataStore dataStore = new VstbDataStore(handler.userId);
                        dataStore.updateMediaCacheItem(cacheItem);
                    }
                    // This path counts down inline. If no candidate has a plugin, processRemovals
                    // runs before checkItems returns.
                    itemDone();
                } else {
                    //Check with the plugin
                    plugin.requestCachedItemStatus(cacheItem, new GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo>() {
                        private static final long STATUS_DECODE_KEY = 3158055638635793105L;

                        @Override
                        public void onSuccess(final Object resultSource, final MediaCacheItemPluginStatusInterface result) throws Exception {
                            final CachedState newState;

                            // Only NO_DATA counts as missing; any other file state sets the item
                            // to Downloaded.
                            if (result.getFileState() == CacheFileState.NO_DATA) {
                                newState = CachedState.Missing;
                                missingItems.add(cacheItem);
                            } else {
                                newState = CachedState.Downloaded;
                            }

                            if (newState != cacheItem.getState()) {
                                CoreManager.aLog();
                                new StringBuilder().append(decodeMessage(new String(new char[4])).intern()).append(cacheItem)
                                        .append(decodeMessage(new String(new char[4])).intern()).append(newState.toString());

                                cacheItem.setCacheState(newState);

                                final VstbDataStore dataStore = new VstbDataStore(handler.userId);
                                dataStore.updateMediaCacheItem(cacheItem);
                            }
                            itemDone();
                        }

                        @Override
                        public void onError(final Object resultSource, final PluginDownloaderErrorInfo error) {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeMessage(new String(new char[4])).intern()).append(cacheItem)
                                    .append(decodeMessage(new String(new char[4])).intern()).append(error);
                            itemDone();
                        }

                        // Runs StringDecoder with this listener's key. Each char from index 4
                        // onward is then XORed with one of the first four chars and with its
                        // offset times the key. The first four chars are dropped from the returned
                        // text.
                        private String decodeMessage(String source) {
                            char[] chars = StringDecoder.decode(STATUS_DECODE_KEY, source != null ? source.toCharArray() : null);
                            for (int index = 4; index < chars.length; index++) {
                                chars[index] = (char) (int) (chars[index] ^ chars[index % 4] ^ (index - 4) * STATUS_DECODE_KEY);
                            }
                            return new String(chars, 4, chars.length - 4);
                        }
                    });
                }
            }
        }

        /**
         * Looks up the registered download plugins by id and casts the match to the media plugin
         * interface.
         */
        private MediaDownloadPluginInterface findPlugin(final String pluginID) {
            return (MediaDownloadPluginInterface) MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPluginsById().get(pluginID);
        }

        /**
         * Same transform as decodeMessage, but uses this class's decodeKey.
         */
        private static String decode(String source) {
            char[] chars = StringDecoder.decode(decodeKey, source != null ? source.toCharArray() : null);
            for (int i = 4; i < chars.length; i++) {
                chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
            }
            return new String(chars, 4, chars.length - 4);
        }

    }

    /**
     * Picks the items to remove from the current runtime settings. Removal or finish is then
     * queued on the serial pool.
     */
    private void processRemovals(final MediaVerificationResponseImpl.ResponseBuilder builder) {
        final List<MediaCacheItem> removalList = new ArrayList<>();

        //Check to see if need to perform auto removal
        if (isAutoRemoveExpiredContent() || isAutoRemoveMissingContent()) {
            // Tracks cache ids already queued, so an item that is both expired and missing, or
            // listed twice, is removed only once. For example, expired [A, B] plus missing [B, C]
            // gives removal list [A, B, C].
            final Set<String> pendingRemovalCacheIds = new HashSet<>();

            //For all the expired items, add to the removal list
            if (isAutoRemoveExpiredContent()) {
                List<MediaCacheItem> expiredItems = builder.getExpiredMediaItemList();
                // A null list is treated as empty so the loop below needs no null check.
                if (expiredItems == null) {
                    expiredItems = Collections.emptyList();
                }

                for (final MediaCacheItem expiredItem : expiredItems) {
                    if (pendingRemovalCacheIds.add(expiredItem.getCacheId())) {
                        removalList.add(expiredItem);
                    }
                }
            }

            //For all the missing items, add to the removal list
            if (isAutoRemoveMissingContent()) {
                List<MediaCacheItem> removableItems = builder.getMissingMediaItemList();
                // A null missing list is treated as empty, the same as for expired items.
                if (removableItems == null) {
                    removableItems = Collections.emptyList();
                }


                for (int i = 0, len = removableItems.size() ; i < len ; i++) {
                    final MediaCacheItem item = removableItems.get(i);

                    if (pendingRemovalCacheIds.add(item.getCacheId())) {
                        removalList.add(item);
                    }
                }
            }
        }

        // Both branches go through the serial pool, so the final step runs after earlier pool
        // tasks and off any plugin callback thread.
        if (!removalList.isEmpty()) {
            threadPool.submit(new RemoveMediaCacheItemManager(this, builder, removalList));
        } else {
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    finish(builder.build());
                }
            });
        }
    }

    /**
     * Stores the completion time before notifying the listener, so the timestamp is already saved
     * when the listener runs.
     */
    private void finish(MediaVerificationResponseImpl response) {
        processed.set(true);

        //Record when the verification last completed
        VstbPropertyDataStore propertyDataStore = new VstbPropertyDataStore();
        propertyDataStore.setMediaVerificationTimestampMS(System.currentTimeMillis());

        if (listener != null) {
            listener.onFinished(response);
        }
    }

    /**
     * Copies length chars from encodedChars starting at offset. With a mask, each char is rebuilt
     * from its doubled value, plus one where the mask byte is 1, minus the previous rebuilt char.
     * The result is then rotated left by rotation and optionally reversed, and shift is subtracted
     * from each char.
     */
    private static String decode(boolean reverse, String mask, int[] params) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];

            char[] chars = new char[length];
            System.arraycopy(encodedChars, offset, chars, 0, length);

            if (maskBytes != null) {
                char[] unmasked = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        unmasked[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        unmasked[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = unmasked[i];
                }
                chars = unmasked;
            }

            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }

            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }

            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast lets any Throwable, including checked exceptions, leave without a throws
     * clause. Its RuntimeException return type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Per-item callback for MediaDownloadManager.removeItem. It forwards success or failure to the
     * manager together with the item it was built for.
     */
    static final class RemoveContentListener implements FutureListener {
        private static boolean useChars = true;
        private static char[] decodeTable = {};
        private static int decodeBase = 117;
        private static boolean useBytes = true;

        private final RemoveMediaCacheItemManager manager;
        private final MediaCacheItem item;

        private RemoveContentListener(final RemoveMediaCacheItemManager manager, final MediaCacheItem item) {
            this.manager = manager;
            this.item = item;
        }

        /**
         * Casts the raw result to MediaCacheItem; a result of another type throws
         * ClassCastException.
         */
        @Override
        public final void onSuccess(final Object resultSource, final Object result) throws Exception {
            onSuccess(resultSource, (MediaCacheItem) result);
        }

        /**
         * Reports the item stored at construction, not result, so the manager records the item it
         * asked to remove.
         */
        public final void onSuccess(final Object resultSource, final MediaCacheItem result) throws Exception {
            manager.onSuccess(item);
        }

        @Override
        public final void onError(final Object errorSource, ErrorInfo errorInfo) {
            CoreManager.aLog();
            new StringBuilder().append(decode(null, null, 127, "").intern()).append(errorInfo);
            manager.onError(item, errorInfo);
        }

        /**
         * Builds each output char from the chosen index source read in reverse order. It looks up
         * decodeTable at that index, plus offset for bytes or minus offset for chars and ints, and
         * subtracts decodeBase. The flags pick the source: bytes first, then chars, then the int
         * array.
         */
        private static String decode(String chars, int[] indices, int offset, String bytes) {
            try {
                byte[] byteIndices = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
                char[] charIndices = chars != null ? chars.toCharArray() : null;
                char[] table = decodeTable;
                int base = decodeBase;

                if (useBytes) {
                    int length = byteIndices.length;
                    char[] result = new char[length];
                    for (int i = 0; i < length; i++) {
                        result[i] = (char) (table[byteIndices[length - 1 - i] + offset] - base);
                    }
                    return new String(result);
                }

                if (useChars) {
                    int length = charIndices.length;
                    char[] result = new char[length];
                    for (int i = 0; i < length; i++) {
                        result[i] = (char) (table[charIndices[length - 1 - i] - offset] - base);
                    }
                    return new String(result);
                }

                int length = indices.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[indices[length - 1 - i] - offset] - base);
                }
                return new String(result);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Removes the chosen items through MediaDownloadManager and counts down one result per item.
     * It then trims removed items from the expired and missing lists and calls finish.
     */
    static class RemoveMediaCacheItemManager implements Runnable {
        private static int decodeBase = 184;

        private final MediaVerificationHandler handler;
        private final List<MediaCacheItem> items;
        /**
         * Starts at the number of items; onSuccess and onError each decrement it once.
         */
        private AtomicInteger pending;
        private final MediaVerificationResponseImpl.ResponseBuilder builder;
        /**
         * Cache ids already passed to removeItem in run, so the same cache id is not removed
         * twice.
         */
        private final Set<String> startedCacheIds = new HashSet<>();
        /**
         * Holds item ids (getId, not cache id) of successful removals. finishIfDone filters the
         * result lists by these ids.
         */
        private final Set<String> removedIds = new HashSet<>();

        public RemoveMediaCacheItemManager(final MediaVerificationHandler handler, final MediaVerificationResponseImpl.ResponseBuilder builder, final List<MediaCacheItem> items) {
            this.handler = handler;
            this.items = new ArrayList<>(items);
            this.builder = builder;
            pending = new AtomicInteger(this.items.size());
        }

        public void onSuccess(final MediaCacheItem item) {
            removedIds.add(item.getId());
            finishIfDone();
        }

        /**
         * Appends to the failed list that already holds the process response's failures, creating
         * it if the builder had none, and stores it back on the builder.
         */
        public void onError(final MediaCacheItem item, ErrorInfo errorInfo) {
            List<Pair<MediaCacheItem, ErrorInfo>> failedItems = builder.getFailedItemList();
            if (failedItems == null) {
                failedItems = new ArrayList<>();
            }

            failedItems.add(new Pair<MediaCacheItem, ErrorInfo>(item, errorInfo));
            builder.setFailedItemList(failedItems);

            finishIfDone();
        }

        /**
         * Only the callback that takes the counter to exactly zero goes on. With two items, the
         * first result leaves 1 and returns; the second leaves 0, trims the lists and finishes.
         */
        private void finishIfDone() {
            if (pending.decrementAndGet() != 0) {
                return;
            }

            //Update the builder to remove any removed items
            List<MediaCacheItem> expiredItems = builder.getExpiredMediaItemList();

            if (expiredItems != null) {
                List<MediaCacheItem> updateItems = new ArrayList<>();

                for (int i = 0, len = expiredItems.size(); i < len; i++) {
                    final MediaCacheItem item = expiredItems.get(i);
                    // Items whose removal succeeded are dropped. Failed ones stay, so they appear
                    // both here and in the failed list.
                    if (!removedIds.contains(item.getId())) {
                        updateItems.add(item);
                    }
                }

                builder.setExpiredMediaItemList(updateItems);
            }

            if (builder.getMissingMediaItemList() != null) {
                final List<MediaCacheItem> missingMediaItems = builder.getMissingMediaItemList();
                if (missingMediaItems != null) {

                    List<MediaCacheItem> updateItems = new ArrayList<>();

                    for (int i = 0, len = missingMediaItems.size(); i < len; i++) {
                        final MediaCacheItem item = missingMediaItems.get(i);
                        if (!removedIds.contains(item.getId())) {
                            updateItems.add(item);
                        }
                    }

                    builder.setMissingMediaItemList(updateItems);
                }
            }

            // Runs on whichever thread delivered the last removal result.
            handler.finish(builder.build());
        }

        @Override
        public void run() {
            final int count = pending.get();

            if (count == 0) {
                finishIfDone();
                return;
            }

            final MediaDownloadManager downloadManager = LibraryManager.getInstance().getMediaDownloadManager();
            for (int i = 0; i < count; i++) {
                // Without a download manager, each item is recorded at once as a
                // LIBRARY_INVALID_STATE failure. Each one still counts down, so the last one leads
                // to finish.
                if (downloadManager == null) {
                    CoreManager.aLog();
                    new StringBuilder().append(MediaDownloadManager.class.getSimpleName())
                            .append(decode(274, 1, false, 8, new String(new char[8])).intern());
                    onError(items.get(i), new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(
                            MediaDownloadManager.class.getSimpleName() + decode(274, 1, false, 8, new String(new char[8])).intern()).build());
                    continue;
                }

                final MediaCacheItem cacheItem = items.get(i);

                if (startedCacheIds.add(cacheItem.getCacheId())) {
                    downloadManager.removeItem(cacheItem, new RemoveContentListener(this, cacheItem));
                }
            }
        }

        /**
         * Adds offset to each of the first length source chars and subtracts decodeBase. The
         * result is then rotated left by rotation and reversed when asked.
         */
        private static String decode(int offset, int rotation, boolean reverse, int length, String source) {
            char[] sourceChars = source != null ? source.toCharArray() : null;
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (sourceChars[i] + offset);
                chars[i] -= decodeBase;
            }

            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }

            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            return new String(chars);
        }
    }
}
