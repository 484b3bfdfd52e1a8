package com.Prilano.OnDemand.common.api.quickplay;

/**
 * Thrown when an invalid QP session is detected.
 */
public class QPUMSInvalidSessionException extends Exception {

	public final int errorCode;
	public final ErrorInfo errorInfo;

	public QPUMSInvalidSessionException(int errorCode, ErrorInfo errorInfo) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}
}
