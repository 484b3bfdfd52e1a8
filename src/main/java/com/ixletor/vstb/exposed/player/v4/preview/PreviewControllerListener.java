package com.ixletor.vstb.exposed.player.v4.preview;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Calls to onError can repeat, once for each preview image that fails.
 */
public interface PreviewControllerListener {

    /**
     * This method is invoked when the preview operations are ready to be performed.
     */
    void onReady();

    /**
     * This method is invoked when an error has occurred while requesting preview images.
     *
     * @param errorInfo the error that occurred
     */
    void onError(ErrorInfo errorInfo);

}
