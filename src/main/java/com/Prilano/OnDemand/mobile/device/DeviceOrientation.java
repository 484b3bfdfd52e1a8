/*
 * Reads handset and portrait flags from application boolean resources and keeps a static override
 * flag, combining them into a 0/1 orientation value or into a bit mask.
 */
package com.Prilano.OnDemand.mobile.device;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.CommonApplication;

public final class DeviceOrientation
{
	private static boolean overrideEnabled = false;

	public static boolean isHandset()
	{
		return CommonApplication.getApplication().getResources().getBoolean(R.bool.is_handset);
	}

	public static boolean isPortrait()
	{
		return CommonApplication.getApplication().getResources().getBoolean(R.bool.is_portrait);
	}

	// 1 for portrait, 0 for landscape
	public static int getOrientationValue()
	{
		return isPortrait() ? 1 : 0;
	}

	public static void enableOverride()
	{
		overrideEnabled = true;
	}

	public static void disableOverride()
	{
		overrideEnabled = false;
	}

	// Bits: 1 handset / 2 tablet, 4 portrait / 8 landscape; 22 is added while the override is enabled
	public static int getOrientationMask()
	{
		int mask = (isHandset() ? 1 : 2) | 0;
		mask |= isPortrait() ? 4 : 8;

		if (overrideEnabled)
		{
			// The OR sets bits 2, 4 and 16: handset landscape 9 becomes 31, tablet landscape 10
			// becomes 30 and handset portrait 5 becomes 23.
			mask |= 22;
		}

		return mask;
	}
}
