/*
 * Signs a string by passing it to a native method after loading the native library.
 */
package com.ixletor.vstb.nonservice.security;

public class SignatureGenerator {

	static {
		System.loadLibrary("");
	}

	public static String generateSignature(String cookieName) {
		System.loadLibrary("");
		return jniGenerateSignature(cookieName);
	}

	public static native String jniGenerateSignature(String cookieName);

}
