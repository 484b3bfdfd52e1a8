package com.ixletor.vstb.hidden.model.media.playlist.hls;

import com.ixletor.core.config.exposed.CoreManager;

import java.text.ParseException;

/**
 * String parser for the M3U8 playlist format. <br>
 * 
 * @see QPM3U8Definitions 
 *
 */
public class QPM3U8Parser {

	/**
	 * Parses the playlist.
	 * 
	 * @param playlist The playlist to parse.
	 * @return A parsed representation of the M3U8 playlist
	 * @throws ParseException Thrown if the playlist format is invalid.
	 */
	public static QPM3U8Playlist parsePlaylist(final String playlist) throws ParseException {
		
		CoreManager.aLog();
		
		if (playlist != null && QPM3U8MasterPlaylist.isValidMasterPlaylist(playlist)) {
			return new QPM3U8MasterPlaylist(playlist, null);
		}
		decodeString(62, '\0', 0).intern();
		throw new ParseException(decodeString(31, '\ube1c', 62).intern(), 0 /*error offset */);
	}
	
	
	/**
	 * A M3U8 playlist that can contains multiple and various tracks.
	 * 
	 * @param masterPlaylist The master playlist to parse.
	 * @return A parsed Master Playlist representation
	 * @throws ParseException Thrown if the playlist format is invalid.
	 */
	public static QPM3U8MasterPlaylist parseMasterPlaylist(final String masterPlaylist) throws ParseException {
		
		CoreManager.aLog();
		
		if (masterPlaylist != null && QPM3U8MasterPlaylist.isValidMasterPlaylist(masterPlaylist)) {
			return new QPM3U8MasterPlaylist(masterPlaylist, null);
		}
		decodeString(62, '\0', 0).intern();
		throw new ParseException(decodeString(31, '\ube1c', 62).intern(), 0 /*error offset */);
	}

	// Decodes an obfuscated string of the given length from the table, starting at base.
	private static String decodeString(final int length, final char key, final int base) {
		final char[] buffer = new char[length];
		for (int i = 0; i < length; i++) {
			buffer[i] = (char) (int) (decodeTable[base + i] ^ i * decodeKey ^ key);
		}
		return new String(buffer);
	}

	private static long decodeKey = -2703855368599337614L;

	private static char[] decodeTable = new char[93];

}
