/*
 * Builds response intents, with or without a sequence number, and the filter that matches them.
 * All three derive their action from decodeString applied to the same one-character input, so the
 * built intents and the filter agree.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * Intent response builder
 */

public final class MediaDownloadIntentResponseBuilder extends MediaDownloadIntentBuilder {
	
	public MediaDownloadIntentResponseBuilder() {
		super(new Intent(decodeString(new String(new char[1]))
				.intern()));
	}
	
	public MediaDownloadIntentResponseBuilder(int sequenceNo) {
		super(new Intent(decodeString(new String(new char[1]))
				.intern()), sequenceNo);
	}
	
	public static IntentFilter getIntentFilter() {
		
		return new IntentFilter(decodeString(new String(new char[1]))
				.intern());
	}
	 private static long decodeKey = 6248230433912288514L;
	 private static final String nullString = null;
	    /**
	     * Uses the first character as a key. Each later character at position i becomes input[i]
	     * XOR i*key XOR decodeKey, so the result is one character shorter than the input.
	     */
	    private static String decodeString(String input) {
	        char[] array;
	        if (input != null) array = input.toCharArray();
	        else array = null;
	        char c = array[0];
	        char[] newArray = new char[array.length - 1];
	        for (int i = 1; i < array.length; i++) {
	            newArray[i - 1] = (char) (array[i] ^ i * c ^ decodeKey);
	        }
	        return new String(newArray);
	    }
}
