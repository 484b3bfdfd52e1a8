/*
 * Reports the current time in epoch milliseconds, optionally shifted by a number of days.
 */
package com.Prilano.OnDemand.common.time;

import com.Prilano.OnDemand.domain.time.Clock;

import java.util.Calendar;

public class TimeSupplierImpl implements Clock {

    private static final int HOURS_IN_A_DAY = 24;

    @Override
    public long getCurrentTime() {
        return Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public long getCurrentTimeWithExtraDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Each day counts as 24 hours, so days = 2 adds 48 hours, and a negative count moves the
        // time back.
        calendar.add(Calendar.HOUR, days * HOURS_IN_A_DAY);
        return calendar.getTimeInMillis();
    }
}
