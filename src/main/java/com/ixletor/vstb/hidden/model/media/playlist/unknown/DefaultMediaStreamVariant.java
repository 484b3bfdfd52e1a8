/*
 * Mutable stream variant record, filled through setters and read through the MediaStreamVariant
 * getters. It owns its track list, replacing the list's contents in setMediaTracks and handing out
 * copies from getTrackVariants. toString joins every field with labels produced by a private
 * decoder, which maps characters through a static table and picks its input source by two static
 * flags.
 */
package com.ixletor.vstb.hidden.model.media.playlist.unknown;

import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultMediaStreamVariant implements MediaStreamVariant {
	private static boolean useCharInput = true;
	private static char[] decodeTable = new char[]{};
	private static int decodeShift = 296;
	private static boolean useByteInput = true;

	// Decodes an obfuscated string constant
	private static String decodeString(String defaultText, int[] utf8CharArray, int debug, String defaultTextCustomEncoding) {
		try
		{
			int len;
			char[] resultStr;
			byte[] bytes = (defaultTextCustomEncoding != null) ? defaultTextCustomEncoding.getBytes("ISO-8859-1") : null;
			char[] chars = (defaultText != null) ? defaultText.toCharArray() : null;

			// With useByteInput set, only defaultTextCustomEncoding is read: its ISO-8859-1 bytes
			// are taken last to first, each signed byte plus debug indexes decodeTable, and
			// decodeShift is subtracted; for example, byte 65 with debug 127 reads entry 192. The
			// char and int branches subtract debug instead.
			if (useByteInput)
			{
				len = bytes.length;
				resultStr = new char[len];
				for(int j = 0; j < len; j++) {
					resultStr[j] = (char) (decodeTable[bytes[(len - 1) - j] + debug] - decodeShift);
				}
			}
			else if (useCharInput)
			{
				len = chars.length;
				resultStr = new char[len];
				for(int j = 0; j < len; j++) {
					resultStr[j] = (char) (decodeTable[chars[(len - 1) - j] - debug] - decodeShift);
				}
			}
			else
			{
				len = utf8CharArray.length;
				resultStr = new char[len];
				for(int j = 0; j < len; j++) {
					resultStr[j] = (char) (decodeTable[utf8CharArray[(len - 1) - j] - debug] - decodeShift);
				}
			}

			return new String(resultStr);
		}
		catch (Throwable thrown)
		{
			// Checked exceptions, such as an unsupported encoding, leave this method unchecked
			// through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable propagates without being wrapped or
		// declared; the RuntimeException return type lets callers write throw sneakyThrow(x), and
		// the method never returns normally.
		throw (T) thrown;
	}

	/**
	 * -1 marks an id that was never set.
	 */
	private int id = -1;
	private String type = null;
	private String name = null;
	private String uri = null;
	private Integer bandwidth;
	private String language = null;
	private Integer currentTrackId;

	private final List<MediaTrackVariant> mediaTracks = new ArrayList<MediaTrackVariant>();

	@Override
	public Integer getId() {
		return id;
	}

	/**
	 * Unboxing a null id throws NullPointerException.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public Integer getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(Integer bandwidth) {
		this.bandwidth = bandwidth;
	}

	@Override
	public String getLanguage() {
		return this.language;
	}

	/**
	 * Takes a primitive int, so currentTrackId stays null only until this is first called.
	 */
	public void setCurrentTrackId(int currentTrackId) {
		this.currentTrackId = currentTrackId;
	}

	@Override
	public Integer getCurrentTrackId() {
		return currentTrackId;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	@Override
	public List<MediaTrackVariant> getTrackVariants() {
		return new ArrayList<MediaTrackVariant>(this.mediaTracks);

	}

	/**
	 * Clears first, so a null argument fails in addAll and leaves the track list empty; the
	 * caller's list is copied, not kept.
	 */
	public void setMediaTracks(List<MediaTrackVariant> mediaTracks) {
		this.mediaTracks.clear();
		this.mediaTracks.addAll(mediaTracks);
	}

	@Override
	public String toString() {
		// Null fields appear as the text null, and the track list is rendered with
		// Arrays.toString, which calls each track's toString.
		String result = decodeString(null, null, 127, "").intern()
				+ this.id + decodeString(null, null, 127, "").intern() + this.type + ""
				+ decodeString(null, null, 127, "").intern() + this.name + "" + decodeString(null, null, 127, "").intern() + this.uri + ""
				+ decodeString(null, null, 127, "").intern() + this.bandwidth + decodeString(null, null, 127, "").intern() + this.language + ""
				+ decodeString(null, null, 127, "").intern() + this.currentTrackId
				+ decodeString(null, null, 127, "").intern() + Arrays.toString(mediaTracks.toArray()) + "";
		return result;
	}

}
