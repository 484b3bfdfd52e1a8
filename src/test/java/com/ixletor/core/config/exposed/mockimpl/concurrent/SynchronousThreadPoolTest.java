/*
 * Checks that a paused SynchronousThreadPool queues submitted work, and that runTasks also runs a
 * task submitted by a queued task while that task is running.
 */
package com.ixletor.core.config.exposed.mockimpl.concurrent;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SynchronousThreadPoolTest {

    @Test
    public void aQueuedTaskThatSubmitsAnotherRunsBothOnRunTasks() {
        final SynchronousThreadPool pool = new SynchronousThreadPool();
        final List<String> ran = new ArrayList<String>();
        // Pausing first keeps the submit below from running at once, so the test reaches runTasks
        // with one task queued.
        pool.pauseTasks();
        pool.submit(new Runnable() {
            @Override
            public void run() {
                ran.add("first");
                // This submit happens while runTasks is already working through the queue.
                pool.submit(new Runnable() {
                    @Override
                    public void run() {
                        ran.add("second");
                    }
                });
            }
        });

        pool.runTasks();

        // Two entries show that the nested task also ran within the same runTasks call.
        assertEquals(2, ran.size());
    }
}
