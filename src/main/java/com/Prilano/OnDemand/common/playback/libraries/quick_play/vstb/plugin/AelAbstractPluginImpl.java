/*
 * Extends the plugin base type with placeholder answers: the user manager, version and
 * configuration getters all return null, while the event reporter comes from the base class and is
 * fetched under this instance's lock.
 */
package com.Prilano.OnDemand.common.playback.libraries.quick_play.vstb.plugin;

import com.ixletor.ael.exposed.AelAbstractPlugin;
import com.ixletor.ael.exposed.components.eventlogging.EventReporter;
import com.ixletor.ael.exposed.components.userManagement.UserManager;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

public class AelAbstractPluginImpl extends AelAbstractPlugin {

    @Override
    public UserManager getUserManager() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public AbstractConfiguration<?, ?> getConfiguration() {
        return null;
    }

    @Override
    public synchronized EventReporter getEventReporter() {
        return super.getEventReporter();
    }
}
