package com.ixletor.vstb.nonservice.security;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Whether the device clock can be trusted: it is checked against the last time a server gave, carried forward
 * with the time elapsed since (which the user can't set).
 */
public final class Device {

    /** How far the device clock may drift from the server's before it is not trusted. */
    static final long TOLERANCE_SECONDS = TimeUnit.MINUTES.toSeconds(15);

    public enum TimeTrustResult {
        Unknown,
        Trusted,
        NotTrusted
    }

    private static final Device INSTANCE = new Device();

    private boolean serverTimeKnown;
    private long serverTimeSeconds;
    private long elapsedAtServerTimeMs;

    private Device() {
    }

    public static Device getInstance() {
        return INSTANCE;
    }

    /**
     * @param serverTimeSeconds the current time, in seconds since the epoch, as a server gave it
     */
    public synchronized void setTrustedTime(long serverTimeSeconds) {
        this.serverTimeSeconds = serverTimeSeconds;
        this.elapsedAtServerTimeMs = SystemClock.elapsedRealtime();
        this.serverTimeKnown = true;
    }

    public synchronized TimeTrustResult isTimeTrusted() {
        if (!serverTimeKnown) {
            return TimeTrustResult.Unknown;
        }
        long expected = serverTimeSeconds
                + TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - elapsedAtServerTimeMs);
        long device = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return Math.abs(device - expected) <= TOLERANCE_SECONDS ? TimeTrustResult.Trusted : TimeTrustResult.NotTrusted;
    }
}
