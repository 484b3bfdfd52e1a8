package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * Basic interface for notifying listeners on the status of their Future. Classes that implement this interface, or a
 * derivation, will have 2 basic methods to learn whether a task has been completed successfully or failed. A Generics Enum
 * can optionally be declared to provide a more customizable and more explicit error handling method where multiple
 * reasons of a failure is possible.
 * 
 * @param <DataReturned> Optionally this can provide a more precise object to be passed back during the onSuccess
 * callback.
 */
public abstract class FutureListenerRequester<RequestType, DataReturned> extends GenericFutureListenerRequester<RequestType, DataReturned, ErrorInfo> implements
	FutureListener<DataReturned>
{

	/**
	 * @param requestObject The object that initiated the task
	 */
	public FutureListenerRequester(RequestType requestObject)
	{
		super(requestObject);
	}

	/**
	 * @param requestObject The weak reference to the object that initiated the task
	 */
	public FutureListenerRequester(WeakReference<RequestType> requestObject)
	{
		// In the weak form, getRequestObject can return null by the time a callback arrives.
		super(requestObject);
	}

	/* (non-Javadoc)
		 * @see
		 * com.ixletor.core.config.exposed.concurrent.GenericFutureListenerRequester
		 * #createExceptionError(Exception)
		 */
	@Override
	public ErrorInfo createExceptionError(Exception exception)
	{
		// Used when the subclass's onSuccess throws. The exception is wrapped as
		// GENERAL_UNKNOWN_ERROR with the cause attached and passed to the subclass's own onError.
		return new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.GENERAL_UNKNOWN_ERROR).setException(exception).setErrorDescription(
			"Failed to process OnSuccess callback due to an exception").build();
	}

}
