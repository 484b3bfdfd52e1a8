/*
 * Stand-in for the Google Cast framework's RemoteMediaClient (not served by any registry): the
 * media player of the stand-in receiver device. It loads the MediaInfo it is given, plays, pauses
 * and seeks it on a clock, finishes it at its duration, and tells its listeners on the main thread.
 * Results are completed PendingResults of the served play-services-base.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request changes local state at once and returns a result that is already complete, whereas
 * the SDK's RemoteMediaClient sends the request to the receiver and completes the result when the
 * receiver replies. This client also has a public no-argument constructor and makes no main-thread
 * checks, while the SDK's client is obtained from a connected CastSession and must be used on the
 * main thread.
 */
public class RemoteMediaClient {

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<ProgressListener, Runnable> progressTickers = new LinkedHashMap<>();

    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long positionMs;
    private long positionSetAtMs;

    public RemoteMediaClient() {
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        notifySendingRequest();
        this.mediaInfo = mediaInfo;
        setPosition(Math.max(0L, playPosition));
        playerState = autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onMetadataUpdated();
        }
        notifyStatus();
        return result(CommonStatusCodes.SUCCESS);
    }

    public PendingResult<MediaChannelResult> play() {
        return changeState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public PendingResult<MediaChannelResult> pause() {
        return changeState(MediaStatus.PLAYER_STATE_PAUSED);
    }

    public PendingResult<MediaChannelResult> seek(long position) {
        notifySendingRequest();
        if (!hasMediaSession()) {
            return result(CastStatusCodes.INVALID_REQUEST);
        }
        setPosition(Math.max(0L, Math.min(position, getStreamDuration())));
        notifyStatus();
        return result(CommonStatusCodes.SUCCESS);
    }

    /**
     * The muted flag is ignored and no mute state is kept, so the call only reports a status
     * change, unlike the SDK, which asks the receiver to mute or unmute its stream.
     */
    public PendingResult<MediaChannelResult> setStreamMute(boolean muted) {
        notifySendingRequest();
        if (!hasMediaSession()) {
            return result(CastStatusCodes.INVALID_REQUEST);
        }
        notifyStatus();
        return result(CommonStatusCodes.SUCCESS);
    }

    /**
     * Reading the state can end the media here and call onStatusUpdated, which the SDK's getters
     * do not do; the end of playback is noticed only on such calls or on progress ticks.
     */
    public boolean isPlaying() {
        finishIfEnded();
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /**
     * True while loaded media is playing or paused, not once it is idle or finished.
     */
    public boolean hasMediaSession() {
        finishIfEnded();
        return playerState != MediaStatus.PLAYER_STATE_IDLE;
    }

    /**
     * Null before anything was loaded. The stand-in receiver sends no custom status data.
     */
    public MediaStatus getMediaStatus() {
        finishIfEnded();
        return mediaInfo == null ? null : new MediaStatus(null);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long getApproximateStreamPosition() {
        long position = positionMs;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += SystemClock.elapsedRealtime() - positionSetAtMs;
        }
        long duration = getStreamDuration();
        return duration > 0L ? Math.min(position, duration) : position;
    }

    /**
     * In milliseconds; 0 when nothing is loaded or the duration is unknown.
     */
    public long getStreamDuration() {
        return mediaInfo == null ? 0L : Math.max(0L, mediaInfo.getStreamDuration());
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls the listener on the main thread every periodInMs while it stays added.
     */
    public boolean addProgressListener(final ProgressListener listener, final long periodInMs) {
        if (listener == null || progressTickers.containsKey(listener)) {
            return false;
        }
        Runnable ticker = new Runnable() {
            @Override
            public void run() {
                if (progressTickers.get(listener) != this) {
                    return;
                }
                finishIfEnded();
                if (mediaInfo != null) {
                    listener.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
                }
                mainHandler.postDelayed(this, periodInMs);
            }
        };
        progressTickers.put(listener, ticker);
        mainHandler.postDelayed(ticker, periodInMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        Runnable ticker = progressTickers.remove(listener);
        if (ticker != null) {
            mainHandler.removeCallbacks(ticker);
        }
    }

    private PendingResult<MediaChannelResult> changeState(int newState) {
        notifySendingRequest();
        if (!hasMediaSession()) {
            return result(CastStatusCodes.INVALID_REQUEST);
        }
        setPosition(getApproximateStreamPosition());
        playerState = newState;
        notifyStatus();
        return result(CommonStatusCodes.SUCCESS);
    }

    private void setPosition(long position) {
        positionMs = position;
        positionSetAtMs = SystemClock.elapsedRealtime();
    }

    /**
     * Media with a known duration that has played to its end goes idle, as a receiver's does.
     */
    private void finishIfEnded() {
        long duration = getStreamDuration();
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING && duration > 0L
                && getApproximateStreamPosition() >= duration) {
            setPosition(duration);
            playerState = MediaStatus.PLAYER_STATE_IDLE;
            notifyStatus();
        }
    }

    private void notifySendingRequest() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSendingRemoteMediaRequest();
        }
    }

    private void notifyStatus() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }

    private static PendingResult<MediaChannelResult> result(int statusCode) {
        final Status status = new Status(statusCode);
        MediaChannelResult channelResult = new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        };
        return PendingResults.immediatePendingResult(channelResult);
    }
}
