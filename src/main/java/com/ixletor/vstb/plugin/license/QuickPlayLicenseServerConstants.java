package com.ixletor.vstb.plugin.license;

/**
 * Contains the constants used for the license server custom payload.
 * 
 */
public final class QuickPlayLicenseServerConstants {


	// *********************************************************************************
	// CUSTOM_PAYLOAD CONSTANTS
	// *********************************************************************************
	public static final String CUSTOM_PAYLOAD_PLUGIN_PAYLOAD = "pluginPayload";
	/**
	 * These are the JSON keys of the custom payload. Changing a value changes both the payload
	 * sent and the text that gets signed.
	 */
	public static final String CUSTOM_PAYLOAD_PLUGIN_SIGNATURE = "pluginSignature";
	public static final String CUSTOM_PAYLOAD_BPARAM = "bParam";
	public static final String CUSTOM_PAYLOAD_UAT = "UAT";
	public static final String CUSTOM_PAYLOAD_PTOKEN_KEY = "pToken";

	/*
	 * Constants should not instantiate
	 */
	private QuickPlayLicenseServerConstants() {}

}
