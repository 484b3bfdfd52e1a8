// Stand-in for the New Relic Android agent's FeatureFlag (com.newrelic.agent.android), a reporting
// service that can't be had here. Only the flag the project switches.
package com.newrelic.agent.android;

public enum FeatureFlag {
    CrashReporting
}
