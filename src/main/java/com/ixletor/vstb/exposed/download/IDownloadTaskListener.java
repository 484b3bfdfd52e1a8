/*
 * Callbacks DownloadTask sends for start, progress, stop, finish, purge and errors.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public interface IDownloadTaskListener {

    void onStarted ();

    void onProgress (float progress);

    void onStopped ();

    void onFinished ();

    void onPurged ();

    void onError (ErrorInfo errorInfo);
}
