package com.ixletor.core.config.exposed.mockimpl.concurrent;

import com.ixletor.core.config.exposed.concurrent.PrioritizedCallable;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadFactory;

/**
 * Provides a thread factory that can enqueue tasks and run them on demand
 */
public class SynchronousThreadFactory implements ThreadFactory {

    /**
     * A null queue means not paused: newThread() runs the task at once. A non-null queue holds
     * threads until runTasks().
     */
    private Queue<Thread> mThreads = null;

    /**
     * Start the queued threads
     */
    public void runTasks() {
        if (mThreads != null) {
            for (Thread thread : mThreads) {
                // Started threads then run concurrently with the caller and with each other. A
                // thread can be started only once, so the queue is emptied afterwards.
                if (thread != null && thread.getState() != Thread.State.TERMINATED) {
                    thread.start();
                }
            }
            mThreads.clear();
            mThreads = null;
        }
    }

    /**
     * Queue up tasks
     */
    public void pauseTasks() {
        if (mThreads == null) {
            mThreads = new ConcurrentLinkedQueue<Thread>();
        }
    }

    /** {@inheritDoc} */
    @Override
    public Thread newThread(Runnable runnable) {
        // When not paused, the runnable runs on the calling thread and the returned thread is
        // never started.
        Thread thread = new Thread(runnable);
        if (mThreads != null) {
            mThreads.add(thread);
        } else {
            runnable.run();
        }
        return thread;
    }

    /**
     * Run the tasks currently in the queue, then shutdown the dispatching thread
     *
     * Allows thread pools to shutdown cleanly and still run the tasks that are
     * waiting
     */
    public void runTasksAndStopListening(final ThreadPool threadPool) {
        // submit a task that will run at the very end to terminate the thread
        //noinspection unchecked
        threadPool.submit(new PrioritizedCallable<Void>() {

            @Override
            public Void call() throws Exception {
                threadPool.shutdown();
                return null;
            }

            @Override
            public int getPriority() {
                // set this task to the lowest priority so when the threads are run
                // it gets run last
                return Integer.MIN_VALUE;
            }
        });

        // run the tasks that have queued up, including the cleanup task that will
        // be running last
        runTasks();
    }
}
