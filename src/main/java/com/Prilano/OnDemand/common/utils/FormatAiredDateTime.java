package com.Prilano.OnDemand.common.utils;

import android.content.Context;

import com.Prilano.OnDemand.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Builds the aired label for a programme: a day part, then the start–end times joined with the
 * pipe separator. All comparisons use the device's default time zone.
 */
public final class FormatAiredDateTime {

    /**
     * Overwritten on every call to getAiredString and getAiredStringNew, so it only ever holds the
     * day part of the last call.
     */
    private static String result = "";

    public static String getAiredString(final Context context, final FormatTime format, final long startTime, final long stopTime) {
        final Calendar now = convertMillisecondsToTime(Calendar.getInstance().getTimeInMillis());
        final Calendar parsedStartTime = convertMillisecondsToTime(startTime);
        final Calendar parsedStopTime = convertMillisecondsToTime(stopTime);

        // Bounds are strict, so a start or stop equal to the current millisecond does not count as
        // now.
        if (now.getTime().after(parsedStartTime.getTime())
                && now.getTime().before(parsedStopTime.getTime())) {
            result = context.getString(R.string.now);

        } else if (now.getTime().before(parsedStartTime.getTime())
                && parsedStartTime.getTime().before(getNextMidnight(Calendar.getInstance().getTimeInMillis()).getTime()) ) {
            // Not started yet and starting before the next midnight. getNextMidnight returns 00:00
            // of the following day, e.g. now 14:00 on the 5th gives 00:00 on the 6th.
            result = context.getString(R.string.today);

        } else if (!parsedStartTime.getTime().before(getNextMidnight(Calendar.getInstance().getTimeInMillis()).getTime())
                && parsedStartTime.getTime().before(getNextMidnight( getTomorrowTime(Calendar.getInstance().getTimeInMillis() ).getTimeInMillis() ).getTime())) {
            // Starts at or after the next midnight and before the one after it. Now 14:00 on the 5th
            // gives 00:00 on the 6th (plus 24 h is 14:00 on the 6th), so the bound is 00:00 on the
            // 7th. A start exactly at 00:00 on the 6th counts as tomorrow.
            result = context.getString(R.string.tomorrow);

        } else {
            // Only "EEE, MMM d" takes effect, formatted in the default locale, e.g. "Tue, Mar 5".
            // Past shows that are no longer airing also land here.
            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
            formater.applyPattern("EEE, MMM d");
            result = formater.format(parsedStartTime.getTime());
            result = WordUtils.capitalize(result);
        }
        return TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator), result, format.getStartEndTimeTextForContent(startTime, stopTime));
    }

    /**
     * Always uses the date form, never Now, Today or Tomorrow.
     */
    public static String getAiredStringNew(final Context context, final FormatTime format, final long startTime, final long stopTime) {
        final Calendar now = convertMillisecondsToTime(Calendar.getInstance().getTimeInMillis());
        final Calendar parsedStartTime = convertMillisecondsToTime(startTime);
        final Calendar parsedStopTime = convertMillisecondsToTime(stopTime);

        SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
        formater.applyPattern("EEE, MMM d");
        result = formater.format(parsedStartTime.getTime());
        result = WordUtils.capitalize(result);
        return TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator), result, format.getStartEndTimeTextForContent(startTime, stopTime));
    }

    /**
     * A zero timestamp gives an empty string. The US locale keeps month and day names in English
     * whatever the device language.
     */
    public static String getAiredTimeString(long aired, String pattern) {
        String airedTimeString = "";
        if ((aired != 0)) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            airedTimeString = sdf.format(new Date(aired));
        }
        return airedTimeString;
    }

    /**
     * Zero means no aired date, so no prefix is produced either.
     */
    public static String getAiredTimeStringWithPrefix(Context context, long aired) {
        String airedText = "";
        if (aired != 0) {
            airedText = context.getString(R.string.aired, getAiredTimeString(aired, context.getString(R.string.date_pattern_mmm_d_yyy)));
        }
        return airedText;
    }

    /**
     * True only strictly between start and stop. It is false at the exact start or stop
     * millisecond.
     */
    public static boolean isAiringNow(long selectedStartUTCMilliSeconds, long selectedStopUTCMilliSeconds){
        final Calendar parsedStartTime = convertMillisecondsToTime(selectedStartUTCMilliSeconds);
        final Calendar parsedStopTime = convertMillisecondsToTime(selectedStopUTCMilliSeconds);
        final Calendar now = convertMillisecondsToTime(Calendar.getInstance().getTimeInMillis());
        return (now.getTime().after(parsedStartTime.getTime()) && now.getTime().before(parsedStopTime.getTime()));
    }

    /**
     * Compares only the start, so a show still airing also counts as in the past.
     */
    public static boolean isShowInThePast(long selectedStartUTCMilliSeconds){
        final Calendar parsedStartTime = convertMillisecondsToTime(selectedStartUTCMilliSeconds);
        final Calendar now = convertMillisecondsToTime(Calendar.getInstance().getTimeInMillis());

        return now.getTime().after(parsedStartTime.getTime());
    }

    private static Calendar convertMillisecondsToTime(final long currentTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        return cal;
    }

    /**
     * Adds 24 elapsed hours rather than one calendar day.
     */
    private static Calendar getTomorrowTime(final long currentTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        cal.add(Calendar.HOUR, 24);
        return cal;
    }

    /**
     * The start of the day after currentTime. For example, 14:30 on the 5th gives 00:00 on the
     * 6th.
     */
    private static Calendar getNextMidnight(final long currentTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        cal.set(Calendar.HOUR_OF_DAY, 0);//set hours to zero
        cal.set(Calendar.MINUTE, 0);// set minutes to zero
        cal.set(Calendar.SECOND, 0);//set seconds to zero
        cal.set(Calendar.MILLISECOND, 0);//set millis to zero
        cal.add(Calendar.DATE, 1);//move to the next day
        return cal;
    }
}
