/*
 * Two session failure callbacks: an invalid session, and a session error carrying a message.
 */
package com.Prilano.OnDemand.common.view.binder;

public interface SessionErrorsViewBinder {

    void invalidSession();

	void sessionErrorOccurred(String message);

}
