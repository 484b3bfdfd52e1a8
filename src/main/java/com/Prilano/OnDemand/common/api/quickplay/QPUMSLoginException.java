/*
 * Checked exception for a failed login, holding a code, a message and a list of error details. A
 * missing or null message is replaced with the application's invalid email or password string
 * resource, so constructing this exception needs the application instance to be available. A null
 * list becomes empty, and getMessage returns the stored text instead of the Exception message.
 */
package com.Prilano.OnDemand.common.api.quickplay;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;

import java.util.Collections;
import java.util.List;

public class QPUMSLoginException extends Exception {

	public final int errorCode;
	public final String errorMessage;
	public final List<ErrorInfo> errorInfos;

	public QPUMSLoginException(int errorCode) {
		this(errorCode, CommonApplication.getApplication().getString(R.string.loginScreen_invalidEmailPassword), Collections.<ErrorInfo>emptyList());
	}

	public QPUMSLoginException(int errorCode, String errorMessage, List<ErrorInfo> errorInfos) {
		this.errorCode = errorCode;
		this.errorMessage = (errorMessage == null) ? CommonApplication.getApplication().getString(R.string.loginScreen_invalidEmailPassword): errorMessage;
		this.errorInfos = (errorInfos == null) ? Collections.<ErrorInfo>emptyList() : errorInfos;
	}

	@Override
	public String getMessage() {
		return errorMessage;
	}
}
