package com.Prilano.infras.work;

/**
 * Posts runnables for execution and cancels pending ones.
 */
public interface Dispatcher {

    /**
     * Cause the runnable and any pending tokenized counterparts to have their callbacks
     * removed.
     */
    void removeCallbacks(Runnable runnable);

    /**
     * Remove any pending posts of runnables with attached token that are
     * pending for immediate execution and all of their pending delayed versions.
     *
     * @param token Token of work to remove.
     */
    void removeCallbacksAndMessages(Object token);

    /**
     * Same as {@link #postDelayed(Runnable, long)} with a delay of 0.
     */
    void post(Runnable runnable);

    /**
     * Same as {@link #postDelayedWithToken(Runnable, Object, long)} at the current uptime.
     */
    void postWithToken(Runnable runnable, Object token);

    /**
     * Schedules the {@code Runnable} to run with a delay in milliseconds.
     *
     * @param runnable {@code Runnable} to execute in the future.
     * @param delayMillis Execution delay from the current time in milliseconds.
     */
    void postDelayed(Runnable runnable, long delayMillis);

    /**
     * Schedules the {@code Runnable} to run at the given uptime.
     *
     * @param runnable {@code Runnable} to execute in the future.
     * @param token Token used to identify the future event
     * @param uptimeMillis Execution time in milliseconds.
     */
    void postDelayedWithToken(Runnable runnable, Object token, long uptimeMillis);
}
