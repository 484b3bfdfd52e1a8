/*
 * Turns download-manager callbacks into analytics events and hands each one to the
 * EventLoggerManager singleton for asynchronous logging. Most handlers create a concrete event,
 * fill it through populateDownloadEventInfo and log it. That helper combines download-specific
 * fields with the shared ContentParam built by getDownloadEventContentParam. Failures become
 * ErrorEvent objects carrying an EventErrorParam built from the ErrorInfo. Several callbacks are
 * left empty and log nothing. The class has no fields, so each callback is handled without regard
 * to earlier ones.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.client.events.ErrorEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.EventErrorParam;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadManualDeleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadPauseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadResumeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadSuspendEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRequestEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRetrievedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.MediaAuthorizationSuccessEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentAudioParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentSubtitleParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationResponse;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Logs events for the different states a download request goes through,
 * like : enqueued, paused, resumed, completed, etc
 * <p>
 *     These callbacks are summed up in the {@link MediaDownloadManagerListener} class
 * </p>
 */
public class DownloadEventLogger implements MediaDownloadManagerListener {
	
	@Override
	public void onMediaDownloadDetailsRequestSucceeded(MediaDownloadItem mediaDownloadItem, MediaDownloadRequestInformation mediaDownloadRequestInformation) {
		// Do nothing
	}
	
	/**
	 * Only the ErrorInfo is used, so this error event carries no download or content details.
	 */
	@Override
	public void onMediaDownloadDetailsRequestFailed(MediaDownloadItem mediaDownloadItem, ErrorInfo errorInfo) {
		ErrorEvent errorEvent = new ErrorEvent();
		EventErrorParam errorParam = new EventErrorParam.Builder(errorInfo).build();
		errorEvent.setEventError(errorParam);
		EventLoggerManager.getInstance().logEventAsync(errorEvent);
	}
	
	/* *****************************************************************************************************************************************
	 * MediaDownloadManagerListener Methods 
	 **************************************************************************************************************************************** */
	@Override
	public void onMediaDownloadQueueStarted(){
		// Do nothing
	}
	
	@Override
	public void onMediaDownloadQueueStopped(){
		// Do nothing
	}
	
	/**
	 * Enqueueing, not a later state change, is what gets reported as the download start.
	 */
	@Override
	public void onMediaDownloadRequestEnqueued(MediaDownloadRequest request, MediaCacheItem mediaCacheItem){
		DownloadStartEvent start = new DownloadStartEvent();
		populateDownloadEventInfo(start, mediaCacheItem);
		EventLoggerManager.getInstance().logEventAsync(start);
	}
	
	@Override
	public void onMediaDownloadRequestEnqueueFailed(MediaDownloadRequest request, ErrorInfo errorInfo){
		// The error param is attached before the download info, so the event is logged with error
		// data even when no cache item can be found.
		ErrorEvent errorEvent = new ErrorEvent();
		EventErrorParam errorParam = new EventErrorParam.Builder(errorInfo).build();
		errorEvent.setEventError(errorParam);
		
		// add request to extract download info 
		MediaCacheItemInternal mediaCacheItemInternal = null;
		// With no request to wrap, the failing item is recovered from the error's context data.
		// Otherwise the request is wrapped in a MediaCacheItemInternal so
		// populateDownloadEventInfo can read its tracks and URLs.
		if(request == null) {
			mediaCacheItemInternal = getMediaCacheItemInternal(errorInfo);
		} else {
			mediaCacheItemInternal = new MediaCacheItemInternal(request);
		}
		// Both branches can yield null: the context lookup finds nothing, or no item exists. In
		// that case the error is still logged, just without download and content fields.
		if(mediaCacheItemInternal != null) {
			populateDownloadEventInfo(errorEvent, mediaCacheItemInternal);
		}
		EventLoggerManager.getInstance().logEventAsync(errorEvent);
	}

	@Override
	public void onMediaDownloadSuspended(MediaCacheItem mediaCacheItem, DownloadSuspendReason reason){
		// The suspend reason is not recorded on the event.
		DownloadSuspendEvent suspendEvent = new DownloadSuspendEvent();
		populateDownloadEventInfo(suspendEvent, mediaCacheItem);
		EventLoggerManager.getInstance().logEventAsync(suspendEvent);
	}
	
	@Override
	public void onMediaDownloadFailed(MediaCacheItem mediaCacheItem, ErrorInfo errorInfo){
		ErrorEvent error = new ErrorEvent();
		EventErrorParam errorParam = new EventErrorParam.Builder(errorInfo).build();
		error.setEventError(errorParam);
		// The item must be non-null here, because populateDownloadEventInfo dereferences it
		// without a check.
		populateDownloadEventInfo(error, mediaCacheItem);
		EventLoggerManager.getInstance().logEventAsync(error);
	}
	
	@Override
	public void onMediaCacheItemStateChanged(MediaCacheItem mediaCacheItem ,CachedState newState){
		// A null newState throws a NullPointerException from the enum switch. Every transition
		// into Downloading is logged as a resume. States without a case log nothing.
		switch (newState) {
			case Downloading:
				DownloadResumeEvent resume = new DownloadResumeEvent();
				populateDownloadEventInfo(resume, mediaCacheItem);
				EventLoggerManager.getInstance().logEventAsync(resume);
				break;
			case Downloaded:
				DownloadCompleteEvent complete = new DownloadCompleteEvent();
				populateDownloadEventInfo(complete, mediaCacheItem);
				EventLoggerManager.getInstance().logEventAsync(complete);
				break;
			case Paused:
				// A null item skips the pause event. The Downloading and Downloaded cases pass the
				// item straight to populateDownloadEventInfo.
				if(mediaCacheItem!=null){
					DownloadPauseEvent pause = new DownloadPauseEvent();
					populateDownloadEventInfo(pause, mediaCacheItem);
					EventLoggerManager.getInstance().logEventAsync(pause);
				}
				break;
		}


	}
	
	@Override
	public void onMediaCacheItemDownloadProgressUpdated(MediaCacheItem mediaCacheItem, long downloadedSize, float percentComplete){
	}

	@Override
	public void onMediaCacheItemRemoved(MediaCacheItem mediaCacheItem){
		// Removal of a single item is reported as a manual delete, the same event type used for
		// purges.
		DownloadManualDeleteEvent manualDelete = new DownloadManualDeleteEvent();
		populateDownloadEventInfo(manualDelete, mediaCacheItem);
		EventLoggerManager.getInstance().logEventAsync(manualDelete);
	}
	
	@Override
	public void onAllMediaCacheItemsRemoved(){
		
	}
	
	@Override
	public void onPluginContentPurged(java.util.List<MediaCacheItem> mediaCacheItems){
	}
	
	@Override
	public void onMediaCacheItemPurged(MediaCacheItem mediaCacheItem){
		// A purged item is logged with the same manual delete event as a removed one.
		DownloadManualDeleteEvent delete =  new DownloadManualDeleteEvent();
		populateDownloadEventInfo(delete, mediaCacheItem);
		EventLoggerManager.getInstance().logEventAsync(delete);
	}
	
	@Override
	public void onAllMediaCacheItemsPurged(){
	}
	
	@Override
	public void onMediaCacheItemFileSystemFailure(MediaCacheItem mediaCacheItem, ErrorInfo errorInfo){
		
	}
	@Override
	public void onMediaCacheItemAuthorized(MediaCacheItem mediaCacheItem){
		// Only the content section is filled, with no download-specific fields. A null item leaves
		// the content null, because getDownloadEventContentParam returns null for it.
		MediaAuthorizationSuccessEvent event = new MediaAuthorizationSuccessEvent();
		event.setContent(getDownloadEventContentParam(mediaCacheItem));
		EventLoggerManager.getInstance().logEventAsync(event);
		
	}
	@Override
	public void onMediaCacheLicenseRequested(MediaCacheItem mediaCacheItem){
		// The item, its container descriptor and its DRM description must all be non-null for this
		// chain to succeed.
		DRMType drmType = mediaCacheItem.getMediaContainerDescriptor().getDrmDescription().getType();
				
		// Writing the comparison as NONE.equals(drmType) means a null type does not match NONE. A
		// null type therefore still logs a request event, while only DRM-free content is skipped.
		if(!DRMType.NONE.equals(drmType)){
			DrmLicenseRequestEvent requestEvent = new DrmLicenseRequestEvent();
			requestEvent.setContent(getDownloadEventContentParam(mediaCacheItem));
			EventLoggerManager.getInstance().logEventAsync(requestEvent);
		}
		
	}
	@Override
	public void onMediaCacheLicenseAcquired(MediaCacheItem mediaCacheItem, MediaCacheItemState.LicenseState licenseState){
		// The item, descriptor and DRM description must be non-null, as in the license-request
		// handler.
		DRMType drmType = mediaCacheItem.getMediaContainerDescriptor().getDrmDescription().getType();
		
		// As with license requests, a null DRM type still logs, and only DRMType.NONE suppresses
		// the event.
		if(!DRMType.NONE.equals(drmType)){
			DrmLicenseRetrievedEvent retrievedEvent = new DrmLicenseRetrievedEvent();
			retrievedEvent.setContent(getDownloadEventContentParam(mediaCacheItem));
			EventLoggerManager.getInstance().logEventAsync(retrievedEvent);
		}
		
	}
	
	@Override
	public void onMediaCacheItemRightsPurged(MediaCacheItem mediaCacheItem){
		
	}
	
	@Override
	public void onAllMediaCacheItemRightsPurged(){
		
	}
	
	@Override
	public void onMediaVerificationComplete(MediaVerificationResponse mediaVerificationResponse){
		
	}

	/**
	 * Returns null for a null item. Otherwise content type and delivery method are always fixed to
	 * pre-recorded video delivered by download. The item's container descriptor must be non-null,
	 * because its format and DRM description are read directly.
	 */
	public static ContentParam getDownloadEventContentParam(MediaCacheItem item) {
		ContentParam contentParam  = null;
		if(item == null) return contentParam;
		contentParam = new ContentParam();
		contentParam.setContentID(item.getEventMediaId());
		contentParam.setSource(item.getEventMediaSource());
		contentParam.setContentType(ContentParam.ContentType.PreRecordedVideo);
		contentParam.setDeliveryMethod(ContentParam.ContentDeliveryMethod.download);
		contentParam.setUrl(item.getRemoteUrl());
		MediaContainerDescriptor containerDescriptor = item.getMediaContainerDescriptor();
		contentParam.setDeliveryProtocol(containerDescriptor.getMediaFormat());
		contentParam.setDrmDescription(containerDescriptor.getDrmDescription());
		return contentParam;
	}

	/**
	 * The item must be non-null, because every getter is called on it without a check. Empty or
	 * null track lists end up as null descriptions rather than empty lists. The video variant
	 * stays unset when the item has no video track.
	 */
	private static void populateDownloadEventInfo(DownloadEventProperties downloadEvent, MediaCacheItem item) {
		DownloadContentParam contentParam = new DownloadContentParam();
		contentParam.setAudioDescription(getReportingAudioTracks(item.getAudioTracks()));
		contentParam.setDownloadUID(item.getUniqueId());
		contentParam.setDownloadUrl(item.getRemoteUrl());
		contentParam.setLocalUrl(item.getLocalUrl());
		contentParam.setSubtitleDescription(getReportingSubtitleTracks(item.getVisualTextTracks()));
		MediaDownloadVideoTrack videoTrack = item.getVideoTrack();
		if (videoTrack != null) { 
			contentParam.setVideoVariant(videoTrack.getBitrate());
		}
		downloadEvent.setDownloadContent(contentParam);
		downloadEvent.setContent(getDownloadEventContentParam(item));
	}

	private static List<ContentSubtitleParam> getReportingSubtitleTracks(List<MediaDownloadVisualTextTrack> list) {
		List<ContentSubtitleParam> reportingSubtitleTracks = null;
		// Null and empty inputs both return null, so callers never receive an empty list. Two
		// input tracks give a two-element list in the same order, each holding that track's
		// language code and URI.
		if(list != null && !list.isEmpty()) {
			reportingSubtitleTracks = new ArrayList<ContentSubtitleParam>();
			for (MediaDownloadVisualTextTrack mediaDownloadSubtitleTrack : list) {
				ContentSubtitleParam subtitle = new ContentSubtitleParam(mediaDownloadSubtitleTrack.getLanguageCode(), mediaDownloadSubtitleTrack.getUri());
				reportingSubtitleTracks.add(subtitle);
			}
		}

		return reportingSubtitleTracks;
	}

	private static List<ContentAudioParam> getReportingAudioTracks(List<MediaDownloadAudioTrack> list) {
		List<ContentAudioParam> reportingAudioTracks = null;
		if(list != null && !list.isEmpty()) {
			reportingAudioTracks = new ArrayList<ContentAudioParam>();
			for (MediaDownloadAudioTrack mediaDownloadAudioTrack : list) {
				// The bitrate is reported as its decimal string, so a track with bitrate 128000
				// becomes "128000".
				ContentAudioParam audio = new ContentAudioParam(Integer.toString(mediaDownloadAudioTrack.getBitrate()), mediaDownloadAudioTrack.getLanguageCode(), mediaDownloadAudioTrack.getUri());
				reportingAudioTracks.add(audio);
			}
		}

		return reportingAudioTracks;
	}

	private static MediaCacheItemInternal getMediaCacheItemInternal(ErrorInfo errorInfo) {
		MediaCacheItemInternal mediaCacheItemInternal = null;
		// use context data to get the download item
		if(errorInfo != null) {
			Map<String, Object> contextData = errorInfo.getContextData();
			if(contextData != null) {
				// Only the keys of the map stored under "failedMediaItems" are examined, and the
				// values are ignored. The first key, in the map's iteration order, that is a
				// MediaCacheItemInternal is returned. A missing entry, a non-map value or no
				// matching key all leave the result null.
				if (contextData.containsKey("failedMediaItems")) {
					Object object = contextData.get("failedMediaItems");
					if(object instanceof Map) {
						for (Object key : ((Map<?, ?>) object).keySet()) {
							if(key instanceof MediaCacheItemInternal) {
								mediaCacheItemInternal = (MediaCacheItemInternal) key;
								break;
							}
						}
					}
				}
			}
		}
		return mediaCacheItemInternal;
	}
}
