/*
 * Pairs a list of timestamps with an enabled flag; both fields are package-visible and mutable.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

import java.util.List;

public class TimestampList {
    List<Long> timestamps;
    boolean enabled;

    public TimestampList(List<Long> timestamps, boolean enabled) {
        this.timestamps = timestamps;
        this.enabled = enabled;
    }
}
