/*
 * Groups future listeners that report PluginDownloaderErrorInfo. Its four constructors forward an
 * optional lock object, an optional Postable and any number of listeners unchanged to
 * GenericFutureListenerModel. createExceptionError maps any exception to the downloader's unknown
 * error code.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;

/**
 * This model holds the downloader future listeners and reports exceptions raised while
 * calling them as {@link PluginDownloaderErrorInfo}.
 */

public class PluginDownloaderFutureListenerModel<ResponseType> extends GenericFutureListenerModel<ResponseType, PluginDownloaderErrorInfo> {

	public PluginDownloaderFutureListenerModel() {
	    super();
	}
	
    /**
     * The generic varargs make each call site that passes listeners raise an unchecked generic
     * array warning.
     */
    public PluginDownloaderFutureListenerModel(final Object modelLock, final GenericFutureListener<ResponseType, PluginDownloaderErrorInfo>... futureListeners) {
        super(modelLock, futureListeners);
    }
    
    public PluginDownloaderFutureListenerModel(final Postable callbackPoster, final GenericFutureListener<ResponseType, PluginDownloaderErrorInfo>... futureListeners) {
        super(callbackPoster, futureListeners);
    }

    public PluginDownloaderFutureListenerModel(final Object modelLock, final Postable callbackPoster, final GenericFutureListener<ResponseType, PluginDownloaderErrorInfo>... futureListeners) {
        super(modelLock, callbackPoster, futureListeners);
    }

    @Override
    public PluginDownloaderErrorInfo createExceptionError(final Exception ex) {
        // Every exception type becomes PLUGIN_DOWNLOADER_UNKNOWN_ERROR with the same description.
        // The exception is attached, so its details stay reachable from the error.
        return new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
        		.setErrorDescription("Unknown exception occurred while processing onSuccess method")
        		.setException(ex).build();
    }
    
   
}
