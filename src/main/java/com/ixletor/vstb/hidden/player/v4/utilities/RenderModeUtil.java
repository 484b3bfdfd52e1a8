/*
 * Maps the player's render-mode integers to strings and back. getRenderModeString chooses a branch
 * for mode 0, mode 1 or any other value. convertToRenderMode switches on the input's hashCode and
 * confirms with equals before choosing 0, 1 or 2, and unmatched input yields 0. Both get their
 * comparison strings from decodeString, which runs BlockCipher over two-char blocks with the four
 * static key chars. Every method also rewrites the two static flow counters, which are shared by
 * all callers without synchronization, and the values returned here do not depend on them.
 */
package com.ixletor.vstb.hidden.player.v4.utilities;

import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

public class RenderModeUtil
{
	// Constants
	public static final String	NOT_DEFINED	= "NOT_DEFINED";
	public static final String	HARDWARE	= "HARDWARE";
	public static final String	SOFTWARE	= "SOFTWARE";
	public static final String	UNKNOWN		= "UNKNOWN";

	// Flow States
	private static int			flowCounter	= 0;
	private static int			flowIndex	= 1;

	// Crypt States
	private static char			cipherKeyFirst	= 18271;
	private static char			cipherKeySecond	= 53339;
	private static char			cipherKeyThird	= 55873;
	private static char			cipherKeyFourth	= 61114;

	// // // Public Methods
	public static String getRenderModeString(@PlayerInterface.RenderMode int mode)
	{
		int entryFlow = flowCounter + 109;
		flowIndex = entryFlow % 128;
		// Both arms give null, and every branch below reassigns result before returning it.
		String result = (entryFlow % 2 == 0) ? null : null;
		int modeFlow;

		// Mode 2 and any unlisted value share the default branch.
		switch(mode)
		{
			case 0:
				//////////////////////////////////////////////////////////////
				result = decodeString(new String(new char[2])).intern();
				modeFlow = flowIndex + 29;
				flowCounter = modeFlow % 128;
				return result;

			case 1:
				//////////////////////////////////////////////////////////////
				result = decodeString(new String(new char[2])).intern();
				modeFlow = flowIndex + 125;
				flowCounter = modeFlow % 128;
				// Both inner cases return the same result; only the counter offset differs from
				// case 0.
				switch(modeFlow % 2)
				{
					case 0:
						//////////////////////////////////////////////////////
						return result;
					
					default:
						//////////////////////////////////////////////////////
						return result;
				}

			/////////////////////////////////////////////////////////////////
			case 2:
				//////////////////////////////////////////////////////////////
			default:
				result = decodeString(new String(new char[2])).intern();
				return result;

		}
	}

	@PlayerInterface.RenderMode
	public static int convertToRenderMode(String renderMode)
	{
		@PlayerInterface.RenderMode
		int		result = 0;
		int		matchIndex = -1;
		int		matchFlow;

		// Match the string by hash first, then confirm with equals
		switch(renderMode.hashCode())
		{
			// renderMode must be non-null, since hashCode is called on it; each case confirms with
			// equals, so a different string with a colliding hash leaves matchIndex at -1.
			case 433141802:
				if(renderMode.equals(decodeString(new String(new char[2])).intern()))
				{
					matchIndex = 0;
				}
				break;

			case 899536360:
				if(renderMode.equals(decodeString(new String(new char[2])).intern()))
				{
					matchIndex = 1;
				}
				break;

			case 2101957031:
				if(renderMode.equals(decodeString(new String(new char[2])).intern()))
				{
					matchFlow = flowCounter + 67;
					flowIndex = matchFlow % 128;
					matchIndex = 2;
				}
				break;

			default:
				break;
		}

		// Index 0 and unmatched input both keep result 0; only indexes 1 and 2 change it.
		switch(matchIndex)
		{
			case 0:
				matchFlow = flowIndex + 37;
				flowCounter = matchFlow % 128;
				break;

			case 1:
				result = 1;
				break;

			case 2:
				matchFlow = flowIndex + 49;
				flowCounter = matchFlow % 128;
				result = 2;
				break;

			default:
				break;
		}
		
		return result;
	}
	
		
	// // // Private Methods
	private static String decodeString(String input)
	{
		int entryFlow = flowCounter + 117;
		flowIndex = entryFlow % 128;
		
		char[] chars;
		// A null input leaves chars null, and reading its length below then throws
		// NullPointerException, so callers must pass a string.
		if (null == input)
			chars = null;
		else 
			chars = input.toCharArray();


		char[] values = new char[chars.length];

		char[] block = new char[2];

		
		
		// Reads chars in pairs at index and index + 1, so the input length must be even or the
		// second read goes out of bounds.
		for (int index = 0; index < chars.length; index += 2) 
        { 
            block[0] = chars[index];
            block[1] = chars[index +1];
            // block is read back after the call and copied into values before the next pair
            // overwrites it.
            BlockCipher.decryptBlock(block, cipherKeyFirst, cipherKeySecond, cipherKeyThird, cipherKeyFourth); 
            values[index] = block[0];
            values[index +1] = block[1];
			int flow = flowIndex + 43;
			flowCounter = flow % 128;
			switch(flow % 2)
			{
				case 0:
					//////////////////////////////////////////////////////////////
					break;
				default:
					break;
			}
        }		
		// The first decoded char holds the length of the string that follows
		int len = values[0];
		// Chars 1 through len form the result, so len may be at most values.length - 1; for a
		// two-char input that is 0 or 1.
		String retval = new String(values,1,len);

		return retval;
	}

};
