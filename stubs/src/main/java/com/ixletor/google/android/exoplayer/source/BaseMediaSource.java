// Stand-in for ExoPlayer's BaseMediaSource, as repackaged under com.ixletor.google.android.exoplayer.source.
// Keeps the event listeners and reports each load, the period's life and format changes to them
// on their handlers.
package com.ixletor.google.android.exoplayer.source;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.DataSpec;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {

    private static final class ListenerAndHandler {
        final Handler handler;
        final MediaSourceEventListener listener;

        ListenerAndHandler(Handler handler, MediaSourceEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }

    private interface Event {
        void send(MediaSourceEventListener listener);
    }

    private final List<ListenerAndHandler> listeners = new CopyOnWriteArrayList<>();
    private final MediaPeriodId periodId = new MediaPeriodId(0);
    private volatile SourceInfo sourceInfo;

    /**
     * Listeners can only be added here, while ExoPlayer's BaseMediaSource also removes them
     * through removeEventListener.
     */
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        listeners.add(new ListenerAndHandler(handler, eventListener));
    }

    @Override
    public final SourceInfo load() throws IOException {
        dispatch(new Event() {
            @Override
            public void send(MediaSourceEventListener listener) {
                listener.onMediaPeriodCreated(0, periodId);
            }
        });
        sourceInfo = loadSource();
        dispatch(new Event() {
            @Override
            public void send(MediaSourceEventListener listener) {
                listener.onReadingStarted(0, periodId);
            }
        });
        return sourceInfo;
    }

    /** Loads and describes this source, reporting its loads through {@link #loadAndParse}. */
    protected abstract SourceInfo loadSource() throws IOException;

    @Override
    public void onFormatSelected(final int trackType, final Format format) {
        SourceInfo info = sourceInfo;
        if (info == null || !info.trackGroups.contains(format)) {
            return;
        }
        final MediaSourceEventListener.MediaLoadData data = new MediaSourceEventListener.MediaLoadData(
                C.DATA_TYPE_MEDIA, trackType, format, C.SELECTION_REASON_INITIAL, null, C.TIME_UNSET, C.TIME_UNSET);
        dispatch(new Event() {
            @Override
            public void send(MediaSourceEventListener listener) {
                listener.onDownstreamFormatChanged(0, periodId, data);
            }
        });
    }

    @Override
    public void release() {
        if (sourceInfo == null) {
            return;
        }
        sourceInfo = null;
        dispatch(new Event() {
            @Override
            public void send(MediaSourceEventListener listener) {
                listener.onMediaPeriodReleased(0, periodId);
            }
        });
    }

    /** Reads the URI whole through a data source of the factory and parses it, reporting the load. */
    protected final <T> T loadAndParse(DataSource.Factory factory, Uri uri, int dataType, int trackType,
                                       Format trackFormat, ParsingLoadable.Parser<? extends T> parser)
            throws IOException {
        final DataSpec dataSpec = new DataSpec(uri);
        final long startMs = SystemClock.elapsedRealtime();
        final MediaSourceEventListener.MediaLoadData data = new MediaSourceEventListener.MediaLoadData(
                dataType, trackType, trackFormat, C.SELECTION_REASON_INITIAL, null, C.TIME_UNSET, C.TIME_UNSET);
        dispatch(new Event() {
            @Override
            public void send(MediaSourceEventListener listener) {
                listener.onLoadStarted(0, periodId, new MediaSourceEventListener.LoadEventInfo(dataSpec, startMs, 0, 0),
                        data);
            }
        });
        ParsingLoadable<T> loadable = new ParsingLoadable<>(factory.createDataSource(), uri, dataType, parser);
        try {
            loadable.load();
        } catch (final IOException e) {
            final MediaSourceEventListener.LoadEventInfo info = loadInfo(dataSpec, startMs, loadable.bytesLoaded());
            dispatch(new Event() {
                @Override
                public void send(MediaSourceEventListener listener) {
                    // This stub cannot cancel a load, so wasCanceled is always false and
                    // onLoadCanceled is never sent, unlike ExoPlayer.
                    listener.onLoadError(0, periodId, info, data, e, false);
                }
            });
            throw e;
        }
        final MediaSourceEventListener.LoadEventInfo info = loadInfo(dataSpec, startMs, loadable.bytesLoaded());
        dispatch(new Event() {
            @Override
            public void send(MediaSourceEventListener listener) {
                listener.onLoadCompleted(0, periodId, info, data);
            }
        });
        return loadable.getResult();
    }

    private static MediaSourceEventListener.LoadEventInfo loadInfo(DataSpec dataSpec, long startMs, long bytes) {
        long nowMs = SystemClock.elapsedRealtime();
        return new MediaSourceEventListener.LoadEventInfo(dataSpec, nowMs, nowMs - startMs, bytes);
    }

    /**
     * Every event carries window 0 and period 0, while ExoPlayer passes the window index and
     * period id of the period the event belongs to.
     */
    private void dispatch(final Event event) {
        for (final ListenerAndHandler entry : listeners) {
            entry.handler.post(new Runnable() {
                @Override
                public void run() {
                    event.send(entry.listener);
                }
            });
        }
    }
}
