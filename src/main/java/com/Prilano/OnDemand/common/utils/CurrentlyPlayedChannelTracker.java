/*
 * Holds the live-playback state of the process in static fields, so every caller shares one copy
 * that lasts until it is overwritten or the process ends. Callers record the guide channel
 * launched, its neighbouring channels, how playback was started and whether the channel is
 * in-home, then read them back elsewhere. No method checks or clears the values.
 */
package com.Prilano.OnDemand.common.utils;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Currently played Channel information holder
 */

public class CurrentlyPlayedChannelTracker {

    private static int currentGuideChannelLaunched;
    /**
     * Never set, this reads 0, which equals LaunchSource.GUIDE, so an unrecorded launch source
     * looks like a guide launch.
     */
    private static int launchSource;
    private static int previousChannel;
    private static int nextChannel;
    private static boolean inHomeChannel = false;

    /**
     * Null until setCurrentLiveChannel is called; the reference is stored as given.
     */
    private static LinearChannel currentLiveChannel;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LaunchSource {
        int GUIDE = 0;
        int GUIDE_FLOW_CONTINUED = 1;
        int NON_GUIDE_ORIGIN = 2;
    }

    public static int getCurrentGuideChannelLaunched() {
        return currentGuideChannelLaunched;
    }

    public static void setCurrentGuideChannelLaunched(int currentGuideChannelLaunched) {
        CurrentlyPlayedChannelTracker.currentGuideChannelLaunched = currentGuideChannelLaunched;
    }

    public static @LaunchSource int getLaunchSource() {
        return launchSource;
    }

    public static void setLaunchSource(@LaunchSource int launchSource) {
        CurrentlyPlayedChannelTracker.launchSource = launchSource;
    }

    public static int getPreviousChannel() {
        return previousChannel;
    }

    public static void setPreviousChannel(int previousChannel) {
        CurrentlyPlayedChannelTracker.previousChannel = previousChannel;
    }

    public static int getNextChannel() {
        return nextChannel;
    }

    public static void setNextChannel(int nextChannel) {
        CurrentlyPlayedChannelTracker.nextChannel = nextChannel;
    }

    public static boolean isInHomeChannel() {
        return inHomeChannel;
    }

    public static void setInHomeChannel(boolean inHomeChannelInput) {
        CurrentlyPlayedChannelTracker.inHomeChannel = inHomeChannelInput;
    }

    public static LinearChannel getCurrentLiveChannel() {
        return currentLiveChannel;
    }

    public static void setCurrentLiveChannel(LinearChannel currentLiveChannel) {
        CurrentlyPlayedChannelTracker.currentLiveChannel = currentLiveChannel;
    }
}
