/*
 * Bus event that carries the picker's chosen timestamp, or 0 from the "now" row.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

public class ChannelDetailsFromTimeRequest {
    long fromTime;

    public ChannelDetailsFromTimeRequest(long fromTime) {
        this.fromTime = fromTime;
    }
}
