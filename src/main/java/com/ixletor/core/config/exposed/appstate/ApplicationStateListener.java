/*
 * Receives app foreground, background and low-memory notifications as three callbacks.
 */
package com.ixletor.core.config.exposed.appstate;

public interface ApplicationStateListener {
	void onAppMovedToForeground();
	void onAppPushedToBackground();
	void onAppLowMemory();
}
