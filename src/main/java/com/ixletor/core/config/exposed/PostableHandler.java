package com.ixletor.core.config.exposed;

import android.os.Handler;
import android.os.Looper;

import org.apache.commons.lang3.Validate;

/**
 * This class implements the {@link Postable} interface and posts a {@link Runnable} on
 * the wrapped {@link Handler}, which is also available through {@link #getHandler()}.
 */
public class PostableHandler implements Postable {

    /** {@link Handler} instance */
    private final Handler mHandler;

    /**
     * Creates an instance that posts on the main thread.
     *
     * @return A new instance of {@link PostableHandler}.
     */
    public static PostableHandler newPostableUIHandlerInstance() {
        // Runnables posted through this instance run on the main thread's looper.
        return new PostableHandler(new Handler(Looper.getMainLooper()));
    }

    /**
     * Constructor for PostableHandler initializes {@link PostableHandler#mHandler} to the passed
     * {@link Handler} instance.
     *
     * @param handler Instance of the {@link Handler} class.
     */
    public PostableHandler(Handler handler) {
        // A null handler throws NullPointerException here rather than later in post.
        Validate.notNull(handler, "handler", new Object[0]);
        mHandler = handler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean post(Runnable runnable) {
        // Returns false when the Handler could not enqueue the runnable, typically because its
        // looper is exiting.
        return mHandler.post(runnable);
    }

    /**
     * Return the {@link Handler} instance stored in {@link PostableHandler#mHandler}.
     *
     * @return Instance of the {@link Handler} class.
     */
    public Handler getHandler() {
        return mHandler;
    }

}
