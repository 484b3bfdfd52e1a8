/*
 * Decides, from the build manufacturer and model read once at class load, whether the device is
 * made by Amazon and whether a codec profile and level pair is within the limits set for four
 * models. A model matches only when the manufacturer is also Amazon, and both are compared without
 * regard to case.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import android.os.Build;

/**
 * Special handling for video playback on amazon devices
 */
public class AmazonQuirks {

	private static final String DEVICE_MODEL = Build.MODEL;
	private static final String AFTS_MODEL = "AFTS";
	private static final String AFTT_MODEL = "AFTT";
	private static final String AFTN_MODEL = "AFTN";
	private static final String AFTA_MODEL = "AFTA";

	private static final String DEVICE_MANUFACTURER = Build.MANUFACTURER;
	private static final String AMAZON_MANUFACTURER = "Amazon";
	
	private static final boolean IS_AMAZON_DEVICE = DEVICE_MANUFACTURER.equalsIgnoreCase(AMAZON_MANUFACTURER);
	private static final boolean IS_AFTS_DEVICE = IS_AMAZON_DEVICE && DEVICE_MODEL.equalsIgnoreCase(AFTS_MODEL);
	private static final boolean IS_AFTT_DEVICE = IS_AMAZON_DEVICE && DEVICE_MODEL.equalsIgnoreCase(AFTT_MODEL);
	private static final boolean IS_AFTN_DEVICE = IS_AMAZON_DEVICE && DEVICE_MODEL.equalsIgnoreCase(AFTN_MODEL);
	private static final boolean IS_AFTA_DEVICE = IS_AMAZON_DEVICE && DEVICE_MODEL.equalsIgnoreCase(AFTA_MODEL);

	private AmazonQuirks() {
	}

	public static boolean isAmazonDevice() {
		return IS_AMAZON_DEVICE;
	}
	public static boolean isCodecSupported(final int profile, final int level) {
		boolean isSupported = true;
		
		// Limits are MediaCodec profile/level bit values
		if( IS_AFTS_DEVICE || IS_AFTT_DEVICE ) {
			if (profile > 8
					|| level > 2048) {
				isSupported = false;
			}
		} else if (IS_AFTN_DEVICE || IS_AFTA_DEVICE ) {
			if (profile > 8
					|| level > 4096) {
				isSupported = false;
			}
		}
		
		return isSupported;
	}
}
