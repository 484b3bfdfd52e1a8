package com.ixletor.vstb.eventlogger.hidden.utils;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionEndedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionStartedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionStartingEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.v2.ProxyClientSession;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for generating events related to Proxy Client
 * Sessions.
 */
public class ProxyClientEventReporter {

	private static ProxyClientEventReporter inst = null;

	/**
	 * List of event tokens. Synchronize on this whenever using.
	 */
	private final List<PlaybackEventToken> mEventTokens;

	/**
	 * Get a singleton instance of this class
	 */
	public static synchronized ProxyClientEventReporter getInstance() {
		if (inst == null) {
			inst = new ProxyClientEventReporter();
		}
		return inst;
	}

	private ProxyClientEventReporter() {
		mEventTokens = new ArrayList<PlaybackEventToken>();
	}

	/**
	 * Call this when a proxy client session is starting. This will create a new
	 * PlaybackEventToken for the session if none is registered yet.
	 */
	public void logProxyClientSessionStartingEvent(PlaybackItem pi, ProxyClientSession pcs) {
		/*
		 * Retrieve PlaybackUID from the present proxy client session. If it's
		 * not found then create a new one.
		 */
		PlaybackEventToken token = null;
		final String targetPUID = pcs.getSessionId();
		// The lookup and the add run under one lock, so two Starting calls for the same session id
		// end up sharing one token instead of each adding its own.
		synchronized (mEventTokens) {
			for (PlaybackEventToken ptoken : mEventTokens) {
				if (TextUtils.equals(ptoken.getPlaybackUID(), targetPUID)) {
					token = ptoken;
					break;
				}
			}
			// Only this method registers tokens. A repeated Starting call for an id that is
			// already known reuses the token and logs at debug level, so this method keeps at most
			// one token per session id.
			if (token == null) {
				token = new PlaybackEventToken(pcs.getSessionId(), pcs.getDate());
				mEventTokens.add(token);
			} else {
				CoreManager.aLog().d("playbackUID: " + pcs.getSessionId() + " already registered.");
			}

			// The event is built and logged even when the token was reused, so a repeated Starting
			// call still produces a Starting event.
			ProxyClientSessionStartingEvent event = new ProxyClientSessionStartingEvent(pcs.getProxyClient());
			event.setContent(getBasicContentParam(pi));
			token.attachPlaybackEventInfo(event);
			EventLoggerManager.getInstance().logEventAsync(event);
		}
	}

	/**
	 * Call this when a proxy client session starts
	 */
	public void logProxyClientSessionStartedEvent(PlaybackItem pi, ProxyClientSession pcs) {
		/*
		 * Retrieve playback uid from the current sessions client. If it's not
		 * found then print a warning and ignore the event.
		 */
		PlaybackEventToken token = null;
		final String targetPUID = pcs.getSessionId();

		synchronized (mEventTokens) {
			for (PlaybackEventToken ptoken : mEventTokens) {
				if (TextUtils.equals(ptoken.getPlaybackUID(), targetPUID)) {
					token = ptoken;
					break;
				}
			}
			// A Started call with no earlier Starting call is dropped with a warning. No token is
			// created here.
			if (token == null) {
				CoreManager.aLog().w("Attempting to log ProxyClientSessionStartedEvent but there was no corresponding event token from a previous ProxyClientSessionStarting event. Ignoring event. PlaybackUID: "
						+ pcs.getSessionId());
			} else {
				ProxyClientSessionStartedEvent event = new ProxyClientSessionStartedEvent(pcs.getProxyClient());
				event.setContent(getBasicContentParam(pi));
				token.attachPlaybackEventInfo(event);
				EventLoggerManager.getInstance().logEventAsync(event);
			}
		}
	}

	/**
	 * Call this when a proxy client session is ending
	 */
	public void logProxyClientSessionEndedEvent(PlaybackItem pi, ProxyClientSession pcs) {

		/*
		 * Retrieve playback uid from the current session Playback Session
		 * Client list and remove it. If it's not found then print a warning.
		 */
		PlaybackEventToken token = null;
		final String targetPUID = pcs.getSessionId();

		synchronized (mEventTokens) {
			for (PlaybackEventToken ptoken : mEventTokens) {
				if (TextUtils.equals(ptoken.getPlaybackUID(), targetPUID)) {
					token = ptoken;
					break;
				}
			}

			if (token == null) {
				CoreManager.aLog().w("Attempting to log ProxyClientSessionEndedEvent but there was no corresponding event token from a previous ProxyClientSessionStarting event. Ignoring event. PlaybackUID: "
						+ pcs.getSessionId());
			} else {
				// Removing the token means later Started or Ended calls for this id are ignored
				// until a new Starting call. The removed token is still used below to tag the
				// Ended event. A session that never ends keeps its token in the list.
				mEventTokens.remove(token);
				ProxyClientSessionEndedEvent event = new ProxyClientSessionEndedEvent(pcs.getProxyClient());
				event.setContent(getBasicContentParam(pi));
				token.attachPlaybackEventInfo(event);
				EventLoggerManager.getInstance().logEventAsync(event);
			}
		}

	}

	/**
	 * Generate a ContentParam from the playback item
	 */
	private ContentParam getBasicContentParam(PlaybackItem pi) {
		ContentParam cp = new ContentParam();
		cp.setContentID(pi.getEventMediaId());
		cp.setSource(pi.getEventMediaSource());
		// The content type comes from the item's own media description first, then from the
		// authorization object's description. If neither exists, the content type stays unset.
		if (pi.getMediaDescription() != null) {
			cp.setContentType(pi.getMediaDescription().getMediaType());
		} else if ((pi.getPlaybackItemCore() != null) && (pi.getPlaybackItemCore().getMediaAuthorizationObject() != null)) {
			MediaDescription md = pi.getPlaybackItemCore().getMediaAuthorizationObject().getMediaDescription();
			if (md != null) {
				cp.setContentType(md.getMediaType());
			}
		}
		// Only LOCAL_FILE_SYSTEM counts as a download. Every other source, including null, is
		// reported as streaming.
		if (pi.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM) {
			cp.setDeliveryMethod(ContentParam.ContentDeliveryMethod.download);
		} else {
			cp.setDeliveryMethod(ContentParam.ContentDeliveryMethod.streaming);
		}
		MediaContainerDescriptor mcd = pi.getMediaContainerDescriptor();
		cp.setDeliveryProtocol(mcd.getMediaFormat());
		cp.setDrmDescription(mcd.getDrmDescription());
		return cp;
	}

}
