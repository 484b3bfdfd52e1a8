package com.ixletor.vstb.plugin.media.core;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;

/**
 * A {@code LicenseResponseProcessor} transforms the response data after receiving from a successful DRM license request.
 */
public interface LicenseResponseProcessor {

	/**
	 * Processes error or response data (if necessary) received during license acquisition
	 * @param errorInfo info corresponding to any license exceptions that occurred during license acquisition; null if no exception is present
	 * @param response data returned upon license acquisition completion
	 * @return processed response data
	 * @exception LicenseAcquirerException thrown if the response processor encounters an error for the given license request
	 */
	byte[] process(ErrorInfo errorInfo, byte[] response) throws LicenseAcquirerException;
	
}
