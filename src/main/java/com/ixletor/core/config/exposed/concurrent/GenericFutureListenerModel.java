package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * A data model that can keep an list of listeners and notify when various callbacks occur.
 */
public abstract class GenericFutureListenerModel<DataReturned, ErrorType extends ErrorInfo> extends ListenerModel<GenericFutureListener<DataReturned, ErrorType>> implements
GenericFutureListener<DataReturned, ErrorType>
{
	/**
	 * Passed as the request argument by the one-argument onSuccess and onError.
	 */
	private final Object mRequestObject;

	public GenericFutureListenerModel()
	{
		this(null, (Postable) null, (GenericFutureListener<DataReturned, ErrorType>[]) null);
	}

	/**
	 * Optionally, some implementations might want to include a private variable which does not need to be set publicly. This
	 * parameter can be used to set that variable. In some cases, it could be used to associate this request to another request
	 * (Ie: Show-Details => Show-Blob). It can also be used to cancel this request.
	 * 
	 */
	public GenericFutureListenerModel(Object requestObject, GenericFutureListener<DataReturned, ErrorType>... listeners)
	{
		this(requestObject, (Postable) null, listeners);
	}

	/**
	 * @param postRunner An implementation of Postable to handle all callbacks
	 * @param listeners The classes that will be notified.
	 */
	public GenericFutureListenerModel(Postable postRunner, GenericFutureListener<DataReturned, ErrorType>... listeners)
	{
		this(null, postRunner, listeners);
	}

	/**
	 * Optionally, some implementations might want to include a private variable which does not need to be set publicly. This
	 * parameter can be used to set that variable. In some cases, it could be used to associate this request to another request
	 * (Ie: Show-Details => Show-Blob). It can also be used to cancel this request.
	 * 
	 * @param postRunner An implementation of Postable to handle all callbacks
	 * @param listeners The classes that will be notified.
	 */
	public GenericFutureListenerModel(Object requestObject, Postable postRunner, GenericFutureListener<DataReturned, ErrorType>... listeners)
	{
		super(postRunner, listeners);
		mRequestObject = requestObject;
	}

	public Object getRequestObject()
	{
		return mRequestObject;
	}

	/**
	 * Shorthand that reports with the request object given at construction.
	 */
	public void onSuccess(final DataReturned dataRetuned)
	{
		onSuccess(getRequestObject(), dataRetuned);
	}

	public void onError(final ErrorType errorType)
	{
		onError(getRequestObject(), errorType);
	}

	/* (non-Javadoc)
	 * @see com.ixletor.core.config.exposed.concurrent.GenericFutureListener#onSuccess(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void onSuccess(final Object request, final DataReturned data)
	{

		post(new Runnable() {
			@Override
			public void run()
			{
				for (GenericFutureListener<DataReturned, ErrorType> listener : getListeners())
				{
					// The try is per listener, so one failing listener does not stop the others
					// from getting onSuccess.
					try
					{
						listener.onSuccess(request, data);
					}
					catch (Exception e)
					{
						// onException goes through onError, which posts a new task. The resulting
						// error reaches every listener, including those that already got
						// onSuccess.
						onException(request, e);
					}
				}
			}
		});

	}

	@Override
	public void onError(final Object request, final ErrorType error)
	{
		CoreManager.aLog();
		Object[] logArgs = {error, request};

		post(new Runnable() {
			@Override
			public void run()
			{
				// There is no try here, so an exception thrown by one listener's onError is not
				// caught by this loop and skips the listeners after it.
				for (GenericFutureListener<DataReturned, ErrorType> listener : getListeners())
				{
					listener.onError(request, error);
				}
			}
		});

	}

	public void onException(Object requestObject, Exception exception)
	{
		CoreManager.aLog();
		Object[] logArgs = {exception, requestObject};

		onError(requestObject, createExceptionError(exception));
	}

	/**
	 * Builds the ErrorType reported when a listener's onSuccess throws. It must not return null,
	 * because listeners receive it as-is.
	 */
	public abstract ErrorType createExceptionError(Exception exception);

}
