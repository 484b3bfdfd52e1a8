/*
 * Gives every listener callback an empty body, so subclasses override only the events they need.
 */
package com.ixletor.core.config.exposed.appstate;

public abstract class ApplicationStateListenerModel implements ApplicationStateListener {

	@Override
	public void onAppMovedToForeground() {

	}

	@Override
	public void onAppPushedToBackground() {

	}

	@Override
	public void onAppLowMemory() {

	}

}
