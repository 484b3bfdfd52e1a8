package com.Prilano.infras.work;

/**
 * States how a worker can be acquired and released.
 */
public interface WorkerProvider {
    /**
     * A special case worker, which will always run on the Android UI/Main thread.
     */
    Dispatcher getMainWorker();
    /**
     * Called by threaded tasks to acquire a worker for the given task type.
     *
     * @param taskType The task type for which the worker will be used (e.g. background)
     * @param acquire The token representing the task that just requested the worker.
     * It is used to know when to release the worker (e.g. there are many tasks of the same type acquiring workers)
     */
    Dispatcher acquireWorker(String taskType, Object acquire);

    /**
     * Called when the task has finished and does not need the worker anymore. After this call,
     * the worker is not guaranteed to be good for future use.
     *
     * @param taskType The task type for which the worker will be used (e.g. background)
     * @param acquire The token representing the task that just requested the worker.
     */
    void releaseWorker(String taskType, Object acquire);
}
