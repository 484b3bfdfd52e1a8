package com.ixletor.vstb.exoplayer.service.exoplayer.renderer.text;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerUtils;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds SideLoadedTextTrack arrays from the side-loaded subtitle tracks in a media
 * authorization's playback properties.
 */
public final class SideLoadedTextTracksExtractor {
	private static final String VTT_SUFFIX = ".vtt";
	private static final String M3U8_SUFFIX = ".m3u8";

	public static SideLoadedTextTracksExtractor newInstance() {
		return new SideLoadedTextTracksExtractor();
	}
	
	private SideLoadedTextTracksExtractor(){}
	
	/**
	 * Returns all the side loaded tracks (Text) for the provided
	 * Media Info. Will <b>never</b> return <b>null</b>.
     *
	 * @param mediaAuth	Media Authentication Object with the whole information
	 * @return			Side Loaded Text Tracks for the provided Media info. Empty
	 * array if there are no side loaded tracks for the provided Media Info.
	 * 				
	 */
	
	public final SideLoadedTextTrack[] getTracks(final MediaAuthorizationObject mediaAuth) {
		// A null argument throws instead of yielding an empty array.
		if(mediaAuth == null) {
			throw new IllegalArgumentException("Provided Playback Item's Media Authentication Object can not be null");
		}

		// The empty default keeps the never-null result when the playback properties or the
		// subtitle list are missing.
		SideLoadedTextTrack[] sideLoadedTextTracks = new SideLoadedTextTrack[0];
		MediaPlaybackProperties mPlaybackProperties = mediaAuth.getPlaybackProperties();
		if( null != mPlaybackProperties ) {
			List<ContentSubtitleTrack> sideLoadedSubs = mPlaybackProperties.getSideLoadedSubtitleTracks();
			if( null != sideLoadedSubs ) {
				int sSize = sideLoadedSubs.size();
				List<SideLoadedTextTrack> formattedSubs = new ArrayList<SideLoadedTextTrack>();
				String formatType, subTrackUrl, code;
				ContentSubtitleTrack subTrack;
				SideLoadedTextTrack finalSubTrack;
				// Null, unsupported and unmapped entries are skipped. The remaining tracks keep
				// their input order.
				for(int index = 0; index< sSize; index++) {
					subTrack = sideLoadedSubs.get(index);
					if( null == subTrack ) {
						continue;
					}
					
					// Only types exactly "webvtt" or "ttml" pass, compared case-sensitively. They
					// map to text/vtt and application/ttml+xml.
					if( isUnsupportedTrack(subTrack) ) {
						CoreManager.aLog();
						new StringBuilder("Side loaded text track is not supported:").append(subTrack);
						continue;
					}

					formatType = toMimeType(subTrack.getType());
					if( TextUtils.isEmpty(formatType) ) {
						CoreManager.aLog();
						continue;
					}

					subTrackUrl = subTrack.getUri();
					if( TextUtils.equals(formatType, "text/vtt")) {
						// The URL is normalized before hashing, so "a.m3u8" and "a.vtt" give the
						// same code.
						subTrackUrl = normalizeWebVttUrl(subTrackUrl);
					}
					// The code is the decimal String.hashCode of the URL. Equal URLs share a code,
					// different URLs can collide, and a null URL gives a null code.
					code = hashString(subTrackUrl);
					finalSubTrack = SideLoadedTextTrack.newInstance(formatType, code, subTrackUrl, subTrack.getLanguageCode(), subTrack.getName());
					CoreManager.aLog();
					new StringBuilder("Side loaded track:").append(finalSubTrack);
					formattedSubs.add(finalSubTrack);

				}
				
				sideLoadedTextTracks = new SideLoadedTextTrack[formattedSubs.size()];
				formattedSubs.toArray(sideLoadedTextTracks);
			}
		}
		
		return sideLoadedTextTracks;
	}

	private String hashString(String value) {
		if( null == value ) {
			return null;
		}
		
		return String.valueOf(value.hashCode());
	}

	private boolean isUnsupportedTrack(ContentSubtitleTrack subTrack) {
		return null == subTrack 
				|| ( 
					!TextUtils.equals(subTrack.getType(), "webvtt") 
					&& !TextUtils.equals(subTrack.getType(), "ttml") 
				);
	}

	/**
	 * Example: "subs/en.m3u8" becomes "subs/en.vtt". Null, empty or other endings come back
	 * unchanged, and the suffix match is case-sensitive.
	 */
	protected final String normalizeWebVttUrl(final String vttUrl) {
		if( TextUtils.isEmpty(vttUrl) || !vttUrl.endsWith(M3U8_SUFFIX) ) {
			return vttUrl;
		}

		return vttUrl.substring(0, vttUrl.length() - M3U8_SUFFIX.length()) + VTT_SUFFIX; 
	}
	
	/**
	 * Matching is a case-insensitive substring test, checked for "vtt" before "ttml". Null, empty
	 * or unmatched input gives "".
	 */
	private String toMimeType(final String inputFormat) {
		String mimeFormat = "";
		if( !TextUtils.isEmpty(inputFormat) ) {
			if( inputFormat.toLowerCase().contains("vtt")) {
				mimeFormat = "text/vtt";
			} else if( inputFormat.toLowerCase().contains("ttml")) {
				mimeFormat = "application/ttml+xml";
			}
		}
		
		return mimeFormat;
	}
	
	/**
	 * Returns the side loaded text tracks for the provided Playback Item.
	 * Cache items have none.
	 * 
	 * @param item	Playback Item
	 * @return		Side Loaded Text Tracks for the provided Media info. Empty
	 * array if there are no side loaded tracks for the provided Media Info.
	 */
	public final SideLoadedTextTrack[] getTracks(final PlaybackItem item) {
		// Cache items return early, before the media auth lookup, so they never throw.
		if(item instanceof PlaybackCacheItem ){
			CoreManager.aLog();
			return new SideLoadedTextTrack[0];
		}
		final MediaAuthorizationObject mediaAuth = ExoPlayerUtils.getMediaAuthorizationObject(item);
		// Non-cache items without a media auth throw rather than return an empty array.
		if(mediaAuth == null){
			throw new IllegalArgumentException("Provided Playback Item's Media Auth object can not be null");
		}
		return getTracks(mediaAuth);
	}
}
