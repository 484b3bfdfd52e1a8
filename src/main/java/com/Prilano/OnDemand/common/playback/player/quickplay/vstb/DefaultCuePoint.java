/*
 * Describes one ad cue point for the vstb player, built either from explicit values or from a JSON
 * object whose keys are the constants at the end of the class. The constructor normalizes its
 * input: a blank id or provider becomes "default", a zero end time or duration is derived from the
 * other, the integer placement code maps to AdPlacement, and missing extended attributes become an
 * empty object. Replacement times and four hit and view counters stay mutable through the CuePoint
 * setters and increment methods.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DefaultCuePoint implements CuePoint {
	
	/**
	 * Integer placement codes read from the JSON type field and mapped to AdPlacement in the
	 * constructor; any other value falls back to MID.
	 */
	public static final int PREROLL = 1;
	
	public static final int MIDROLL = 2;
	
	public static final int POSTROLL = 3;
	
	private static final String DefaultAdId = "default";
	
	private static final String DefaultAdProvider = "default";
	
	private final String mId;
	private final String mAdProvider;
	private final long mStartTime;
	private final long mDuration;
	private final long mEndTime;
	/**
	 * Not final because setStitchedReplacementStartTime and setStitchedReplacementEndTime can
	 * change them after construction.
	 */
	private long mStitchedReplacementStartTime;
	private long mStitchedReplacementEndTime;
	private final AdType mType;
	private final AdPlacement mPlacement;
	private final String mAdUrl;
	private final JSONObject mExtendedAttributes;
	
    /**
     * AtomicInteger keeps increments from different threads from being lost; each counter starts
     * at zero.
     */
    private AtomicInteger mSessionHitCount = new AtomicInteger();
    private AtomicInteger mSessionViewCount = new AtomicInteger();
    private AtomicInteger mUserHitCount = new AtomicInteger();
    private AtomicInteger mUserViwCount = new AtomicInteger();
	
	/**
	 * Missing keys fall back to an empty id, zero times, non-inline, MIDROLL and no provider, URL
	 * or extended attributes; the main constructor then applies its own defaults to these. Numeric
	 * fields go through optInt, so they are read as int.
	 */
	public DefaultCuePoint(JSONObject cuePointJSONObject) {
		this(cuePointJSONObject.optString(AD_ID_KEY, "")
			,cuePointJSONObject.optInt(AD_START_TIME_KEY, 0)
			,cuePointJSONObject.optInt(AD_END_TIME_KEY, 0)
			,cuePointJSONObject.optInt(AD_DURATION_TIME_KEY, 0)
			,cuePointJSONObject.optBoolean(AD_INLINE_KEY, false)
			,cuePointJSONObject.optInt(AD_TYPE_ID_KEY, MIDROLL)
			,cuePointJSONObject.optInt(AD_STITCHED_REPLACEMENT_START_TIME_KEY, 0)
			,cuePointJSONObject.optInt(AD_STITCHED_REPLACEMENT_END_TIME_KEY, 0)
			,cuePointJSONObject.optString(AD_PROVIDER_KEY, null)
			,cuePointJSONObject.optString(AD_URL_KEY, null)
			,cuePointJSONObject.optJSONObject(AD_EXTENDED_ATTRIBUTES_KEY));
	}
	public DefaultCuePoint(String id        /*empty or null means DefaultAdId*/
							,int startTime
							,int endTime    /*0 means startTime + duration*/
							,int duration   /*0 means endTime - startTime*/
							,boolean isStitchedIn    /*false mean type='dynamic', true mean type ='stitchedin'*/
							,int placement  /*PREROLL = 1;MIDROLL = 2;POSTROLL = 3; anything else is MIDROLL*/
							,int stitchedReplacementStartTime/*: 0 means 'start'*/
							,int stitchedReplacementEndTime
							,String adProvider
							,String adUrl
							,JSONObject extendedAttributes) {
		// Empty and null ids both become "default"; the provider gets the same treatment on the
		// next line.
		mId = id==null||id.equals("")?DefaultAdId:id;
		mAdProvider    = adProvider==null||adProvider.equals("")?DefaultAdProvider:adProvider;
		mStartTime    = startTime;
		// End and duration fill each other in: start 10, end 0, duration 5 gives end 15 and
		// duration 5; start 10, end 25, duration 0 gives end 25 and duration 15.
		mEndTime        = endTime == 0?startTime+duration:endTime;       
		mDuration       = duration==0?endTime-startTime:duration;
		mStitchedReplacementStartTime = stitchedReplacementStartTime;
		mStitchedReplacementEndTime = stitchedReplacementEndTime;
		// The inline flag alone chooses the type: true gives STITCHED_IN, false gives DYNAMIC.
		mType    = isStitchedIn?AdType.STITCHED_IN:AdType.DYNAMIC;
		mAdUrl = adUrl;
		switch(placement)
		{
			case PREROLL:
				mPlacement = AdPlacement.PRE;
				break;
			case MIDROLL:
				mPlacement = AdPlacement.MID;
				break;
			case POSTROLL:
				mPlacement = AdPlacement.POST;
				break;
			// Unknown placement codes, including 0, are treated as mid-roll.
			default:
				mPlacement = AdPlacement.MID;
				break;
		}
		// Ensures getExtendedAttributes never returns null.
		mExtendedAttributes = extendedAttributes==null?new JSONObject():extendedAttributes;
	}
	
	@Override
	public String getId() {
		return mId;
	}

	@Override
	public String getAdProvider() {
		return mAdProvider;
	}

	@Override
	public String getAdUrl() {
		return mAdUrl;
	}
	
	@Override
    public String getAdPlaybackUrl() {
	    return null;
    }

	@Override
    public void setAdPlaybackUrl(String adPlaybackUrl) {
	    
    }

	@Override
    public String getAdResolvedUrl() {
	    return null;
    }

	@Override
	public long getStartTime() {
		return mStartTime;
	}

	@Override
	public long getDuration() {
		return mDuration;
	}

	@Override
	public long getEndTime() {
		return mEndTime;
	}

	@Override
	public long getStitchedReplacementStartTime() {
		// Zero means unset, so the cue point's own start time is returned instead: a cue starting
		// at 30000 with no replacement start reports 30000. The end time has no such fallback.
		return mStitchedReplacementStartTime==0?mStartTime:mStitchedReplacementStartTime;
	}

	@Override
	public long getStitchedReplacementEndTime() {
		return mStitchedReplacementEndTime;
	}

	@Override
	public AdType getType() {
		return mType;
	}

	@Override
	public AdPlacement getPlacement() {
		return mPlacement;
	}

	@Override
	public JSONObject getExtendedAttributes() {
		return mExtendedAttributes;
	}
	@Override
	public int getSessionHitCount() {
		return mSessionHitCount.get();
	}
	@Override
	public int getSessionViewCount() {
		return mSessionViewCount.get();
	}
	@Override
	public int getUserHitCount() {
		return mUserHitCount.get();
	}
	
	@Override
	public int getUserViewCount() {
		return mUserViwCount.get();
	}
	
	@Override
	public String toString(){
		// Debug string with the id, type and placement only.
		return "id:"+this.getId()+" type:"+getType()+" place:"+getPlacement();
	}
	
	@Override
	public void setStitchedReplacementStartTime(long value) {
		mStitchedReplacementStartTime = value;
	}

	@Override
	public void setStitchedReplacementEndTime(long value) {
		mStitchedReplacementEndTime = value;
	}
	
	@Override
	public void setSessionHitCount(int value) {
		mSessionHitCount.set(value);
	}
	
	@Override
	public void setSessionViewCount(int value) {
		mSessionViewCount.set(value);
	}
	
	@Override
	public void setUserHitCount(int value) {
		mUserHitCount.set(value);
	}
	
	@Override
	public void setUserViewCount(int value) {
		mUserViwCount.set(value);
	}
	
	/**
	 * Adds the given amount atomically, so a negative value lowers the count; the set methods
	 * replace the count instead.
	 */
	@Override
	public void incrementSessionHitCount(int value) {
		mSessionHitCount.addAndGet(value);
	}
	
	@Override
	public void incrementSessionViewCount(int value) {
		mSessionViewCount.addAndGet(value);
	}
	
	@Override
	public void incrementUserHitCount(int value) {
		mUserHitCount.addAndGet(value);
	}
	
	@Override
	public void incrementUserViewCount(int value) {
		mUserViwCount.addAndGet(value);
	}
	
	/**
	 * JSON keys read by the JSONObject constructor; AD_TYPE_ID_KEY holds the placement code and
	 * AD_INLINE_KEY the stitched-in flag.
	 */
	public static final String AD_ID_KEY = "adId";
	
	public static final String AD_TYPE_ID_KEY = "adRespTypeId"; 
	
	public static final String AD_START_TIME_KEY = "start";
	
	public static final String AD_DURATION_TIME_KEY = "duration";
	
	public static final String AD_END_TIME_KEY = "end";
	
	public static final String AD_STITCHED_REPLACEMENT_START_TIME_KEY = "stitchedReplacementStart";
	
	public static final String AD_STITCHED_REPLACEMENT_END_TIME_KEY = "stitchedReplacementEnd";
	
	public static final String AD_URL_KEY = "adUrl";
	
	public static final String AD_PROVIDER_KEY = "adProvider";
	
	public static final String AD_INLINE_KEY = "inline";
	
	public static final String AD_EXTENDED_ATTRIBUTES_KEY = "extendedAttributes";
}
