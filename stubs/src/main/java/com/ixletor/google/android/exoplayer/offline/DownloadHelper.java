// Stand-in for ExoPlayer's DownloadHelper, as repackaged under com.ixletor.google.android.exoplayer.offline.
// prepare() loads what the helper needs on a worker thread and answers on the calling thread's
// looper (the main looper when it has none).
package com.ixletor.google.android.exoplayer.offline;

import android.os.Handler;
import android.os.Looper;

import com.ixletor.google.android.exoplayer.source.TrackGroupArray;

import java.io.IOException;

/**
 * Subclasses supply prepareInternal, which runs on a new thread named DownloadHelper; only an
 * IOException reaches onPrepareError, and any other exception ends that thread with no callback.
 */
public abstract class DownloadHelper {

    public interface Callback {
        void onPrepared(DownloadHelper helper);

        void onPrepareError(DownloadHelper helper, IOException e);
    }

    public void prepare(final Callback callback) {
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    prepareInternal();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPrepared(DownloadHelper.this);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPrepareError(DownloadHelper.this, e);
                        }
                    });
                }
            }
        }, "DownloadHelper").start();
    }

    protected abstract void prepareInternal() throws IOException;

    public abstract int getPeriodCount();

    public abstract TrackGroupArray getTrackGroups(int periodIndex);
}
