package com.ixletor.vstb.openvideoservice.exposed.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.vstb.exposed.model.content.ContentClosedCaptionTrack;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Closed caption and subtitle tracks of a content item. Both lists are never null: they are
 * created in the no-arg constructor, and every other constructor runs it first.
 */
public class ContentVisualTrackInfo implements Parcelable, Cloneable
{		
	private static final String JSON_ATTR_CLOSED_CAPTION_TRACKS_KEY = "closedCaptionTracks";
	private static final String JSON_ATTR_SUBTITLE_TRACKS_KEY = "subtitleTracks";
	
	/**
	 * Parcelable Creator constant for ContentVisualTrackInfo
	 */
	public static final Parcelable.Creator<ContentVisualTrackInfo> CREATOR = new Parcelable.Creator<ContentVisualTrackInfo>()
	{

		@Override
		public ContentVisualTrackInfo createFromParcel(Parcel source)
		{
			return new ContentVisualTrackInfo(source);
		}

		@Override
		public ContentVisualTrackInfo[] newArray(int size)
		{
			return new ContentVisualTrackInfo[size];
		}
	};
	

	private List<ContentClosedCaptionTrack> mClosedCaptionTracks;
	private List<ContentSubtitleTrack> mSubtitleTracks;

	/**
	 * Creates a new ContentVisualTrackInfo with default values
	 */
	public ContentVisualTrackInfo()
	{
		// The Parcel and JSON constructors add into these lists, so they must exist before those
		// steps.
		mClosedCaptionTracks = new ArrayList<ContentClosedCaptionTrack>();
		mSubtitleTracks = new ArrayList<ContentSubtitleTrack>();
	}

	/**
	 * Creates a new ContentVisualTrackInfo from the specified json object
	 * 
	 * @param json
	 *            A {@link JSONObject} representation of a {@link ContentVisualTrackInfo}
	 */
	public ContentVisualTrackInfo(JSONObject json)
	{
		this();
		
		setClosedCaptionTracksFromJsonArray(json.optJSONArray(JSON_ATTR_CLOSED_CAPTION_TRACKS_KEY));
		setSubtitleTracksFromJsonArray(json.optJSONArray(JSON_ATTR_SUBTITLE_TRACKS_KEY));
	}

	/**
	 * Creates a new ContentVisualTrackInfo from the specified {@link Parcel}
	 * 
	 * @param in
	 */
	public ContentVisualTrackInfo(Parcel in)
	{
		this();
		
		// readList appends into the lists created by this(). Caption tracks come before subtitle
		// tracks, the same order writeToParcel uses.
		in.readList(mClosedCaptionTracks, ContentClosedCaptionTrack.class.getClassLoader());
		in.readList(mSubtitleTracks, ContentSubtitleTrack.class.getClassLoader());
	}

	/**
	 * @return A {@link JSONObject} containing all of the ContentVisualTrackInfo fields and values
	 * @throws JSONException
	 */
	public JSONObject toJSONObject() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		
		// Each array is null when its list is empty, and put removes a null key. An instance with
		// no tracks therefore serializes as {}.
		jsonObject.put(JSON_ATTR_CLOSED_CAPTION_TRACKS_KEY, getClosedCaptionTracksJsonArray());
		jsonObject.put(JSON_ATTR_SUBTITLE_TRACKS_KEY, getSubtitleTracksJsonArray());
		
		return jsonObject;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Order must match the Parcel constructor: captions first, then subtitles.
		dest.writeList(mClosedCaptionTracks);
		dest.writeList(mSubtitleTracks);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public ContentVisualTrackInfo clone() throws CloneNotSupportedException
	{
		// super.clone would share the track lists. Both lists are rebuilt with cloned tracks so
		// the copy is independent.
		ContentVisualTrackInfo clone = (ContentVisualTrackInfo) super.clone();
		
		List<ContentClosedCaptionTrack> clonedCaptionTracks = new ArrayList<ContentClosedCaptionTrack>(mClosedCaptionTracks.size());
		for (ContentClosedCaptionTrack cc : mClosedCaptionTracks)
		{
			clonedCaptionTracks.add(cc.clone());
		}
		
		List<ContentSubtitleTrack> clonedSubtitleTracks = new ArrayList<ContentSubtitleTrack>(mSubtitleTracks.size());
		for (ContentSubtitleTrack cc : mSubtitleTracks)
		{
			clonedSubtitleTracks.add(cc.clone());
		}

		clone.mClosedCaptionTracks = clonedCaptionTracks;
		clone.mSubtitleTracks = clonedSubtitleTracks;
		return clone;
	}

	/**
	 * @return A new {@link List} of {@link ContentClosedCaptionTrack} that are associated with this
	 * {@link ContentVisualTrackInfo}
	 */
	public List<ContentClosedCaptionTrack> getClosedCaptionTracks()
	{
		// A copy, so changes to the returned list don't affect this instance.
		return new ArrayList<ContentClosedCaptionTrack>(mClosedCaptionTracks);
	}

	/**
	 * Adds a list of closed caption tracks to this visual track info
	 * 
	 * @param closedCaptionTracks
	 */
	public void setClosedCaptionTracks(List<ContentClosedCaptionTrack> closedCaptionTracks)
	{
		// Appends to the existing tracks rather than replacing them, so calling it twice with the
		// same list duplicates them. A null argument throws.
		this.mClosedCaptionTracks.addAll(closedCaptionTracks);
	}
	

	/**
	 * @return A new {@link List} of {@link ContentSubtitleTrack} that are associated with this
	 * {@link ContentVisualTrackInfo}
	 */
	public List<ContentSubtitleTrack> getSubtitleTracks()
	{
		return new ArrayList<ContentSubtitleTrack>(mSubtitleTracks);
	}
	

	/**
	 * Adds a list of subtitle tracks to this visual track info
	 * 
	 * @param subtitleTracks
	 */
	public void setSubtitleTracks(List<ContentSubtitleTrack> subtitleTracks)
	{
		// Appends, as setClosedCaptionTracks does. A null argument throws.
		this.mSubtitleTracks.addAll(subtitleTracks);
	}
	
	/**
	 * Determines if this {@link ContentVisualTrackInfo} contains any closed caption or subtitle
	 * information
	 * @return True if there are any {@link ContentClosedCaptionTrack} or {@link ContentSubtitleTrack}
	 * associated with this instance, false otherwise
	 */
	public boolean hasVisualTracks()
	{
		return !mClosedCaptionTracks.isEmpty() || !mSubtitleTracks.isEmpty();
	}
	
	
	/**
	 * Determines if this {@link ContentVisualTrackInfo} contains any
	 * {@link ContentClosedCaptionTrack} or User selectable {@link ContentSubtitleTrack} tracks.
	 * 
	 * @return True if there are any {@link ContentClosedCaptionTrack} or user
	 *         selectable {@link ContentSubtitleTrack} associated with this instance, false otherwise
	 */
	public boolean hasUserSelectableVisualTracks()
	{
		// Any caption track makes this true. Subtitles count only when not forced. With only
		// forced subtitles this returns false while hasVisualTracks returns true.
		if (!mClosedCaptionTracks.isEmpty())
		{
			return true;
		}
		else
		{
			for (ContentSubtitleTrack subtitleTrack : mSubtitleTracks)
			{
				if (!subtitleTrack.isForced())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return Returns a JSONArray containing the list of all subtitle tracks. Will return null if no subtitle tracks exist.
	 * @throws JSONException
	 */
	private JSONArray getSubtitleTracksJsonArray() throws JSONException
	{
		// Null instead of an empty array so toJSONObject omits the key.
		JSONArray result = null;

		for (ContentSubtitleTrack subtitleTrack : mSubtitleTracks)
		{
			if (result == null)
			{
				result = new JSONArray();
			}

			result.put(subtitleTrack.toJSONObject());
		}

		return result;
	}

	/**
	 * Adds the subtitle tracks from the specified JSONArray
	 * 
	 * @param jsonArray
	 *            A {@link JSONArray} holding subtitle track information
	 */
	private void setSubtitleTracksFromJsonArray(JSONArray jsonArray)
	{
		// A null array leaves the tracks unchanged. Entries that are not objects, or are empty {},
		// are skipped.
		if (jsonArray != null)
		{
			List<ContentSubtitleTrack> subtitleTrackList = new ArrayList<ContentSubtitleTrack>();
			
			for (int i = 0, size = jsonArray.length(); i < size; i++)
			{
				JSONObject contentSubtitleTrackJson = jsonArray.optJSONObject(i);
				
				if (contentSubtitleTrackJson != null && contentSubtitleTrackJson.length() > 0)
				{
					ContentSubtitleTrack subtitleTrack = new ContentSubtitleTrack(contentSubtitleTrackJson);
					subtitleTrackList.add(subtitleTrack);
				}
			}
			
			// Appends to any tracks already present.
			this.setSubtitleTracks(subtitleTrackList);
		}
	}

	/**
	 * @return Returns a JSONArray containing the list of all closed caption tracks. Will return null if no closed caption tracks exist.
	 * @throws JSONException
	 */
	private JSONArray getClosedCaptionTracksJsonArray() throws JSONException
	{
		JSONArray result = null;

		for (ContentClosedCaptionTrack closedCaptionTrack : mClosedCaptionTracks)
		{
			if (result == null)
			{
				result = new JSONArray();
			}

			result.put(closedCaptionTrack.toJSONObject());
		}

		return result;
	}

	/**
	 * Adds the closed caption tracks from the specified JSONArray
	 * 
	 * @param jsonArray
	 *            A {@link JSONArray} holding closed caption track information
	 */
	private void setClosedCaptionTracksFromJsonArray(JSONArray jsonArray)
	{
		// Same rules as setSubtitleTracksFromJsonArray: null is ignored, and non-object or empty
		// entries are skipped.
		if (jsonArray != null)
		{
			List<ContentClosedCaptionTrack> closedCaptionTrackList = new ArrayList<ContentClosedCaptionTrack>();
			
			for (int i = 0, size = jsonArray.length(); i < size; i++)
			{
				JSONObject contentClosedCaptionTrackJson = jsonArray.optJSONObject(i);
				
				if (contentClosedCaptionTrackJson != null && contentClosedCaptionTrackJson.length() > 0)
				{
					ContentClosedCaptionTrack closedCaptionTrack = new ContentClosedCaptionTrack(contentClosedCaptionTrackJson);
					closedCaptionTrackList.add(closedCaptionTrack);
				}
			}
			
			this.setClosedCaptionTracks(closedCaptionTrackList);
		}
	}

	
	
	

}
