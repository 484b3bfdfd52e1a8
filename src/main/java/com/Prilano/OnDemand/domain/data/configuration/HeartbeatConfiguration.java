/*
 * Heartbeat settings, the concrete HeartbeatDefaults: an API URL, a heartbeat period and the
 * period held in newRelicHeartBeatPeriodInSeconds. Built through the builder or the public
 * constructor; getNrHeartbeatPeriod exposes that second period.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class HeartbeatConfiguration extends HeartbeatDefaults {
    /**
     * Not final but with no setters, so values are fixed after construction.
     */
    private String heartbeatApiUrl;
    private int heartbeatPeriod;
    private int newRelicHeartBeatPeriodInSeconds;

    public static final class HeartbeatConfigurationBuilder {
        public String heartbeatApiUrl;
        public int heartbeatPeriod;
        public int newRelicHeartBeatPeriodInSeconds;

        /**
         * An unset heartbeatApiUrl stays null, unlike the empty heartbeatApiUrl HeartbeatDefaults.EMPTY returns; unset
         * limits are 0.
         */
        public final HeartbeatConfiguration build() {
            return new HeartbeatConfiguration(this.heartbeatApiUrl, this.heartbeatPeriod, this.newRelicHeartBeatPeriodInSeconds);
        }
    }

    /**
     * Stored as given; nothing requires heartbeatPeriod not to exceed newRelicHeartBeatPeriodInSeconds.
     */
    public HeartbeatConfiguration(String heartbeatApiUrl, int heartbeatPeriod, int newRelicHeartBeatPeriodInSeconds) {
        super();
        this.heartbeatApiUrl = heartbeatApiUrl;
        this.heartbeatPeriod = heartbeatPeriod;
        this.newRelicHeartBeatPeriodInSeconds = newRelicHeartBeatPeriodInSeconds;
    }

    /**
     * Returns heartbeatApiUrl, possibly null, under the getApiUrl name that HeartbeatDefaults
     * declares.
     */
    public final String getApiUrl() {
        return heartbeatApiUrl;
    }

    /**
     * No unit is stated for this period, unlike the other, whose field name says seconds.
     */
    public final int getHeartbeatPeriod() {
        return heartbeatPeriod;
    }

    public final int getNrHeartbeatPeriod() {
        return newRelicHeartBeatPeriodInSeconds;
    }
}
