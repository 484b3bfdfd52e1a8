/*
 * Template base: subclasses supply the session-error view binder, and the two protected helpers
 * forward session errors and session expiry to it.
 */
package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.common.view.binder.SessionErrorsViewBinder;

public abstract class SessionErrorsPresenterAbs {
	protected abstract SessionErrorsViewBinder getSessionErrorsViewBinder();

	protected void notifyViewBinderSessionErrorOccurred(String message) {
		getSessionErrorsViewBinder().sessionErrorOccurred(message);
	}

	protected void notifyViewBinderSessionExpired() {
		getSessionErrorsViewBinder().invalidSession();
	}
}
