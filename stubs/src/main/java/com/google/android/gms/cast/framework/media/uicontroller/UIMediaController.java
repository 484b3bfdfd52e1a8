/*
 * Stand-in for the Google Cast framework's UIMediaController (not served by any registry): ties an
 * activity's views to the media client of the current cast session. Only the seek bar binding and
 * the listener hand-over that the app uses are kept.
 */
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class UIMediaController {

    private static final long SEEK_BAR_UPDATE_INTERVAL_MS = 1000L;

    private final SessionManager sessionManager;
    private final List<RemoteMediaClient.ProgressListener> seekBarListeners = new ArrayList<>();
    private RemoteMediaClient.Listener postListener;
    private RemoteMediaClient listenedClient;
    private RemoteMediaClient seekBarClient;

    public UIMediaController(Activity activity) {
        sessionManager = CastContext.getSharedInstance(activity).getSessionManager();
    }

    /**
     * The media client of the current session; null when there is no connected session.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        CastSession session = sessionManager.getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }

    /**
     * Hands the client's events to the listener; null removes the one set before.
     */
    public void setPostRemoteMediaClientListener(RemoteMediaClient.Listener listener) {
        if (listenedClient != null && postListener != null) {
            listenedClient.removeListener(postListener);
        }
        postListener = listener;
        listenedClient = listener == null ? null : getRemoteMediaClient();
        if (listenedClient != null) {
            listenedClient.addListener(listener);
        }
    }

    /**
     * The bar follows the stream position each second, and a position the user drags to is sought.
     */
    public void bindSeekBar(final SeekBar seekBar) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        final RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return;
        }
        if (seekBarClient != client) {
            unbindSeekBars();
            seekBarClient = client;
        }
        RemoteMediaClient.ProgressListener progressListener = new RemoteMediaClient.ProgressListener() {
            @Override
            public void onProgressUpdated(long progressMs, long durationMs) {
                seekBar.setMax((int) durationMs);
                seekBar.setProgress((int) progressMs);
            }
        };
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                client.seek(bar.getProgress());
            }
        });
        client.addProgressListener(progressListener, SEEK_BAR_UPDATE_INTERVAL_MS);
        seekBarListeners.add(progressListener);
    }

    public void dispose() {
        setPostRemoteMediaClientListener(null);
        unbindSeekBars();
    }

    private void unbindSeekBars() {
        if (seekBarClient != null) {
            for (RemoteMediaClient.ProgressListener listener : seekBarListeners) {
                seekBarClient.removeProgressListener(listener);
            }
        }
        seekBarListeners.clear();
        seekBarClient = null;
    }
}
