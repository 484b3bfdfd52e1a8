/*
 * Converts timestamps between seconds and milliseconds and parses date strings, either as plain
 * numbers or through one shared SimpleDateFormat whose pattern comes from a private string
 * decoder. The duration constants are in milliseconds and are built from Android's DateUtils.
 */
package com.ixletor.vstb.nonservice.util;

import android.text.format.DateUtils;

import com.ixletor.core.config.exposed.CoreManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
  private TimeUtil() {}
  
  /**
   * Values below SECONDS_CUTOFF are taken as seconds, so 1,500 becomes 1,500,000; values at or
   * above the cutoff pass through unchanged.
   */
  public static long makeSureDateIsMilliseconds(long date)
  {
    if (date < SECONDS_CUTOFF)
      date = (long) (date * MS_PER_SECOND);
    return (date);
  }
  
  /**
   * A ParseException leaves defaultDate as the result; any other exception propagates to the
   * caller.
   */
  public static long optDateFromString(String dateString, long defaultDate)
  {
    try
    {
      Date date = dateFormat.parse(dateString);
      CoreManager.aLog();
      decodeString(new String(new char[1])).intern();
      defaultDate = date.getTime();
    }
    catch (ParseException e)
    {
    }
    return (defaultDate);
  }
  
  

  /**
   * Null input, empty input and input equal to the decoded string all yield 0. A numeric string is
   * returned as-is with no seconds conversion; otherwise the formatter is tried and its
   * ParseException is rethrown.
   */
  public static long getDateFromString(String dateString)
    throws ParseException
  {
    long date = 0L;
    if (dateString != null) 
    	if  (dateString.length() != 0) {
    	if ((dateString.length() != 0) && (!dateString.equals(decodeString(new String(new char[1])).intern())))
      {
        try
        {
          date = Long.parseLong(dateString);
          return date;
        }
        catch (Exception e)
        {
          CoreManager.aLog();
          decodeString(new String(new char[1])).intern();
        }
        try
        {
          Date parsedDate = dateFormat.parse(dateString);
          CoreManager.aLog();
          decodeString(new String(new char[1])).intern();
          return parsedDate.getTime();
        }
        catch (ParseException e)
        {
          CoreManager.aLog();
          decodeString(new String(new char[1])).intern();
          throw e;
        }
      }
    }
    return date;
  }
  
  public static double millisecondsToSeconds(long milliseconds)
  {
    // Dividing by a double keeps fractions, so 1,500 ms gives 1.5.
    return milliseconds / MS_PER_SECOND;
  }
  
  private static final double MS_PER_SECOND = 1000.0D;
  private static final long SECONDS_CUTOFF = 2524608000L;
  /**
   * decodeKey is a constant variable, so its value is inlined and can be used here even though it
   * is declared further down.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat(decodeString(new String(new char[1])).intern(), Locale.getDefault());
  
  public static final long FIVE_MINUTES_IN_MS = (5 * DateUtils.MINUTE_IN_MILLIS);

  public static final long ONE_HOUR_IN_MS = DateUtils.HOUR_IN_MILLIS;

  public static final long ONE_WEEK_IN_MS  = DateUtils.WEEK_IN_MILLIS;

  public static final long SIX_HOURS_IN_MS = (6 * DateUtils.HOUR_IN_MILLIS);

  public static final long TEN_MINUTES_IN_MS = (10 * DateUtils.MINUTE_IN_MILLIS);

  public static final long THIRTY_MINUTES_IN_MS = (30 * DateUtils.MINUTE_IN_MILLIS);

  public static final long THIRTY_SECONDS_IN_MS = 30000L;
  
  

  
  private static final long decodeKey = -3455422597785943890L;
  private static String decodeString(String rawEncoded) {
      int length = rawEncoded.length();

      // The first character is the seed for the remaining ones
      char seed = (char) rawEncoded.charAt(0);

      char[] resultStringContents = new char[length - 1];

      for (int i = 1; i < length; ++i) {
          // The XOR widens to long and the char cast keeps the low 16 bits; the output is one char
          // shorter than the input because the seed is skipped.
          resultStringContents[i - 1] = (char)(((rawEncoded.charAt(i)) ^ (i * seed)) ^ decodeKey);
      }
      return new String(resultStringContents);
  }

}
