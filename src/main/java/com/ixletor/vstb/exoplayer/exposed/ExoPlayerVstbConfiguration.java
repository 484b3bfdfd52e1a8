/*
 * Supplies the ExoPlayer plugin's configuration layout to AbstractConfiguration. It defines two
 * key enums, one for startup settings and one for runtime settings, plus default values for each.
 * Startup defaults are stored as strings. Runtime defaults mix boxed integers, one boxed long and
 * strings such as "true" or "false". String keys are turned back into enum constants through the
 * two valueOf overrides, so the text of a key must match a constant name exactly.
 */
package com.ixletor.vstb.exoplayer.exposed;

import android.content.Context;

import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ExoPlayerVstbConfiguration extends
		AbstractConfiguration<ExoPlayerVstbConfiguration.StartupKey, ExoPlayerVstbConfiguration.RuntimeKey> {
	/**
	 * Constant names double as string keys through runtimeValueOf, so renaming a constant changes
	 * which key text is accepted.
	 */
	public enum RuntimeKey {
		NUMBER_OF_SIMULTANEOUS_AGENTS,
		NUMBER_OF_SIMULTANEOUS_PLAYER_INSTANCES,
		PLAYBACK_LICENSE_CACHING,
		VIDEO_VIEW_TYPE,
		PLAYBACK_INITIAL_BITRATE_DOWNLOAD_MS,
		PLAYBACK_INITIAL_BITRATE_DURATION_MS,
		PLAYBACK_INITIAL_BITRATE_MIN,
		TUNNELING_MODE,
		LIVE_PRESENTATION_DELAY_MS,
		LIVE_MIN_DURATION_TO_INCREASE_Q_MS,
		LIVE_MAX_DURATION_TO_DECREASE_Q_MS,
		/**
		 * vod runtime configuration keys
		 */
		VOD_MIN_DURATION_TO_INCREASE_Q_MS,
		VOD_MAX_DURATION_TO_DECREASE_Q_MS,
		VOD_MIN_DURATION_TO_RETAIN_MS,
		CHANNEL_NAME,
		MAX_BITRATE,
		/**
		 * buffer configuration keys
		 */
		LIVE_MIN_BUFFER_MS,
		LIVE_MAX_BUFFER_MS,
		BUFFER_PLAYBACK_MS,
		BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
		POST_FREQUENCY_MS,
		CLIENT_MODE,
		APP_VERSION,
		/**
		 * http client configuration
		 */
		CONNECT_TIMEOUT_MS,
		READ_TIMEOUT_MS,
		CLIENT_ID,
		/**
		 * SESSION_ID, like USE_CACHED_DRM_SESSION_MANAGER, has no entry in
		 * getDefaultRuntimeConfig.
		 */
		SESSION_ID,
		WRITE_TIMEOUT_MS,
		USE_CACHED_DRM_SESSION_MANAGER,
		/**
		 * DASH buffer configuration keys
		 */
		MIN_BUFFER_MS,
		MAX_BUFFER_MS,
		LIVE_PLAYBACK_MONITOR_REQUIRED,
		USE_LENIENT_DASH_DURATION
	}

	/**
	 * Only one startup key exists; its default comes from MULTIPLE_DECODER_SELECTION_DEFAULT.
	 */
	public enum StartupKey {
		MULTIPLE_DECODER_SELECTION
	}

	/**
	 * Defaults read by getDefaultRuntimeConfig, in the units given by each name's suffix.
	 */
	public static final int SIMULTANEOUS_PLAYER_INSTANCES_DEFAULT = 4;
	public static final int SIMULTANEOUS_AGENTS_DEFAULT = 1;
	public static final int PLAYBACK_INITIAL_BITRATE_DOWNLOAD_MS_DEFAULT = 200;
	public static final int PLAYBACK_INITIAL_BITRATE_DURATION_MS_DEFAULT = 8000;
	public static final int PLAYBACK_INITIAL_BITRATE_MIN_DEFAULT = 120000;
	public static final int LIVE_PRESENTATION_DELAY_MS_DEFAULT = -1;
	/**
	 * Integer.MAX_VALUE is widened to long here, so the runtime map holds MAX_BITRATE as a Long
	 * rather than an Integer, and readers of that key must expect that type.
	 */
	public static final long MAX_BITRATE_DEFAULT = Integer.MAX_VALUE;

	/**
	 * Shared by the LIVE_ and VOD_ quality keys, so both start from the same 10000 ms and 25000 ms
	 * values.
	 */
	public static final int MIN_DURATION_FOR_QUALITY_INCREASE_MS_DEFAULT = 10000;
	public static final int MAX_DURATION_FOR_QUALITY_DECREASE_MS_DEFAULT = 25000;
	public static final int MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS_DEFAULT = 25000;

	public static final int LIVE_MIN_BUFFER_MS_DEFAULT = 15000;
	public static final int LIVE_MAX_BUFFER_MS_DEFAULT = 30000;
	public static final int BUFFER_PLAYBACK_MS_DEFAULT = 5000;
	public static final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS_DEFAULT = 5000;

	public static final String VIDEO_VIEW_TYPE_TEXTURE = "TextureView";
	public static final String VIDEO_VIEW_TYPE_SURFACE = "SurfaceView";
	public static final int POST_FREQUENCY_MS_DEFAULT = 20000;
	public static final String CLIENT_MODE_DEFAULT = "PROD";
	public static final String APP_VERSION_DEFAULT = "NOT_AVAILABLE";
	/**
	 * Evaluated once when the class loads, so every instance in one process shares the same random
	 * UUID, and a new one is drawn on each process start.
	 */
	public static final String CLIENT_ID_DEFAULT = UUID.randomUUID().toString();
	public static final int CONNECT_TIMEOUT_MS_DEFAULT = 500;
	public static final int READ_TIMEOUT_MS_DEFAULT = 500;
	public static final int WRITE_TIMEOUT_MS_DEFAULT = 500;
	public static final String CHANNEL_NAME_DEFAULT = "NOT_AVAILABLE";
	
	public static final int MIN_BUFFER_MS_DEFAULT = 15000;
	public static final int MAX_BUFFER_MS_DEFAULT = 30000;
	/**
	 * Private, unlike the other defaults; only getDefaultStartupConfig reads it, and stores it as
	 * the string "false".
	 */
	private static final boolean MULTIPLE_DECODER_SELECTION_DEFAULT = false;

	public ExoPlayerVstbConfiguration(Context c, JSONObject deploy) {
		super(c, deploy);
	}

	@Override
	protected Map<String, String> getDefaultUrlParams(Context context) {
		// Returns null rather than an empty map; this class defines no URL parameters.
		return null;
	}

	@Override
	protected Map<String, String> getMandatoryUrlParams(Context context) {
		return null;
	}

	@Override
	public String getId() {
		return "EXOPLAYER";
	}

	@Override
	protected Map<StartupKey, String> getDefaultStartupConfig() {
		// A new map is built on every call, so changing a returned map does not alter the defaults
		// returned later.
		Map<StartupKey, String> properties = new HashMap<StartupKey, String>();
		properties.put(StartupKey.MULTIPLE_DECODER_SELECTION, String.valueOf(MULTIPLE_DECODER_SELECTION_DEFAULT));
		return properties;
	}

	@Override
	protected Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
		Map<RuntimeKey, Object> properties = new HashMap<RuntimeKey, Object>();
		properties.put(RuntimeKey.NUMBER_OF_SIMULTANEOUS_PLAYER_INSTANCES, SIMULTANEOUS_PLAYER_INSTANCES_DEFAULT);
		properties.put(RuntimeKey.NUMBER_OF_SIMULTANEOUS_AGENTS, SIMULTANEOUS_AGENTS_DEFAULT);
		// Boolean defaults are stored as the strings "true" or "false" through String.valueOf, not
		// as Boolean objects.
		properties.put(RuntimeKey.PLAYBACK_LICENSE_CACHING, String.valueOf(Boolean.TRUE));
		properties.put(RuntimeKey.VIDEO_VIEW_TYPE, VIDEO_VIEW_TYPE_SURFACE);
		properties.put(RuntimeKey.PLAYBACK_INITIAL_BITRATE_DOWNLOAD_MS, PLAYBACK_INITIAL_BITRATE_DOWNLOAD_MS_DEFAULT);
		properties.put(RuntimeKey.PLAYBACK_INITIAL_BITRATE_DURATION_MS, PLAYBACK_INITIAL_BITRATE_DURATION_MS_DEFAULT);
		properties.put(RuntimeKey.PLAYBACK_INITIAL_BITRATE_MIN, PLAYBACK_INITIAL_BITRATE_MIN_DEFAULT);
		properties.put(RuntimeKey.TUNNELING_MODE, String.valueOf(Boolean.FALSE));
		properties.put(RuntimeKey.LIVE_PLAYBACK_MONITOR_REQUIRED, String.valueOf(Boolean.FALSE));
		/*
		 * DASH stream lenient duration.
		 */
		properties.put(RuntimeKey.USE_LENIENT_DASH_DURATION, String.valueOf(Boolean.FALSE));
		properties.put(RuntimeKey.LIVE_PRESENTATION_DELAY_MS, LIVE_PRESENTATION_DELAY_MS_DEFAULT);
		properties.put(RuntimeKey.LIVE_MIN_DURATION_TO_INCREASE_Q_MS, MIN_DURATION_FOR_QUALITY_INCREASE_MS_DEFAULT);
		properties.put(RuntimeKey.LIVE_MAX_DURATION_TO_DECREASE_Q_MS, MAX_DURATION_FOR_QUALITY_DECREASE_MS_DEFAULT);
		properties.put(RuntimeKey.VOD_MIN_DURATION_TO_INCREASE_Q_MS, MIN_DURATION_FOR_QUALITY_INCREASE_MS_DEFAULT);
		properties.put(RuntimeKey.VOD_MAX_DURATION_TO_DECREASE_Q_MS, MAX_DURATION_FOR_QUALITY_DECREASE_MS_DEFAULT);
		properties.put(RuntimeKey.VOD_MIN_DURATION_TO_RETAIN_MS, MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS_DEFAULT);
		properties.put(RuntimeKey.CHANNEL_NAME, CHANNEL_NAME_DEFAULT);
		properties.put(RuntimeKey.MAX_BITRATE, MAX_BITRATE_DEFAULT);
		properties.put(RuntimeKey.LIVE_MIN_BUFFER_MS, LIVE_MIN_BUFFER_MS_DEFAULT);
		properties.put(RuntimeKey.LIVE_MAX_BUFFER_MS, LIVE_MAX_BUFFER_MS_DEFAULT);
		properties.put(RuntimeKey.BUFFER_PLAYBACK_MS, BUFFER_PLAYBACK_MS_DEFAULT);
		properties.put(RuntimeKey.BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS_DEFAULT);
		properties.put(RuntimeKey.POST_FREQUENCY_MS, POST_FREQUENCY_MS_DEFAULT);
		properties.put(RuntimeKey.CLIENT_MODE, CLIENT_MODE_DEFAULT);
		properties.put(RuntimeKey.APP_VERSION, APP_VERSION_DEFAULT);
		properties.put(RuntimeKey.CLIENT_ID, CLIENT_ID_DEFAULT);
		properties.put(RuntimeKey.CONNECT_TIMEOUT_MS, CONNECT_TIMEOUT_MS_DEFAULT);
		properties.put(RuntimeKey.READ_TIMEOUT_MS, READ_TIMEOUT_MS_DEFAULT);
		properties.put(RuntimeKey.WRITE_TIMEOUT_MS, WRITE_TIMEOUT_MS_DEFAULT);
		properties.put(RuntimeKey.MIN_BUFFER_MS, MIN_BUFFER_MS_DEFAULT);
		properties.put(RuntimeKey.MAX_BUFFER_MS, MAX_BUFFER_MS_DEFAULT);
		return properties;
	}

	@Override
	protected StartupKey startupValueOf(String key) {
		// Enum.valueOf throws IllegalArgumentException for a name with no matching constant and
		// NullPointerException for null; no fallback is applied here.
		return StartupKey.valueOf(key);
	}

	@Override
	protected RuntimeKey runtimeValueOf(String key) {
		// Same rule as startupValueOf: for example "MAX_BITRATE" gives RuntimeKey.MAX_BITRATE,
		// while "max_bitrate" throws IllegalArgumentException because the match is case-sensitive.
		return RuntimeKey.valueOf(key);
	}
}
