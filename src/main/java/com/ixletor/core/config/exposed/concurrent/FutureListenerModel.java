package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * A data model that can keep an list of listeners and notify when various
 * callbacks occur.
 */
public class FutureListenerModel<DataReturned> extends GenericFutureListenerModel<DataReturned, ErrorInfo> implements FutureListener<DataReturned>
{

	public FutureListenerModel()
	{
		// The casts select the full constructor with no request object, runner or listeners.
		this(null, (Postable) null, (GenericFutureListener<DataReturned, ErrorInfo>[])null);
	}

	/**
	 * Optionally, some implementations might want to include a private
	 * variable which does not need to be set publicly. This parameter
	 * can be used to set that variable. In some cases, it could be used
	 * to associate this request to another request (Ie: Show-Details =>
	 * Show-Blob).  It can also be used to cancel this request.
	 *
	 * @param listeners The classes that will be notified.
	 */
	public FutureListenerModel(Object requestObject, GenericFutureListener<DataReturned, ErrorInfo>... listeners)
	{
		// Same as the full constructor with no Postable.
		this(requestObject, (Postable) null, listeners);
	}

	/**
	 * @param postRunner An implementation of Postable to handle all callbacks
	 * @param listeners  The classes that will be notified.
	 */
	public FutureListenerModel(Postable postRunner, GenericFutureListener<DataReturned, ErrorInfo>... listeners)
	{
		this(null, postRunner, listeners);
	}

	/**
	 * Optionally, some implementations might want to include a private
	 * variable which does not need to be set publicly. This parameter
	 * can be used to set that variable. In some cases, it could be used
	 * to associate this request to another request (Ie: Show-Details =>
	 * Show-Blob).  It can also be used to cancel this request.
	 *
	 * @param postRunner An implementation of Postable to handle all callbacks
	 * @param listeners  The classes that will be notified.
	 */
	public FutureListenerModel(Object requestObject, Postable postRunner, GenericFutureListener<DataReturned, ErrorInfo>... listeners)
	{
		super(requestObject, postRunner, listeners);
	}

	/* (non-Javadoc)
			 * @see com.ixletor.core.config.exposed.concurrent.
			 * GenericFutureListenerModel#createExceptionError(Exception)
			 */
	@Override
	public ErrorInfo createExceptionError(Exception exception)
	{
		// When a listener's onSuccess throws, the base model sends this error to onError. It has
		// code GENERAL_UNKNOWN_ERROR and carries the exception, so the original cause stays
		// reachable from the ErrorInfo.
		return new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.GENERAL_UNKNOWN_ERROR).setException(exception).setErrorDescription("Failed to process OnSuccess callback due to an exception").build();
	}

}
