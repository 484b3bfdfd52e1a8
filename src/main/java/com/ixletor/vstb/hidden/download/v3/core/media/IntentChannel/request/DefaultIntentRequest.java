/*
 * Serves as the base for manager calls over the intent channel. On the serving side, handleRequest
 * passes the stored data to callMethod, which calls the manager; the manager reports back through
 * mCallListener. That listener turns the result into a Bundle with serializeResponse and sends it,
 * or sends the error. On the calling side, handleResponse checks the reply, decodes it with
 * deserializeResponse and passes it to the callback. A decode failure or an exception thrown from
 * onSuccess becomes a DOWNLOAD_UNKNOWN_ERROR. The static helpers carry media cache items, or lists
 * of them, as one JSON string under a single key.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.MediaDownloadIntentBuilder;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A manager call sent over the intent channel: the manager is called with the request's data, and its result,
 * turned into a Bundle, is the reply that reaches the caller's listener.
 *
 * @param <I> the data the manager is called with
 * @param <O> the result the caller gets
 */
public abstract class DefaultIntentRequest<I, O> extends IntentRequestBase {

    /**
     * Every helper below reads and writes its JSON text under this one key.
     */
    private static final String RESPONSE_KEY = "response";

    private final I data;
    /**
     * It may be null, and then handleResponse ignores the reply.
     */
    private final FutureListener<O> callback;

    /** Given to the manager: sends its result or error back as the reply. */
    protected final FutureListener<O> mCallListener = new FutureListener<O>() {
        @Override
        public void onSuccess(Object request, O result) {
            // Both replies carry this request's sequence number, which was stored when the request
            // was sent.
            sendResponse(serializeResponse(result));
        }

        @Override
        public void onError(Object request, ErrorInfo error) {
            sendErrorResponse(error);
        }
    };

    public DefaultIntentRequest(I data, FutureListener<O> callback) {
        this.data = data;
        this.callback = callback;
    }

    /**
     * This is for calls that take no arguments; callMethod then receives null.
     */
    public DefaultIntentRequest(FutureListener<O> callback) {
        this(null, callback);
    }

    /**
     * Subclasses make the actual manager call here and hand mCallListener to it.
     */
    protected abstract void callMethod(MediaDownloadManager manager, I data);

    /** The result as the reply's Bundle; a call without a result replies with an empty one. */
    protected Bundle serializeResponse(O data) {
        return new Bundle();
    }

    /** The result read back from the reply; a call without a result gives null. */
    protected O deserializeResponse(Bundle bundle) {
        return null;
    }

    @Override
    public void handleRequest(MediaDownloadManager manager, Bundle bundle) {
        // The incoming bundle is not read; the arguments come from the data kept in this request
        // object.
        callMethod(manager, data);
    }

    @Override
    public void handleResponse(Bundle bundle) {
        if (callback == null) {
            return;
        }
        // A failed reply goes straight to onError without any decoding.
        if (!MediaDownloadIntentBuilder.hasSucceeded(bundle)) {
            callback.onError(this, MediaDownloadIntentBuilder.getErrorResponse(bundle));
            return;
        }
        O result;
        try {
            result = deserializeResponse(MediaDownloadIntentBuilder.getSuccessResponse(bundle));
        } catch (RuntimeException e) {
            callback.onError(this, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR)
                    .setErrorDescription(e.toString()).build());
            return;
        }
        try {
            callback.onSuccess(this, result);
        } catch (Exception e) {
            callback.onError(this, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR)
                    .setErrorDescription(e.toString()).build());
        }
    }

    protected static Bundle getBundleWithResponse(String response) {
        Bundle bundle = new Bundle();
        bundle.putString(RESPONSE_KEY, response);
        return bundle;
    }

    protected static JSONObject extractResponseFromBundle(Bundle bundle) {
        try {
            return new JSONObject(bundle.getString(RESPONSE_KEY));
        } catch (JSONException e) {
            // The parse error is rethrown unchecked so that handleResponse's RuntimeException
            // catch reports it.
            throw new IllegalArgumentException(e);
        }
    }

    protected static Bundle serializeMediaCacheItemInternal(MediaCacheItemInternal item) {
        try {
            // A null item stores a null string under the key, and
            // deserializeMediaCacheItemInternal reads that back as null.
            return getBundleWithResponse(item != null ? item.toJSONObject().toString() : null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected static MediaCacheItem deserializeMediaCacheItemInternal(Bundle bundle) {
        // A missing or null string gives a null item instead of being parsed.
        return bundle.getString(RESPONSE_KEY) != null
                ? new MediaCacheItemInternal(extractResponseFromBundle(bundle)) : null;
    }

    protected static Bundle serializeMediaCacheItemInternalList(List<MediaCacheItem> items) {
        try {
            JSONArray array = new JSONArray();
            if (items != null) {
                for (MediaCacheItem item : items) {
                    // Each item must be a MediaCacheItemInternal, or the cast throws
                    // ClassCastException. A null list is sent as "[]".
                    array.put(((MediaCacheItemInternal) item).toJSONObject());
                }
            }
            return getBundleWithResponse(array.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected static List<MediaCacheItem> deserializeMediaCacheItemInternalList(Bundle bundle) {
        // "[]" gives an empty list, and any malformed element throws instead of being skipped.
        List<MediaCacheItem> items = new ArrayList<MediaCacheItem>();
        try {
            JSONArray array = new JSONArray(bundle.getString(RESPONSE_KEY));
            for (int i = 0; i < array.length(); i++) {
                items.add(new MediaCacheItemInternal(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return items;
    }
}
