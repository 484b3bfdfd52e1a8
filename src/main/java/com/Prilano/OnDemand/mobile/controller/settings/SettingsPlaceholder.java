package com.Prilano.OnDemand.mobile.controller.settings;

/**
 * Declares no fields or methods and holds no settings state.
 */
public class SettingsPlaceholder {
}
