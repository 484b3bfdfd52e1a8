/*
 * Fans each UserManagerListener event out to every registered listener. Each callback wraps a loop
 * over getListeners() in a Runnable and hands it to post from ListenerModel, so delivery happens
 * whenever, and on whatever thread, post runs it. The arguments are captured as final parameters
 * and passed to each listener unchanged.
 */
package com.ixletor.ael.exposed.components.userManagement;

import com.ixletor.ael.exposed.error.AelErrorInfo;
import com.ixletor.core.config.exposed.ListenerModel;

/**
 * The model for a {@link UserManagerListener}. Primarily used for dispatching
 * events.
 */
public class UserManagerListenerModel extends ListenerModel<UserManagerListener> implements UserManagerListener
{
	@Override
	public void onUserAuthenticationStart(final UserAuthenticationInformation uai)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// The listener set is read when the Runnable runs, not when the event is raised,
				// so a listener added or removed in between is counted by its state at run time.
				for (final UserManagerListener listener : getListeners()) {
					listener.onUserAuthenticationStart(uai);
				}
			}
		});
	}

	@Override
	public void onUserAuthenticationSuccess(final UserAuthenticationInformation uai)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for (final UserManagerListener listener : getListeners()) {
					listener.onUserAuthenticationSuccess(uai);
				}
			}
		});
	}

	@Override
	public void onUserAuthenticationError(final UserAuthenticationInformation uai, final AelErrorInfo errorInfo)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(final UserManagerListener listener : getListeners())
				{
					listener.onUserAuthenticationError(uai,errorInfo);
				}
			}
		});
	}

	@Override
	public void onLogoutStart(final User user)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for (final UserManagerListener listener : getListeners()) {
					listener.onLogoutStart(user);
				}
			}
		});
	}

	@Override
	public void onLogoutComplete(final User user, final AelErrorInfo errorInfo)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// A null errorInfo, meaning a logout without error, is forwarded as is.
				for (final UserManagerListener listener : getListeners()) {
					listener.onLogoutComplete(user, errorInfo);
				}
			}
		});

	}
	
	@Override
	public void onRemoveUserComplete(final User user)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for (final UserManagerListener listener : getListeners()) {
					listener.onRemoveUserComplete(user);
				}
			}
		});

	}
}
