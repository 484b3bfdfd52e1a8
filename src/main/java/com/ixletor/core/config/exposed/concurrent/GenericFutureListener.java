package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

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
public interface GenericFutureListener<DataReturned, ErrorType extends ErrorInfo>
{

	/**
	 * Callback for notifying the caller that the task has completed successfully.
	 * 
	 * @param request Optional parameter to correlate which requester made this request
	 * @param data Most often an array of objects of the type Show but this is not required and can be set to generics. In fact it
	 * is possible for also requests, if needed. Please cast this data back to the type it is expected to handle.
	 */
	public void onSuccess(Object request, DataReturned data) throws Exception;

	/**
	 * Callback for notifying the caller of any errors. The error code is both type and reason specific. This can be used to
	 * identify the exact cause of the failure and to also generate any retry/abort mechanism.
	 * 
	 * @param error The reason and description of the failure
	 */
	public void onError(Object request, ErrorType error);
}
