/*
 * Adds a license step in front of a media download: before the base download task starts, it may
 * ask a media authorization process for a token and a DRM license. internal_start picks one of
 * three paths. It can start the download at once, send a confirmation request when a valid token
 * is already held, or send an authentication request that leads to a license request through the
 * plugin. The nested listeners keep only weak references to the task, so a callback that arrives
 * after the task is collected only logs and returns. The task adopts a token only after its
 * license request completes, and later starts read that token.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.CharArrayCipher;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

import java.lang.ref.WeakReference;

/**
 * Adds a license step to DownloadTask; the base start and failure paths are reached only through
 * the private wrappers below.
 */
public class MediaDownloadTask extends DownloadTask {

    /**
     * Stays null until the first license request completes, then holds the token that request
     * used. internal_start reads it to choose between authentication and confirmation.
     */
    private MediaAuthorizationObject authorizationObject;
    /**
     * May be null; when set, it is told about every completed license request, whether the license
     * expired or not.
     */
    private final LicenseRequestListener licenseRequestListener;

    public MediaDownloadTask(final MediaCacheItemInternal cacheItem, final DownloadTaskPluginInterface taskPlugin,
                             final Postable postable, final LicenseRequestListener licenseRequestListener) {
        super(cacheItem, taskPlugin, postable);
        this.licenseRequestListener = licenseRequestListener;
    }

    /**
     * The constructor only accepts a MediaCacheItemInternal and passes it to the superclass, which
     * this narrowing cast relies on.
     */
    @Override
    public MediaCacheItemInternal getCacheItem() {
        return (MediaCacheItemInternal) super.getCacheItem();
    }

    /**
     * The constructor takes the wider plugin type, so a plugin that is not a
     * MediaDownloadTaskPluginInterface fails with ClassCastException here, on first use.
     */
    @Override
    protected MediaDownloadTaskPluginInterface getPluginImpl() {
        return (MediaDownloadTaskPluginInterface) super.getPluginImpl();
    }

    /**
     * Reuses a weak reference so that a plugin holding the listener does not keep the task alive.
     * The token rides along in the listener and is copied into the task only when the license
     * request completes.
     */
    private void requestLicense(final MediaAuthorizationObject authorizationObject) {
        final MediaDRMLicenseListener drmLicenseListener = new MediaDRMLicenseListener(
                new WeakReference<MediaDownloadTask>(this), authorizationObject);
        getPluginImpl().requestLicense(authorizationObject, drmLicenseListener);
    }

    /**
     * Calls the base start directly; calling the overridden internal_start here would loop back
     * into the authorization flow.
     */
    private void startDownload() {
        super.internal_start();
    }

    /**
     * Lets the static nested listeners reach the base-class failure path, which they cannot call
     * through super.
     */
    private void notifyFailure(final PluginDownloaderErrorInfo plugErrorInfo) {
        super.internal_notify_failure(plugErrorInfo);
    }

    ///////////////////////////////////////////////
    /// DownloadTask
    ///////////////////////////////////////////////

    @Override
    public void internal_start() {
        // Three cases. Without license acquisition the download starts at once. With a null or
        // invalid token a fresh authentication is requested. With a valid token only a
        // confirmation is requested and no new license is fetched.
        if (getCacheItem().shouldAcquireLicenseOnDownload()) {
            final ProcessFactory processFactory = LibraryManager.getInstance().getPluginManager().getProcessFactory();
            if (authorizationObject == null || !authorizationObject.isAuthorizationDataValid()) {
                // No valid authorization is held yet: request a new one, bypassing the cache
                final MediaAuthorizationProcess mediaAuthorizationProcess = processFactory.getMediaAuthorizationProcess(
                        MediaAuthorizationProcess.RequestType.DownloadAuthenticationRequest, getCacheItem(), new ProcessSuccessResponseListener(this));
                mediaAuthorizationProcess.setIgnoreCache(true);
                mediaAuthorizationProcess.initiateProcess();
            } else {
                // The confirmation result goes to ProcessErrorResponseListener, which starts the
                // download directly and reuses the license already obtained.
                final MediaAuthorizationProcess mediaAuthorizationProcess = processFactory.getMediaAuthorizationProcess(
                        MediaAuthorizationProcess.RequestType.DownloadConfirmationRequest, getCacheItem(), new ProcessErrorResponseListener(this));
                mediaAuthorizationProcess.initiateProcess();
            }
        } else {
            startDownload();
        }
    }

    ///////////////////////////////////////////////
    /// MediaDownloader Process Handlers
    ///////////////////////////////////////////////

    static final class ProcessErrorResponseListener implements ProcessResponseListener<MediaAuthorizationProcessResponse> {

        /**
         * Used only by this listener's decode.
         */
        private static final long KEY = -1953661216837962490L;

        /**
         * Weak, so a pending process does not keep a discarded task from being collected.
         */
        private final WeakReference<MediaDownloadTask> taskReference;

        private ProcessErrorResponseListener(final MediaDownloadTask task) {
            this.taskReference = new WeakReference<MediaDownloadTask>(task);
        }

        @Override
        public final void onComplete(final MediaAuthorizationProcessResponse response) {
            final MediaDownloadTask task = this.taskReference.get();
            if (task == null) {
                // The task has already been garbage collected
                CoreManager.aLog();
                decode(new String(new char[4])).intern();
                return;
            }

            // Any error in the confirmation response fails the task with
            // DOWNLOAD_CONFIRMATION_FAILED and keeps the process error as the internal error.
            final ErrorInfo errorInfo = response.getError();
            if (errorInfo != null) {
                task.notifyFailure(new PluginDownloaderErrorInfo.Builder(
                        PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CONFIRMATION_FAILED)
                        .setErrorDescription(decode(new String(new char[4])).intern()).setInternalError(errorInfo).build());
                return;
            }

            // No error means the held token and license still apply, so the download starts
            // without a new license request.
            task.startDownload();
        }

        // Decodes an obfuscated string literal; the first four decoded chars are the key block
        private static String decode(final String encoded) {
            // Runs the input through CharArrayCipher with KEY. Each char from index 4 on is then
            // XORed with one of the first four chars, picked by i % 4, and with (i - 4) * KEY, and
            // the cast keeps the low 16 bits of that long. The first four chars are dropped from
            // the result.
            final char[] chars = encoded != null ? encoded.toCharArray() : null;
            final char[] decoded = CharArrayCipher.decrypt(KEY, chars);
            for (int i = 4; i < decoded.length; i++) {
                decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * KEY);
            }
            return new String(decoded, 4, decoded.length - 4);
        }

    }

    /**
     * Handles the authentication response and, if it succeeds, moves on to the license request.
     */
    static final class ProcessSuccessResponseListener implements ProcessResponseListener<MediaAuthorizationProcessResponse> {

        private static final long KEY = 1188717408573883455L;

        private final WeakReference<MediaDownloadTask> taskReference;

        private ProcessSuccessResponseListener(final MediaDownloadTask task) {
            this.taskReference = new WeakReference<MediaDownloadTask>(task);
        }

        @Override
        public final void onComplete(final MediaAuthorizationProcessResponse response) {
            final MediaDownloadTask task = this.taskReference.get();
            if (task == null) {
                // The task has already been garbage collected
                CoreManager.aLog();
                decode(new String(new char[1])).intern();
                return;
            }

            final ErrorInfo errorInfo = response.getError();
            final MediaAuthorizationObject authorizationObject = response.getMediaAuthorizationToken();

            // The URL check runs before the error check, so a mismatched content URL is reported
            // even when the response also carries an error. A null token or a null content URL
            // skips the check.
            if (authorizationObject != null) {
                if (authorizationObject.getContentUrl() != null) {
                    if (!authorizationObject.getContentUrl().equals(task.getCacheItem().getRemoteUrl())) {
                        task.notifyFailure(new PluginDownloaderErrorInfo.Builder(
                                PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_INVALID_CONTENT_ERROR)
                                .setErrorDescription(decode(new String(new char[1])).intern()).build());
                        return;
                    }
                }
            }

            // An authentication error becomes LICENSE_FAILURE_ERROR. Otherwise the returned token,
            // which is not null-checked here, is handed to the license request.
            if (errorInfo != null) {
                task.notifyFailure(new PluginDownloaderErrorInfo.Builder(
                        PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR)
                        .setErrorDescription(decode(new String(new char[1])).intern()).setInternalError(errorInfo).build());
            } else {
                task.requestLicense(authorizationObject);
            }
        }

        // Decodes an obfuscated string literal whose first char is the per-string key
        private static String decode(final String encoded) {
            // Takes the first char as a seed and XORs each later char at index i with i * seed and
            // KEY, keeping the low 16 bits. The output is one char shorter than the input. A null
            // or empty input throws at chars[0].
            final char[] chars = encoded != null ? encoded.toCharArray() : null;
            final char seed = chars[0];
            final char[] decoded = new char[chars.length - 1];
            for (int i = 1; i < chars.length; i++) {
                decoded[i - 1] = (char) (chars[i] ^ i * seed ^ KEY);
            }
            return new String(decoded);
        }

    }

    /**
     * Receives the plugin's license callbacks for one request and holds the token that request
     * used.
     */
    static class MediaDRMLicenseListener implements DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> {

        private static final long KEY = 3399942098090728706L;

        private final WeakReference<MediaDownloadTask> taskReference;
        /**
         * The token is kept here until completion, so a failed license request never replaces the
         * task's current token.
         */
        private final MediaAuthorizationObject authorizationObject;

        private MediaDRMLicenseListener(final WeakReference<MediaDownloadTask> taskReference,
                                        final MediaAuthorizationObject authorizationObject) {
            this.taskReference = taskReference;
            this.authorizationObject = authorizationObject;
        }

        @Override
        public void onLicenseRequestStarted() {
            final MediaDownloadTask task = this.taskReference.get();
            if (task != null) {
                // Forwards the start event to the task's download listener, which the client sees.
                task.getDownloadTaskListener().onLicenseRequestStarted(task);
            } else {
                // The task has already been garbage collected
                CoreManager.aLog();
                decode(new String(new char[1])).intern();
            }
        }

        @Override
        public void onLicenseRequestComplete(final MediaCacheItemPluginStatusInterface mediaCacheItemStatus,
                                             final boolean suppressClientNotification) {
            final MediaDownloadTask task = this.taskReference.get();
            if (task == null) {
                // The task has already been garbage collected
                CoreManager.aLog();
                decode(new String(new char[1])).intern();
                return;
            }

            // The token is adopted before the license state is checked, so even after an expired
            // license the next internal_start sees this token and, if it is still valid, sends a
            // confirmation instead of a fresh authentication.
            task.authorizationObject = this.authorizationObject;

            if (mediaCacheItemStatus.getLicenseState() == MediaCacheItemState.LicenseState.Expired) {
                // Hand off the license expiration failure code to the download failure
                task.notifyFailure(new PluginDownloaderErrorInfo.Builder(
                        PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_EXPIRED)
                        .setErrorDescription(decode(new String(new char[1])).intern()).build());
            } else {
                // Initiate the download
                task.startDownload();
            }

            // Runs after the download has been started or failed, so the optional listener sees a
            // task that has already moved on.
            if (task.licenseRequestListener != null) {
                task.licenseRequestListener.onComplete(mediaCacheItemStatus, task.getCacheItem());
            }

            // The plugin can ask that the client not be told; the internal listener above is
            // notified either way.
            if (!suppressClientNotification) {
                task.getDownloadTaskListener().onLicenseRequestCompleted(task, mediaCacheItemStatus.getLicenseState());
            }
        }

        @Override
        public void onLicenseRequestFailed(final PluginDownloaderErrorInfo error) {
            final MediaDownloadTask task = this.taskReference.get();
            if (task == null) {
                // The task has already been garbage collected
                CoreManager.aLog();
                decode(new String(new char[1])).intern();
                return;
            }
            // The plugin's error is kept as the internal error. The token is not adopted, so a
            // retry authenticates again unless an earlier token is still valid.
            task.notifyFailure(new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR)
                    .setErrorDescription(decode(new String(new char[1])).intern()).setInternalError(error).build());
        }

        // Decodes an obfuscated string literal whose first char is the per-string key
        private static String decode(final String encoded) {
            // Same scheme as ProcessSuccessResponseListener.decode, with this class's KEY, and it
            // throws in the same way on null or empty input.
            final char[] chars = encoded != null ? encoded.toCharArray() : null;
            final char seed = chars[0];
            final char[] decoded = new char[chars.length - 1];
            for (int i = 1; i < chars.length; i++) {
                decoded[i - 1] = (char) (chars[i] ^ i * seed ^ KEY);
            }
            return new String(decoded);
        }
    }

}
