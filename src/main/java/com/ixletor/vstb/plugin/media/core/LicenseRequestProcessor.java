package com.ixletor.vstb.plugin.media.core;

import java.util.Map;

/**
 * A {@code LicenseRequestProcessor} transforms the request parameters in the process of preparing them for DRM license acquisition.
 */
public interface LicenseRequestProcessor {

	/**
	 * Processes the request parameters and applying a transformation to the data (if necessary) 
	 * @param requestParameters original request parameters to be sent for license acquisition
	 * @return transformed data to be sent to the license server
	 */
	byte[] process(Map<String, Object> requestParameters);
	
}
