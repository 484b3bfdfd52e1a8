/*
 * Formats time values for display: durations and playback positions given in seconds, start and
 * end clock times given as epoch milliseconds, and UTC timestamps for logging. Instance methods
 * use the Context passed to the constructor for string resources. Each instance keeps its own h:mm
 * and AM/PM formatters, which follow the device's default time zone. Static helpers work on plain
 * numbers and need no instance, and getUTCDateString shares one formatter across all callers under
 * a lock. Start and stop times of zero or below count as missing and give the shared not-available
 * text.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.Prilano.OnDemand.common.R;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FormatTime {

    private final static String LOG_TAG = "FormatTime";
    /**
     * All four constants are counts of seconds: 60, 3600, 86400 and 600.
     */
    private static final int ONE_MINUTE = 60;
    private static final int ONE_HOUR = ONE_MINUTE * 60;
    private static final int ONE_DAY = ONE_HOUR * 24;
    private static final int TEN_MINUTES = ONE_MINUTE * 10;


    /**
     * Parses the text as seconds and truncates any fraction, e.g. "125.9" gives 125, then formats
     * without the seconds part; null, empty or unparsable text gives 0 and so an empty string.
     */
    public String getFormattedDuration(String duration) {

        int durationSeconds = 0;

        if (duration != null && !duration.isEmpty()) {
            durationSeconds = tryParseAsDouble(duration);
        }

        return getFormattedDuration(durationSeconds, false);
    }

    /**
     * intValue truncates toward zero, so "-3.7" gives -3, and values past the int range clamp to
     * its limits; on any parse failure the stack trace is printed and 0 is returned.
     */
    public static int tryParseAsDouble(String value) {

        int i = 0;

        if (value != null) {
            try {
                Double d = Double.valueOf(value);
                i = d.intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * Chooses a resource pattern by band: 0 gives an empty string, under 60 gives seconds, under
     * 600 gives minutes (with seconds only when convertToMinutes is true), and under 3600 gives
     * whole minutes. Anything larger gives hours, plus minutes when there are any. Negative values
     * fall in the seconds band.
     */
    public String getFormattedDuration(int durationSeconds, boolean convertToMinutes) {

        Resources res = context.getResources();
        logger.warn(LOG_TAG, "durationSeconds: " + durationSeconds);

        String durationStr = "";

        if (durationSeconds == 0) {
            durationStr = "";
        } else if (durationSeconds < ONE_MINUTE) {
            durationStr = res.getString(R.string.time_format_sec, durationSeconds);

        } else if (durationSeconds < TEN_MINUTES) {

            // E.g. 135 s gives 2 minutes, plus 15 left-over seconds when convertToMinutes is set.
            int minutes = durationSeconds / ONE_MINUTE;

            if (convertToMinutes) {
                durationStr = String.format(
                        res.getString(R.string.time_format_min_sec), minutes,
                        durationSeconds - (minutes * ONE_MINUTE));
            } else {
                durationStr = String.format(
                        res.getString(R.string.time_format_min),
                        minutes);
            }
        } else if (durationSeconds < ONE_HOUR) {
            int minutes = durationSeconds / ONE_MINUTE;

            durationStr = String.format(
                    res.getString(R.string.time_format_min), minutes);
        } else {
            int hours = durationSeconds / ONE_HOUR;
            // Left-over seconds are dropped, so 3659 s gives 1 h and 0 min and takes the
            // single-hour string, while 3725 s gives 1 h 2 min.
            int minutes = (durationSeconds - (hours * ONE_HOUR)) / ONE_MINUTE;

            if (minutes == 0) {
                if (hours > 1) {
                    durationStr = res.getString(R.string.time_format_hrs, hours);
                } else {
                    durationStr = res.getString(R.string.time_format_hr, hours);
                }
            } else {
                durationStr = res.getString(R.string.time_format_h_m, hours, minutes);
            }
        }
        return durationStr;
    }

    /**
     * The AM/PM formatter uses Locale.US so that its output matches the English check in
     * convertAMPMStringToapString; the digit formatter uses the default locale.
     */
    private final SimpleDateFormat contentTimeSimpleDateFormant;
    private final SimpleDateFormat contentAMPMSimpleDateFormant;
    Context context;
    private final Logger logger;
    /**
     * SimpleDateFormat and Date both hold mutable state, and these two are shared by every caller,
     * so getUTCDateString locks on the formatter before setting the date and formatting.
     */
    private static final DateFormat debugDateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss ZZZ");
    private static final Date debugDate = new Date(System.currentTimeMillis());
    static {
        debugDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public FormatTime(Context context) {
        this.context = context;
        logger = Loggers.logger;
        contentTimeSimpleDateFormant = new SimpleDateFormat("h:mm");
        contentAMPMSimpleDateFormant = new SimpleDateFormat("a", Locale.US);
    }

    public String getDate(String pattern, long epoch, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        return sdf.format(new Date(epoch));
    }

    /**
     * Fills the string resource formatId with the start and stop times, each as h:mm plus " AM" or
     * " PM", e.g. "9:05 AM" and "10:30 PM". If either time is zero or negative, the not-available
     * text is returned instead.
     */
    public String getStartEndTimeTextForContent(long startTime, long stopTime, int formatId) {
        String startAndEndTimeFormatted = "";
        if ((startTime > 0) && (stopTime > 0)) {
            final Date start = new Date(startTime);
            final Date stop = new Date(stopTime);

            startAndEndTimeFormatted = context.getResources().getString(formatId,
                    contentTimeSimpleDateFormant.format(start)
                            + convertAMPMStringToapString(contentAMPMSimpleDateFormant.format(start)),
                    contentTimeSimpleDateFormant.format(stop)
                            + convertAMPMStringToapString(contentAMPMSimpleDateFormant.format(stop)));
        } else {
            startAndEndTimeFormatted = TextsUtils.getInfoNotAvailable();
        }
        return startAndEndTimeFormatted;
    }

    public String getStartEndTimeTextForContent(long startTime, long stopTime) {
        String startAndEndTimeFormatted = "";
        if ((startTime > 0) && (stopTime > 0)) {
            final Date start = new Date(startTime);
            final Date stop = new Date(stopTime);

            // Joins the two times with " - ", giving e.g. "9:05 AM - 10:30 PM".
            startAndEndTimeFormatted = contentTimeSimpleDateFormant.format(start)
                    + convertAMPMStringToapString(contentAMPMSimpleDateFormant.format(start))
                    + " - "
                    + contentTimeSimpleDateFormant.format(stop)
                    + convertAMPMStringToapString(contentAMPMSimpleDateFormant.format(stop));
        } else {
            startAndEndTimeFormatted = TextsUtils.getInfoNotAvailable();
        }
        return startAndEndTimeFormatted;

    }

    public String getStartTimeTextForContent(long startTime) {
        final String timeFormatted;

        if (startTime <= 0) {
            timeFormatted = TextsUtils.getInfoNotAvailable();
        } else {
            final Date start = new Date(startTime);

            timeFormatted = contentTimeSimpleDateFormant.format(start)
                    + convertAMPMStringToapString(contentAMPMSimpleDateFormant.format(start));
        }

        return timeFormatted;
    }

    /**
     * Seconds are dropped before the split, so 5430 s gives 90 min and "1 hr 30 min". The hours
     * part is left out when zero, but minutes always show, so 30 s gives "0 min".
     */
    public static String getDurationTextForContent(int durationSeconds) {
        final int durationMinutes = durationSeconds / 60;
        final int hours = durationMinutes / 60;
        final int minutes = durationMinutes - (hours * 60);

        final String hoursFormatted = getHoursTextForDurationText(hours);
        final String minutesFormatted = getMinutesTextForDurationText(minutes);

        return hoursFormatted + minutesFormatted;
    }

    private static String getHoursTextForDurationText(int hours) {
        String hoursFormatted = "";
        if (hours != 0) {
            if (hours < 10) {
                hoursFormatted = "" + hours + " hr ";
            } else {
                hoursFormatted = "" + hours + " hr ";
            }
        }
        return hoursFormatted;
    }

    private static String getMinutesTextForDurationText(int minutes) {
        String minutesFormatted = "";
        if (minutes < 10) {
            minutesFormatted += minutes + " min";
        } else {
            minutesFormatted += minutes + " min";
        }
        return minutesFormatted;
    }

    /**
     * Builds a clock-style position: 3725 s gives 62 min, so 1 h, 2 min and 5 s, and the text
     * "1:02:05". Under an hour the hours part is left out, e.g. 65 s gives "01:05".
     */
    public static String getProgressTextForContent(int progressSeconds) {
        final int progressMinutes = progressSeconds / 60;
        final int hours = progressMinutes / 60;
        final int minutes = progressMinutes - (hours * 60);
        final int seconds = progressSeconds - (progressMinutes * 60);

        final StringBuilder hoursAndTimeBuilder = new StringBuilder();
        if (hours > 0) {
            if (hours < 10) {
                // getTextForProgressText pads single digits to two characters, so substring(1)
                // removes the zero and a one-digit hour shows unpadded.
                hoursAndTimeBuilder.append(getTextForProgressText(hours).substring(1));
            } else {
                hoursAndTimeBuilder.append(getTextForProgressText(hours));
            }
            hoursAndTimeBuilder.append(":");
        }

        hoursAndTimeBuilder.append(getTextForProgressText(minutes)).append(":").append(getTextForProgressText(seconds));

        return hoursAndTimeBuilder.toString();
    }

    public static int millisToSeconds(long millis) {
        // Integer division truncates toward zero, e.g. 1999 ms gives 1; the cast keeps only the
        // low 32 bits for very large results.
        return (int) (millis / 1000);
    }

    /**
     * Values below 10 are zero-padded to two characters, e.g. 7 gives "07"; negative numbers also
     * get the leading zero.
     */
    private static String getTextForProgressText(int progressTime) {
        String progressTimeFormatted;
        if (progressTime < 10) {
            progressTimeFormatted = "0" + progressTime;
        } else {
            progressTimeFormatted = String.valueOf(progressTime);
        }
        return progressTimeFormatted;
    }

    /**
     * Any marker other than AM, ignoring case, becomes " PM"; the leading space separates it from
     * the h:mm digits.
     */
    private String convertAMPMStringToapString(final String ampmString) {
        String apString;
        if (ampmString.equalsIgnoreCase("AM"))
            apString = " AM";
        else
            apString = " PM";

        return apString;
    }

    /**
     * Formats in UTC with a numeric zone offset, e.g. "+0000".
     */
    public static String getUTCDateString(long epochMsec) {
        synchronized (debugDateFormat) {
            debugDate.setTime(epochMsec);
            return debugDateFormat.format(debugDate);
        }
    }

    /**
     * Returns a new Calendar in the default zone and locale, set to the given instant.
     */
    public static Calendar convertMillisecondsToTime(final long currentTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        return cal;
    }
}
