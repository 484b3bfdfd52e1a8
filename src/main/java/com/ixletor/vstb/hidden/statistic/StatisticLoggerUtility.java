/*
 * Builds statistic events from a name, a token and extra attributes, and measures the time between
 * paired events. The constructors set a base attribute map, optionally seeded with a MediaItem
 * under a decoded key, and a synchronized map of start times. The two shorter logStatisticEvent
 * overloads delegate to the map form. That form builds an identifier, timestamps the event,
 * removes a matching start time to add a duration, merges the base attributes with the extras, and
 * then stores the event's time if its name carries the start suffix. Every key and suffix comes
 * from decodeString, which derives chars from slices of encodedChars, and the static flow counters
 * are advanced along the way.
 */
package com.ixletor.vstb.hidden.statistic;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class StatisticLoggerUtility
{
	// Constants
	private static final String		DEFAULT_TAG			= null;
	private static final String		DEFAULT_CATEGORY	= null;
	private static final String		DEFAULT_SOURCE		= null;

	// Flow States
	private static int				flowCounter			= 0;
	private static int				flowIndex			= 1;

	// Crypt States
	private static long				cipherMultiplier	= 5649594022433947294L;
	/**
	 * decodeString reads offset through offset + length - 1 from this array; for example, offset
	 * 154 with length 20 reads up to index 173.
	 */
	private static char[]			encodedChars		= new char[193];

	// Instance fields
	private final Map<String, Object>	baseAttributes;
	/**
	 * Start times keyed by event name; single put and remove calls on the synchronized map are
	 * atomic.
	 */
	private final Map<String,Date>		eventStartTimes;

	// // // Constructors
	public StatisticLoggerUtility()
	{
		this(null, new HashMap<String, Object>());
	}

	public StatisticLoggerUtility(Map<String, Object> baseAttributes)
	{
		this(null, baseAttributes);
	}

	public StatisticLoggerUtility(MediaItem baseMediaItem)
	{
		this(baseMediaItem, new HashMap<String, Object>());
	}

	public StatisticLoggerUtility(MediaItem baseMediaItem,Map<String,Object> baseAttributes)
	{
		// A null map is replaced, so baseAttributes is never null.
		if(baseAttributes == null)
		{
			baseAttributes = new HashMap<String,Object>();
		}

		if(baseMediaItem != null)
		{
			baseAttributes.put(decodeString(10, (char) 0, 0).intern(), baseMediaItem);
		}

		this.baseAttributes = baseAttributes;

		this.eventStartTimes = Collections.synchronizedMap(new HashMap<String, Date>());
	}

	// // // Public methods
	public final void logStatisticEvent(String eventName, String eventToken)
	{
		int entryFlow = flowIndex + 23;
		flowCounter = entryFlow % 128;
		
		this.logStatisticEvent(eventName, eventToken, (Map<String, Object>) null);
		int exitFlow = flowIndex + 37;
		flowCounter = exitFlow % 128;
		switch(exitFlow % 2)
		{
			case 0:
				//////////////////////////////////////////////////////////////////
				break;
			default:
				break;
		}
	}

	public final void logStatisticEvent(
		String eventName,
		String eventToken,
		ErrorInfo errorInfo)
	{
		Map<String,Object> errors = new HashMap<String,Object>();
		// Branch 0 is taken when errorInfo is present; a null errorInfo sends an empty map, not
		// null.
		switch(errorInfo != null ? 0 : 1)
		{
			case 0:
				//////////////////////////////////////////////////////////////
				int errorFlow = flowCounter + 45;
				flowIndex = errorFlow % 128;
				// The parity of the counter picks which of two decoded keys holds errorInfo, and
				// only one of them is set.
				switch(errorFlow % 2)
				{
					case 1:
						////////////////////////////////////////////////////////
						errors.put(decodeString(5, (char) 0, 10).intern(), errorInfo);
						break;

					case 0:
						////////////////////////////////////////////////////////
						errors.put(decodeString(2, (char) 0, 9).intern(), errorInfo);
						break;

				}
				int exitFlow = flowIndex + 1;
				flowCounter = exitFlow % 128;
			// Case 0 falls through into default, which only breaks.
			default:
				break;
		}

		this.logStatisticEvent(eventName, eventToken, errors);
	}

	public final void logStatisticEvent(
		String eventName,
		String eventToken,
		Map<String, Object> extras)
	{
		int entryFlow = flowIndex + 3;
		flowCounter = entryFlow % 128;
		
		// The two constants only distinguish a null name from a non-null one.
		switch(eventName == null ? 0xaba40b : 0x6acdee)
		{
			case 0xaba40b:
				//////////////////////////////////////////////////////////////////
				int nullFlow = flowIndex + 109;
				flowCounter = nullFlow % 128;
				// With a null name nothing is stored or timed; the decoded string and the
				// one-element array are discarded.
				CoreManager.aLog();
				decodeString(73, (char) 0, 15).intern();
				(new Object[1])[0] = eventToken;
				break;

			/////////////////////////////////////////////////////////////////////
			case 0x6acdee:
			default:
				switch(eventToken == null ? 0x43 : 0x42)
				{
					// A null token is replaced by a decoded default before the identifier is
					// built.
					case 0x43:
						//////////////////////////////////////////////////////////
						eventToken = decodeString(25, (char) 0, 88).intern();
					default:
						break;
				}

				// The identifier joins the name, a decoded separator and the token; for example,
				// name "play" with token "t1" gives "play" + separator + "t1".
				String identifier = eventName + decodeString(2, (char) 0x5122, 113).intern() + eventToken;
				Map<String,Object> logValues = new HashMap<String,Object>();
				Date timestamp = new Date();

				logValues.put(decodeString(11, (char) 0xcd00, 115).intern(), eventName);
				logValues.put(decodeString(9, (char) 0, 126).intern(), timestamp);
				logValues.put(decodeString(11, (char) 0, 135).intern(), identifier);

				// The lookup runs before recordEventStart, so an event never pairs with a start
				// time it recorded itself.
				Date startTime = this.removeEventStart(eventName);
				long duration;
				if(startTime != null)
				{
					// Duration in milliseconds; for example, a start at 1000 and now at 3500 give
					// 2500.
					duration = (timestamp.getTime() - startTime.getTime());
					logValues.put(decodeString(8, (char) 0x23e1, 146).intern(), duration);
				}

				// Copy of the base attributes, so extras with the same keys override them without
				// changing the base map.
				Map<String,Object> eventExtra = new HashMap<String,Object>(this.baseAttributes);

				if(extras != null)
				{				
					int extrasFlow = flowCounter + 45;
					flowIndex = extrasFlow % 128;
					
					eventExtra.putAll(extras);
					int mergedFlow = flowIndex + 63;
					flowCounter = mergedFlow % 128;
					switch(mergedFlow % 2)
					{
						case 0:
							////////////////////////////////////////////////////////
							break;
							
						default:
							////////////////////////////////////////////////////////
							break;
					}			
				}

				logValues.put(decodeString(20, (char) 0x048d, 154).intern(), eventExtra);

				// Runs for every named event, but only names with the start suffix are stored.
				this.recordEventStart(eventName, timestamp);

				CoreManager.aLog();
		}
	}

	// // // Private Methods
	private void recordEventStart(
		String eventToken,
		Date eventDate)
	{
		int entryFlow = flowIndex + 59;
		flowCounter = entryFlow % 128;

		if(entryFlow % 2 != 0)
		{
			((StatisticLoggerUtility) null).superHashCode();
		}

		// Only start events are remembered, keyed by their name
		if(eventToken != null)
		{
			if(eventToken.endsWith(decodeString(5, (char) 0, 174).intern()))
			{
				int storeFlow = flowCounter + 53;
				flowIndex = storeFlow % 128;

				// A later start with the same name replaces the earlier time.
				this.eventStartTimes.put(eventToken, eventDate);
			}
		}

		int exitFlow = flowCounter + 35;
		flowIndex = exitFlow % 128;
	}

	
	private Date removeEventStart(
		String eventToken)
	{
		Date startTime = null;
		String searchString = null;

		int entryFlow = flowIndex + 121;
		flowCounter = entryFlow % 128;
		boolean suffixMatched;
		// The parity of the counter picks which decoded suffix is tested; a null token throws at
		// endsWith.
		switch(entryFlow % 2)
		{
			case 0:
				////////////////////////////////////////////////////////////////////
				suffixMatched = eventToken.endsWith(decodeString(8, (char) 0xaafc, 179).intern());
				break;

			default:
				////////////////////////////////////////////////////////////////////
				suffixMatched = eventToken.endsWith(decodeString(25, (char) 0xaafc, 18652).intern());
				break;
		}

		// Swap the event's suffix for the start suffix to find the matching start event
		if(suffixMatched)
		{
			// Example: with end suffix S and start suffix B, the name X + S becomes X + B;
			// lastIndexOf cuts at the last occurrence of S.
			searchString = eventToken.substring(0, eventToken.lastIndexOf(decodeString(8, (char) 0xaafc, 179).intern())) + decodeString(5, (char) 0, 174).intern();
		}
		else if(eventToken.endsWith(decodeString(6, (char) 0x8dbc, 187).intern()))
		{
			searchString = eventToken.substring(0, eventToken.lastIndexOf(decodeString(6, (char) 0x8dbc, 187).intern())) + decodeString(5, (char) 0, 174).intern();
		}


		if(searchString != null)
		{
			int removeFlow = flowCounter + 39;
			flowIndex = removeFlow % 128;
			
			// remove returns the start time and clears it in one step, so each start pairs with at
			// most one later event.
			startTime = this.eventStartTimes.remove(searchString);
		}
		
		return startTime;
	}

	private static String decodeString(int length, char key, int offset)
	{
		char[] retval = new char[length];
		
		for (int index = 0 ; index < length ; ++index) 
		{
					
			int charFlow = flowCounter + 0x0039;
			flowIndex = charFlow % 128;
			switch(charFlow % 2)
			{
				case 0:
		            retval[index] = (char)( (encodedChars[offset >>> index] & (index | cipherMultiplier)) % key) ;
					index += 95;

					break;

				default:
					// The long product is cut to its low 16 bits by the char cast after both XORs.
					retval[index] = (char)(encodedChars[offset + index] ^ (index * cipherMultiplier) ^ key);
					continue;
			}
		}

		String value = new String(retval);
		
		int exitFlow = flowCounter + 0x004F;
		flowIndex = exitFlow % 128;
		switch(exitFlow % 2)
		{
			case 0:
				////////////////////////////////////////////////////////////////
				break;
			default:
				break;
		}
		
		return value;
	}

	/**
	 * Returns Object's identity-based hashCode for this instance.
	 */
	private int superHashCode()
	{
		return super.hashCode();
	}
}
