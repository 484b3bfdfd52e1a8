package com.ixletor.vstb.hidden.player.v4.task;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.core.CharPairCipher;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.task.AbstractPlaybackBackgroundTask;
import com.ixletor.vstb.exposed.player.v4.task.BackgroundTaskTrigger;
import com.ixletor.vstb.exposed.task.AbstractBackgroundTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Runs installed {@link AbstractPlaybackBackgroundTask}s on timeouts, on playback
 * state changes and on network connectivity changes. <br>
 * The tasks run on the <code>ScheduledThreadPoolExecutor</code> belonging to the
 * <code>CoreManager</code>.
 * </p>
  */
public class PlaybackTaskManager extends PlaybackControllerListenerModel implements NetworkConnectivityListener,
        AbstractPlaybackBackgroundTask.BackgroundTaskListener {

    public static final String PLAYBACK_CONTROLLER_STATE = "";
    public static final String PLAYBACK_ITEM = "";
    private static char cipherKeyFirst = '\u4198';
    private static char cipherKeySecond = '\u9ccb';
    private static char cipherKeyThird = '\u7a9b';
    private static char cipherKeyFourth = '\ua2b9';
    private final ScheduledThreadPoolExecutor     threadPool;
    private final PlaybackBackgroundTaskListener  listener;
    private final Map<AbstractPlaybackBackgroundTask, TaskInfo> taskInfos;
    private boolean playbackStarted;

    /**
     *
     * @param listener source of the playback state and item; also notified when
     *                 a STOP action completes
     * @throws IllegalStateException
     */
    public PlaybackTaskManager(PlaybackBackgroundTaskListener listener) throws IllegalStateException {
        threadPool = CoreManager.aCore().getScheduledThreadPool();
        playbackStarted = false;
        taskInfos = new HashMap<AbstractPlaybackBackgroundTask, TaskInfo>();
        this.listener = listener;

        listener.addListener(this);
        CoreManager.aNetworkManager().addNetworkConnectivityListener(this);
    }

    /**
     * {@link ScheduledThreadPoolExecutor} used to periodically run the
     * installed task
     *
     * @return the default thread pool
     */
    public ScheduledThreadPoolExecutor getThreadPool()
    {
        return threadPool;
    }

    /**
     * Whether this task manager has no tasks installed on it.
     *
     * @return true if no tasks are installed
     */
    public boolean isActive() {
        return taskInfos.isEmpty();
    }

    /**
     * Installs the given task object to the manager. If the task is already
     * installed, it is updated with the given timeout instead.
     *
     * @param task the task to install
     * @param timeout the timeout period
     * @param unit the time unit of the period parameter
     */
    public synchronized void installBackgroundTask(AbstractPlaybackBackgroundTask task, long timeout, TimeUnit unit) {
        TaskInfo taskInfo = taskInfos.get(task);
        task.setBackgroundTaskListener(this);

        if (taskInfo != null)
        	updateBackgroundTask(task, timeout, unit);
        else
            scheduleTask(task, TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    /**
     * Updates the task with the new timeout.  If the task exists, it's running is cancelled, and replaces with the new timeout.
     * If the task does not exist, it's installed with the timeout.
     *
     * @param task the task to update
     * @param timeout the timeout period
     * @param unit the time unit of the period parameter
     */
    public synchronized void updateBackgroundTask(AbstractPlaybackBackgroundTask task, long timeout, TimeUnit unit)
    {
        removeBackgroundTask(task);
        scheduleTask(task, TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    /**
     * Removes the given task from the manager. Its scheduled run and the
     * task itself are also cancelled.
     *
     * @param task the task to remove
     */
    public synchronized void removeBackgroundTask(AbstractBackgroundTask task) {
        TaskInfo taskInfo = taskInfos.get(task);

        if (taskInfo != null) {
            if (taskInfo.cancelFuture(true) == false) {
                CoreManager.aLog();
                decodeString(new String(new char[2])).intern();
            }

            task.cancelTask();

            taskInfos.remove(task);
        } else {
            CoreManager.aLog();
            decodeString(new String(new char[2])).intern();
            (new Object[1])[0] = task;
        }
    }

    /**
     * Clear all installed tasks from the manager. All tasks are also
     * immediately cancelled, and the manager stops listening for playback
     * and network changes.
     */
    public synchronized void removeAllBackgroundTasks() {
        Iterator<Map.Entry<AbstractPlaybackBackgroundTask, TaskInfo>> it = taskInfos.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<AbstractPlaybackBackgroundTask, TaskInfo> entry = it.next();
            AbstractBackgroundTask task = entry.getKey();

            if (entry.getValue().cancelFuture(true) == false) {
                CoreManager.aLog();
                decodeString(new String(new char[2])).intern();
            }

            task.cancelTask();
        }

        taskInfos.clear();

        listener.removeListener(this);
        CoreManager.aNetworkManager().removeNetworkConnectivityListener(this);
    }

    /**
     * Invokes the <code>AbstractBackgroundTask</code> manually, regardless of
     * the trigger used when the task was installed on the manager.
     *
     * @param task
     *            The task to run
     */
    public synchronized void invokeBackgroundTask(AbstractPlaybackBackgroundTask task) {
        TaskInfo taskInfo = taskInfos.get(task);

        if (taskInfo == null) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(task);
            return;
        }

        runTask(task, taskInfo, BackgroundTaskTrigger.MANUAL);
    }

    private synchronized void dispatchTrigger(BackgroundTaskTrigger trigger) {
        Iterator<Map.Entry<AbstractPlaybackBackgroundTask, TaskInfo>> it = taskInfos.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<AbstractPlaybackBackgroundTask, TaskInfo> entry = it.next();

            AbstractPlaybackBackgroundTask task        = entry.getKey();
            TaskInfo                       taskInfo    = entry.getValue();

            // Check if this task should be notified of this trigger
            if (task.shouldHandleTrigger(trigger)) {
                runTask(task, taskInfo, trigger);
            }
        }
    }

    private void scheduleTask(AbstractPlaybackBackgroundTask task, long interval)
    {
        if (task.shouldHandleTrigger(BackgroundTaskTrigger.TIMEOUT) && interval > 0) {
            // Timed task: run it periodically at the given interval.
            TaskInfo taskInfo = new TaskInfo(interval);
            schedulePeriodicTask(task, taskInfo, BackgroundTaskTrigger.TIMEOUT);
            taskInfos.put(task, taskInfo);
        } else {
            // Task is an event listener. Hold a reference to show that this
            // task is currently installed.
            taskInfos.put(task, new TaskInfo(0L));
        }
    }

    private void schedulePeriodicTask(AbstractPlaybackBackgroundTask task, TaskInfo taskInfo, BackgroundTaskTrigger trigger) {

        // if we are currently running a timed task, try to stop it.
        if (taskInfo.getFuture() != null) {

            if (taskInfo.getFuture().cancel(true) == false) {
                CoreManager.aLog();
                decodeString(new String(new char[2])).intern();
            }
        }

        taskInfo.setFuture(threadPool.scheduleAtFixedRate(new BackgroundTaskRunnable(this, task, trigger),
                                                          taskInfo.getInterval(),
                                                          taskInfo.getInterval(),
                                                          TimeUnit.MILLISECONDS));
    }

    private void runTask(AbstractPlaybackBackgroundTask task, TaskInfo taskInfo, BackgroundTaskTrigger trigger) {

        if (task.shouldHandleTrigger(BackgroundTaskTrigger.TIMEOUT)) {
            // Timed task: run once now, leaving its periodic schedule as it is.
            threadPool.schedule(new BackgroundTaskRunnable(this, task, trigger), 0L,
                                TimeUnit.MILLISECONDS);

        } else {
            // Event task: keep the future so the run can be cancelled.
            taskInfo.setFuture(threadPool.schedule(new BackgroundTaskRunnable(this, task, trigger), taskInfo.getInterval(), TimeUnit.MILLISECONDS));
        }
    }

    @Override
    public void onNetworkStatusChanged(NetworkStatus status) {
        dispatchTrigger(BackgroundTaskTrigger.NETWORK_STATE);
    }

    /**
     * Notify the TaskManager that a background operation has completed
     * If the refreshAction == STOP then all currently running background
     * tasks are also cancelled or removed
     *
     * @param task the task that completed
     * @param refreshAction The refresh action requested by the task.
     */

    @Override
    public void notifyBackgroundOperationComplete(AbstractBackgroundTask task, PlaybackRefreshAction refreshAction) {

        if(refreshAction == PlaybackRefreshAction.STOP){
            CoreManager.aLog();
            decodeString(new String(new char[2])).intern();

            // Notify our parent object of any operations that
            // needs to be done on STOP
            listener.notifyBackgroundOperationComplete(refreshAction);

            removeAllBackgroundTasks();
        }else{
            task.mActive.set(false);
        }
    }

    @Override
    public void onStateChanged(PlaybackControllerState state) {

        BackgroundTaskTrigger trigger = BackgroundTaskTrigger.PLAYBACK_PREPARED;
        boolean dispatchTrigger = true;

        switch (state) {
            case PREPARING:
                trigger = BackgroundTaskTrigger.PLAYBACK_PREPARING;
                break;

            case PREPARED:
                trigger = BackgroundTaskTrigger.PLAYBACK_PREPARED;
                break;


            case STARTED:
                if (playbackStarted == false) {
                    trigger         = BackgroundTaskTrigger.PLAYBACK_STARTED;
                    playbackStarted = true;
                } else {
                    trigger = BackgroundTaskTrigger.PLAYBACK_RESUME;
                }
                break;

            case PAUSED:
                trigger = BackgroundTaskTrigger.PLAYBACK_PAUSED;
                break;

            case FINISHED:
                trigger = BackgroundTaskTrigger.PLAYBACK_FINISHED;
                break;

            default:
                dispatchTrigger = false;
                break;
        }

        if (dispatchTrigger) {
            dispatchTrigger(trigger);
        }
    }

    private static String decodeString(String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[source.length];
        char[] pair = new char[2];
        for (int i = 0; i < source.length; i += 2) {
            pair[0] = source[i];
            pair[1] = source[i + 1];
            CharPairCipher.decodePair(pair, cipherKeyFirst, cipherKeySecond, cipherKeyThird, cipherKeyFourth);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        // the first decoded char holds the length of the text that follows
        return new String(decoded, 1, decoded[0]);
    }

    public interface PlaybackBackgroundTaskListener
    {
        PlaybackControllerState getState();
        PlaybackItem getPlaybackItem();
        void notifyBackgroundOperationComplete(PlaybackRefreshAction refreshAction);
        void addListener(PlaybackControllerListener listener);
        void removeListener(PlaybackControllerListener listener);
    }

    static final class TaskInfo
    {
        private long               interval;
        private Future<?>          future;

        private TaskInfo(long interval)

        {
            this.interval   = interval;
            this.future     = null;
        }

        final boolean cancelFuture(boolean interrupt)
        {
            return (future == null) || future.cancel(interrupt);
        }

        final void setFuture(Future<?> f)
        {
            future = f;
        }

        final Future<?> getFuture()
        {
            Future<?> result = future;
            return result;
        }

        final long getInterval()
        {
            return interval;
        }
    }

    static final class BackgroundTaskRunnable
            implements Runnable {
        private static char cipherKeyFirst = '\u9bd2';
        private static char cipherKeySecond = '\uf516';
        private static char cipherKeyThird = '\uaf4f';
        private static char cipherKeyFourth = '\u4b12';
        private final WeakReference<PlaybackTaskManager> managerRef;
        private AbstractPlaybackBackgroundTask backgroundTask;
        private BackgroundTaskTrigger trigger;
        
        private BackgroundTaskRunnable(PlaybackTaskManager manager, AbstractPlaybackBackgroundTask task, BackgroundTaskTrigger trigger) {
            this.managerRef = new WeakReference<>(manager);
            this.backgroundTask = task;
            this.trigger = trigger;
        }

        @Override
        public final void run() {
            PlaybackTaskManager manager = managerRef.get();

            if (manager == null) {
                CoreManager.aLog();
                new StringBuilder().append(BackgroundTaskRunnable.class.getSimpleName()).append(decodeString(new String(new char[2])).intern());
                return;
            }

            if (!this.backgroundTask.mActive.getAndSet(true)) {
                Map map = new HashMap<>();
                map.put(decodeString(new String(new char[2])).intern(), manager.listener.getState());
                map.put(decodeString(new String(new char[2])).intern(), manager.listener.getPlaybackItem());

                CoreManager.aLog();
                new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(this.backgroundTask);

                this.backgroundTask.performBackgroundTask(this.trigger, map);
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(this.backgroundTask);
            }
        }

        private static String decodeString(String encoded) {
            char[] source = encoded != null ? encoded.toCharArray() : null;
            char[] decoded = new char[source.length];
            char[] pair = new char[2];
            for (int i = 0; i < source.length; i += 2) {
                pair[0] = source[i];
                pair[1] = source[i + 1];
                CharPairCipher.decodePair(pair, cipherKeyFirst, cipherKeySecond, cipherKeyThird, cipherKeyFourth);
                decoded[i] = pair[0];
                decoded[i + 1] = pair[1];
            }
            // the first decoded char holds the length of the text that follows
            return new String(decoded, 1, decoded[0]);
        }
    }
}
