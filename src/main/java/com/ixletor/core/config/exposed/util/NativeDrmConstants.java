package com.ixletor.core.config.exposed.util;

/**
 * IS_MIN_NATIVE_DRM_LEVEL is fixed at class initialization from isApi19, not from
 * MIN_NATIVE_DRM_LEVEL.
 */
public final class NativeDrmConstants {

	/**
	 * Private constructor prevents instantiation
	 */
	private NativeDrmConstants() {

	}

	/**
	 * The minimum android api level to enable native drm functionality
	 */
	public static final int MIN_NATIVE_DRM_LEVEL = 19;
	/**
	 * Determines if the device supports native drm functionality
	 */
	public static final boolean IS_MIN_NATIVE_DRM_LEVEL = AndroidApiLevelUtils.isApi19();

}
