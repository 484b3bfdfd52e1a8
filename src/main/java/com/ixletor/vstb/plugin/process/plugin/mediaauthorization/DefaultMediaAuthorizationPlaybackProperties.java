/*
 * Keeps playback, buffering, bitrate, ad, HTTP header, metadata tag, output policy and sideloaded
 * subtitle settings in one JSONObject, which is the class's only instance state. Most getters
 * check has() first and return null for an absent key, so callers can tell an unset value from 0
 * or false. Setters write through SafeJSONObject.putSafe, and list, set or map values pass through
 * SafeJSONObject converters or the internal cue point and subtitle helpers. Instances start from
 * empty JSON, from existing JSON, or from a copied MediaPlaybackProperties, and toJSONObject hands
 * back the live backing object.
 */
package com.ixletor.vstb.plugin.process.plugin.mediaauthorization;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.hidden.player.v4.ad.DefaultCuePoint;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMediaAuthorizationPlaybackProperties implements MediaAuthorizationPlaybackProperties {

	/* Misc Constants */
	protected static final String PLAYBACK_CONTROLS_ALLOWED = "playbackControlsAllowed";
	/**
	 * These strings are the JSON keys this class reads and writes, so JSON passed to the
	 * JSONObject constructor must use the same names for the getters to find its values.
	 */
	protected static final String CLOSED_CAPTION_CONTROLS_ALLOWED = "closedCaptionControlsAllowed";
	
	/* Ad Constants */
	protected static final String AD_CUEPOINTS = "adCuePoints";
	protected static final String AD_ATTRIBUTES = "adAttributes";
	
	/* Playback Properties Constants */
	protected static final String INITIAL_PLAYBACK_TIME = "initialPlaybackTime";
	protected static final String INITIAL_REQUIRED_BUFFER_DURATION = "initialRequiredBufferDuration";
	protected static final String MIN_BUFFER_DURATION = "minBufferDuration";
	protected static final String MAX_BUFFER_DURATION = "maxBufferDuration";
	protected static final String INITIAL_BUFFER_TIMEOUT = "initialBufferTimeout";
	protected static final String REQUIRED_BUFFER_DURATION = "requiredBufferDuration";
	protected static final String BUFFER_TIMEOUT = "bufferTimeout";
	
	/* Bitrate Properties Constants*/
	protected static final String START_BITRATE = "startBitrate";
	protected static final String MIN_BITRATE = "minBitrate";
	protected static final String MAX_BITRATE = "maxBitrate";
	
	protected static final String HTTP_HEADERS = "httpHeaders";
	protected static final String CUSTOM_META_DATA_TAGS = "customMetadataTags";
	protected static final String OUTPUT_POLICIES = "outputPolicies";
	
	protected static final String SIDELOADED_TRACKS = "sideloadedTracks";
	
	/**
	 * Backing store for every property; the reference is final but its contents can be changed by
	 * anyone holding it, including through toJSONObject.
	 */
	public final JSONObject mJSONObject;
	
	public DefaultMediaAuthorizationPlaybackProperties(){
		// Starts from an empty object, so every getter returns null until a setter or put adds its
		// key.
		this(new JSONObject());
	}

	public DefaultMediaAuthorizationPlaybackProperties(JSONObject jsonObject)
	{
		// The given object is kept, not copied, so later changes by the caller show up here; null
		// is replaced with a fresh empty object so mJSONObject is never null.
		mJSONObject = jsonObject == null ? new JSONObject() : jsonObject;
	}

	public DefaultMediaAuthorizationPlaybackProperties(MediaPlaybackProperties mediaPlaybackProperties) {
		// Delegates to the no-argument constructor so mJSONObject exists before the puts below.
		this();
		try
		{
			// The puts run in order inside one try, so an exception stops the copy and leaves only
			// the keys already written; a null mediaPlaybackProperties throws at the first getter,
			// is caught, and leaves an empty object.
			mJSONObject.put(INITIAL_PLAYBACK_TIME, mediaPlaybackProperties.getInitialPlaybackTime());	
			mJSONObject.put(INITIAL_REQUIRED_BUFFER_DURATION, mediaPlaybackProperties.getInitialRequiredBufferDuration());
			mJSONObject.put(INITIAL_BUFFER_TIMEOUT, mediaPlaybackProperties.getInitialBufferTimeout());
			mJSONObject.put(REQUIRED_BUFFER_DURATION, mediaPlaybackProperties.getRequiredBufferDuration());
			mJSONObject.put(MIN_BUFFER_DURATION, mediaPlaybackProperties.getMinBufferDuration());
			mJSONObject.put(MAX_BUFFER_DURATION, mediaPlaybackProperties.getMaxBufferDuration());
			mJSONObject.put(BUFFER_TIMEOUT, mediaPlaybackProperties.getBufferingTimeout());
			
			mJSONObject.put(START_BITRATE, mediaPlaybackProperties.getStartupBitrate());
			mJSONObject.put(MIN_BITRATE, mediaPlaybackProperties.getMinBitrate());
			mJSONObject.put(MAX_BITRATE, mediaPlaybackProperties.getMaxBitrate());
			
			mJSONObject.put(PLAYBACK_CONTROLS_ALLOWED, mediaPlaybackProperties.getPlaybackControlsAllowed());
			mJSONObject.put(CLOSED_CAPTION_CONTROLS_ALLOWED, mediaPlaybackProperties.getClosedCaptionsAllowed());
			mJSONObject.put(AD_ATTRIBUTES, mediaPlaybackProperties.getAdAttributes());
			
			// Collection values are converted only when non-null, otherwise their keys stay absent
			// and the matching getters return null.
			if(mediaPlaybackProperties.getOutputPolicies() != null)
			{
				mJSONObject.put(OUTPUT_POLICIES, SafeJSONObject.convertSetToJsonArray(mediaPlaybackProperties.getOutputPolicies()));
			}
			
			if(mediaPlaybackProperties.getCustomMetaDataTagNames() != null)
			{
				mJSONObject.put(CUSTOM_META_DATA_TAGS, SafeJSONObject.convertListStringToJsonArray(mediaPlaybackProperties.getCustomMetaDataTagNames()));
			}
			
			if(mediaPlaybackProperties.getHttpHeaders() != null)
			{
				mJSONObject.put(HTTP_HEADERS, SafeJSONObject.convertMapToJsonObject(mediaPlaybackProperties.getHttpHeaders()));
			}
			// Cue points are written last through the shared helper; a null list only logs and
			// writes no key.
			setCuePointsAsJsonArray(mJSONObject, mediaPlaybackProperties.getAdCuePoints());
		}
		catch(Exception e)
		{
			CoreManager.aLog();
			new StringBuilder("JSON Exception in copy constructor due to: ").append(e);
		}
	}

	@Override
	public Boolean getPlaybackControlsAllowed() {
		// Checks has() first because optBoolean returns false for a missing key; a present value
		// that cannot be read as a boolean also reads as false.
		Boolean value = null;
		if (mJSONObject.has(PLAYBACK_CONTROLS_ALLOWED)) {
			value = mJSONObject.optBoolean(PLAYBACK_CONTROLS_ALLOWED);
		}
		return value;
	}

	public void setPlaybackControlsAllowed (Boolean allowed) {
		// allowed must not be null, since unboxing it throws NullPointerException; the same holds
		// for every Boolean and Long setter in this class.
		SafeJSONObject.putSafe(mJSONObject, PLAYBACK_CONTROLS_ALLOWED, allowed.booleanValue());
	}

	@Override
	public Boolean getClosedCaptionsAllowed() {
		Boolean value = null;
		if (mJSONObject.has(CLOSED_CAPTION_CONTROLS_ALLOWED)) {
			value = mJSONObject.optBoolean(CLOSED_CAPTION_CONTROLS_ALLOWED);
		}
		return value;
	}

	public void setClosedCaptionsAllowed(Boolean allowed) {
		SafeJSONObject.putSafe(mJSONObject, CLOSED_CAPTION_CONTROLS_ALLOWED, allowed.booleanValue());
	}

	@Override
	public List<CuePoint> getAdCuePoints() {
		List<CuePoint> adCuePoints = null;
		// An absent key returns null, while a key holding a non-array makes optJSONArray return
		// null and the helper then returns an empty list.
		if (mJSONObject.has(AD_CUEPOINTS)) {
			JSONArray adCuePointsArray = mJSONObject.optJSONArray(AD_CUEPOINTS);
			adCuePoints = getCuePointsFromJsonArray(adCuePointsArray);
		}

		return adCuePoints;
	}

	public void setAdCuePoints(List<CuePoint> adCuePoints) {
		// Null removes the key here because the shared helper leaves an existing array untouched
		// when given null.
		if (adCuePoints == null) {
			mJSONObject.remove(AD_CUEPOINTS);
		}
		else
		{
			setCuePointsAsJsonArray(mJSONObject, adCuePoints);
		}
	}
	
	
	
	@Override
	public JSONObject getAdAttributes()
	{
		// optJSONObject returns null both when the key is absent and when it holds a non-object
		// value.
		return mJSONObject.optJSONObject(AD_ATTRIBUTES);
	}
	
	/**
	 * Sets the Ad attributes as a JSONObjects to be placed into the Playback Properties
	 */
	public void setAdAttributes(JSONObject adAttributes)
	{
		SafeJSONObject.putSafe(mJSONObject, AD_ATTRIBUTES, adAttributes);
	}
	
	/* PlaybackProperties Interface Methods (get/set) */
	@Override
	public Long getInitialPlaybackTime() {
		Long value = null;
		if (mJSONObject.has(INITIAL_PLAYBACK_TIME)) {
			// optLong returns 0 for a present value that cannot be read as a number, so only an
			// absent key yields null.
			value = mJSONObject.optLong(INITIAL_PLAYBACK_TIME);
		}
		return value;
	}

	public void setInitialPlaybackTime (Long initialPlaybackTime) {
		SafeJSONObject.putSafe(mJSONObject, INITIAL_PLAYBACK_TIME, initialPlaybackTime.longValue());
	}

	@Override
	public Long getInitialRequiredBufferDuration() {
		Long value = null;
		if (mJSONObject.has(INITIAL_REQUIRED_BUFFER_DURATION)) {
			value = mJSONObject.optLong(INITIAL_REQUIRED_BUFFER_DURATION);
		}
		return value;
	}

	public void setInitialRequiredBufferDuration (Long initialRequiredBufferDuration) {
		SafeJSONObject.putSafe(mJSONObject, INITIAL_REQUIRED_BUFFER_DURATION, initialRequiredBufferDuration.longValue());
	}
	
	@Override
	public Long getMinBufferDuration() {
		Long value = null;
		if (mJSONObject.has(MIN_BUFFER_DURATION)) {
			value = mJSONObject.optLong(MIN_BUFFER_DURATION);
		}
		return value;
	}

	public void setMinBufferDuration (Long minBufferDuration) {
		SafeJSONObject.putSafe(mJSONObject, MIN_BUFFER_DURATION, minBufferDuration.longValue());
	}
	@Override
	public Long getMaxBufferDuration() {
		Long value = null;
		if (mJSONObject.has(MAX_BUFFER_DURATION)) {
			value = mJSONObject.optLong(MAX_BUFFER_DURATION);
		}
		return value;
	}

	public void setMaxBufferDuration (Long maxBufferDuration) {
		SafeJSONObject.putSafe(mJSONObject, MAX_BUFFER_DURATION, maxBufferDuration.longValue());
	}
	@Override
	public Long getInitialBufferTimeout() {
		Long value = null;
		if (mJSONObject.has(INITIAL_BUFFER_TIMEOUT)) {
			value = mJSONObject.optLong(INITIAL_BUFFER_TIMEOUT);
		}
		return value;
	}

	public void setInitialBufferTimeout (Long initialBufferTimeout) {
		SafeJSONObject.putSafe(mJSONObject, INITIAL_BUFFER_TIMEOUT, initialBufferTimeout.longValue());
	}
	
	@Override
	public Long getRequiredBufferDuration() {
		Long value = null;
		if (mJSONObject.has(REQUIRED_BUFFER_DURATION)) {
			value = mJSONObject.optLong(REQUIRED_BUFFER_DURATION);
		}
		return value;
	}

	public void setRequiredBufferDuration (Long requiredBufferDuration) {
		SafeJSONObject.putSafe(mJSONObject, REQUIRED_BUFFER_DURATION, requiredBufferDuration.longValue());
	}
	
	@Override
	public Long getBufferingTimeout() {
		Long value = null;
		if (mJSONObject.has(BUFFER_TIMEOUT)) {
			value = mJSONObject.optLong(BUFFER_TIMEOUT);
		}
		return value;
	}

	@Override
	public Long getNetworkOverallTimeout()
	{
		// No key backs this property, so it is always null.
		return null;
	}
	
	public void setBufferingTimeout (Long bufferingTimeout) {
		SafeJSONObject.putSafe(mJSONObject, BUFFER_TIMEOUT, bufferingTimeout.longValue());
	}
	
	/* Bitrate Properties Interface Methods (get/set) */
    @Override
    public Integer getStartupBitrate() {
    	Integer value = null;
		if (mJSONObject.has(START_BITRATE)) {
			// The setter stores a long but this reads with optInt, which narrows it to int; for
			// example, a stored 3000000000 comes back as -1294967296.
			value = mJSONObject.optInt(START_BITRATE);
		}
		return value;
    }

	public void setStartupBitrate (Long startupBitrate) {
		SafeJSONObject.putSafe(mJSONObject, START_BITRATE, startupBitrate.longValue());
	}
	
	
	@Override
    public Integer getMinBitrate() {
		Integer value = null;
		if (mJSONObject.has(MIN_BITRATE)) {
			value = mJSONObject.optInt(MIN_BITRATE);
		}
		return value;
	}

	public void setMinBitrate (Long minBitrate) {
		SafeJSONObject.putSafe(mJSONObject, MIN_BITRATE, minBitrate.longValue());
	}
	
	@Override
    public Integer getMaxBitrate() {
		Integer value = null;
		if (mJSONObject.has(MAX_BITRATE)) {
			value = mJSONObject.optInt(MAX_BITRATE);
		}
		return value;
	}

	public void setMaxBitrate (Long maxBitrate) {
		SafeJSONObject.putSafe(mJSONObject, MAX_BITRATE, maxBitrate.longValue());
	}
   
	@Override
	public Map<String, String> getHttpHeaders()
	{
		Map<String, String> httpHeaders = null;
		// Headers live as a nested JSON object and are converted back into a map on each call.
		if(mJSONObject.has(HTTP_HEADERS))
		{
			JSONObject httpHeadersJSON = mJSONObject.optJSONObject(HTTP_HEADERS);
			httpHeaders = SafeJSONObject.convertJsonObjectToMap(httpHeadersJSON);
		}
		return httpHeaders;
	}
	
	public void setHttpHeaders(Map<String, String> httpHeaders)
	{
		// Null removes the key so getHttpHeaders returns null again.
		if(httpHeaders == null)
		{
			mJSONObject.remove(HTTP_HEADERS);
		}
		else{
			SafeJSONObject.putSafe(mJSONObject, HTTP_HEADERS, SafeJSONObject.convertMapToJsonObject(httpHeaders));
		}
	}
	
	@Override
	public List<String> getCustomMetaDataTagNames()
	{
		List<String> names = null;
		// Tag names live as a JSON array of strings and are rebuilt into a list on each call.
		if(mJSONObject.has(CUSTOM_META_DATA_TAGS))
		{
			JSONArray httpHeadersJSON = mJSONObject.optJSONArray(CUSTOM_META_DATA_TAGS);
			names = SafeJSONObject.convertJsonArrayToListString(httpHeadersJSON);
		}
		return names;
	}
	
	public void setCustomMetaDataTags(List<String> customMetaDataTags)
	{
		// Null removes the key, matching setHttpHeaders.
		if(customMetaDataTags == null)
		{
			mJSONObject.remove(CUSTOM_META_DATA_TAGS);
		}
		else{
			SafeJSONObject.putSafe(mJSONObject, CUSTOM_META_DATA_TAGS, SafeJSONObject.convertListStringToJsonArray(customMetaDataTags));
		}
	}
	
	@Override
	public String getAudioTrackLanguage()
	{
		// Always null; no key in this class stores an audio track language.
		return null;
	}
	
	@Override
	public Set<PlaybackOutputPolicy> getOutputPolicies()
	{
		Set<PlaybackOutputPolicy> outputPolicies = null;
		// This class has no setter for this key, so values arrive only through the copy
		// constructor or JSON given to the constructor; the array is turned back into a Set of
		// PlaybackOutputPolicy values.
		if(mJSONObject.has(OUTPUT_POLICIES))
		{
			JSONArray outputPoliciesJSON = mJSONObject.optJSONArray(OUTPUT_POLICIES);
			outputPolicies = SafeJSONObject.convertJsonArrayToSet(outputPoliciesJSON, PlaybackOutputPolicy.class);
		}
		return outputPolicies;
	}
	
	@Override
	public List<ContentSubtitleTrack> getSideLoadedSubtitleTracks()
	{
		List<ContentSubtitleTrack> contentSubtitleTracks = null;
		// An absent key gives null; a present non-array gives an empty list because the helper
		// treats a null array as empty.
		if(mJSONObject.has(SIDELOADED_TRACKS))
		{
			JSONArray contentSubtitleTracksJSON = mJSONObject.optJSONArray(SIDELOADED_TRACKS);
			contentSubtitleTracks = getSubtitleTracksFromJsonArray(contentSubtitleTracksJSON);
		}
		return contentSubtitleTracks;
	}

	public void setSideLoadedSubtitleTracks (List<ContentSubtitleTrack> contentSubtitleTracks)
	{
		if(contentSubtitleTracks == null)
		{
			mJSONObject.remove(SIDELOADED_TRACKS);
		}
		else
		{
			JSONArray sideloadedTracksJSON = new JSONArray();
			// Each track is serialized on its own, so a track whose toJSONObject throws is logged
			// and left out while the rest are still stored.
			for(ContentSubtitleTrack contentSubtitleTrack : contentSubtitleTracks)
			{
				try{
					sideloadedTracksJSON.put(contentSubtitleTrack.toJSONObject());
				} 
				catch (JSONException e) 
				{
					CoreManager.aLog();
					new StringBuilder("Failed to convert Subtitle Track due to: ").append(e);
				}	
			}
			SafeJSONObject.putSafe(mJSONObject, SIDELOADED_TRACKS, sideloadedTracksJSON);
		}
	}
	
	public JSONObject toJSONObject()
	{
		// Returns the backing object itself, not a copy, so edits to the result change this
		// instance.
		return mJSONObject;
	}

	/*
	 * INTERNAL METHODS
	 */
	protected List<CuePoint> getCuePointsFromJsonArray(JSONArray jsonCuePointArray) {
		// Skips bad entries instead of failing: a null array gives an empty list, and non-object
		// entries or cue points whose ad URL is null or empty are logged and dropped. For example,
		// an array of three whose second entry is a number and whose third has an empty ad URL
		// yields a one-element list.
		List<CuePoint> cuePoints = new ArrayList<CuePoint>();

		if (jsonCuePointArray == null) {
			CoreManager.aLog();
		}
		else {
			int length = jsonCuePointArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonCuePoint = jsonCuePointArray.optJSONObject(i);
				if (jsonCuePoint == null) {
					CoreManager.aLog();
				}
				else {
					CuePoint cuePoint = new DefaultCuePoint(jsonCuePoint);
					if (TextUtils.isEmpty(cuePoint.getAdUrl())) {
						CoreManager.aLog();
					}
					else {
						cuePoints.add(cuePoint);
					}
				}
			}
		}

		return cuePoints;
	}

	protected void setCuePointsAsJsonArray(JSONObject jsonObject, List<CuePoint> cuePoints) {
		// A null list only logs and writes nothing, so any earlier cue point array stays; an empty
		// list stores an empty array. Each cue point is first wrapped in a DefaultCuePoint, whose
		// toJSONObject gives the stored entry.
		JSONArray jsonCuePointArray = new JSONArray();

		if (cuePoints == null) {
			CoreManager.aLog();
		}
		else {
			for (CuePoint cuePoint : cuePoints) {
				DefaultCuePoint internalCuePoint = new DefaultCuePoint(cuePoint);
				JSONObject cuePointJSONObject = internalCuePoint.toJSONObject();
				jsonCuePointArray.put(cuePointJSONObject);
			}
			SafeJSONObject.putSafe(jsonObject, AD_CUEPOINTS, jsonCuePointArray);
		}
	}
	
	
	protected List<ContentSubtitleTrack> getSubtitleTracksFromJsonArray(JSONArray jsonContentSubtitleTrackArray)
	{
		// A null array is handled by the loop condition and yields an empty list; each index goes
		// to the ContentSubtitleTrack JSON constructor, with null for entries that are not
		// objects.
		List<ContentSubtitleTrack> contentSubtitleTracks = new ArrayList<>();
		for(int i = 0; jsonContentSubtitleTrackArray != null && i < jsonContentSubtitleTrackArray.length(); i++)
		{
			JSONObject jsonSubtitleTrack = jsonContentSubtitleTrackArray.optJSONObject(i);
			contentSubtitleTracks.add(new ContentSubtitleTrack(jsonSubtitleTrack));
		}
		return contentSubtitleTracks;
	}
}
