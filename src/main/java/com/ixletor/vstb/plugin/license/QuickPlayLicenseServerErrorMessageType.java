package com.ixletor.vstb.plugin.license;

/**
 * Enum that represents the type of error message received.
 * 
 * 
 */
public enum QuickPlayLicenseServerErrorMessageType {

	/** License message Type Modular format */
	MODULAR,

	/** License message Type Classic format */
	CLASSIC,

	/** Undefined, it means that its not possible to detect or support the message type */
	UNDEFINED
}
