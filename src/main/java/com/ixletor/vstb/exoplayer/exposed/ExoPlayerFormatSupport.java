package com.ixletor.vstb.exoplayer.exposed;

/**
 * Possible statuses indicating if the current file format is supported
 */

public enum ExoPlayerFormatSupport {
	/** ExoPlayer can play this format */
	YES("YES"), /**
				 * ExoPlayer supports this format, but the device is not capable
				 * of playing it
				 */
	NO_EXCEEDS_CAPABILITIES("NO_EXCEEDS_CAPABILITIES"), /** The file type is not one ExoPlayer can work with */
	NO_UNSUPPORTED_TYPE("NO_UNSUPPORTED_TYPE"), /** Catch-all for unsupported formats */
	NO("NO");

	/**
	 * Metadata key under which the format support value is stored
	 */
	public static final String FORMAT_SUPPORT_KEY = "ExoPlayerFormatSupport";

	private final String mValue;

	private ExoPlayerFormatSupport(final String value) {
		mValue = value;
	}

	/**
	 * Each value string equals the constant's name, so valueOf(getValue()) gives back the same
	 * constant.
	 */
	public final String getValue() {
		return mValue;
	}
}
