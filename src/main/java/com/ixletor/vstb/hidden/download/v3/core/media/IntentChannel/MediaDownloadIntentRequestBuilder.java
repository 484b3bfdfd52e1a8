/*
 * Builds the request intents for the media download channel and the filter that matches them. The
 * constructor and getIntentFilter pass identical arguments to decodeString, so both get the same
 * action string, and a receiver registered with this filter picks up the intents built here.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * Intent request builder
 */

public final class MediaDownloadIntentRequestBuilder extends MediaDownloadIntentBuilder {
	
	public MediaDownloadIntentRequestBuilder(int sequenceNo) {
		super(new Intent(decodeString((byte)0, (short)-79, 1145777357, -327883035, -76).intern()), sequenceNo);
	}
	
	public static IntentFilter getIntentFilter() {
		
		return new IntentFilter(decodeString((byte)0, (short)-79, 1145777357, -327883035, -76).intern());
	}
	 private static final String nullString = null;
	
	 private static int xorKey = 327883134;
	    private static int offsetKey = -1145777357;
	    private static int lengthKey = 75;
	    private static byte[] decodeBytes = new byte[75];
	    private static short[] decodeShorts;

	    /**
	     * Each character is the previous one plus (table entry + s) XOR b. The first character is
	     * xorKey + i2, and the table is read backwards, starting at offsetKey + i1 + length - 2.
	     */
	    private static String decodeString(byte b, short s, int i1, int i2, int i3) {
	        StringBuilder sb = new StringBuilder();
	        int length = i3 + lengthKey;
	        // a length of -1 means the real length is stored in the table
	        boolean lengthStored = length == -1;
	        // With the arguments used here, -76 + 75 gives -1, so the length is the table entry at
	        // offsetKey + i1 plus lengthKey, and the walk starts one entry later.
	        if (lengthStored) {
	            if (decodeBytes != null) {
	                length = (byte) (decodeBytes[offsetKey + i1] + lengthKey);
	            } else {
	                length = (short) (decodeShorts[offsetKey + i1] + lengthKey);
	            }
	        }
	        // A length of zero or less appends nothing.
	        if (length > 0) {
	            int j = (lengthStored ? 1 : 0) + (offsetKey + (i1 + length - 2));
	            char value = (char) (xorKey + i2);
	            sb.append(value);
	            for (int counter = 1; counter < length; counter++) {
	                // decodeBytes is read when it is set, otherwise decodeShorts.
	                if (decodeBytes != null) {
	                    value = (char) (((byte) (decodeBytes[j] + s) ^ b) + value);
	                } else {
	                    value = (char) (((short) (decodeShorts[j] + s) ^ b) + value);
	                }
	                j--;
	                sb.append(value);
	            }
	        }
	        return sb.toString();

	    }
}
