/*
 * Asks the manager for the state of one cached item and returns it as a MediaCacheItemState. The
 * state crosses the channel as JSON text. serializeResponse copies it into a
 * MediaCacheItemStateImpl and stores that object's JSON string in a Bundle, and
 * deserializeResponse builds a new MediaCacheItemStateImpl from the text read back out.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemStateImpl;

import org.json.JSONObject;

public class RequestMediaCacheItemState extends DefaultIntentRequest<MediaCacheItem, MediaCacheItemState> {
    public RequestMediaCacheItemState(MediaCacheItem data, FutureListener<MediaCacheItemState> callback) {
        super(data, callback);
    }

    @Override
    protected void callMethod(MediaDownloadManager manager, MediaCacheItem data) {
        manager.requestMediaCacheItemState(data, mCallListener);
    }

    @Override
    protected Bundle serializeResponse(MediaCacheItemState data) {

        // Copying into MediaCacheItemStateImpl lets any MediaCacheItemState implementation be
        // serialized through one toJSONObject.
        JSONObject jsonObj = new MediaCacheItemStateImpl(data).toJSONObject();
        // JSONObjectInstrumentation.toString renders the JSON object as text, which is the form
        // the response Bundle carries.
        return getBundleWithResponse(JSONObjectInstrumentation.toString(jsonObj));
    }

    @Override
    protected MediaCacheItemState deserializeResponse(Bundle bundle) {
        return new MediaCacheItemStateImpl(extractResponseFromBundle(bundle));
    }
}
