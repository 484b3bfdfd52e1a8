package com.ixletor.vstb.exposed.images;

/**
 * Possible image provider security mode.
 * 
 */
public enum SecurityMode {

	/** Image resizer service is disabled */
	DISABLED,

	/** Image resizer service is enabled and has been configured with basic security (height, width, scalingMode) */
	BASIC_SECURITY,

	/** Image resizer service is enabled and has been configured with basic security and hash */
	ENHANCED_SECURITY;

}
