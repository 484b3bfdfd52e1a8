package com.ixletor.ael.exposed;

import com.ixletor.ael.exposed.components.eventlogging.EventReporter;
import com.ixletor.ael.exposed.components.userManagement.UserManager;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;

/**
 * The abstract base class to be extended by implementations of the
 * {@link AelPlugin}. Subclasses are expected to provide their own
 * implementation of the {@link #getUserManager()} method.
 */
public abstract class AelAbstractPlugin extends VstbAbstractPlugin implements AelPlugin {
	/**
	 * Subclasses that do not override getId or getVersion report these values.
	 */
	public static final String PLUGIN_VERSION = "620.105.0.0";
	public static final String PLUGIN_ID = "AEL_ABSTRACT_PLUGIN";

    // lazy-loaded singleton to ensure "eventReporter" is created only when needed
    private static class SingletonInstanceHolder {
        private static EventReporter eventReporter = new EventReporter();
    }

	/**{@inheritDoc} */
	@Override
	public abstract UserManager getUserManager();

	/**{@inheritDoc} */
	@Override
	public EventReporter getEventReporter() {
        return SingletonInstanceHolder.eventReporter;
	}

	/**{@inheritDoc} */
	@Override
	public String getId() {
		return PLUGIN_ID;
	}

	/**{@inheritDoc} */
	@Override
	public String getVersion() {
		return PLUGIN_VERSION;
	}
}
