/*
 * Specializes the generic future-listener model so that its error type is VSTBErrorInfo. The four
 * constructors only pass their arguments to the matching superclass constructors. The one method
 * it adds turns every exception, of any type, into the same fixed error.
 */
package com.ixletor.vstb.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/**
 * {@link GenericFutureListenerModel} whose errors are reported as {@link VSTBErrorInfo}.
 *
 * <p> The constructors select the event correlator, the {@link Postable} and the listeners used to call the callback methods.
 *
 */
public class VSTBFutureListener<ResponseType> extends GenericFutureListenerModel<ResponseType, VSTBErrorInfo> {

	/**************************************************************************************************************************************
	 ** 
	 ** Constructors
	 ** 
	 ***************************************************************************************************************************************/
    public VSTBFutureListener() {
        // Leaves the correlator, the postable and the listeners to the superclass's no-argument
        // constructor.
        super();
    }

    /**
     * The correlator object and the listener array are handed to the superclass unchanged.
     */
    public VSTBFutureListener (Object eventCorrelator, GenericFutureListener<ResponseType, VSTBErrorInfo>... futureListener) {
		super(eventCorrelator, futureListener);
	}

	/**
	 * Same as the correlator form, but selects a Postable instead of a correlator.
	 */
	public VSTBFutureListener (Postable postable, GenericFutureListener<ResponseType, VSTBErrorInfo>... futureListener) {
		super(postable, futureListener);
	}

	/**
	 * Combines both choices; the argument order matches the superclass constructor.
	 */
	public VSTBFutureListener (Object eventCorrelator, Postable postable, GenericFutureListener<ResponseType, VSTBErrorInfo>... futureListener) {
		super(eventCorrelator, postable, futureListener);
	}
	
	
	/**************************************************************************************************************************************
	 ** 
	 ** FutureListenerModel Implementation 
	 ** 
	 ***************************************************************************************************************************************/
	@Override
	public VSTBErrorInfo createExceptionError(Exception exception) {
		// The exception argument is not read, so its type and message never reach the error. Every
		// call builds a fresh error with GENERAL_UNKNOWN_ERROR and the fixed description text.
		return new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription("Unexpected exception occurred inside onSuccess method").build(); 
	}

}
