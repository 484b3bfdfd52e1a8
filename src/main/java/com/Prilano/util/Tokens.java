package com.Prilano.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

public final class Tokens {
	/**
	 * Character set of URI-safe chars.
	 */
	private static final String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * 62 characters in 30 positions give 62^30 possible tokens.
	 */
	private static final int tokenLength = 30;
	
	/**
	 * A pseudo-random number generator ideal for creating cryptographically secure numbers.
	 */
	private static SecureRandom random = new SecureRandom();
	
	/**
	 * Generates a random string of fixed length (tokenLength) from a character set
	 * (chars) of URI-safe characters.
	 * 
	 * @return A pseudo-random string.
	 */
	public static String randomString() {
		char[] randomString = new char[tokenLength];
		for(int i = 0; i < tokenLength; i++) {
			// nextInt(62) yields 0 to 61, so every index falls inside chars.
			int index = random.nextInt(chars.length());
			randomString[i] = chars.charAt(index);
		}
		return new String(randomString);
	}
	
	/**
	 * @param input A String to be converted.
	 * @return The lowercase hex MD5 digest of the UTF-8 bytes of the given string.
	 */
	public static String md5Hex(String input) 
	{
		try {
			byte[] rawKey = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
			final StringBuilder sb = new StringBuilder();
			String buffer;
			for (final byte b : rawKey) {
				// toHexString takes an int, so a negative byte sign-extends, e.g. (byte)0xAB gives
				// "ffffffab" and only the last two digits are kept.
				buffer = Integer.toHexString(b);
				// Bytes 0 to 15 give one digit, so every byte yields exactly two and the result is
				// always 32 characters.
				if (buffer.length() == 1) {
					// Need to pad single digit hex values with zero.
					sb.append('0');
					sb.append(buffer.charAt(buffer.length() - 1));
				} else {
					sb.append(buffer.substring(buffer.length() - 2));
				}
			}
			return sb.toString();
		} catch (final Exception ex) {
			// A null input throws inside the try and is rethrown wrapped, like the checked digest
			// and encoding errors.
			throw new RuntimeException(ex);
		}
	}
}
