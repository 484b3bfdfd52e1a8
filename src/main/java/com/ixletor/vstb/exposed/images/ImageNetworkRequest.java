/*
 * Fetches an image URL and turns the outcome into a callback on an ImageResponseListener. The
 * constructor wraps the caller's listener in a private response listener. On a finished response
 * the body bytes are decoded into a Bitmap. A decoded bitmap, an undecodable body and a network
 * error are each delivered through the main looper, so callers can update views directly from
 * their callbacks.
 */
package com.ixletor.vstb.exposed.images;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/**
 * {@link com.ixletor.core.config.exposed.network.NetworkRequest} instance for decoding the image data retrieved from the server.
 */
public class ImageNetworkRequest extends NetworkRequest {

	public ImageNetworkRequest(String url, ImageResponseListener listener) {
		super(url);
		setResponseListener(new ImageNetworkResponseListener(listener));
	}

	private final class ImageNetworkResponseListener extends NetworkResponseListenerModel {
		
		private ImageResponseListener		 imageListener;
		
		private ImageNetworkResponseListener(ImageResponseListener listener) {
			imageListener = listener;
		}
		
		@Override
		public final void onFinished(NetworkRequest request, NetworkResponse response) {
			// finished: decodeAndDeliver posts the bitmap or the failure to the listener on the main thread
			decodeAndDeliver(response.getResponseBytes(), imageListener);
		}
		
		@Override
		public final void onError(NetworkRequest request, final NetworkErrorInfo errorInfo) {
			
			// failed
			postToMainThread(new Runnable() {
				
				@Override
				public void run() {
					// A network failure becomes GENERAL_NETWORK_ERROR with the original
					// NetworkErrorInfo attached as the internal error; errorInfo is final so the
					// runnable can capture it.
					imageListener.onFail(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR)
													.setErrorDescription("Server Request Failed")
													.setInternalError(errorInfo)
													.build());
				}
			});
		}
	}
	
	
	// decode the image specified in the incoming byte array and deliver the downloaded result on the main thread
	private boolean decodeAndDeliver(byte[] responseBytes, final ImageResponseListener listener) {
		
		boolean success = false;
		
		final Bitmap bitMap = BitmapFactoryInstrumentation.decodeByteArray(responseBytes, 0, responseBytes.length);
		
		// A null bitmap means the bytes could not be decoded; this is reported as an
		// InvalidDataError rather than as a network error.
		if (bitMap != null) {
			
			success = true;
			
			postToMainThread(new Runnable() {
				
				@Override
				public void run() {
					listener.onSuccess(bitMap);
				}
			});
		} else {
			postToMainThread(new Runnable() {
				
				@Override
				public void run() {
					listener.onFail(new InvalidDataError());
				}
			});
		}
		
		return success;
	}
	
	private void postToMainThread(Runnable task) {
		// Each post creates a new Handler on the main looper, so the runnable runs later on the
		// main thread rather than on the caller's thread.
		new Handler(Looper.getMainLooper()).post(task);
	}
}
