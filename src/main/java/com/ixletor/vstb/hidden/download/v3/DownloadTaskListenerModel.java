/*
 * Fans each download task event out to every registered listener by wrapping the call in a
 * Runnable and handing it to the inherited post method. Every event except failure goes through
 * postTask. postTask catches a RuntimeException thrown by a listener and turns it into an
 * onTaskFailed event carrying DOWNLOAD_UNKNOWN_ERROR and the exception. Failure events are posted
 * directly, so the error path cannot feed back into itself. Because the model itself implements
 * DownloadTaskListener, it can be given to a task as a single listener.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/**
 * T lets subclasses narrow the listener type, while dispatch still goes through the
 * DownloadTaskListener methods.
 */
public class DownloadTaskListenerModel<T extends DownloadTaskListener> extends ListenerModel<T> implements
        DownloadTaskListener {

    /**
     * decodeString mixes this value by XOR into every character it produces, together with the
     * per-position seed term.
     */
    private static long decodeKey = -8218104150519523802L;

    public DownloadTaskListenerModel() {
        super();
    }

    public DownloadTaskListenerModel(Postable postable, T... listeners) {
        super(postable, listeners);
    }

    @Override
    public void onTaskStarted(final IDownloadTask task) {
        // The task is captured as final, so the Runnable uses the argument given at the moment of
        // this call.
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onTaskStarted(task);
                }
            }
        });
    }

    @Override
    public void onTaskPaused(final IDownloadTask task) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onTaskPaused(task);
                }
            }
        });
    }

    @Override
    public void onTaskSuspended(final IDownloadTask task) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onTaskSuspended(task);
                }
            }
        });
    }

    @Override
    public void onTaskCancelled(final IDownloadTask task) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onTaskCancelled(task);
                }
            }
        });
    }

    @Override
    public void onTaskFailed(final IDownloadTask task, final VSTBErrorInfo error) {
        // This uses post rather than postTask. If a listener threw here and the exception were
        // routed back to onTaskFailed, each new failure event would throw again and repost without
        // end.
        post(new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onTaskFailed(task, error);
                }
            }
        });
    }

    @Override
    public void onTaskFinished(final IDownloadTask task) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onTaskFinished(task);
                }
            }
        });
    }

    @Override
    public void onProgressUpdated(final IDownloadTask task, final long bytes, final float completion) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onProgressUpdated(task, bytes, completion);
                }
            }
        });
    }

    @Override
    public void onPartialContentAvailable(final IDownloadTask task) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onPartialContentAvailable(task);
                }
            }
        });
    }

    @Override
    public void onTaskDesiredStateChanged(final IDownloadTask task, final CachedState desiredState) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onTaskDesiredStateChanged(task, desiredState);
                }
            }
        });
    }

    @Override
    public void onLicenseRequestStarted(final IDownloadTask task) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onLicenseRequestStarted(task);
                }
            }
        });
    }

    @Override
    public void onLicenseRequestCompleted(final IDownloadTask task, final MediaCacheItemState.LicenseState state) {
        postTask(task, new Runnable() {

            @Override
            public void run() {
                for (T listener : getListeners()) {
                    listener.onLicenseRequestCompleted(task, state);
                }
            }
        });
    }

    /**
     * Wraps runnable so that a listener's RuntimeException becomes a failure event for the same
     * task instead of escaping post; an Error is not caught.
     */
    private void postTask(final IDownloadTask task, final Runnable runnable) {
        post(new Runnable() {

            @Override
            public void run() {
                try {
                    // A throwing listener aborts the loop inside runnable, so listeners after it
                    // in getListeners order miss this event.
                    runnable.run();
                } catch (RuntimeException e) {
                    // The description is a decoded prefix followed by e.getMessage(); a null
                    // message is appended as the text null.
                    DownloadTaskListenerModel.this.onTaskFailed(task, new VSTBErrorInfo.Builder(
                            VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decodeString(new String(new char[1])).intern()
                            + e.getMessage()).setException(e).build());
                }
            }
        });
    }

    // Decodes an obfuscated string: the first char is the seed, the rest are XOR-encoded.
    private static String decodeString(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char seed = chars[0];
        // The first char is used up as the seed, so the result is one char shorter than the input;
        // a three-char input yields two chars.
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // The i * seed term differs by position, so equal input chars at different positions
            // decode differently; the cast keeps only the low 16 bits of the long result.
            decoded[i - 1] = (char) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(decoded);
    }
}
