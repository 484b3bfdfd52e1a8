package com.ixletor.vstb.plugin.license.acquirer.fluent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.util.Map;

/**
 * T is the implementing type, so every setter and acquire returns it for chaining.
 */
public interface LicenseAcquirer<T extends LicenseAcquirer<?>>
{
    /**
     * In AbstractLicenseAcquirer, onSuccess follows a received network response and onError a
     * network error. Results are read afterwards through getResponseBytes and getErrorInfo.
     */
    interface Listener
    {
        void onSuccess();

        /**
         * The error is also stored on the acquirer before this is called by the blocking acquire.
         */
        void onError(ErrorInfo pErrorInfo);
    }

	/**
	 * Set the URL for the license server request.
	 *
	 * @param pUrl the license server URL
	 * @return reference to this object.
	 */
	T setUrl(String pUrl);

	/**
	 * Set the License's raw data for the license server request. It may or may not need to be encoded depending on the type of license server to request
	 * from.
	 *
	 * @param pData the data
	 * @return reference to this object.
	 */
	T setData(byte[] pData);

	/**
	 * Set the header fields for the license server request.
	 *
	 * @param pFields the header fields.
	 * @return reference to this object.
	 */
	T setHeaderFields(Map<String, String> pFields);

	/**
     * Set the number of retry attempts for the license server request.
	 *
	 * @param pRetryAttempts the retry attempts.
	 * @return reference to this object.
	 */
	T setRetryAttempts(final int pRetryAttempts);

	/**
	 * Synchronously acquire the license.
	 *
	 * @return reference to this object.
	 * @throws Exception the exception
	 */
	T acquire() throws Exception;

	/**
	 * Asynchronously issue the license request, notifying the given listener of the result.
	 * 
	 * @param pListener the listener
	 * @return reference to this object.
	 */
	T acquire(Listener pListener);

	/**
	 * Cancel the ongoing request.
	 *
	 * @return reference to this object.
	 */
	T cancel();

	/**
	 * Get the response payload.
	 * 
	 * @return the payload bytes.
	 */
	byte[] getResponseBytes();

	/**
	 * Get any error that might have occurred during request.
	 * 
	 * @return the error, or null if the request was successful.
	 */
	ErrorInfo getErrorInfo();    
}
