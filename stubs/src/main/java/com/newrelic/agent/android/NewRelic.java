// Stand-in for the New Relic Android agent's NewRelic entry point (com.newrelic.agent.android), a
// reporting service that can't be had here. It keeps the agent's state (started, features,
// attributes) so the project's reporting code runs, but sends nothing: events and metrics are
// accepted while the agent is started and dropped.
package com.newrelic.agent.android;

import android.content.Context;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NewRelic {

    private static volatile boolean started;
    private static final Set<FeatureFlag> features = EnumSet.allOf(FeatureFlag.class);
    private static final Map<String, Object> attributes = new HashMap<>();

    private final String applicationToken;
    private int logLevel;
    private boolean loggingEnabled = true;
    private String applicationBuild;
    private String applicationVersion;

    private NewRelic(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static NewRelic withApplicationToken(String applicationToken) {
        return new NewRelic(applicationToken);
    }

    public NewRelic withLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public NewRelic withLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
        return this;
    }

    public NewRelic withApplicationBuild(String applicationBuild) {
        this.applicationBuild = applicationBuild;
        return this;
    }

    public NewRelic withApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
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

    public static synchronized void enableFeature(FeatureFlag featureFlag) {
        features.add(featureFlag);
    }

    public static synchronized void disableFeature(FeatureFlag featureFlag) {
        features.remove(featureFlag);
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
