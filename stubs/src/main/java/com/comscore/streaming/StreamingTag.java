/*
 * Stand-in for the comScore streaming SDK's StreamingTag (not served by any registry). Each
 * measured part is written to the log instead of being sent to the analytics service, which is
 * not had.
 */
package com.comscore.streaming;

import android.util.Log;

import java.util.HashMap;

public class StreamingTag {

    private static final String TAG = "StreamingTag";

    public void playVideoContentPart(HashMap<String, String> metadata, ContentType contentType) {
        Log.d(TAG, "content " + contentType + " " + metadata);
    }

    public void playVideoAdvertisement(HashMap<String, String> metadata, AdType adType) {
        Log.d(TAG, "advertisement " + adType + " " + metadata);
    }

    public void stop() {
        Log.d(TAG, "stop");
    }
}
