// Part of the ExoPlayer stand-in (com.ixletor.google.android.exoplayer): the player itself. It
// decodes and draws nothing. prepare() loads the source on a worker thread (BUFFERING), then
// reports the timeline, selects tracks and turns READY; while READY with playWhenReady the position
// follows SystemClock; the end of a known, non-live duration gives ENDED; a load error, or a
// renderer's error (a failed DRM session) while playing, goes to onPlayerError and back to IDLE. Listeners are called on the looper the player was created on.
package com.ixletor.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixletor.google.android.exoplayer.source.MediaSource;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.trackselection.TrackSelection;
import com.ixletor.google.android.exoplayer.trackselection.TrackSelectionArray;
import com.ixletor.google.android.exoplayer.trackselection.TrackSelector;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer, TrackSelector.InvalidationListener {

    private static final long TICK_MS = 100;

    private final Renderer[] renderers;
    private final TrackSelector trackSelector;
    private final Handler handler;
    private final Set<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            checkEnded();
        }
    };

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private int generation;
    private MediaSource mediaSource;
    private MediaSource.SourceInfo sourceInfo;
    private Timeline timeline = Timeline.EMPTY;
    /** Position at {@link #clockStartMs}, and the clock time the position last started moving (-1: paused). */
    private long basePositionMs;
    private long clockStartMs = -1;

    /**
     * This stub never uses the load control, unlike ExoPlayer, where the load control decides how
     * far ahead media is buffered and when playback may start.
     */
    ExoPlayerImpl(Renderer[] renderers, TrackSelector trackSelector, LoadControl loadControl) {
        this.renderers = renderers;
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        trackSelector.init(this);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(final MediaSource source, boolean resetPosition, boolean resetState) {
        final int loadGeneration = ++generation;
        stopClock();
        if (mediaSource != null) {
            mediaSource.release();
        }
        if (resetPosition) {
            basePositionMs = 0;
        }
        if (resetState) {
            timeline = Timeline.EMPTY;
            sourceInfo = null;
            setTracks(TrackGroupArray.EMPTY, new TrackSelectionArray());
            for (EventListener listener : listeners) {
                listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_RESET);
            }
        }
        mediaSource = source;
        setState(STATE_BUFFERING);
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaSource.SourceInfo info = null;
                IOException error = null;
                try {
                    info = source.load();
                } catch (IOException e) {
                    error = e;
                }
                final MediaSource.SourceInfo loaded = info;
                final IOException loadError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadGeneration == generation && !released) {
                            onSourceLoaded(loaded, loadError);
                        }
                    }
                });
            }
        }, "ExoPlayerStandIn:Loader").start();
    }

    private void onSourceLoaded(MediaSource.SourceInfo info, IOException error) {
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        if (error != null) {
            setState(STATE_IDLE);
            ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
            for (EventListener listener : listeners) {
                listener.onPlayerError(exception);
            }
            return;
        }
        sourceInfo = info;
        timeline = new Timeline.SinglePeriodTimeline(info.durationUs, 0, info.isDynamic);
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, info.manifest, TIMELINE_CHANGE_REASON_PREPARED);
        }
        long durationMs = getDuration();
        if (durationMs != C.TIME_UNSET && basePositionMs > durationMs) {
            basePositionMs = durationMs;
        }
        if (!selectTracks(info.trackGroups)) {
            return;
        }
        setState(STATE_READY);
        updateClock();
    }

    /** Selects tracks, enables the renderers and tells listeners and the source; false after an error. */
    private boolean selectTracks(TrackGroupArray groups) {
        TrackSelectionArray selections;
        try {
            selections = trackSelector.selectTracks(renderers, groups);
            for (int i = 0; i < renderers.length; i++) {
                TrackSelection selection = i < selections.length ? selections.get(i) : null;
                renderers[i].enable(selection == null ? new Format[0] : new Format[] {selection.getSelectedFormat()});
            }
        } catch (ExoPlaybackException e) {
            stopInternal();
            for (EventListener listener : listeners) {
                listener.onPlayerError(e);
            }
            return false;
        }
        setTracks(groups, selections);
        for (int i = 0; i < selections.length; i++) {
            TrackSelection selection = selections.get(i);
            if (selection != null && mediaSource != null) {
                mediaSource.onFormatSelected(renderers[i].getTrackType(), selection.getSelectedFormat());
            }
        }
        return true;
    }

    private void setTracks(TrackGroupArray groups, TrackSelectionArray selections) {
        for (EventListener listener : listeners) {
            listener.onTracksChanged(groups, selections);
        }
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sourceInfo != null && !released && state != STATE_IDLE) {
                    selectTracks(sourceInfo.trackGroups);
                }
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        updateClock();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekToDefaultPosition() {
        // This stub always goes to position zero, unlike ExoPlayer, which seeks to the current
        // window's default position, such as the live edge of a live stream.
        seekTo(0);
    }

    @Override
    public void seekTo(long positionMs) {
        long durationMs = getDuration();
        positionMs = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        stopClock();
        basePositionMs = positionMs;
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (state == STATE_READY || state == STATE_ENDED) {
            setState(STATE_BUFFERING);
            final int seekGeneration = generation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekGeneration == generation && state == STATE_BUFFERING) {
                        setState(STATE_READY);
                        updateClock();
                    }
                    for (EventListener listener : listeners) {
                        listener.onSeekProcessed();
                    }
                }
            });
        } else {
            for (EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
        }
    }

    @Override
    public void stop() {
        generation++;
        stopInternal();
    }

    private void stopInternal() {
        stopClock();
        for (Renderer renderer : renderers) {
            renderer.disable();
        }
        if (mediaSource != null) {
            mediaSource.release();
            mediaSource = null;
        }
        sourceInfo = null;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        generation++;
        stopClock();
        for (Renderer renderer : renderers) {
            renderer.disable();
        }
        if (mediaSource != null) {
            mediaSource.release();
            mediaSource = null;
        }
        released = true;
        state = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendMessages(final ExoPlayerMessage... messages) {
        // This stub delivers messages on the player's own looper, unlike ExoPlayer, which hands
        // them to its internal playback thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(messages);
            }
        });
    }

    /** Delivered on the calling thread: the stand-in renderers only store what they are sent. */
    @Override
    public void blockingSendMessages(ExoPlayerMessage... messages) {
        deliver(messages);
    }

    private void deliver(ExoPlayerMessage[] messages) {
        for (ExoPlayerMessage message : messages) {
            try {
                message.target.handleMessage(message.messageType, message.message);
            } catch (final ExoPlaybackException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (EventListener listener : listeners) {
                            listener.onPlayerError(e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return 0;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getDuration() {
        return sourceInfo == null || sourceInfo.durationUs == C.TIME_UNSET ? C.TIME_UNSET : sourceInfo.durationUs / 1000;
    }

    @Override
    public long getCurrentPosition() {
        // This stub derives the position from elapsed wall-clock time since the clock started,
        // unlike ExoPlayer, which takes it from the renderers' media clock, so stalls and decoding
        // are not reflected here.
        long position = basePositionMs;
        if (clockStartMs >= 0) {
            position += SystemClock.elapsedRealtime() - clockStartMs;
        }
        long durationMs = getDuration();
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    /** The stand-in holds the whole source once loaded, so everything up to the end counts as buffered. */
    @Override
    public long getBufferedPosition() {
        long durationMs = getDuration();
        return sourceInfo == null || durationMs == C.TIME_UNSET ? getCurrentPosition() : durationMs;
    }

    @Override
    public int getBufferedPercentage() {
        long durationMs = getDuration();
        if (durationMs == C.TIME_UNSET || durationMs == 0) {
            return 0;
        }
        return (int) Math.min(100, getBufferedPosition() * 100 / durationMs);
    }

    @Override
    public boolean isCurrentWindowDynamic() {
        return sourceInfo != null && sourceInfo.isDynamic;
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return sourceInfo != null && sourceInfo.isSeekable;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    /** Starts the clock when READY and playing, else stops it. */
    private void updateClock() {
        if (state == STATE_READY && playWhenReady) {
            if (clockStartMs < 0) {
                clockStartMs = SystemClock.elapsedRealtime();
                handler.postDelayed(tick, TICK_MS);
            }
        } else {
            stopClock();
        }
    }

    private void stopClock() {
        if (clockStartMs >= 0) {
            basePositionMs += SystemClock.elapsedRealtime() - clockStartMs;
            clockStartMs = -1;
        }
        handler.removeCallbacks(tick);
    }

    private void checkEnded() {
        if (clockStartMs < 0) {
            return;
        }
        try {
            for (Renderer renderer : renderers) {
                renderer.maybeThrowError();
            }
        } catch (ExoPlaybackException e) {
            stopInternal();
            for (EventListener listener : listeners) {
                listener.onPlayerError(e);
            }
            return;
        }
        long durationMs = getDuration();
        if (durationMs != C.TIME_UNSET && !isCurrentWindowDynamic() && getCurrentPosition() >= durationMs) {
            stopClock();
            basePositionMs = durationMs;
            setState(STATE_ENDED);
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }
}
