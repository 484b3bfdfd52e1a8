/*
 * String constants for reading M3U8 playlists: tag prefixes that start a playlist line, attribute
 * names read from a tag's attribute list, and the values the TYPE attribute may take. Prefixes
 * ending in a colon mark tags whose attribute list follows on the same line. The class holds no
 * state and no methods, and every field is a public static final String.
 */
package com.ixletor.vstb.hidden.model.media.playlist.hls;

public class QPM3U8Definitions {

	/*************** QUICKPLAY'S SPECIFIC EXTENSIONS ***************/
	public static final String QP_PLAYLIST_PARSER_TAG_QP_EXT = "#QPEXT";

	/** @see QPM3U8Definitions#QP_PLAYLIST_PARSER_TAG_QP_EXT */
	public static final String QP_PLAYLIST_PARSER_TAG_QP_EXT_MEDIA = "#QPEXT-X-MEDIA:";

	/** @see QPM3U8Definitions#QP_PLAYLIST_PARSER_TAG_QP_EXT */
	public static final String QP_PLAYLIST_PARSER_TAG_QP_EXT_STREAM = "#QPEXT-STREAM-INF:";

	/*************** M3U8 REFERENCE SPECIFIC TAGS ***************/
	public static final String QP_PLAYLIST_PARSER_TAG = "";
	public static final String QP_PLAYLIST_PARSER_TAG_EXT = "";
	public static final String QP_PLAYLIST_PARSER_TAG_EXT_MEDIA = "";
	public static final String QP_PLAYLIST_PARSER_TAG_EXT_STREAM = "";
	/**
	 * The trailing colon is part of the prefix, so the attribute list of an I-frame stream line
	 * starts right after it.
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_EXT_STREAM_I_FRAME = "#EXT-X-I-FRAME-STREAM-INF:";
	/**
	 * COMMON TAGS
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_URI = "URI";

	/**
	 * MEDIA TYPE SPECIFIC TAGS
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE = "TYPE"; // the type of the media 
	/**
	 * Attribute names of a media tag; in M3U8, DEFAULT, AUTOSELECT and FORCED take YES or NO.
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_DEFAULT = "DEFAULT";
	public static final String QP_PLAYLIST_PARSER_TAG_NAME = "NAME";
	public static final String QP_PLAYLIST_PARSER_TAG_GROUP_ID = "GROUP-ID";
	public static final String QP_PLAYLIST_PARSER_TAG_LANGUAGE = "LANGUAGE";
	public static final String QP_PLAYLIST_PARSER_TAG_AUTOSELECT = "AUTOSELECT";
	public static final String QP_PLAYLIST_PARSER_TAG_FORCED = "FORCED";

	/*M3u8 reference value definitions*/
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE_AUDIO = "AUDIO";
	/**
	 * Values the TYPE attribute of a media tag may take, written in upper case as M3U8 requires.
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE_VIDEO = "VIDEO";
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE_SUBTITLES = "SUBTITLES";
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE_CLOSED_CAPTIONS = "CLOSED-CAPTIONS";

	/**
	 * VIDEO SPECIFIC TAGS
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_RESOLUTION = "RESOLUTION";
	/**
	 * Attribute names of a stream tag; BANDWIDTH and AVERAGE-BANDWIDTH are bits per second, and
	 * RESOLUTION is written width x height, for example 1280x720.
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_BANDWIDTH = "BANDWIDTH";
	public static final String QP_PLAYLIST_PARSER_TAG_PROGRAM_ID = "PROGRAM-ID";
	public static final String QP_PLAYLIST_PARSER_TAG_CODECS = "CODECS";
	public static final String QP_PLAYLIST_PARSER_TAG_AVERAGE_BANDWIDTH = "AVERAGE-BANDWIDTH";

	/** AUDIO SPECIFIC TAGS */
	public static final String QP_PLAYLIST_PARSER_TAG_ASSOC_LANGUAGE = "ASSOC_LANGUAGE";

	/** SUBTITLES/CAPTIONS SPECIFIC TAGS */
	public static final String QP_PLAYLIST_PARSER_TAG_IN_STREAM_ID = "IN_STREAM_ID";
	public static final String QP_PLAYLIST_PARSER_TAG_CHARACTERISTICS = "CHARACTERISTICS";

	/** Accurate #EXTINF parsing */
	public static final String QPEXT_PLAYLIST_PARSER_TAG_DURATION = "DURATION";
	/**
	 * These names carry the QPEXT prefix, keeping them apart from the standard M3U8 attribute
	 * names above.
	 */
	public static final String QPEXT_PLAYLIST_PARSER_TAG_BYTES = "BYTES";
}
