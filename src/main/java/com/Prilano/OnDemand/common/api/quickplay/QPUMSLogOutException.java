/*
 * Checked exception for a failed logout, holding a numeric code, a message and a list of error
 * details. Both constructors turn a null message into "Unknown error" and a null list into an
 * empty one, so neither field is ever null. getMessage returns the stored message instead of the
 * Exception message.
 */
package com.Prilano.OnDemand.common.api.quickplay;

import java.util.Collections;
import java.util.List;

public class QPUMSLogOutException extends Exception {

	public final int errorCode;
	public final String errorMessage;
	public final List<ErrorInfo> errorInfos;

	public QPUMSLogOutException(int errorCode) {
		this(errorCode, "Unknown error", Collections.<ErrorInfo>emptyList());
	}

	public QPUMSLogOutException(int errorCode, String errorMessage, List<ErrorInfo> errorInfos) {
		this.errorCode = errorCode;
		this.errorMessage = (errorMessage == null) ? "Unknown error" : errorMessage;
		this.errorInfos = (errorInfos == null) ? Collections.<ErrorInfo>emptyList() : errorInfos;
	}

	@Override
	public String getMessage() {
		return errorMessage;
	}
}
