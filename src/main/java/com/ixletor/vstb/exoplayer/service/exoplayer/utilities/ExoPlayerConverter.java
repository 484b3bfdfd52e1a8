package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import android.content.Context;

import com.ixletor.google.android.exoplayer.util.Util;

public final class ExoPlayerConverter {
	private ExoPlayerConverter(){}
	
	/**
	 * Gives a readable name for an ExoPlayer state value. Any value outside 1 to 4 gives
	 * "UNKNOWN".
	 */
	public static String stringFromExoPlayerState(int internalState) {
		switch(internalState) {
			case 2:
				return "STATE_BUFFERING";
			case 4:
				return "STATE_ENDED";
			case 1:
				return "STATE_IDLE";
			case 3:
				return "STATE_READY";
			default:
				return "UNKNOWN";
		}
	}
	
	/**
	 * Any value not listed gives "Unknown". The value 10000 is labelled "Custom".
	 */
	public static String stringFromExoPlayerTrackType(int trackType) {
		switch(trackType) {
			case 1:
				return "Audio";
			case 0:
				return "Default";
			case 4:
				return "Metadata";
			case 3:
				return "Text";
			case 2:
				return "Video";
			case 10000:
				return "Custom";
			default:
				return "Unknown";	
		}
	}
	
	public static String getUserAgent(final Context context) {
		// "QPExoPlayer" is the application name placed in the user agent string.
		return Util.getUserAgent(context, "QPExoPlayer");
	}
}
