/*
 * Abstract downloader requester that passes its request, held directly or through a WeakReference,
 * to GenericFutureListenerRequester, and reports exceptions as PluginDownloaderErrorInfo.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerRequester;

import java.lang.ref.WeakReference;

public abstract class PluginDownloaderFutureListenerRequester<RequestType, ResponseType> extends GenericFutureListenerRequester<RequestType, ResponseType, PluginDownloaderErrorInfo> {

    public PluginDownloaderFutureListenerRequester(final RequestType request) {
        super(request);
    }
    public PluginDownloaderFutureListenerRequester(final WeakReference<RequestType> request) {
        super(request);
    }

    @Override
    public PluginDownloaderErrorInfo createExceptionError(final Exception ex) {
        // Uses the unknown downloader code with a description unlike the listener model's, so the
        // two sources stay distinguishable.
        return new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
        		.setErrorDescription("Exception executing Future Listener")
        		.setException(ex).build();
    }
}
