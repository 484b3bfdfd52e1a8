/*
 * Wraps the base network license request with media-authorization steps. It makes sure a valid
 * authorization object is held, builds the license URL, request data and headers from it and from
 * the playback properties, and runs the request while letting HTTP errors through. The object's
 * response processor then handles the result. All steps share mAuthorizationObject,
 * mPlaybackItemCore and the base class's url, data and errorInfo, so they must run in the order
 * AuthorizedLicenseAcquirer chains them. Failures go through handleLicenseErrorInfo, which always
 * throws LicenseAcquirerException.
 */
package com.ixletor.vstb.plugin.license.acquirer.fluent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.util.UrlBuilder;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerErrorCode;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;
import com.ixletor.vstb.plugin.media.core.LicenseResponseProcessor;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class AbstractAuthorizedLicenseAcquirer<T extends AbstractAuthorizedLicenseAcquirer<?>> extends AbstractLicenseAcquirer<T>
{
	protected MediaItem					mMediaItem;
	protected DRMType					mDRMType;
	protected MediaAuthorizationObject	mAuthorizationObject;
	
	protected PlaybackItemCore mPlaybackItemCore;
	protected DRMAgentService.MediaAuthorizationRequester mMediaAuthorizationRequester;

	/**
	 * Starts from the authorization object cached on the playback item core. Only this constructor
	 * sets the core and the requester. With the other constructor both stay null, so authorization
	 * updates, writing the object back to the core, and notifications are all skipped.
	 */
	public AbstractAuthorizedLicenseAcquirer(PlaybackItem playbackItem, DRMAgentService.MediaAuthorizationRequester mediaAuthorizationRequester)
	{
		this(playbackItem, playbackItem.getPlaybackItemCore().getMediaAuthorizationObject());
		mPlaybackItemCore = playbackItem.getPlaybackItemCore();
		mMediaAuthorizationRequester = mediaAuthorizationRequester;
	}

	public AbstractAuthorizedLicenseAcquirer(MediaItem mediaItem, MediaAuthorizationObject authorizationObject)
	{
		this.mMediaItem = mediaItem;
		this.mDRMType = mediaItem.getDRMType();
		this.mAuthorizationObject = authorizationObject;
	}

	/**
	 * Reuses a held object whose data is valid. Otherwise it blocks for up to getTimeout()
	 * milliseconds for a new one and throws on timeout or request error.
	 */
	public T prepareMediaAuthorizationObject() throws Exception
	{
		if (mAuthorizationObject == null || !mAuthorizationObject.isAuthorizationDataValid())
		{
			updateMediaAuthObjectSync();
		}
		return mFluentable;
	}

	/**
	 * Updates the media authorization object by requesting it and waiting for the result.
	 */
	protected void updateMediaAuthObjectSync() throws Exception
	{
		CoreManager.aLog();
		// The latch is released by whichever path ends the request: the callbacks in
		// requestAuthorization, or the branch below when there is no acquirer or no requester.
		final CountDownLatch latch = new CountDownLatch(1);
		// The pool task holds the acquirer only weakly. If the acquirer has been collected, the
		// task releases the latch itself.
		final WeakReference<T> acquirerRef = new WeakReference<T>(mFluentable);
		Runnable requestAuthObjectTask = new Runnable()
		{
			public void run()
			{
				final AbstractAuthorizedLicenseAcquirer<?> aao = acquirerRef.get();
				if(aao != null && aao.mMediaAuthorizationRequester != null)
				{
					aao.requestAuthorization(latch);
				}
				else
				{
					CoreManager.aLog();
					latch.countDown();
				}
			}
		};

		// The request runs on a pool thread while this thread waits on the latch.
		CoreManager.aCore().getNoWaitThreadPool().submit(requestAuthObjectTask);
		
		CoreManager.aLog();

		// A timeout throws right away. handleLicenseErrorInfo nests any error already stored as
		// the internal error.
		if(!latch.await(getTimeout(), TimeUnit.MILLISECONDS))
		{
			handleLicenseErrorInfo(LicenseAcquirerErrorCode.UPDATE_MEDIA_AUTHORIZATION_TIMEOUT.getErrorCode(), "Fail to update Media Authorization Object due to timeout.");
		}

		// An error recorded by the onError callback, or any error already held, is rewrapped as
		// REQUEST_MEDIA_AUTHORIZATION_ERROR with the original nested inside, and then thrown.
		if(getErrorInfo() != null)
		{
			handleLicenseErrorInfo(LicenseAcquirerErrorCode.REQUEST_MEDIA_AUTHORIZATION_ERROR.getErrorCode(), "Get error when request Media Authorization.");
		}

		CoreManager.aLog();
	}
	
	/**
	 * The listener stores the returned object on this acquirer, and also on the playback item core
	 * when it is non-null. On failure it stores the error instead. Either way it then releases the
	 * latch that updateMediaAuthObjectSync waits on.
	 */
	protected void requestAuthorization(final CountDownLatch latch)
	{
		final WeakReference<T> acquirerRef = new WeakReference<T>(mFluentable);
		FutureListener<MediaAuthorizationObject> authObjectListener = new FutureListener<MediaAuthorizationObject>()
		{
			@Override
			public void onSuccess(Object token, MediaAuthorizationObject authorizationObject) throws Exception
			{
				AbstractAuthorizedLicenseAcquirer<?> aao = acquirerRef.get();
				if(aao != null)
				{
					aao.mAuthorizationObject = authorizationObject;
					if(authorizationObject != null && aao.mPlaybackItemCore != null)
					{
						aao.mPlaybackItemCore.setMediaAuthorizationObject(authorizationObject);
					}
					CoreManager.aLog();
					latch.countDown();
				}
			}
	
			@Override
			public void onError(Object token, ErrorInfo errorInfo)
			{
				AbstractAuthorizedLicenseAcquirer<?> aao = acquirerRef.get();
				if(aao != null)
				{
					aao.setErrorInfo(errorInfo);
					latch.countDown();
				}
			}
		};
	
		mMediaAuthorizationRequester.requestMediaAuthorization(authObjectListener);
	}
	
	/**
	 * If the authorization object supplies a request processor, the current data is passed to it
	 * under the key "data" and its output replaces the data. Otherwise the data is sent unchanged.
	 */
	public T processLicenseRequest()
	{
		if (mAuthorizationObject == null || mAuthorizationObject.getLicenseRequestProcessor() == null)
		{
			// No license request encoding override
			return mFluentable;
		}

		Map<String, Object> params = new HashMap<String, Object>(1);
		params.put("data", getData());
		setData(mAuthorizationObject.getLicenseRequestProcessor().process(params));
		return mFluentable;
	}
	
	/**
	 * Appends the object's URL parameters to its license URL using UrlBuilder. With no object or
	 * no license URL it throws NO_LICENSE_SERVER_URL_ERROR, so setUrl is only reached with a URL.
	 */
	public T prepareLicenseUrl() throws Exception
	{
		Map<String, String> urlParameters = new HashMap<String, String>();
		String licenseUrl = null;

		if (mAuthorizationObject != null)
		{
			if (mAuthorizationObject.getUrlParameters() != null)
			{
				urlParameters.putAll(mAuthorizationObject.getUrlParameters());
			}
			if (mAuthorizationObject.getLicenseUrl() != null)
			{
				licenseUrl = mAuthorizationObject.getLicenseUrl();
			}
		}

		if (licenseUrl != null)
		{
			licenseUrl = new UrlBuilder(licenseUrl).addParams(urlParameters).toString();
			CoreManager.aLog();
		}
		else
		{
			handleLicenseErrorInfo(LicenseAcquirerErrorCode.NO_LICENSE_SERVER_URL_ERROR.getErrorCode(), 
																	"License Request will fail - no encoded license URL nor any " + "Media Authentication License Url");
		}

		setUrl(licenseUrl);
		return mFluentable;
	}
	
	/**
	 * A NetworkErrorInfo with the HTTP_ERROR code is swallowed, while errorInfo and any response
	 * body stay stored, so processLicenseResponse can give them to the response processor.
	 * Timeouts and all other errors are rethrown.
	 */
	@Override
	public T executeNetworkAcquisition() throws Exception
	{
		try
		{
			super.executeNetworkAcquisition();
		}
		catch(LicenseAcquirerException networkRequestException)
		{
			ErrorInfo errorInfo = networkRequestException.getErrorInfo();
			if ( errorInfo instanceof NetworkErrorInfo  && errorInfo.getErrorCode() == NetworkErrorCode.HTTP_ERROR.getErrorCode())
			{
				// HTTP errors are left to the license response processing
				CoreManager.aLog();
			}
			else
			{
				throw networkRequestException;
			}
		}
		return mFluentable;
	}
	
	public MediaItem getMediaItem()
	{
		return mMediaItem;
	}

	public MediaAuthorizationObject getMediaAuthorizationObject()
	{
		return mAuthorizationObject;
	}

	/**
	 * Playback-property headers are added first and authorization header parameters second, so for
	 * a duplicate name the authorization value wins. An empty map is still set when neither source
	 * has headers, and buildRequest then adds none.
	 */
	public T prepareHttpHeaderFields()
	{
		Map<String, String> headerFields = new HashMap<String, String>();

		if(mPlaybackItemCore != null)
		{
			MediaPlaybackProperties playbackProperties = mPlaybackItemCore.getMediaPlaybackProperties();
			if (playbackProperties != null)
			{
				Map<String, String> mpHeaders = playbackProperties.getHttpHeaders();
				if (mpHeaders != null && !mpHeaders.isEmpty())
				{
					headerFields.putAll(mpHeaders);
				}
			}
		}

		if (mAuthorizationObject != null)
		{
			Map<String, String> mediaAuthHeaders = mAuthorizationObject.getHeaderParameters();
			if (mediaAuthHeaders != null && !mediaAuthHeaders.isEmpty())
			{
				headerFields.putAll(mediaAuthHeaders);
			}
		}

		setHeaderFields(headerFields);
		return mFluentable;
	}
	
	/**
	 * With a response processor, the processor gets the stored error (possibly null) and the raw
	 * bytes, and its output becomes the response bytes; it decides how HTTP errors end. Without a
	 * processor, a stored error is thrown. With no authorization object, the method returns
	 * without looking at the error.
	 */
	public T processLicenseResponse() throws LicenseAcquirerException
	{
		if (mAuthorizationObject == null)
		{
			return mFluentable;
		}

		LicenseResponseProcessor licenseResponseProcessor = mAuthorizationObject.getLicenseResponseProcessor();
		ErrorInfo errorInfo = getErrorInfo();
		if(licenseResponseProcessor != null)
		{
			byte[] rawLicense = getResponseBytes();
			rawLicense = licenseResponseProcessor.process(errorInfo, rawLicense);

			setResponseBytes(rawLicense);
		}
		else if(errorInfo != null)
		{
			throw new LicenseAcquirerException(errorInfo);
		}

		return mFluentable;
	}
	
	/**
	 * Does nothing when no requester was given.
	 */
	public T notifyLicenseRequestStarted()
	{
		if(mMediaAuthorizationRequester != null)
		{
			mMediaAuthorizationRequester.notifyLicenseRequestStarted();
		}
		return (T) mFluentable;
	}
	
	/**
	 * Completion is reported only when a network response was stored. A request that failed
	 * without any response causes no completion call.
	 */
	public T notifyLicenseRequestCompleted()
	{
		if (mMediaAuthorizationRequester != null && mNetworkResponse != null)
		{
			if(mNetworkResponse.getNetworkErrorInfo() != null)
			{
				CoreManager.aLog();
				(new Object[1])[0] = mNetworkResponse.getNetworkErrorInfo();
			}
			
			mMediaAuthorizationRequester.notifyLicenseRequestCompleted();
		}
		return mFluentable;
	}
}
