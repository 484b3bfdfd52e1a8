/*
 * Reads the current Google Cast session state on the main thread and exposes it as a snapshot of
 * plain fields plus derived values: media metadata, receiver error type, resource ID and ad-break
 * state. Every public query first calls refreshState, which copies the session, remote media
 * client, media status, media info and play/pause flags into the fields. The other methods then
 * read those fields. When the session manager is null, the fields keep their defaults, so every
 * query returns null or false.
 */
package com.Prilano.OnDemand.common.casting;

import android.os.Looper;
import android.text.TextUtils;

import com.Prilano.OnDemand.common.casting.ads.CastAdBreakInfo;
import com.Prilano.OnDemand.common.casting.ads.CastAdState;
import com.Prilano.OnDemand.common.casting.enums.AdStates;
import com.Prilano.infras.work.WorkerProvider;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * This is an app specific handler for remote media clients.
 * </p>
 * <p>
 * This class uses the {@link WorkerProvider} to read the cast session state
 * on the main thread
 * </p>
 */
final class CastSessionHandler {
    /**
     * Package-private snapshot fields written only by refreshState; CastingCommonImpl reads
     * session, playing and paused directly, so it must call a refreshing method first.
     */
    CastSession session;
    SessionManager sessionManager;
    RemoteMediaClient remoteMediaClient;
    MediaStatus mediaStatus;
    MediaInfo mediaInfo;
    boolean sessionConnected;
    boolean playing;
    boolean paused;
    WorkerProvider workers;

    CastSessionHandler(SessionManager sessionManager, WorkerProvider workers) {
        this.sessionManager = sessionManager;
        this.workers = workers;
    }

    /**
     * Copies the live Cast state into the fields on the main thread and returns only after that
     * copy has run, so callers on any thread see current values.
     */
    final void refreshState() {
        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                // When there is no session, or no remote media client, the fields from the
                // previous refresh are left as they were. That is why readers test session before
                // trusting remoteMediaClient.
                if (sessionManager != null) {
                    session = sessionManager.getCurrentCastSession();
                    if (session != null) {
                        remoteMediaClient = session.getRemoteMediaClient();
                        sessionConnected = session.isConnected();
                        if (remoteMediaClient != null) {
                            mediaStatus = remoteMediaClient.getMediaStatus();
                            mediaInfo = remoteMediaClient.getMediaInfo();
                            playing = remoteMediaClient.hasMediaSession();
                            paused = remoteMediaClient.isPaused();
                        }
                    }
                }
            }
        };
        // Already on the main thread, so run inline. Posting and then awaiting here would block
        // the very thread that must run the posted task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refresh.run();
            return;
        }
        // Lets a background caller wait until the main thread has finished the copy.
        final CountDownLatch done = new CountDownLatch(1);
        workers.getMainWorker().post(new Runnable() {
            @Override
            public void run() {
                try {
                    refresh.run();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    final RemoteMediaClient getRemoteMediaClient() {
        refreshState();
        // A stale remoteMediaClient can survive a lost session, so a null session forces a null
        // result.
        return session == null ? null : remoteMediaClient;
    }

    public final MediaMetadata getMediaMetadata() {
        RemoteMediaClient client = getRemoteMediaClient();
        // isSessionActive refreshes the state again, so mediaInfo is read after the latest of
        // those refreshes.
        if (client != null && isSessionActive() == true) {
            return mediaInfo == null ? null : mediaInfo.getMetadata();
        }
        return null;
    }

    public final String getErrorType() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        // Reads the receiver's custom status data. A missing "type" key throws JSONException,
        // which is swallowed, so the method returns null.
        if (remoteMediaClient != null && mediaStatus != null && mediaInfo != null) {
            JSONObject jsonObject = mediaStatus.getCustomData();
            if (jsonObject != null) {
                try {
                    return jsonObject.getString("type");
                } catch (JSONException e) {
                }
            }

        }
        return null;
    }

    /**
     * Active means a remote media client exists and either the receiver reports an error type or a
     * media session is loaded. An error therefore still counts as active.
     */
    final boolean isSessionActive() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) {
            return false;
        }
        else {
            String errorType = getErrorType();
            if (TextUtils.isEmpty(errorType) == false) {
                return true;
            }
            return playing;
        }
    }

    final String getResourceId() {
        MediaMetadata metadata = getMediaMetadata();
        if (metadata != null) {
            // Returns the receiver-side "resourceId" metadata value, or null when there is no
            // active session or no metadata.
            return metadata.getString("resourceId");
        } else {
            return null;
        }
    }

    /**
     * Returns null when there is no media status. Otherwise it returns a new CastAdState whose
     * break list is parsed from the JSON string in custom data "adArray", or is empty when that
     * key is absent or blank.
     */
    final CastAdState getAdState() {
        refreshState();
        CastAdState castAdState = null;
        if (mediaStatus != null) {
            JSONObject jsonObject = mediaStatus.getCustomData();
            List<CastAdBreakInfo> adList = new ArrayList<>();
            if (jsonObject != null) {
                String adData = jsonObject.optString("adArray", null);
                if (!TextUtils.isEmpty(adData)) {
                    // A TypeToken is needed so Gson keeps the generic element type CastAdBreakInfo
                    // instead of producing raw maps.
                    Type type = new TypeToken<List<CastAdBreakInfo>>() {}.getType();
                    Gson gson = new Gson();
                    adList = gson.fromJson(adData, type);
                }
            }

            castAdState = new CastAdState();
            castAdState.setAdBreakInfoList(adList);
            if (jsonObject != null) {
                // overallIdx defaults to 1 when the key is missing. The ad state string may be
                // null, and mapping it is left to AdStates.getEquivalentAdState.
                int overallIdx = jsonObject.optInt("overallIdx", 1);
                String currentState = jsonObject.optString("adState", null);
                castAdState.setCurrentAdState(AdStates.getEquivalentAdState(currentState));
                castAdState.setOverallIdx(overallIdx);
            }
        }
        return castAdState;
    }
}
