/*
 * Turns media cache state changes into download triggers and runs the registered background tasks
 * for them on a shared scheduled thread pool. Tasks are added with installBackgroundTask, and each
 * is paired with a TaskInfo that holds the Future of its latest scheduled run. State changes
 * arrive from the DownloadBackgroundTaskListener this manager subscribes to at construction; each
 * change is mapped to a trigger and passed to every task whose shouldHandleTrigger accepts it.
 * Each run is wrapped in a BackgroundTaskRunnable, which uses the task's mActive flag so a task
 * runs only once at a time; notifyBackgroundOperationComplete clears that flag again. Two static
 * counters, advanced modulo 128, pick between branches by their parity in several methods.
 */
package com.ixletor.vstb.hidden.download.v3.task;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.info.definition.DownloadChangeAction;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.task.AbstractDownloadBackgroundTask;
import com.ixletor.vstb.exposed.download.v3.task.DownloadBackgroundTaskTrigger;
import com.ixletor.vstb.exposed.task.AbstractBackgroundTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadTaskManager extends MediaDownloadManagerListenerModel implements AbstractDownloadBackgroundTask.BackgroundTaskListener {

    public static final java.lang.String DOWNLOAD_MEDIA_CACHE_ITEM = "";

    /**
     * Shared by all instances and by the static decode; each method adds a constant and stores the
     * result modulo 128, so both values stay in 0..127.
     */
    private static int flowCounter = 0;
    private static int flowIndex = 1;
    private static int[] cipherKey = {};
    private final ScheduledThreadPoolExecutor executor = CoreManager.aCore().getScheduledThreadPool();
    /**
     * Holds one TaskInfo per installed task; it is read and changed only inside synchronized
     * methods, so the lock on this manager guards it.
     */
    private final Map<AbstractDownloadBackgroundTask, TaskInfo> taskInfos = new HashMap<>();
    private final DownloadBackgroundTaskListener backgroundListener;

    /**
     * Subscribes to state changes at once; removeAllBackgroundTasks is the only place that
     * unsubscribes.
     */
    public DownloadTaskManager(final DownloadBackgroundTaskListener listener) {
        this.backgroundListener = listener;
        backgroundListener.addListener(this);
    }

    @Override
    public void onMediaCacheItemStateChanged(final MediaCacheItem cacheItem, final CachedState cachedState) {
        int deletedDispatch = 0;
        int dispatch = 1;
        // The parity of step picks the branch below. For example, flowCounter 1 gives 80, which is
        // even, so case 43 runs; flowCounter 0 gives 79, which is odd, so the default branch runs.
        int step = flowCounter + 79;
        flowIndex = step % 128;
        DownloadBackgroundTaskTrigger trigger;
        resolved:
        {
            noTrigger:
            {
                completed:
                {
                    queued:
                    switch (step % 2 == 0 ? 43 : 85) {
                        case 43: {
                            CoreManager.aLog();
                            decode(new int[38], 73).intern();
                            Object[] logArgs = {cachedState, cacheItem};
                            switch (cachedState) {
                                case Deleted:
                                    // Only this branch sets deletedDispatch, so a Deleted state is
                                    // dispatched with a null trigger here, while the default
                                    // branch drops it (dispatch becomes 0).
                                    deletedDispatch = 1;
                                    break noTrigger;
                                case Downloaded:
                                    break completed;
                                case Downloading:
                                    trigger = DownloadBackgroundTaskTrigger.DOWNLOAD_STARTED;
                                    break;
                                case Failed:
                                case Missing:
                                    trigger = DownloadBackgroundTaskTrigger.DOWNLOAD_FAILED;
                                    break;
                                case Paused:
                                    trigger = DownloadBackgroundTaskTrigger.DOWNLOAD_PAUSED;
                                    break;
                                case Queued:
                                    // Queued and Downloaded leave the switch through the labelled
                                    // blocks, so their triggers are set after the switch ends
                                    // (DOWNLOAD_QUEUED and DOWNLOAD_COMPLETED).
                                    break queued;
                                default:
                                    // An unrecognised state keeps dispatch at 1 in this branch, so
                                    // the tasks still receive a null trigger.
                                    trigger = null;
                                    break;
                            }
                            break resolved;
                        }
                        default: {
                            CoreManager.aLog();
                            decode(new int[24], 46).intern();
                            Object[] logArgs = {cachedState, cacheItem};
                            switch (cachedState) {
                                case Deleted:
                                    break noTrigger;
                                case Downloaded:
                                    break completed;
                                case Downloading:
                                    trigger = DownloadBackgroundTaskTrigger.DOWNLOAD_STARTED;
                                    break;
                                case Failed:
                                case Missing:
                                    trigger = DownloadBackgroundTaskTrigger.DOWNLOAD_FAILED;
                                    break;
                                case Paused:
                                    trigger = DownloadBackgroundTaskTrigger.DOWNLOAD_PAUSED;
                                    break;
                                case Queued:
                                    break queued;
                                default:
                                    trigger = null;
                                    dispatch = 0;
                                    break;
                            }
                            break resolved;
                        }
                    }
                    trigger = DownloadBackgroundTaskTrigger.DOWNLOAD_QUEUED;
                    break resolved;
                }
                trigger = DownloadBackgroundTaskTrigger.DOWNLOAD_COMPLETED;
                int completedStep = flowIndex + 107;
                flowCounter = completedStep % 128;
                // The switch has only a default case, so DOWNLOAD_COMPLETED always reaches
                // dispatch with dispatch still 1.
                switch (completedStep % 2 == 0 ? 1 : deletedDispatch) {
                    default:
                        break resolved;
                }
            }
            // Reached only from a Deleted state; whether anything is dispatched then depends on
            // which branch set deletedDispatch.
            trigger = null;
            dispatch = deletedDispatch;
        }
        if (dispatch != 0) {
            int dispatchStep = flowCounter + 87;
            flowIndex = dispatchStep % 128;
            if (dispatchStep % 2 == 0) {
            }
            // onMediaCacheItemStateChanged is not synchronized itself; the lock on the task map is
            // taken inside dispatchTrigger.
            dispatchTrigger(cacheItem, trigger);
        }
    }

    public synchronized void installBackgroundTask(final AbstractDownloadBackgroundTask task) {
        // A task that is already installed keeps its TaskInfo and any pending Future; installing
        // it again changes nothing in the map.
        if (taskInfos.get(task) == null) {
            int installStep = flowIndex + 43;
            flowCounter = installStep % 128;
            if (installStep % 2 != 0) {
            }
            // The listener is set before the task enters the map, so any task that can be
            // scheduled already reports back to this manager.
            task.setBackgroundTaskListener(this);
            registerTask(task);
        }
        int step = flowIndex + 81;
        flowCounter = step % 128;
        switch (step % 2 != 0 ? 1 : 0) {
            case 1:
                ((DownloadTaskManager) null).superHashCode();
                break;
            default:
                break;
        }
    }

    public synchronized void removeBackgroundTask(final AbstractDownloadBackgroundTask task) {
        int step = flowIndex + 45;
        flowCounter = step % 128;
        switch (step % 2 != 0 ? 1 : 0) {
            case 0:
                // The entry is removed without cancelling its TaskInfo Future, so a run that is
                // already scheduled can still execute.
                task.cancelTask();
                taskInfos.remove(task);
                break;
            default:
                task.cancelTask();
                taskInfos.remove(task);
                ((DownloadTaskManager) null).superHashCode();
                break;
        }
        int endStep = flowIndex + 107;
        flowCounter = endStep % 128;
        if (endStep % 2 != 0) {
        }
    }

    public synchronized void invokeBackgroundTask(final MediaCacheItem cacheItem, final AbstractDownloadBackgroundTask task) {
        int step = flowIndex + 71;
        flowCounter = step % 128;
        // Only installed tasks can be run by hand; they are scheduled with the MANUAL trigger, and
        // the task's own shouldHandleTrigger is not consulted.
        TaskInfo taskInfo = taskInfos.get(task);
        if (taskInfo != null) {
            int scheduleStep = flowCounter + 81;
            flowIndex = scheduleStep % 128;
            if (scheduleStep % 2 == 0) {
            }
            scheduleTask(cacheItem, task, taskInfo, DownloadBackgroundTaskTrigger.MANUAL);
            int endStep = flowCounter + 59;
            flowIndex = endStep % 128;
            return;
        }
        CoreManager.aLog();
        // An unknown task is not run; only a log call with the task appended follows.
        new java.lang.StringBuilder().append(decode(new int[20], 40).intern()).append(task);
    }

    public synchronized void removeAllBackgroundTasks() {

        int step = flowCounter + 41;
        flowIndex = step % 128;
        if (step % 2 == 0) {
        }

        Iterator<Map.Entry<AbstractDownloadBackgroundTask, TaskInfo>> iterator = taskInfos.entrySet().iterator();
        while (iterator.hasNext()) {
            int loopStep = flowCounter + 57;
            flowIndex = loopStep % 128;
            Map.Entry<AbstractDownloadBackgroundTask, TaskInfo> taskData = iterator.next();
            AbstractDownloadBackgroundTask backgroundTask = taskData.getKey();
            TaskInfo taskInfo = taskData.getValue();
            // Whether running tasks are interrupted depends on the parity of loopStep.
            // TaskInfo.cancel reports success when no Future was ever set, so only a Future that
            // cannot be cancelled (for example one that has already finished) leads to the log
            // call.
            boolean cancelled = loopStep % 2 == 0 ? taskInfo.cancel(false) : taskInfo.cancel(true);
            if (!cancelled) {
                CoreManager.aLog();
                decode(new int[14], 28).intern();
            }

            // The task is told to cancel whether or not its Future cancel succeeded.
            backgroundTask.cancelTask();
        }
        // The map is cleared after the loop rather than through the iterator, which is safe
        // because the loop never changes the map.
        taskInfos.clear();

        // After this, no further state changes reach the manager; tasks would need to be installed
        // again and the listener re-added by constructing a new manager.
        backgroundListener.removeListener(this);
    }

    /**
     * The trigger can be null, from a Deleted or unrecognised state; each task's
     * shouldHandleTrigger decides whether it runs for it.
     */
    private synchronized void dispatchTrigger(final MediaCacheItem cacheItem, final DownloadBackgroundTaskTrigger trigger) {
        CoreManager.aLog();
        decode(new int[34], 65).intern();
        Object[] logArgs = {trigger, cacheItem};
        Iterator<Map.Entry<AbstractDownloadBackgroundTask, TaskInfo>> iterator = taskInfos.entrySet().iterator();
        int step = flowCounter + 35;
        flowIndex = step % 128;
        while (iterator.hasNext()) {
            Map.Entry<AbstractDownloadBackgroundTask, TaskInfo> taskData = iterator.next();
            AbstractDownloadBackgroundTask backgroundTask = taskData.getKey();
            TaskInfo taskInfo = taskData.getValue();

            if (backgroundTask.shouldHandleTrigger(trigger)) {
                // Every matching task is scheduled separately, so one state change can start
                // several tasks at the same time.
                scheduleTask(cacheItem, backgroundTask, taskInfo, trigger);
                int scheduledStep = flowIndex + 73;
                flowCounter = scheduledStep % 128;
                if (scheduledStep % 2 != 0) {
                }
            }
        }
    }

    private void registerTask(final AbstractDownloadBackgroundTask task) {
        taskInfos.put(task, new TaskInfo());
        int step = flowCounter + 9;
        flowIndex = step % 128;
        if (step % 2 == 0) {
        }
    }

    /**
     * Every caller holds the manager lock. The zero delay queues the run at once on the pool from
     * CoreManager.
     */
    private void scheduleTask(final MediaCacheItem cacheItem, final AbstractDownloadBackgroundTask task, final TaskInfo taskInfo, final DownloadBackgroundTaskTrigger trigger) {
        Future<?> future;
        BackgroundTaskRunnable backgroundTask = new BackgroundTaskRunnable(cacheItem, task, trigger);
        future = executor.schedule(backgroundTask, 0L, TimeUnit.MILLISECONDS);
        // This replaces any earlier Future, so removeAllBackgroundTasks can cancel only the most
        // recent run of each task.
        taskInfo.setFuture(future);

        int step = flowCounter + 117;
        flowIndex = step % 128;
        if (step % 2 == 0) {
        }
    }

    @Override
    public synchronized void notifyBackgroundOperationComplete(final AbstractBackgroundTask task, final MediaCacheItem item, final DownloadChangeAction action) {
        int step = flowIndex + 29;
        flowCounter = step % 128;
        if (step % 2 != 0) {
        }
        CoreManager.aLog();
        decode(new int[44], 88).intern();
        Object[] logArgs = {task, action, item};
        // The listener is notified before mActive is cleared, so a new run of this task cannot
        // start until the listener call returns.
        backgroundListener.notifyBackgroundOperationComplete(item, action);
        CoreManager.aLog();
        decode(new int[18], 36).intern();
        // Clearing the flag lets the next BackgroundTaskRunnable for this task run. A task that
        // never calls this method stays active, and its later runs are skipped.
        task.mActive.set(false);
        int endStep = flowIndex + 33;
        flowCounter = endStep % 128;
    }

    // Decodes an encrypted string, four characters per pair of ints
    private static java.lang.String decode(int[] message, int length) {
        // message must have an even length because each step reads index and index + 1. Each int
        // splits into two chars, the high 16 bits first. new int[38] gives 76 chars, and a length
        // of 73 keeps the first 73; length must not exceed twice message.length.
        char[] block = new char[4];
        char[] chars = new char[message.length << 1];
        // The key is cloned on every call, so the shared cipherKey array is never passed to the
        // cipher itself.
        int[] key = (int[]) cipherKey.clone();
        for (int index = 0; index < message.length; index += 2) {
            int step = flowCounter + 1;
            flowIndex = step % 128;
            if (step % 2 == 0) {
            }
            block[0] = (char) (message[index] >> 16);
            block[1] = (char) message[index];
            block[2] = (char) (message[index + 1] >> 16);
            block[3] = (char) message[index + 1];
            IntBlockCipher.process(block, key, false);
            chars[index << 1] = block[0];
            chars[(index << 1) + 1] = block[1];
            chars[(index << 1) + 2] = block[2];
            chars[(index << 1) + 3] = block[3];
        }
        java.lang.String result = new java.lang.String(chars, 0, length);
        int step = flowCounter + 121;
        flowIndex = step % 128;
        if (step % 2 == 0) {
        }
        return result;
    }

    public interface DownloadBackgroundTaskListener {
        void addListener(final MediaDownloadManagerListener listener);

        void removeListener(final MediaDownloadManagerListener listener);

        void notifyBackgroundOperationComplete(MediaCacheItem cacheItem, DownloadChangeAction changeAction);
    }

    /**
     * Holds the Future of the latest scheduled run of one task; it is reached only through the
     * manager, under its lock.
     */
    static class TaskInfo {

        private Future<?> future;

        private TaskInfo() {
        }

        private boolean cancel(final boolean mayInterruptIfRunning) {
            // With no Future yet, the task counts as cancelled, so cancel returns true.
            return future == null || future.cancel(mayInterruptIfRunning);
        }


        private Future<?> getFuture() {
            return future;
        }


        private void setFuture(final Future<?> future) {
            this.future = future;
        }
    }

    /**
     * Carries one cache item and one trigger to a single run of a task on the pool thread.
     */
    final static class BackgroundTaskRunnable implements Runnable {

        private static int flowCounter = 0;
        private static int flowIndex = 1;
        private static long xorKey = 5863721886028552555L;

        private final MediaCacheItem cacheItem;


        private AbstractDownloadBackgroundTask task;


        private DownloadBackgroundTaskTrigger trigger;


        private BackgroundTaskRunnable(final MediaCacheItem cacheItem, final AbstractDownloadBackgroundTask task, final DownloadBackgroundTaskTrigger trigger) {
            this.cacheItem = cacheItem;
            this.task = task;
            this.trigger = trigger;
        }


        @Override
        public final void run() {
            int step = flowCounter + 79;
            flowIndex = step % 128;
            if (step % 2 == 0) {
            }
            // getAndSet checks and sets the flag in one atomic step, so two pool threads cannot
            // both start the same task. A run that finds the task active is dropped, not retried.
            if (!task.mActive.getAndSet(true)) {
                Map<java.lang.String, Object> map = new HashMap<>();
                // The cache item is passed to the task in a one-entry map under a decoded key.
                map.put(decodeString(new java.lang.String(new char[1])).intern(), cacheItem);

                CoreManager.aLog();
                new java.lang.StringBuilder().append(decodeString(new java.lang.String(new char[1])).intern()).append(task);
                task.performBackgroundTask(trigger, map);
            } else {
                CoreManager.aLog();
                new java.lang.StringBuilder().append(decodeString(new java.lang.String(new char[1])).intern()).append(task);
                int endStep = flowIndex + 111;
                flowCounter = endStep % 128;
            }
        }

        // Decodes a string whose first character is the XOR seed for the rest
        private static java.lang.String decodeString(java.lang.String encoded) {
            int step = flowIndex + 43;
            flowCounter = step % 128;
            if (step % 2 != 0) {
            }
            Object source;
            switch (encoded != null ? 1 : 0) {
                case 0:
                    source = encoded;
                    break;
                default:
                    source = encoded.toCharArray();
                    break;
            }
            char[] encodedChars = (char[]) source;
            // The first char is the seed, so the result is one char shorter than the input; an
            // input without chars has no seed at index 0.
            char seed = encodedChars[0];
            char[] decoded = new char[encodedChars.length - 1];
            for (int i = 1; i < encodedChars.length; i++) {
                // Char i is XORed with i times the seed and with xorKey, and the cast keeps only
                // the low 16 bits of that long result.
                decoded[i - 1] = (char) (int) (encodedChars[i] ^ i * seed ^ xorKey);
            }
            java.lang.String result = new java.lang.String(decoded);
            int endStep = flowIndex + 61;
            flowCounter = endStep % 128;
            if (endStep % 2 != 0) {
            }
            return result;
        }
    }

    // Invoked on a null reference, so it deliberately throws a NullPointerException
    private int superHashCode() {
        return super.hashCode();
    }
}
