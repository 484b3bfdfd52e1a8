/*
 * Immutable pair of an error code and its description, the description passed through
 * Nulls.orEmpty before it is stored.
 */
package com.Prilano.OnDemand.common.api.quickplay;

import com.Prilano.util.Nulls;

public class ErrorInfo {
	public final int errorCode;
	public final String errorDescription;

	public ErrorInfo(int errorCode, String errorDescription) {
		this.errorCode = errorCode;
		this.errorDescription = Nulls.orEmpty(errorDescription);
	}
}
