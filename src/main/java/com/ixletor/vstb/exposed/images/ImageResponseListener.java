package com.ixletor.vstb.exposed.images;

import android.graphics.Bitmap;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Response listener used with the {@link com.ixletor.vstb.exposed.images.ImageProvider} class.
 */
public interface ImageResponseListener {
	/**
	 * Callback fired when an image request returns with a success status.
	 * @param bitmap	The image data
	 */
	public void onSuccess(Bitmap bitmap);

	/**
	 * Callback fired if the image cannot be retrieved.
	 * @param errorInfo	The error details
	 */
	public void onFail(ErrorInfo errorInfo);
}
