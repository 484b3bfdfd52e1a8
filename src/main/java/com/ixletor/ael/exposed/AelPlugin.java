package com.ixletor.ael.exposed;

import com.ixletor.ael.exposed.components.eventlogging.EventReporter;
import com.ixletor.ael.exposed.components.userManagement.UserManager;
import com.ixletor.vstb.plugin.VstbPlugin;

/**
 * Plugin interface that provides user management and event reporting.
 *
 * Implementations may extend {@link AelAbstractPlugin}.
 */
public interface AelPlugin extends VstbPlugin {

	/**
	 * Returns the implementation of the {@link UserManager} interface which
	 * supports user management functionality.
	 *
	 * @return {@link UserManager}
	 */
	public UserManager getUserManager();

	/**
	 * Returns an instance of the {@link EventReporter}.
	 *
	 * @return the event reporter
	 */
	public EventReporter getEventReporter();
}
