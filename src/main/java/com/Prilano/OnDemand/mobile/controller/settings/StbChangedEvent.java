package com.Prilano.OnDemand.mobile.controller.settings;

/**
 * Posted on the event bus when the user has chosen another set-top box; the settings screen
 * shows the new active box.
 */
public class StbChangedEvent {
}
