package com.Prilano.OnDemand.mobile.controller.guide;

public final class TimeUtils
{
	/**
	 * Time is rounded to the nearest slot; a remainder of half a slot or more rounds up.
	 * @param millis time to round
	 * @param slotMillis slot length
	 * @return the rounded time
	 */
	public static long roundToSlot(long millis, int slotMillis)
	{
		long result;
		// With slotMillis 30, 44 rounds to 30 and 45 to 60. A slotMillis of 0 throws
		// ArithmeticException.
		long remainder = millis % slotMillis;
		if (remainder < slotMillis / 2)
		{
			result = (millis - remainder);
		}
		else
		{
			result = (millis - remainder + slotMillis);
		}

		return result;
	}
}
