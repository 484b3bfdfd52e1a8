package com.Prilano.infras.work;

import android.os.Handler;
import android.os.Looper;

/**
 * A worker that runs its runnables on the main thread.
 */
public final class MainThreadWorker extends HandlerWorker {
    /**
     * There is no need to explicitly call {@link #start()} or {@link #stop()}
     * because, instead of a HandlerThread, the Looper used is the main thread.
     */
    public MainThreadWorker() {
        super(null);
        handler = new Handler(Looper.getMainLooper());
    }
}
