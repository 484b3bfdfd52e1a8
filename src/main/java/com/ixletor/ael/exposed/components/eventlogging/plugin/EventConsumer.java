/*
 * Plugin that logs events; EventReporter calls logEvent only after canLogEvent returns true.
 */
package com.ixletor.ael.exposed.components.eventlogging.plugin;

import com.ixletor.ael.exposed.components.eventlogging.BaseEvent;

public interface EventConsumer
{
    public boolean canLogEvent(BaseEvent event);
    public void logEvent(BaseEvent event);
}
