package com.ixletor.vstb.hidden.download.v3;

import android.content.Context;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.DeviceSecurityResultsListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.core.GridCipher;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.policy.DownloadPolicyValidator;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.hidden.download.v3.core.CacheItemInternal;
import com.ixletor.vstb.hidden.download.v3.core.DownloadStatusInternal;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.hidden.download.v3.policy.DefaultDownloadPolicyValidator;
import com.ixletor.vstb.hidden.download.v3.policy.DownloadPolicyListener;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.json.JSONObject;

/**
 * Class that represents an Offline Download queue
 */

public class DownloadQueue implements DownloadPolicyListener {
    private static long charKey = -8621323939278712295L;
    private static char[] encodedChars;
    private static int[] stopTextKey = {};
    private static long enqueueTextKey = -1343250341149991082L;
    // Lookup tables and offsets used to decode string literals.
    private static short[] shortTable;
    private static byte[] byteTable = new byte[195];
    private static int charBase = 884701680;
    private static int indexBase = -11312381;
    private static int lengthOffset = 85;
    // Substitution table and grid width used to decode string literals.
    private static char[] cipherTable = {};
    private static char gridWidth = '\u0005';

    static {
        try {
            char[] chars = new char[916];
            ByteBuffer.wrap(new String(new char[2 * 916])
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 916);
            encodedChars = chars;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    final DownloadQueueListenerModel listenerModel = new DownloadQueueListenerModel();
    private final SerialThreadPool serialPool;
    DownloadPolicyValidator policyValidator;

    final List<DownloadTask> queuedTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
    final Set<DownloadTask> completedTasks = Collections.synchronizedSet(new HashSet<DownloadTask>());
    public static final int DEFAULT_MAX_CONCURRENT_DOWNLOADS = 5;
    volatile int maxConcurrentDownloads = DEFAULT_MAX_CONCURRENT_DOWNLOADS;

    volatile DownloadQueueState queueState = DownloadQueueState.Stopped;
    private volatile boolean cancelling = false;

    volatile boolean restartPending = false;

    public DownloadQueue(Context context, SerialThreadPool serialPool) {
        this.serialPool = serialPool;

        policyValidator = new DefaultDownloadPolicyValidator(context);

        policyValidator.addListener(this);
    }

    public void addListener(DownloadQueueListener listener) {
        Validate.notNull(listener, decodeString(8, 0, '\u25de').intern(), new Object[0]);
        listenerModel.addListener(listener);
    }

    public void removeListener(DownloadQueueListener listener) {
        listenerModel.removeListener(listener);
    }

    public void forceQueueEvalaution() {
        serialPool.post(new WeakRunnable<DownloadQueue>(new WeakReference<DownloadQueue>(this)) {
            @Override
            protected void safeRun(DownloadQueue queue) {
                if (queue != null) {
                    queue.onReevaluationRequired(ValidationReason.DownloadPolicyUpdate);
                }
            }
        });
    }

    public void startDownloadQueue() {
        final DownloadQueue self = this;

        serialPool.post(new WeakRunnable<DownloadQueue>(self) {
            @Override
            protected void safeRun(DownloadQueue queue) {
                if (queue.queueState == DownloadQueueState.Started) {
                    CoreManager.aLog();
                    decodeLabel(11312381, -86, -884701612, (byte) 0, (short) 19).intern();
                    return;
                }

                if (queue.queueState == DownloadQueueState.Stopping) {
                    // The queue restarts once the pending stop has completed
                    CoreManager.aLog();
                    decodeLabel(11312414, -86, -884701597, (byte) 0, (short) -2).intern();
                    queue.restartPending = true;
                    return;
                }

                CoreManager.aLog();
                decodeLabel(11312491, -86, -884701597, (byte) 0, (short) -44).intern();
                queue.restartPending = false;
                queue.queueState = DownloadQueueState.Started;

                queue.policyValidator.startMonitoringAppState();

                queue.onReevaluationRequired(ValidationReason.InitialStart);
                queue.listenerModel.onDownloadQueueStarted();
            }
        });
    }

    public void stopDownloadQueue() {
        serialPool.post(new WeakRunnable<DownloadQueue>(this) {
            @Override
            protected void safeRun(DownloadQueue queue) {
                queue.restartPending = false;

                if (queue.queueState != DownloadQueueState.Started) {
                    CoreManager.aLog();
                    decryptStopText(new int[14], 28).intern();
                    if (queue.queueState == DownloadQueueState.Stopped) {
                        queue.notifyQueueStopped();
                    }
                    return;
                }

                CoreManager.aLog();
                decryptStopText(new int[26], 49).intern();

                queue.queueState = DownloadQueueState.Stopping;

                queue.policyValidator.stopMonitoringAppState();

                // Re-evaluation suspends the active tasks and completes the stop
                queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
            }
        });
    }

    public DownloadQueueState getDownloadQueueState() {
        return queueState;
    }

    public void enqueueDownloadTask(final DownloadRequest request, final DownloadTask task) {
        serialPool.post(new WeakRunnable<DownloadQueue>(this) {
            @Override
            protected void safeRun(DownloadQueue queue) {
                try {
                    boolean requireSecureDevice = Boolean.parseBoolean(
                            LibraryManager.getInstance().getConfiguration().getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE));

                    // We only want to enqueue the task if the device security requirement is disabled or it passes the check
                    // As the check can be performed asynchronously, callbacks will handle telling the enqueueTaskIfNew() to continue/abort
                    if (!requireSecureDevice) {
                        CoreManager.aLog();
                        decodeEnqueueText(new String(new char[4])).intern();
                        enqueueTaskIfNew(request, task);
                    } else {
                        DeviceSecurityResults lastCheckResult = CoreManager.aCore().getDeviceInfo().getLastCachedDeviceSecurityResults();

                        if (lastCheckResult == null) {
                            CoreManager.aCore().getDeviceInfo().getDeviceSecurityResultsAsync(new DeviceSecurityResultsListener() {
                                @Override
                                public void onComplete(DeviceSecurityResults deviceSecurityResults, Exception e) {
                                    onSecurityCheckResult(request, task, deviceSecurityResults, e);
                                }
                            });
                        } else {
                            CoreManager.aLog();
                            decodeEnqueueText(new String(new char[4])).intern();

                            onSecurityCheckResult(request, task, lastCheckResult, null);
                        }
                    }
                } catch (RuntimeException e) {
                    CoreManager.aLog();
                    decodeEnqueueText(new String(new char[4])).intern();
                    queue.listenerModel.onTaskEnqueueFailed(request,
                            new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR)
                                    .setErrorDescription(decodeEnqueueText(new String(new char[4])).intern())
                                    .setContextData(decodeEnqueueText(new String(new char[4])).intern(), serializeCacheItem(task.getCacheItem()))
                                    .setException(e)
                                    .build());
                }
            }
        });
    }

    private void onSecurityCheckResult(DownloadRequest request, DownloadTask task, DeviceSecurityResults results, Exception e) {
        VSTBErrorInfo failureError = createSecurityError(task, results, e);
        if (failureError != null) {
            CoreManager.aLog();
            decodeString(45, 62, '\uc5f7').intern();
            // Error handed to the task so that it leaves the active state
            PluginDownloaderErrorInfo.Builder completedTaskErrorBuilder = new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
                    .setErrorDescription(failureError.getErrorDescription());
            if (results != null) {
                completedTaskErrorBuilder.setContextData(decodeString(16, 107, '\uf437').intern(), results.getDeviceSecurityFailures());
            }
            PluginDownloaderErrorInfo completedTaskError = completedTaskErrorBuilder.build();

            task.getTaskState().onNotActive(completedTaskError);

            listenerModel.onTaskEnqueueFailed(request, failureError);
        } else {
            CoreManager.aLog();
            decodeString(54, 8, '\0').intern();

            enqueueTaskIfNew(request, task);
        }
    }

    private VSTBErrorInfo createSecurityError(DownloadTask task, DeviceSecurityResults results, Exception e) {
        // Check to see if we don't have an exception
        if (e != null) {
            String errorDescription = decodeString(86, 123, '\0').intern() + e.getMessage();
            return new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
                    .setErrorDescription(errorDescription)
                    .setException(e)
                    .setContextData(decodeString(16, 209, '\udec3').intern(), serializeCacheItem(task.getCacheItem()))
                    .build();
        } if (results == null) {
            String errorDescription = decodeString(117, 225, '\ub10b').intern();
            return new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
                    .setErrorDescription(errorDescription)
                    .setContextData(decodeString(16, 209, '\udec3').intern(), serializeCacheItem(task.getCacheItem()))
                    .build();
        }
        else if (!results.isSecure()) {
            String errorDescription = decodeString(64, 342, '\u6359').intern();
            return new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
                    .setErrorDescription(errorDescription)
                    .setContextData(decodeString(16, 107, '\uf437').intern(), results.getDeviceSecurityFailures())
                    .setContextData(decodeString(16, 209, '\udec3').intern(), serializeCacheItem(task.getCacheItem()))
                    .build();
        }

        return null;
    }

    private void enqueueTaskIfNew(DownloadRequest request, DownloadTask task) {
        if (isTaskQueued(task)) {
            listenerModel.onTaskEnqueueFailed(request,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_ITEM_ALREADY_QUEUED)
                            .setErrorDescription(decodeString(63, 406, '\0').intern())
                            .setContextData(decodeString(16, 209, '\udec3').intern(), serializeCacheItem(task.getCacheItem()))
                            .build());

            return;
        }

        task.addListener(new DownloadTaskListenerImpl(this));

        addToQueue(request, task);

        onReevaluationRequired(ValidationReason.InitialStart);
    }

    private Map<Object, ErrorInfo> serializeCacheItem(CacheItemInternal cacheItem) {
        Map<Object, ErrorInfo> contextData = new HashMap<Object, ErrorInfo>();
        try {
            final JSONObject cacheItemJson = cacheItem.toJSONObject();

            contextData.put(!(cacheItemJson instanceof JSONObject) ? cacheItemJson.toString()
                    : JSONObjectInstrumentation.toString((JSONObject) cacheItemJson), null /* errorInfo */);
        } catch (Exception e) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(40, 469, '\0').intern()).append(Log.getStackTraceString(e));
        }

        return contextData;
    }

    private boolean isTaskQueued(DownloadTask task) {
        for (DownloadTask queuedTask : queuedTasks) {
            if (queuedTask.getCacheItem().equals(task.getCacheItem()) ) {
                return true;
            }
        }

        return false;
    }

    static final class DownloadTaskListenerImpl implements DownloadTaskListener {
        private static int[] textKey = {};

        private final WeakReference<DownloadQueue> queueRef;

        private DownloadTaskListenerImpl(DownloadQueue queue) {
            queueRef = new WeakReference<DownloadQueue>(queue);
        }

        @Override
        public final void onTaskDesiredStateChanged(IDownloadTask task, CachedState desiredState) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onTaskDesiredStateChanged(task, desiredState);
        }

        @Override
        public final void onTaskStarted(IDownloadTask task) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onTaskStarted(task);

            // Re-evaluate the queue unless the task is already back in the queued state
            if (task.getCacheItem().getState() != CachedState.Queued) {
                CoreManager.aLog();
                decryptText(new int[26], 49).intern();

                queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
            } else {
                CoreManager.aLog();
                decryptText(new int[28], 54).intern();
            }
        }

        @Override
        public final void onTaskPaused(IDownloadTask task) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onTaskPaused(task);

            queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
        }
        @Override
        public final void onTaskFinished(IDownloadTask task) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onTaskFinished(task);
            queue.removeFromQueue((DownloadTask) task);

            queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
        }

        @Override
        public final void onTaskCancelled(IDownloadTask task) {
            CoreManager.aLog();
            new StringBuilder().append(decryptText(new int[12], 21).intern()).append(task);

            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            // Once the task is deleted it is no longer tracked as a pending cancellation
            DownloadTask downloadTask = (DownloadTask) task;
            if (downloadTask.getCachedState() == CachedState.Deleted) {
                if (queue.cancelling) {
                    queue.discardCancelledTask(downloadTask);

                    if (queue.completedTasks.isEmpty()) {
                        queue.cancelling = false;

                        queue.listenerModel.onAllTasksCancelled(task.getUserId());
                    }
                } else {
                    queue.discardCancelledTask(downloadTask);
                }
            }

            queue.listenerModel.onTaskCancelled(task);
            queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
        }

        @Override
        public final void onTaskSuspended(IDownloadTask task) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onTaskSuspended(task);
            queue.onReevaluationRequired(ValidationReason.QueueUpdateVerification);
        }

        @Override
        public final void onTaskFailed(IDownloadTask task, VSTBErrorInfo error) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onTaskFailed(task, error);
        }

        @Override
        public final void onLicenseRequestStarted(IDownloadTask task) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onLicenseRequestStarted(task);
        }

        @Override
        public final void onLicenseRequestCompleted(IDownloadTask task, MediaCacheItemState.LicenseState licenseState) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onLicenseRequestCompleted(task, licenseState);
        }

        @Override
        public final void onProgressUpdated(IDownloadTask task, long bytesDownloaded, float expectedFractionCompleted) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onProgressUpdated(task, bytesDownloaded, expectedFractionCompleted);
        }

        @Override
        public final void onPartialContentAvailable(IDownloadTask task) {
            final DownloadQueue queue = queueRef.get();
            if (queue == null) {
                CoreManager.aLog();
                decryptText(new int[14], 27).intern();
                return;
            }

            queue.listenerModel.onPartialContentAvailable(task);
        }

        /**
         * Decrypts text packed as pairs of ints, two characters per int.
         */
        private static String decryptText(int[] data, int length) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            int[] key = textKey.clone();
            for (int i = 0; i < data.length; i += 2) {
                block[0] = (char) (data[i] >> 16);
                block[1] = (char) data[i];
                block[2] = (char) (data[i + 1] >> 16);
                block[3] = (char) data[i + 1];
                IntBlockCipher.processBlock(block, key, false);
                out[i << 1] = block[0];
                out[(i << 1) + 1] = block[1];
                out[(i << 1) + 2] = block[2];
                out[(i << 1) + 3] = block[3];
            }
            return new String(out, 0, length);
        }
    }

    public void pauseDownloadTask(final DownloadTask task) {
        serialPool.post(new Runnable() {
            @Override
            public void run() {
                task.pause();
            }
        });
    }

    public void resumeDownloadTask(final DownloadTask task) {
        serialPool.post(new Runnable() {
            @Override
            public void run() {
                task.start();
            }
        });
    }

    public void cancelDownloadTask(final DownloadTask task) {
        serialPool.post(new WeakRunnable<DownloadQueue>(this) {
            @Override
            protected void safeRun(DownloadQueue queue) {
                task.cancel();
                queue.moveTaskToCancelled(task);
            }
        });
    }

    public void cancelAllDownloadTasks(final String userId) {
        serialPool.post(new WeakRunnable<DownloadQueue>(this) {
            @Override
            protected void safeRun(DownloadQueue queue) {
                queue.cancelling = true;
                List<DownloadTask> queuedDownloadTasks = queue.getQueuedDownloadTasks();

                for (DownloadTask task : queuedDownloadTasks) {
                    task.setUserId(userId);
                    task.cancel();
                    queue.moveTaskToCancelled(task);
                }

                if (queuedDownloadTasks.isEmpty()) {
                    queue.cancelling = false;
                    queue.listenerModel.onAllTasksCancelled(userId);
                }
            }
        });
    }

    public void updateDownloadPolicy(final DownloadTask task, final DownloadPolicy downloadPolicy) {
        serialPool.post(new WeakRunnable<DownloadQueue>(this) {
            @Override
            protected void safeRun(DownloadQueue queue) {
                task.setDownloadPolicy(downloadPolicy);

                queue.onReevaluationRequired(ValidationReason.DownloadPolicyUpdate);
            }
        });
    }

    public List<DownloadTask> getQueuedDownloadTasks() {
        synchronized (queuedTasks) {
            return new ArrayList<DownloadTask>(queuedTasks);
        }
    }

    public List<DownloadTask> reorderTasks(final List<DownloadTask> orderedTaskList) {
        final List<DownloadTask> sortedList;

        synchronized (queuedTasks) {
            sortedList = new ArrayList<DownloadTask>();

            for (DownloadTask newListTask : orderedTaskList) {
                if (queuedTasks.contains(newListTask)) {
                    sortedList.add(newListTask);
                } else {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(5, 509, '\ub728').intern()).append(newListTask)
                            .append(decodeString(35, 514, '\0').intern());
                }
            }

            // go through the queue again to add any missed download request
            for (DownloadTask task : queuedTasks) {
                if (!sortedList.contains(task)) {
                    sortedList.add(task);

                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(5, 509, '\ub728').intern()).append(task)
                            .append(decodeString(39, 549, '\0').intern());
                }
            }

            queuedTasks.clear();
            queuedTasks.addAll(sortedList);

            updatePriorities();
        }

        onReevaluationRequired(ValidationReason.QueueUpdateVerification);

        printQueue();

        return sortedList;
    }

    public void setMaximumConcurrentDownloads(int maximumConcurrentDownloads) {
        if (this.maxConcurrentDownloads != maximumConcurrentDownloads) {
            this.maxConcurrentDownloads = maximumConcurrentDownloads;

            serialPool.post(new WeakRunnable<DownloadQueue>(this) {
                @Override
                protected void safeRun(DownloadQueue queue) {
                    queue.onReevaluationRequired(ValidationReason.QueueMaxConcurrentChanged);
                }
            });
        }
    }

    public int getMaximumConcurrentDownloads() {
        return maxConcurrentDownloads;
    }

    public void printQueue() {
        CoreManager.aLog();
        decodeString(63, 588, '\u8cb4').intern();

        synchronized (queuedTasks) {
            for(DownloadTask task : queuedTasks) {
                CoreManager.aLog();
                task.toString();
            }
        }

        CoreManager.aLog();
        decodeString(63, 651, '\u562f').intern();
    }

    public boolean containsItem(MediaItem mediaItem) {
        String id = mediaItem.getId();

        if (id == null) {
            return false;
        }

        synchronized (queuedTasks) {
            for (DownloadTask downloadTask : queuedTasks) {
                if (downloadTask.getCacheItem().getId().equals(mediaItem.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void clearQueue() {
        synchronized (queuedTasks) {
            List<DownloadTask> temp = new ArrayList<DownloadTask>(queuedTasks);
            for (DownloadTask task : temp) {
                removeFromQueue(task);
            }
        }
    }

    //
    // DownloadPolicyListener
    //

    @Override
    public void onReevaluationRequired(final ValidationReason validationReason) {
        serialPool.post(new WeakRunnable<DownloadQueue>(this) {
            @Override
            protected void safeRun(DownloadQueue queue) {
                CoreManager.aLog();
                decodeText(62, new String(new char[62]), (byte) 12).intern();
                if (queue.queueState != DownloadQueueState.Stopping && queue.queueState != DownloadQueueState.Stopped) {
                    new TaskEvaluator(queue.queuedTasks, queue.policyValidator, queue.maxConcurrentDownloads)
                            .evaluateTasks(validationReason);
                    return;
                }
                // Active tasks must not keep downloading while the queue is not running
                queue.suspendActiveTasks();
                queue.checkQueueStopped();
            }
        });
    }

    //
    // Internal Methods
    //

    /**
     * Suspends every task that is currently downloading, marking the download manager as
     * the reason.
     */
    final void suspendActiveTasks() {
        Iterator<DownloadTask> it = queuedTasks.iterator();
        while (it.hasNext()) {
            DownloadTask task = it.next();

            if (task.getCachedState() == CachedState.Downloading) {
                task.setDownloadSuspendReason(DownloadSuspendReason.DOWNLOAD_MANAGER_STOPPED);
                task.suspend();
            }
        }
    }

    /**
     * Call to check if the current queue state is stopped yet
     *
     * A stopping queue becomes stopped once no task is downloading and no cancellation is
     * still in progress.
     */
    final void checkQueueStopped() {
        int downloadingCount = 0;

        int completedCount = completedTasks.size();

        Iterator<DownloadTask> it = queuedTasks.iterator();
        while (it.hasNext()) {
            DownloadTask task = it.next();

            if (task.getCachedState() == CachedState.Downloading) {
                downloadingCount++;
            }
        }

        CoreManager.aLog();
        decodeString(50, 714, '\0').intern();

        if (queueState == DownloadQueueState.Stopping) {
            if (downloadingCount == 0) {
                if (completedCount == 0) {
                    CoreManager.aLog();
                    decodeString(34, 764, '\u4508').intern();

                    queueState = DownloadQueueState.Stopped;

                    notifyQueueStopped();

                    if (restartPending) {
                        CoreManager.aLog();
                        decodeString(35, 798, '\0').intern();
                        startDownloadQueue();
                    }
                    return;
                }
            }
        }

        if (queueState == DownloadQueueState.Stopping) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(45, 833, '\0').intern()).append(downloadingCount)
                    .append(decodeString(22, 878, '\uc917').intern()).append(completedCount)
                    .append(decodeString(16, 900, '\ue36d').intern());
        }
    }

    private void notifyQueueStopped() {
        listenerModel.onDownloadQueueStopped();
    }

    /**
     * Adds a task to the queue
     * @param request Request that created the task
     * @param task Task to add
     */
    private void addToQueue(DownloadRequest request, DownloadTask task) {
        queuedTasks.add(task);
        listenerModel.onTaskEnqueued(request, task);
        updatePriorities();
    }

    /**
     * Removes a task from the queue
     * @param task Task to remove
     */
    private void removeFromQueue(DownloadTask task) {
        if (queuedTasks.remove(task)) {
            task.cleanup();
        }
    }

    private void moveTaskToCancelled(DownloadTask task) {
        // Check if it was present in the pending tasks to cancel it
        if (queuedTasks.remove(task)) {
            completedTasks.add(task);
        }
    }

    // Should only be called after checks that the task has been deleted and is in cancelled state
    private void discardCancelledTask(DownloadTask task) {
        completedTasks.remove(task);
        task.cleanup();
    }

    /**
     * Updates each item's priority so we can sort
     */
    private void updatePriorities() {
        List<IDownloadTask> before = new ArrayList<IDownloadTask>();

        for (int i = 0; i < queuedTasks.size(); i++) {
            before.add(queuedTasks.get(i));
        }

        List<IDownloadTask> deferredUpdate = new ArrayList<IDownloadTask>();

        for (int i = 0; i < queuedTasks.size(); i++) {
            DownloadTask downloadTask = queuedTasks.get(i);

            CacheItemInternal cacheItem = queuedTasks.get(i).getCacheItem();

            DownloadStatusInternal downloadStatus = cacheItem.getDownloadStatus();
            if (downloadStatus != null) {
                if (downloadStatus.getPriority() != i) {
                    cacheItem.getDownloadStatus().setPriority(i);

                    deferredUpdate.add(downloadTask);
                }
            }
        }

        listenerModel.onTaskPrioritiesUpdated(Collections.unmodifiableList(deferredUpdate), before);
    }

    /**
     * Decodes a string from the packed character table.
     */
    private static String decodeString(int length, int offset, char mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * charKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Decrypts text packed as pairs of ints, two characters per int.
     */
    private static String decryptStopText(int[] data, int length) {
        char[] block = new char[4];
        char[] out = new char[data.length << 1];
        int[] key = stopTextKey.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            IntBlockCipher.processBlock(block, key, false);
            out[i << 1] = block[0];
            out[(i << 1) + 1] = block[1];
            out[(i << 1) + 2] = block[2];
            out[(i << 1) + 3] = block[3];
        }
        return new String(out, 0, length);
    }

    /**
     * Decodes text whose first four characters seed the unmasking of the rest.
     */
    private static String decodeEnqueueText(String text) {
        char[] chars = text != null ? text.toCharArray() : null;
        char[] decoded = CharCipher.decode(enqueueTextKey, chars);
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * enqueueTextKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    // Decodes an obfuscated string literal by walking the lookup table backwards.
    private static String decodeLabel(int start, int lengthCode, int charOffset, byte mask, short shift) {
        StringBuilder builder = new StringBuilder();
        int length = lengthCode + lengthOffset;
        // A length code of -1 means the length itself is read from the table.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (byteTable != null) {
                length = (byte) (byteTable[indexBase + start] + lengthOffset);
            } else {
                length = (short) (shortTable[indexBase + start] + lengthOffset);
            }
        }
        if (length > 0) {
            int index = (lengthFromTable ? 1 : 0) + (indexBase + (start + length - 2));
            char c = (char) (charBase + charOffset);
            builder.append(c);
            for (int count = 1; count < length; count++) {
                if (byteTable != null) {
                    byte[] bytes = byteTable;
                    c = (char) (((byte) (bytes[index] + shift) ^ mask) + c);
                } else {
                    short[] shorts = shortTable;
                    c = (char) (((short) (shorts[index] + shift) ^ mask) + c);
                }
                index--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    // Decodes an obfuscated string literal using a grid substitution on pairs of chars.
    private static String decodeText(int length, String encoded, byte shift) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] table = cipherTable;
        char width = gridWidth;
        char[] decoded = new char[length];
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char) (source[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = source[index];
                char second = source[index + 1];
                if (first == second) {
                    decoded[index] = (char) (first - shift);
                    decoded[index + 1] = (char) (second - shift);
                } else {
                    int firstRow = GridCipher.rowOf(first, width);
                    int firstColumn = GridCipher.columnOf(first, width);
                    int secondRow = GridCipher.rowOf(second, width);
                    int secondColumn = GridCipher.columnOf(second, width);
                    if (firstColumn != secondColumn) {
                        if (firstRow != secondRow) {
                            int firstCell = GridCipher.cellAt(firstRow, secondColumn, width);
                            int secondCell = GridCipher.cellAt(secondRow, firstColumn, width);
                            decoded[index] = table[firstCell];
                            decoded[index + 1] = table[secondCell];
                        } else {
                            int shiftedFirstColumn = GridCipher.shift(firstColumn, width);
                            int shiftedSecondColumn = GridCipher.shift(secondColumn, width);
                            int firstCell = GridCipher.cellAt(firstRow, shiftedFirstColumn, width);
                            int secondCell = GridCipher.cellAt(secondRow, shiftedSecondColumn, width);
                            decoded[index] = table[firstCell];
                            decoded[index + 1] = table[secondCell];
                        }
                    } else {
                        int shiftedFirstRow = GridCipher.shift(firstRow, width);
                        int shiftedSecondRow = GridCipher.shift(secondRow, width);
                        int firstCell = GridCipher.cellAt(shiftedFirstRow, firstColumn, width);
                        int secondCell = GridCipher.cellAt(shiftedSecondRow, secondColumn, width);
                        decoded[index] = table[firstCell];
                        decoded[index + 1] = table[secondCell];
                    }
                }
            }
        }
        return new String(decoded);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
