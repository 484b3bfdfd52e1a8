package com.ixletor.vstb.exposed.download;

/**
 * Represents a download task which can be started, paused and tells if it has finished successfully after a certain amount of time.
 *
 * @see IDownloadTaskManager#requestAllTasks(com.ixletor.core.config.exposed.concurrent.FutureListener)
 * @see IDownloadTaskManager#scheduleTask(IDownloadDescription, com.ixletor.core.config.exposed.concurrent.FutureListener)
 */
public interface IDownloadTask {

    /**
     * @return A unique identifier for this DownloadTask. The identifier remains constant and can be used to compare two download tasks, if
     *         they are attached to the same physical download task (i.e. they interact with the same Media Cache Item within the Media
     *         Download Manager)
     */
    String getUniqueId ();

    /**
     * Returns at once. Start, completion and errors arrive asynchronously through the task's
     * listener.
     */
    void start ();

    void stop ();

    void purge ();

    /**
     * Reflects the last known state only; a paused task is neither finished nor started.
     */
    boolean isFinished ();

    boolean isStarted ();

    float getProgress ();

    IDownloadPlaybackSession makePlaybackSession ();
}
