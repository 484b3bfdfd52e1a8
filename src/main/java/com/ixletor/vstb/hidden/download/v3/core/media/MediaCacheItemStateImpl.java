/*
 * Holds the cache and license state of one media item in a single JSONObject, which the getters
 * read and the update methods write. A JSON passed to the constructor is kept as is, while another
 * state is copied key by key into a fresh object. Each key is produced where it is used by
 * decodeString. Dates are stored as Date objects rather than as text, so optDate only finds values
 * that putDate stored.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaCacheItemStateImpl implements MediaCacheItemState {
	private final JSONObject stateJson;

	/**
	 * A null argument gives an empty state; otherwise the caller's object itself becomes the
	 * backing store, so later changes made through either reference are shared.
	 */
	public MediaCacheItemStateImpl(JSONObject json) {
		if (json != null) {
			this.stateJson = json;
		} else {
			this.stateJson = new JSONObject();
		}
	}

	public MediaCacheItemStateImpl(MediaCacheItemState state) {
		// Chains through the no-argument constructor so the final stateJson is set before any
		// copying starts.
		this();
		if (state != null) {
			// Any exception ends the copy early, and keys already written stay, so the result may
			// hold only part of the source state.
			try {
				CacheFileState fileState = state.getCachedFileState();
				if (fileState != null) {
					stateJson.putOpt(decodeString(new String(new char[2])).intern(), fileState.name());
				}
				stateJson.putOpt(decodeString(new String(new char[2])).intern(), state.getLicenseState().name());
				putDate(decodeString(new String(new char[2])).intern(), state.getLicenseStartDate());
				putDate(decodeString(new String(new char[2])).intern(), state.getLicenseEndDate());
				putDate(decodeString(new String(new char[2])).intern(), state.getContentExpiryDate());
			} catch (Exception e) {
				CoreManager.aLog();
				new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(Log.getStackTraceString(e));
			}
		}
	}

	public MediaCacheItemStateImpl() {
		this(new JSONObject());
	}

	/**
	 * putDate skips null dates, so earlier start and end dates survive an update that lacks them;
	 * a JSONException is rethrown unchecked.
	 */
	public void updateCacheItemState(MediaCacheItemPluginStatusInterface pluginStatus) {
		try {
			stateJson.putOpt(decodeString(new String(new char[2])).intern(), pluginStatus.getFileState().name());
			stateJson.putOpt(decodeString(new String(new char[2])).intern(), pluginStatus.getLicenseState().name());
			putDate(decodeString(new String(new char[2])).intern(), pluginStatus.getLicenseStartDate());
			putDate(decodeString(new String(new char[2])).intern(), pluginStatus.getLicenseEndDate());
		} catch (JSONException e) {
			throw new RuntimeException(decodeString(new String(new char[2])).intern(), e);
		}
	}

	public void updateCacheItemState(MediaAuthorizationObject authObject) {
		done: {
			try {
				Date expDate = authObject.getContentExpiryDate();

				// Unlike the plugin update, a missing expiry date removes the stored one so no
				// stale expiry remains: null selects 'R', and any date takes the default branch
				// that stores it.
				switch (expDate != null ? 'T' : 'R') {
				case 'R':
					stateJson.remove(decodeString(new String(new char[2])).intern());
					break;

				default:
					putDate(decodeString(new String(new char[2])).intern(), expDate);
					break done;
				}

			} catch (JSONException e) {
				throw new RuntimeException(decodeString(new String(new char[2])).intern(), e);
			}
		}
	}

	@Override
	public CacheFileState getCachedFileState() {
		// Falls back to NO_DATA when the key is absent; a stored string that names no constant
		// makes valueOf throw IllegalArgumentException.
		return CacheFileState.valueOf(stateJson.optString(decodeString(new String(new char[2])).intern(), CacheFileState.NO_DATA.name()));
	}

	@Override
	public LicenseState getLicenseState() {
		// Falls back to NotRequired in the same way when the key is absent.
		return LicenseState.valueOf(stateJson.optString(decodeString(new String(new char[2])).intern(), LicenseState.NotRequired.name()));
	}

	@Override
	public Date getLicenseStartDate() {
		return optDate(decodeString(new String(new char[2])).intern());
	}

	@Override
	public Date getLicenseEndDate() {
		return optDate(decodeString(new String(new char[2])).intern());
	}

	@Override
	public Date getContentExpiryDate() {
		return optDate(decodeString(new String(new char[2])).intern());
	}

	/**
	 * Returns the live backing object, not a copy.
	 */
	public JSONObject toJSONObject() {
		return stateJson;
	}

	/**
	 * Returns null for an empty key, a missing entry, or any value that is not a Date object, such
	 * as a date string from parsed JSON text.
	 */
	private Date optDate(String key) {
		if (!TextUtils.isEmpty(key)) {
			Object date = stateJson.opt(key);
			if (date instanceof Date) {
				return (Date) date;
			}
		}
		return null;
	}

	private void putDate(String key, Date date) throws JSONException {
		if (!TextUtils.isEmpty(key) && date != null) {
			stateJson.putOpt(key, date);
		}
	}
	private static final String	unusedKeyOne	= null;
	private static final String	unusedKeyTwo	= null;
	private static final String	unusedKeyThree	= null;
	private static final String	unusedKeyFour	= null;
	private static final String	unusedKeyFive	= null;

	// Decodes an obfuscated string constant two chars at a time; the first decoded char holds the length.
	private static String decodeString(String hexString) {
		// Each step reads chars i and i+1, so the input length must be even.
		char[] hexChars = (hexString != null) ? hexString.toCharArray() : null;
		char[] data = new char[hexChars.length];
		char[] block = new char[2];
		for (int i = 0; i < hexChars.length; i += 2) {
			block[0] = hexChars[i];
			block[1] = hexChars[i + 1];
			BlockCipher.process(block, cipherKeyOne, cipherKeyTwo, cipherKeyThree, cipherKeyFour);
			data[i] = block[0];
			data[i + 1] = block[1];
		}
		// If data[0] holds 3, the result is data[1] through data[3], so that count must not exceed
		// data.length minus one.
		return new String(data, 1, data[0]);
	}

	/**
	 * These four key chars are passed, in this order, to BlockCipher.process for every pair.
	 */
	static private char	cipherKeyOne	= 0xA5D4;

	static private char	cipherKeyTwo	= 0x1FA2;

	static private char	cipherKeyThree	= 0x2669;

	static private char	cipherKeyFour	= 0x77B5;

}
