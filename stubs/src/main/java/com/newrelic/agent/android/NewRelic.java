// Stand-in for the New Relic Android agent's NewRelic entry point (com.newrelic.agent.android), a
// reporting service that can't be had here. It keeps whether the agent was started and the session
// attributes, so the project's reporting code runs, but sends nothing: events and metrics are
// accepted while the agent is started and dropped; logging and feature settings change nothing.
package com.newrelic.agent.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class NewRelic {

    private static volatile boolean started;
    private static final Map<String, Object> attributes = new HashMap<>();

    private final String applicationToken;

    private NewRelic(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static NewRelic withApplicationToken(String applicationToken) {
        return new NewRelic(applicationToken);
    }

    public NewRelic withLogLevel(int logLevel) {
        return this;
    }

    public NewRelic withLoggingEnabled(boolean loggingEnabled) {
        return this;
    }

    public NewRelic withApplicationBuild(String applicationBuild) {
        return this;
    }

    public NewRelic withApplicationVersion(String applicationVersion) {
        return this;
    }

    /** Starts the agent when it has an application token. */
    public void start(Context context) {
        if (applicationToken != null && !applicationToken.isEmpty()) {
            started = true;
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static void enableFeature(FeatureFlag featureFlag) {
    }

    public static void disableFeature(FeatureFlag featureFlag) {
    }

    public static synchronized boolean setAttribute(String name, String value) {
        if (name == null || name.isEmpty() || value == null) {
            return false;
        }
        attributes.put(name, value);
        return true;
    }

    public static synchronized boolean removeAttribute(String name) {
        return attributes.remove(name) != null;
    }

    public static synchronized boolean removeAllAttributes() {
        attributes.clear();
        return true;
    }

    public static void setMaxEventBufferTime(int maxBufferTimeInSeconds) {
    }

    /** Accepted (true) only while the agent is started; nothing is sent. */
    public static boolean recordEvent(String eventType, Map<String, Object> eventAttributes) {
        return started && eventType != null && !eventType.isEmpty();
    }

    public static void recordMetric(String name, String category, double value) {
    }

    /** Crashes the app on purpose, to test crash reporting. */
    public static void crashNow(String message) {
        throw new RuntimeException(message);
    }
}
