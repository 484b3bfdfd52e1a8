package com.ixletor.vstb.exposed.images;

import android.graphics.Bitmap;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * ImageProvider lets you configure an image provider from which you can request to fetch image data. 
 * 
 * The default implementation simply downloads images from the specified location. If the
 * {@link com.ixletor.vstb.exposed.images.ImageProvider#setImageResizerConfiguration(boolean, String, String, String)}
 * is called, you can pass the appropriate IDs so the ImageProvider can request images directly
 * from the resizer.
 */
public class ImageProvider {

	private boolean remoteResizerEnabled;
	private String securityToken;
	private String serviceName;
	private String imageResizerUrl;

	/**
	 * ImageRequest does not override equals or hashCode, so entries match only the same request
	 * instance. An equal-looking new request is not treated as a duplicate.
	 */
	private Map<ImageRequest, Future<NetworkResponse>> pendingRequests = new ConcurrentHashMap<ImageRequest, Future<NetworkResponse>>();

	/**
	 * Returns whether the remote image resizer is enabled. 
	 *
	 * @return	Whether remote image resizer is used to resize images
	 */
	public boolean isRemoteResizerEnabled() {
		return remoteResizerEnabled;
	}

	/**
	 * Returns whether the remote image provider is configured properly. 
	 *
	 * @return	Whether remote image resizer is configured properly
	 */
	public boolean isConfigured() {
		// Only a non-null token counts as configured, so an enabled resizer in BASIC_SECURITY mode
		// reports false.
		return getSecurityToken() != null;
	}

	/**
	 * Returns the security token used to sign the image request. 
	 *
	 * @return	security token. Null if hasn't been configured.
	 */
	public String getSecurityToken() {
		return securityToken;
	}

	/**
	 * Returns the service name used with remote image resizer. 
	 *
	 * @return	service name. Null if hasn't been used
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * Returns the remote image resizer host. 
	 *
	 * @return	image resizer host. Null if hasn't been used
	 */
	public String getImageResizerUrl() {
		return imageResizerUrl;
	}

	/** 
	 * Returns the security mode of the image provider.
	 * 
	 * @return	DISABLED if resizer hasn't been enabled.
	 * BASIC_SECURITY if resizer has been enabled but without the usage of security token. ENHANCED_SECURITY if 
	 * resizer has been enabled using a security token.
	 */
	public SecurityMode getSecurityMode() {
		// DISABLED whenever the resizer is off, whatever token is stored. When it is on, the token
		// alone picks BASIC or ENHANCED.
		if (remoteResizerEnabled) {
			if (securityToken == null) {
				return SecurityMode.BASIC_SECURITY;
			} else {
				return SecurityMode.ENHANCED_SECURITY;
			}
		}

		return SecurityMode.DISABLED;
	}

	/**
	 * whether to load images using the remote image resizer
	 * 
	 * @param enabled
	 * @param securityToken
	 */
	public void setImageResizerConfiguration(boolean enabled, String securityToken) {
		// Passes null for both service name and URL. That does not trigger the clearing branch, so
		// the token is kept but useResizer() is false and the original URL is used as the base.
		setImageResizerConfiguration(enabled, securityToken, null, null);
	}

	/**
	 * whether to load images using the remote image resizer
	 * 
	 * @param enabled
	 * @param securityToken
	 * @param serviceName
	 * @param imageResizerUrl
	 */
	public void setImageResizerConfiguration(boolean enabled, String securityToken, String serviceName, String imageResizerUrl) {
		this.remoteResizerEnabled = enabled; 

		// a resizer url without a service name clears the configuration
		if (!enabled || (serviceName == null && imageResizerUrl != null)) {
			this.securityToken = null;
			this.serviceName = null;
			this.imageResizerUrl = null;
			return;
		}

		this.securityToken = securityToken;
		this.serviceName = serviceName;
		this.imageResizerUrl = imageResizerUrl;
	}

	/**
	 * Requests an image using the image provider's behaviour.
	 * 
	 * @param request
	 * 			The image request object
	 * @param listener
	 * 			The image response listener
	 */
	public void requestImage(final ImageRequest request, final ImageResponseListener listener) {

		// A second call with the same pending instance is dropped, and its listener is never
		// called.
		if (pendingRequests.containsKey(request)) {
			CoreManager.aLog();			
			return;
		}
		
		ImageResponseListener myListener = new ImageResponseListener() {
			@Override
			public void onSuccess(Bitmap bitmap) {
				// The entry is removed before the caller's listener runs, so the caller may
				// request the same instance again from inside the callback.
				synchronized(pendingRequests) {
					pendingRequests.remove(request);
				}

				listener.onSuccess(bitmap);
			}

			@Override
			public void onFail(ErrorInfo error) {
				synchronized(pendingRequests) {
					pendingRequests.remove(request);
				}

				listener.onFail(error);
			}
		};

		ImageNetworkRequest imageRequest = new ImageNetworkRequest(
				request.getUrl(), myListener);
		
		synchronized(pendingRequests) {
			Future<NetworkResponse> future = CoreManager.aNetworkManager().get(imageRequest);
			pendingRequests.put(request, future);
		}
	}

	/**
	 * Cancels an image request previously made.
	 * 
	 * @param request
	 *            The image request object
	 *            
	 * @return true if successful
	 */
	public boolean cancelRequest(ImageRequest request) {
		boolean result = false;

		synchronized(pendingRequests) {
			Future<NetworkResponse> future = pendingRequests.get(request);

			// Unknown or already completed requests return false and leave the map untouched.
			if (future == null || future.isDone()) {
				return result;
			}

			// true allows the running download thread to be interrupted.
			future.cancel(true);
			pendingRequests.remove(request);
			result = true;
		}

		return result;
	}
}
