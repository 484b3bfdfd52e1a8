/*
 * Heartbeat settings: the API URL and two int periods. Only the New Relic getter names its unit.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationHeartbeatDTO
{
    int     getHeartbeatPeriod();

    String  getHeartbeatApiURL();

    int getNewRelicHeartBeatPeriodInSeconds();
}
