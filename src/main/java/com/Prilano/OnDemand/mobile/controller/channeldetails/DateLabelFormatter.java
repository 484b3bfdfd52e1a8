/*
 * Builds a channel-details date label from a format string with three arguments: a today, tomorrow
 * or weekday label, a short month name and the day of the month. Month and weekday names always
 * use Locale.US.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.Prilano.OnDemand.R;

import java.util.Calendar;
import java.util.Locale;

final class DateLabelFormatter
{
	private String dateFormat;
	private String todayLabel;
	private String tomorrowLabel;

	DateLabelFormatter(Resources resources)
	{
		dateFormat = resources.getString(R.string.channelDetails_dateTextFormat);
		todayLabel = resources.getString(R.string.channelDetails_today);
		tomorrowLabel = resources.getString(R.string.channelDetails_tomorrow);
	}

	final String formatDate(Calendar date)
	{
		long time = date.getTimeInMillis();
		final int day = date.get(Calendar.DAY_OF_MONTH);
		String monthDisplayName = date.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);

		if (DateUtils.isToday(time)) { return String.format(dateFormat, todayLabel, monthDisplayName, day); }

		// Subtracting one day and testing for today identifies tomorrow; a date on any other day,
		// earlier or later, falls through to its weekday name.
		if (DateUtils.isToday(time - DateUtils.DAY_IN_MILLIS)) { return String.format(dateFormat, tomorrowLabel, monthDisplayName, day); }

		return String.format(dateFormat, date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US), monthDisplayName, day);
	}
}
