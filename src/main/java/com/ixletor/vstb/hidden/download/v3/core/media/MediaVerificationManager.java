/*
 * Coordinates media verification runs: start() registers storage and library lifecycle listeners
 * and a fixed-rate timer, and each trigger (startup success, timer tick, storage mount or storage
 * type change, manual request, network recovery) goes through submitRequest, which creates and
 * starts a MediaVerificationProcess on a serial thread pool. A process result with an error is
 * either reported straight to the listener or held behind a network listener for a retry, while a
 * result without an error is passed to a MediaVerificationHandler, whose completion stores a
 * timestamp and notifies the listener. The running flag gates new submissions, and cancel() tears
 * down the timer, the process and the listeners on the pool thread while the caller waits. Every
 * helper object holds the manager through a WeakReference, so registering them with global
 * managers does not keep the manager reachable.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.core.StringCipher;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationResponse;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListenerModel;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/*
    Schedules media verification runs (on startup, on an interval, on storage changes and on request)
    and reports their results to a listener.
 */
public class MediaVerificationManager {

    /**
     * Receives both kinds of outcome: error responses built by notifyListener and finished
     * responses passed through by recordAndNotifyFinished.
     */
    public interface MediaVerificationManagerListener {
        /**
         * Called by MediaVerificationManager when a media verification run is complete.
         *
         * @param response the response from MediaVerification
         */
        public void onMediaVerificationComplete(MediaVerificationResponse response);
    }

    private static long decodeKey = 3297602567957752119L;

    private static boolean useCharInput = true;
    private static char[] decodeTable = {};
    private static int tableShift = 109;
    private static boolean useByteInput = true;

    /**
     * Set by start() and cleared by cancel(); submitRequest, requestMediaVerification and
     * NetworkStateListener read it before acting.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private MediaVerificationManagerListener listener;
    private MediaVerificationFileStorageListener fileStorageListener;
    private MediaVerificationLibraryManagerListener libraryListener;

    /**
     * One instance per manager, handed to every process this manager creates, so all process
     * results come back through the same weakly referenced path.
     */
    private final InternalMediaVerificationProcessListener processListener = new InternalMediaVerificationProcessListener(this);
    private final InternalMediaVerificationHandlerListener handlerListener = new InternalMediaVerificationHandlerListener(this);

    /**
     * Holds at most one pending network-retry listener; handleProcessError only registers a new
     * one while this is null, and NetworkStateListener clears it once the network returns.
     */
    private NetworkStateListener networkListener;

    /**
     * Set by rescheduleIntervalVerification and cancelled either there or in cancel(); null when
     * no interval is configured.
     */
    private ScheduledFuture<?> intervalFuture;
    /**
     * Serial pool owned by this manager, so process creation and the cancel cleanup run one at a
     * time in submission order.
     */
    private final SerialThreadPool threadPool;

    /**
     * The most recently started process; a later submitRequest overwrites it, and cancel() cancels
     * only the one stored here.
     */
    private MediaVerificationProcess process;
    private MediaVerificationHandler handler;

    /**
     * Each manager gets its own serial pool from the core, so two managers do not share a queue.
     */
    public MediaVerificationManager() {
        threadPool = CoreManager.aCore().newSerialThreadPool();
    }

    /**
     * Replaces any previous listener; with null, both notify paths return early and results are
     * not reported.
     */
    public void setListener(MediaVerificationManagerListener listener) {
        this.listener = listener;
    }

    private long getVerificationIntervalMs() {
        // get the interval between media verification runs
        Long interval = LibraryManager.getInstance().getConfiguration().getRuntimeParameterLong(LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_INTERVAL_MS);
        // A missing parameter becomes 0, which disables the fixed-rate timer and makes every
        // startup check count as overdue, since any elapsed time is >= 0.
        return interval != null ? (long) interval : 0;
    }

    /**
     * Can be called again on a running manager, because it first tears down the previous state
     * before registering fresh listeners and a new timer.
     */
    public void start() {
        // cancel() blocks until its cleanup task has run, so the old cleanup cannot clear the
        // listener fields assigned just below.
        cancel();

        running.set(true);

        fileStorageListener = new MediaVerificationFileStorageListener(this);
        libraryListener = new MediaVerificationLibraryManagerListener(this);

        // Storage listener registration is skipped when no FileStorageManager exists; the library
        // listener below is still registered either way.
        FileStorageManager fileStorageManager = LibraryManager.getInstance().getFileStorageManager();
        if (fileStorageManager != null) {
            fileStorageManager.addListener(fileStorageListener);
        } else {
            CoreManager.aLog();
            new StringBuilder().append(FileStorageManager.class.getSimpleName())
                    .append(decode(new String(new char[4])).intern());
        }
        // Startup verification is not run here; it waits for onStartupSuccess from this library
        // listener.
        LibraryManager.getInstance().getLibraryListenerModel().addListener(libraryListener);

        // The first timer tick comes one full interval after start, not immediately.
        rescheduleIntervalVerification();
    }

    /**
     * Chooses the request type from the stored last-run time; for example, with an interval of
     * 3600000 and a last run 4000000 ms ago it submits REQUEST_TYPE_STARTUP_INTERVAL, and a stored
     * 0 gives REQUEST_TYPE_STARTUP.
     */
    private void runStartupVerificationIfDue() {
        long lastRun = getMediaVerificationTimestampMs();
        if (lastRun <= 0L) {
            // we have never run before. so lets run mediaverification during startup
            submitRequest(MediaVerificationProcess.RequestType.REQUEST_TYPE_STARTUP);
        } else if (System.currentTimeMillis() - lastRun >= getVerificationIntervalMs()) {
            // we are overdue to run mediaverification
            submitRequest(MediaVerificationProcess.RequestType.REQUEST_TYPE_STARTUP_INTERVAL);
        } else {
            // Runs that are not yet due are still submitted, with the same STARTUP type used for a
            // first run.
            submitRequest(MediaVerificationProcess.RequestType.REQUEST_TYPE_STARTUP);
        }
        // after this, the rescheduleIntervalVerification() in start() will handle future interval runs
    }

    /**
     * Stops new submissions at once, then performs the cleanup on the pool thread so it is ordered
     * after any request already queued there.
     */
    public void cancel() {
        // Used as a one-shot latch: the cleanup task stores a non-null value and notifies, and the
        // caller waits until that value appears.
        final AtomicReference<Object> result = new AtomicReference<>();
        running.set(false);
        threadPool.shutdown();
        threadPool.submit(new WeakRunnable<MediaVerificationManager>(this) {
            @Override
            protected void safeRun(MediaVerificationManager manager) {
                // Each field is read into a local and nulled before being cancelled, so a second
                // cancel finds null and does nothing more.
                ScheduledFuture<?> future = manager.intervalFuture;
                manager.intervalFuture = null;
                if (future != null) {
                    future.cancel(true);
                }
                MediaVerificationProcess process = manager.process;
                manager.process = null;
                if (process != null) {
                    process.cancel();
                }
                // Both listener references are captured before being cleared so they can still be
                // unregistered from their managers.
                MediaVerificationFileStorageListener fileStorageListener = manager.fileStorageListener;
                MediaVerificationLibraryManagerListener libraryListener = manager.libraryListener;
                manager.fileStorageListener = null;
                manager.libraryListener = null;
                if (fileStorageListener != null) {
                    FileStorageManager fileStorageManager = LibraryManager.getInstance().getFileStorageManager();
                    if (fileStorageManager != null) {
                        fileStorageManager.removeListener(fileStorageListener);
                    } else {
                        CoreManager.aLog();
                        new StringBuilder().append(FileStorageManager.class.getSimpleName())
                                .append(decodeWithTable(null, null, 127, "").intern());
                    }
                }
                if (libraryListener != null) {
                    LibraryManager.getInstance().getLibraryListenerModel().removeListener(libraryListener);
                }
                // Any non-null value ends the wait below; the pool reference is used only as that
                // signal.
                synchronized (result) {
                    result.set(manager.threadPool);
                    result.notifyAll();
                }
            }
        });
        // The while loop repeats the check after every wakeup, so the caller returns only once the
        // cleanup task has stored its value.
        synchronized (result) {
            try {
                while (result.get() == null) {
                    result.wait();
                }
            } catch (InterruptedException e) {
                CoreManager.aLog();
                new StringBuilder().append(decode(new String(new char[4])).intern()).append(e);
            }
        }
    }

    /**
     * Cancels the current timer before scheduling a new one, so at most one fixed-rate task exists
     * for this manager at a time.
     */
    private void rescheduleIntervalVerification() {
        ScheduledFuture<?> future = intervalFuture;
        if (future != null) {
            future.cancel(true);
        }
        long interval = getVerificationIntervalMs();
        if (interval > 0L) {
            // Fixed rate with the same initial delay and period; for an interval of 3600000 the
            // first run comes one hour later and then every hour, each tick calling submitRequest
            // with REQUEST_TYPE_INTERVAL.
            intervalFuture = CoreManager.aCore().getScheduledThreadPool().scheduleAtFixedRate(new StartMediaVerificationRunnable(this, MediaVerificationProcess.RequestType.REQUEST_TYPE_INTERVAL),
                    interval, interval, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Requests are dropped while not running; this check also stops timer ticks and network
     * retries that arrive after cancel().
     */
    private void submitRequest(final MediaVerificationProcess.RequestType requestType) {
        if (running.get()) {
            threadPool.submit(new WeakRunnable<MediaVerificationManager>(this) {
                @Override
                protected void safeRun(MediaVerificationManager manager) {
                    // The process comes from the plugin factory and reports back through
                    // processListener.
                    MediaVerificationProcess mediaVerificationProcess = LibraryManager.getInstance().getPluginManager().getProcessFactory().getMediaVerificationProcess(requestType, manager.processListener);
                    manager.process = mediaVerificationProcess;
                    mediaVerificationProcess.initiateProcess();
                }
            });
        }
    }

    /**
     * Resets the interval timer even when the manager is not running, so a manual run also pushes
     * the next interval run one full interval later.
     */
    public void requestMediaVerification() {
        rescheduleIntervalVerification();
        // Unlike the other triggers, a manual request on a stopped manager fails with an exception
        // instead of being ignored.
        if (!running.get()) {
            throw new RuntimeException(decode(new String(new char[4])).intern());
        } else {
            submitRequest(MediaVerificationProcess.RequestType.REQUEST_TYPE_MANUAL);
        }
    }

    /**
     * Mount events and storage type changes share this one request type.
     */
    private void onStorageStateChanged() {
        submitRequest(MediaVerificationProcess.RequestType.REQUEST_TYPE_MEDIA_STORAGE_STATE_CHANGE);
    }

    /**
     * Returns 0 when nothing has been stored; runStartupVerificationIfDue treats any value <= 0 as
     * never having run.
     */
    protected long getMediaVerificationTimestampMs() {
        Long timestamp = new VstbPropertyDataStore().getMediaVerificationTimestampMS();
        return timestamp != null ? timestamp : 0L;
    }

    /**
     * Routes each process result either to error handling or to the handler stage; it holds the
     * manager weakly so a pending process does not keep it reachable.
     */
    static class InternalMediaVerificationProcessListener implements ProcessResponseListener<MediaVerificationProcessResponse> {
        private static long decodeKey = 3243075297015512834L;
        private final WeakReference<MediaVerificationManager> managerRef;

        private InternalMediaVerificationProcessListener(MediaVerificationManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onComplete(MediaVerificationProcessResponse mediaVerificationProcessResponse) {
            MediaVerificationManager manager = managerRef.get();
            // the manager is gone, nothing to report to
            if (manager == null) {
                return;
            }
            // The presence of an error object alone chooses the branch; a response without one
            // always goes on to the handler.
            if (mediaVerificationProcessResponse.getError() != null) {
                handleProcessError(manager, mediaVerificationProcessResponse);
            } else {
                forwardResponse(manager, mediaVerificationProcessResponse);
            }
        }

        /**
         * Errors are reported at once unless they are network errors on automatic runs, which can
         * be retried later with the same request type.
         */
        private void handleProcessError(MediaVerificationManager manager, MediaVerificationProcessResponse error) {
            ErrorInfo processErrorInfo = error.getError();
            MediaVerificationProcess.RequestType requestType = error.getRequestType();

            // Manual requests are excluded so a caller who asked explicitly always receives the
            // error.
            if (processErrorInfo != null && processErrorInfo.getNetworkError() != null && requestType != MediaVerificationProcess.RequestType.REQUEST_TYPE_MANUAL) {
                // retry once the network comes back instead of reporting the error
                INetworkManager networkManager = LibraryManager.getInstance().getNetworkManager();
                // A listener is added only when none is pending and the device currently has no
                // network access, so repeated failures while offline register a single retry.
                if (manager.networkListener == null && networkManager.getNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS) {
                    CoreManager.aLog();
                    decode(new String(new char[4])).intern();
                    NetworkStateListener listener = new NetworkStateListener(manager, networkManager, requestType);
                    manager.networkListener = listener;
                    networkManager.addNetworkConnectivityListener(listener);
                }
            } else {
                // Reported errors do not update the stored timestamp, so the next startup still
                // measures from the last successful run.
                manager.notifyListener(error);
            }
        }

        /**
         * The process stage is complete here; the MediaVerificationHandler finishes the run and
         * reports through handlerListener.
         */
        private void forwardResponse(MediaVerificationManager manager, MediaVerificationProcessResponse response) {
            manager.startHandler(response);
        }

        private static String decode(String encoded) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            char[] decoded = StringCipher.decode(decodeKey, chars);
            // the first four chars are the key block, the rest is XORed against it
            for (int i = 4; i < decoded.length; i++) {
                decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    /**
     * Bridges handler completion back to the manager, doing nothing if the manager is no longer
     * reachable.
     */
    static class InternalMediaVerificationHandlerListener implements MediaVerificationHandler.MediaVerificationHandlerListener {
        private final WeakReference<MediaVerificationManager> managerRef;

        private InternalMediaVerificationHandlerListener(MediaVerificationManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onFinished(MediaVerificationResponse response) {
            MediaVerificationManager manager = managerRef.get();
            if (manager != null) {
                manager.recordAndNotifyFinished(response);
            }
        }
    }

    /**
     * Storage mount and storage type change events each trigger a run, while unmount and
     * low-storage events are ignored.
     */
    static class MediaVerificationFileStorageListener implements FileStorageManager.FileStorageListener {
        private final WeakReference<MediaVerificationManager> managerRef;

        private MediaVerificationFileStorageListener(MediaVerificationManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onExternalStorageMounted() {
            MediaVerificationManager manager = managerRef.get();
            if (manager != null) {
                manager.onStorageStateChanged();
            }
        }

        @Override
        public void onExternalStorageUnmounted() {
            // ignore
        }

        @Override
        public void onStorageTypeChanged(FileStorageManager.StorageType newStorageType) {
            MediaVerificationManager manager = managerRef.get();
            if (manager != null) {
                manager.onStorageStateChanged();
            }
        }

        @Override
        public void onDeviceStorageLow() {
            // ignore
        }
    }

    /**
     * Carries the failed request type so the retry uses it again rather than a new type.
     */
    static class NetworkStateListener implements NetworkConnectivityListener {
        private final WeakReference<MediaVerificationManager> managerRef;
        private final INetworkManager networkManager;
        private final MediaVerificationProcess.RequestType requestType;

        private NetworkStateListener(MediaVerificationManager manager, INetworkManager networkManager, MediaVerificationProcess.RequestType requestType) {
            this.managerRef = new WeakReference<>(manager);
            this.networkManager = networkManager;
            this.requestType = requestType;
        }

        @Override
        public void onNetworkStatusChanged(NetworkStatus status) {
            MediaVerificationManager manager = managerRef.get();
            // If the manager is gone or stopped, the listener only unregisters itself and no retry
            // is made.
            if (manager != null && manager.running.get()) {
                // Any status other than NO_NETWORK_ACCESS counts as recovered; the field is
                // cleared first so a later failure can register a fresh listener.
                if (status != NetworkStatus.NO_NETWORK_ACCESS) {
                    manager.networkListener = null;
                    networkManager.removeNetworkConnectivityListener(this);
                    manager.submitRequest(requestType);
                }
            } else {
                networkManager.removeNetworkConnectivityListener(this);
            }
        }
    }

    /**
     * Ties the manager to the library lifecycle: startup success runs the startup check and stop
     * completion cancels everything.
     */
    protected static class MediaVerificationLibraryManagerListener extends LibraryManagerListenerModel {
        private final WeakReference<MediaVerificationManager> managerRef;

        private MediaVerificationLibraryManagerListener(MediaVerificationManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        /**
         * Startup verification runs only after the library reports a successful startup, not when
         * start() is called.
         */
        @Override
        public void onStartupSuccess() {
            MediaVerificationManager manager = managerRef.get();
            if (manager != null) {
                manager.runStartupVerificationIfDue();
            }
        }

        /**
         * cancel() blocks until its cleanup has run on the manager's pool, so this callback
         * returns only after teardown is complete.
         */
        @Override
        public void onStopComplete() {
            MediaVerificationManager manager = managerRef.get();
            if (manager != null) {
                manager.cancel();
            }
        }
    }

    /**
     * Timer task scheduled by rescheduleIntervalVerification; the weak reference lets the timer
     * fire harmlessly after the manager is gone.
     */
    static class StartMediaVerificationRunnable implements Runnable {
        private final MediaVerificationProcess.RequestType requestType;
        private final WeakReference<MediaVerificationManager> managerRef;

        private StartMediaVerificationRunnable(MediaVerificationManager manager, MediaVerificationProcess.RequestType requestType) {
            this.requestType = requestType;
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void run() {
            MediaVerificationManager manager = managerRef.get();
            if (manager != null) {
                manager.submitRequest(requestType);
            }
        }
    }

    /**
     * Each clean process result starts a new handler, replacing the reference to any previous one.
     */
    private void startHandler(MediaVerificationProcessResponse response) {
        handler = new MediaVerificationHandler(response, handlerListener);
        handler.initiateProcess();
    }

    /**
     * Only the request type and the error are copied into the public response; the listener is
     * read once so the null check and the call use the same value.
     */
    private void notifyListener(MediaVerificationProcessResponse response) {
        MediaVerificationManagerListener l = listener;
        if (l == null) {
            return;
        }
        MediaVerificationResponse mediaVerificationResponse = new MediaVerificationResponseImpl.ResponseBuilder(response.getRequestType())
                .setError(response.getError()).build();
        l.onMediaVerificationComplete(mediaVerificationResponse);
    }

    /**
     * The timestamp is written before the listener check, so a finished run is recorded even when
     * no listener is set.
     */
    private void recordAndNotifyFinished(MediaVerificationResponse response) {
        new VstbPropertyDataStore().setMediaVerificationTimestampMS(System.currentTimeMillis());

        MediaVerificationManagerListener l = listener;
        if (l == null) {
            return;
        }
        l.onMediaVerificationComplete(response);
    }

    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = StringCipher.decode(decodeKey, chars);
        // the first four chars are the key block, the rest is XORed against it
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    // Reads the input backwards and maps each code through the lookup table.
    private static String decodeWithTable(String chars, int[] codes, int offset, String bytesSource) {
        byte[] bytes;
        try {
            bytes = bytesSource != null ? bytesSource.getBytes("ISO-8859-1") : null;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        char[] charInput = chars != null ? chars.toCharArray() : null;
        char[] table = decodeTable;
        int shift = tableShift;
        // The flags are checked in order, so when useByteInput is set the byte input is used and
        // the char and int inputs are not read.
        if (useByteInput) {
            int length = bytes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
            }
            return new String(result);
        } else if (useCharInput) {
            int length = charInput.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[charInput[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        } else {
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        }
    }

}
