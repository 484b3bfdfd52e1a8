/*
 * Checked exception recorded as the session error when DRM keys expire.
 */
package com.ixletor.vstb.exoplayer.service.drm;

@SuppressWarnings("serial")
public class DRMKeysExpiredException extends Exception {

	public DRMKeysExpiredException() {
		super();
	}

	public DRMKeysExpiredException(String message) {
		super(message);
	}

}
