/*
 * Turns player state and track type integers into readable labels and builds a user agent string.
 * It holds no state and has only a private constructor.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import android.content.Context;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Player;
import com.ixletor.google.android.exoplayer.util.Util;

public final class ExoPlayerConverter {
	private ExoPlayerConverter(){}
	
	public static String stringFromExoPlayerState(int internalState) {
		switch(internalState) {
			case Player.STATE_BUFFERING:
				return "STATE_BUFFERING";
			case Player.STATE_ENDED:
				return "STATE_ENDED";
			case Player.STATE_IDLE:
				return "STATE_IDLE";
			case Player.STATE_READY:
				return "STATE_READY";
			// Values outside the four player states yield UNKNOWN rather than an error.
			default:
				return "UNKNOWN";
		}
	}
	
	public static String stringFromExoPlayerTrackType(int trackType) {
		switch(trackType) {
			case C.TRACK_TYPE_AUDIO:
				return "Audio";
			case C.TRACK_TYPE_DEFAULT:
				return "Default";
			case C.TRACK_TYPE_METADATA:
				return "Metadata";
			case C.TRACK_TYPE_TEXT:
				return "Text";
			case C.TRACK_TYPE_VIDEO:
				return "Video";
			// A literal value with no named constant maps to Custom, and every other unmatched
			// value yields Unknown.
			case 10000:
				return "Custom";
			default:
				return "Unknown";	
		}
	}
	
	public static String getUserAgent(final Context context) {
		return Util.getUserAgent(context, "QPExoPlayer");
	}
}
