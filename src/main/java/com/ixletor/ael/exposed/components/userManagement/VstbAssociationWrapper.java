/*
 * Turns a UserAuthenticationInformation into a VSTB Association, asks the shared LibraryManager to
 * associate it, and reports the outcome to the caller's AelFutureListener. Each authenticate call
 * gets its own listener and a RequestContainer in a synchronized list. When LibraryManager reports
 * success or failure, the listener finds its container by identity, unregisters itself, drops the
 * container and completes the callback. The listener holds the wrapper only weakly, so a pending
 * request does not keep the wrapper alive.
 */
package com.ixletor.ael.exposed.components.userManagement;

import com.ixletor.ael.exposed.components.userManagement.UserManager.AuthenticationMode;
import com.ixletor.ael.exposed.core.AelFutureListener;
import com.ixletor.ael.exposed.core.AelFutureListenerModel;
import com.ixletor.ael.exposed.error.AelErrorCode;
import com.ixletor.ael.exposed.error.AelErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListenerModel;
import com.ixletor.vstb.exposed.model.library.Mode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VstbAssociationWrapper
{
	private final List<RequestContainer> mRequests = Collections.synchronizedList(new ArrayList<RequestContainer>());

	public void authenticate(final UserAuthenticationInformation uai, final AelFutureListener<Association> callback)
	{
		final Association association = generateVstbAssociation(uai);

		final VstbLibraryManagerListener vstbListener = new VstbLibraryManagerListener(new WeakReference<VstbAssociationWrapper>(this));
		final RequestContainer requestContainer = new RequestContainer(association, vstbListener, uai, callback);

		// The container is stored and the listener registered before associate is called, so a
		// result reported during that call can still find its request.
		mRequests.add(requestContainer);
		LibraryManager.getInstance().addListener(vstbListener);
		LibraryManager.getInstance().associate(association);
	}

	private Association generateVstbAssociation(final UserAuthenticationInformation uai)
	{
		final com.ixletor.vstb.exposed.model.library.User vstbUser = new com.ixletor.vstb.exposed.model.library.User(uai.getUser().getUserId());
		// Only ONLINE maps to Mode.Online; OFFLINE, or a null mode, gives Mode.Offline.
		final Mode mode = (uai.getMode() == AuthenticationMode.ONLINE ? Mode.Online : Mode.Offline);
		return new Association(vstbUser, mode);
	}

	private RequestContainer getRequestContainer(final VstbLibraryManagerListener listener)
	{
		// Iterates over a copy because walking a synchronized list directly would need a manual
		// lock on it. The match is by listener identity, not equals.
		for (final RequestContainer requestContainer : new ArrayList<RequestContainer>(mRequests)) {
			if (requestContainer.mVstbLibraryManagerListener == listener) {
				return requestContainer;
			}
		}
		return null;
	}

	private static class RequestContainer
	{
		public VstbLibraryManagerListener mVstbLibraryManagerListener;
		public Association mVstbAssociation;
		public UserAuthenticationInformation mUserAuthenticationInformation;
		public AelFutureListenerModel mCallback;

		public RequestContainer(final Association vstbAssociation, final VstbLibraryManagerListener vstbLibraryManagerListener, final UserAuthenticationInformation uai,
				final AelFutureListener callback)
		{
			mVstbAssociation = vstbAssociation;
			mUserAuthenticationInformation = uai;
			mVstbLibraryManagerListener = vstbLibraryManagerListener;

			// The caller's callback is wrapped together with the authentication information in an
			// AelFutureListenerModel, through which both outcomes are reported.
			mCallback = new AelFutureListenerModel<>(mUserAuthenticationInformation, callback);
		}
	}

	private static class VstbLibraryManagerListener extends LibraryManagerListenerModel
	{
		private final WeakReference<VstbAssociationWrapper> mAuthorizerRef;

		public VstbLibraryManagerListener(final WeakReference<VstbAssociationWrapper> authorizerRef)
		{
			mAuthorizerRef = authorizerRef;
		}

		@Override
		public void onAssociationFailure(final Association association, final ErrorInfo errorInfo)
		{
			final VstbAssociationWrapper authorizer = mAuthorizerRef.get();
			final RequestContainer requestContainer = authorizer == null ? null : authorizer.getRequestContainer(this);
			// A container whose association differs means the event belongs to another request, so
			// this listener stays registered. When no container is found, because the wrapper was
			// collected or the request already removed, the listener unregisters on any
			// association event without calling back.
			if (requestContainer != null && !requestContainer.mVstbAssociation.equals(association)) {
				return;
			}
			// Each listener serves one request, so it unregisters on the first result for its association.
			LibraryManager.getInstance().removeListener(this);

			if (requestContainer != null) {
				authorizer.mRequests.remove(requestContainer);
				// Every association failure is reported as USER_MANAGER_TOKEN_MISMATCH, whatever
				// the VSTB error was.
				requestContainer.mCallback.onError(
						requestContainer.mUserAuthenticationInformation,
						new AelErrorInfo.Builder(AelErrorCode.USER_MANAGER_TOKEN_MISMATCH).setErrorDescription("VSTB Failed to associate").build()
				);
			}
		}

		@Override
		public void onAssociationSuccess(Association association)
		{
			final VstbAssociationWrapper authorizer = mAuthorizerRef.get();
			final RequestContainer requestContainer = authorizer == null ? null : authorizer.getRequestContainer(this);
			if (requestContainer != null && !requestContainer.mVstbAssociation.equals(association)) {
				return;
			}
			LibraryManager.getInstance().removeListener(this);

			// As with failure, the callback fires only when this listener's container is still
			// present, and the container is removed first so a repeated event finds nothing.
			if (requestContainer != null) {
				authorizer.mRequests.remove(requestContainer);
				requestContainer.mCallback.onSuccess(association);
			}
		}
	}
}
