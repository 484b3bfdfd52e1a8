package com.Prilano.OnDemand.common.utils;

import java.util.Calendar;

/**
 * This class provides method for getting some specific information about
 * program timing.
 */
public class ProgramUtils {

    /**
     * Determine if a program is still rewindable. A program can be rewind only
     * if rewind is enabled and the replay expiry time is later than now plus
     * the program duration plus a 30 minute buffer.
     * 
     * @return true if the program has a valid rewindTime
     */
    public static boolean isProgramRewindable(long startDateTimeStamp, long endDateTimeStamp,
            long rewindDateTimeStamp, boolean rewindEnabled) {
        // Both the flag and enough remaining replay window are required; the window is not checked
        // when the flag is false.
        return (rewindEnabled
                && isReplayExpiryTimeValid(startDateTimeStamp, endDateTimeStamp, rewindDateTimeStamp));
    }

    public static boolean isProgramInThePast(long startDateTimeStamp) {
        boolean bIsProgramInThePast = false;

        Calendar programStartDate = FormatTime.convertMillisecondsToTime(startDateTimeStamp);
        Calendar currentDate = FormatTime.convertMillisecondsToTime(Calendar.getInstance()
                .getTimeInMillis());

        // Strictly before now, so a start equal to the current millisecond is not in the past.
        if (programStartDate.getTime().before(currentDate.getTime())) {
            bIsProgramInThePast = true;
        }

        return bIsProgramInThePast;
    }

    private static boolean isReplayExpiryTimeValid(long programStartTime, long programEndTime,
            long replayExpiryTime) {
        long timeBufferInMillis = 1800000; // 30 min. buffer

        // Example: a one-hour program checked at time T needs an expiry later than T + 1.5 h (30
        // min buffer plus 60 min duration).
        long replayTime = Calendar.getInstance().getTimeInMillis() + timeBufferInMillis
                + (programEndTime - programStartTime);
        Calendar replayTimeCalendar = FormatTime.convertMillisecondsToTime(replayTime);
        Calendar replayExpiryCalendar = FormatTime.convertMillisecondsToTime(replayExpiryTime);

        // Strict comparison: an expiry exactly at the required time does not count.
        return replayExpiryCalendar.getTime().after(replayTimeCalendar.getTime());
    }

    /**
     * Checks whether the program starts later than 72 hours before now.
     * 
     * @param programStartTime the program start time
     * @return true if the start time is after now minus 72 hours
     */
    public static boolean isTimeNotEarlierThan72Hours(long programStartTime) {
        boolean bIsProgramNotExpired = false;
        // 1000 * 60 * 60 * 72 = 259,200,000, computed in int and below Integer.MAX_VALUE.
        final long MILLISECONDS_IN_72_HOURS = 1000 * 60 * 60 * 72;

        Calendar programStartDate = FormatTime.convertMillisecondsToTime(programStartTime);

        Calendar currentDate72HoursAgo = FormatTime.convertMillisecondsToTime(System
                .currentTimeMillis() - MILLISECONDS_IN_72_HOURS);

        if (programStartDate.getTime().after(currentDate72HoursAgo.getTime())) {
            bIsProgramNotExpired = true;
        }

        return bIsProgramNotExpired;
    }

    /**
     * Checks whether the program starts more than 12 hours from now.
     *
     * @param programStartTime the program start time
     * @return true if the start time is after now plus 12 hours
     */
    public static boolean isProgram12HoursAhead(long programStartTime) {
        // 1000 * 60 * 60 * 12 = 43,200,000 ms, computed in int and well within range.
        final long MILLISECONDS_12_HOURS = 1000 * 60 * 60 * 12;
        Calendar programStartDate = FormatTime.convertMillisecondsToTime(programStartTime);

        Calendar currentDatePlus12HourTime = FormatTime.convertMillisecondsToTime(Calendar
                .getInstance().getTimeInMillis()
                + MILLISECONDS_12_HOURS);

        // Strictly after, so a start exactly 12 hours from now returns false.
        return programStartDate.getTime().after(currentDatePlus12HourTime.getTime());

    }
}
