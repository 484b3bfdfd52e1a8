package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * Basic interface for notifying listeners on the status of their Future. Classes that implement this interface, or a
 * derivation, will have 2 basic methods to learn whether a task has been completed successfully or failed. A Generics Enum
 * can optionally be declared to provide a more customizable and more explicit error handling method where multiple reasons
 * of a failure is possible.
 * 
 * @param <DataReturned> Optionally this can provide a more precise object to be passed back during the onSuccess callback.
 * @param <ErrorType> Optionally, this can provide a more explicit error type that can identify a particular failure. It can be
 * further customized by overriding the error string method provided.
 */
public abstract class GenericFutureListenerRequester<RequestType, DataReturned, ErrorType extends ErrorInfo> implements GenericFutureListener<DataReturned, ErrorType>
{

	/**
	 * Set only by the strong-reference constructor; mRequestRefObject is then null.
	 */
	private final RequestType mRequestObject;

	private final WeakReference<RequestType> mRequestRefObject;

	/**
	 * @param requestObject The object that initiated the task
	 */
	public GenericFutureListenerRequester(RequestType requestObject)
	{
		mRequestObject = requestObject;
		mRequestRefObject = null;
	}

	/**
	 * @param requestObject The weak reference to the object that initiated the task
	 */
	public GenericFutureListenerRequester(WeakReference<RequestType> requestObject)
	{
		mRequestObject = null;
		mRequestRefObject = requestObject;
	}

	public RequestType getRequestObject()
	{
		// In the weak form this returns null once the requester has been collected.
		return (mRequestRefObject != null ? mRequestRefObject.get() : mRequestObject);
	}

	/* (non-Javadoc)
	 * @see com.ixletor.core.config.exposed.concurrent.GenericFutureListener#onSuccess(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void onSuccess(Object requestObject, DataReturned dataReturned)
	{

		// An exception from the subclass's onSuccess is turned into an error and delivered
		// synchronously to its own onError on the same thread. It is never thrown to the caller.
		try
		{
			onSuccess(getRequestObject(), requestObject, dataReturned);
		}
		catch (Exception e)
		{
			onError(getRequestObject(), requestObject, createExceptionError(e));
		}
	}

	/* (non-Javadoc)
	 * @see com.ixletor.core.config.exposed.concurrent.GenericFutureListener#onError(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void onError(Object requestObject, ErrorType exception)
	{
		onError(getRequestObject(), requestObject, exception);

	}

	public abstract void onSuccess(RequestType requestReturned, Object requestObject, DataReturned dataReturned) throws Exception;

	public abstract void onError(RequestType requestReturned, Object requestObject, ErrorType errorType);

	/**
	 * Builds the error passed to onError when onSuccess throws.
	 */
	public abstract ErrorType createExceptionError(Exception exception);
}
