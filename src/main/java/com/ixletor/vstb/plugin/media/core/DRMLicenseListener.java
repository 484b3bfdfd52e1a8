package com.ixletor.vstb.plugin.media.core;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * A {@code DRMLicenseListener} is notified during DRM license acquisition.
 *
 * @param <ResponseType> type of response object returned when the license request completes
 * @param <ErrorType> error information type when a license request fails
 */
public interface DRMLicenseListener<ResponseType, ErrorType extends ErrorInfo> {

	/**
	 * Called when license request starts
	 */
	void onLicenseRequestStarted();

	/**
	 * Called when license request completes successfully
	 * @param response object returned upon license request completion
	 * @param isMultiSession flag passed along with the completed response
	 */
	void onLicenseRequestComplete(ResponseType response, boolean isMultiSession);

	/**
	 * Called when license request fails
	 * @param errorInfo error information corresponding to the license request failure
	 */
	void onLicenseRequestFailed(ErrorType errorInfo);

}
