/*
 * Tracks the pairing of one playback controller handler with a DRM agent service and a player
 * interface while both are being set up, and hands the handler's context, item and view group to
 * the DRM agent and player request interfaces it implements. The fields are set one by one from
 * outside. isActive reports true once the handler, the service and the player are all present. The
 * completion listeners and the shutdown wait handler are stored wrapped, so each one clears its
 * own field before passing the call on. toString describes the current state and still names the
 * controller after the handler has been removed.
 */
package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequest;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

public class PlaybackManagerPlayerAgentAssociator implements DRMAgentServiceRequest, PlayerRequest
{
	/**
	 * decryptString XORs entries of encodedChars with this key. The slices that toString and the
	 * constructor read run 0–40, 40, 41, 42, 43–49, 49–70, 70–83, 83, 84–103 and 103–114, so they
	 * cover the 114-entry table with no gaps or overlaps.
	 */
	private static long decodeKey = 1425163442720574813L;
	private static char[] encodedChars = new char[114];

	// Decodes a string of the given size from the encoded character table, starting at offset.
	private static String decryptString(int size, char keyChar, int offset)
	{
		// The caller must keep offset + size within the 114 entries, or the loop throws
		// ArrayIndexOutOfBoundsException.
		char[] arr = new char[size];
		for(int index = 0; index < size; index++){
			// index * decodeKey is a long, so the XOR is done in long and the cast keeps only the
			// low 16 bits. At index 0 that term is zero, so the first char is just the table entry
			// XOR keyChar.
			arr[index] = (char)(encodedChars[offset + index] ^ (index * decodeKey) ^ keyChar);
		}

		return new String(arr);
	}

	/**
	 * Kept even while no service is set, so setDRMAgentService can attach it when a service
	 * arrives later.
	 */
	private  DRMAgentServiceCallbackHandler drmAgentCallbackService;
	private DRMAgentService drmAgentService;
	private PlayerInterface playerInterface;
	private PlaybackManagerControllerHandler controllerHandler;
	private String controllerDescription;
	private MediaAuthorizationObject mediaAuthorizationObject;

	/**
	 * These hold the wrappers built by the setters, not the caller's listeners, and they become
	 * null again once the wrapper fires.
	 */
	private GenericFutureListener<Void, VSTBErrorInfo> preparationCompleteListener;
	private GenericFutureListener<Void, VSTBErrorInfo> initializationCompleteListener;
	private FutureWaitHandler<Void> drmAgentShutdownWaitHandler;

	/**
	 * The request flags record a pending association while the matching object is still null. The
	 * setters for the service and the player clear them.
	 */
	private boolean playerAssociationRequested;
	private boolean drmAgentAssociationRequested;
	private boolean shouldPreRequestLicense;
	private boolean swapping;
	private boolean temporary;
	private boolean shuttingDown;
	private DRMAgentPluginInterface drmAgentPluginInterface;
	private PlayerPluginInterface playerPluginInterface;

	/**
	 * The controller's description is taken once, here, so toString can still print it after
	 * disassociatePlaybackControllerHandler drops the handler.
	 */
	public PlaybackManagerPlayerAgentAssociator(PlaybackManagerControllerHandler controllerHandler)
	{
		PlaybackController playbackController = controllerHandler.getPlaybackController();

		if(playbackController != null)
		{
			this.controllerDescription = playbackController.toString();
		}
		else
		{
			// Used when the handler has no controller. It reads the first 40 table entries with a
			// zero key char.
			this.controllerDescription = decryptString(40, (char)0, 0).intern();
		}
		
		this.controllerHandler = controllerHandler;
		this.playerInterface = null;
		this.drmAgentService = null;
		this.playerAssociationRequested = false;
		this.drmAgentAssociationRequested = false;
		this.shouldPreRequestLicense = false;
		this.swapping = false;
		this.temporary = false;
		this.shuttingDown = false;
	}

	/**
	 * After this, isActive and the getters that delegate to the handler return false or null, but
	 * the service and player stay set.
	 */
	public void disassociatePlaybackControllerHandler()
	{
		this.controllerHandler = null;
	}

	public boolean isAssociatedWithPlaybackController()
	{
		boolean toReturn = false;

		if(this.controllerHandler != null){
			toReturn = true;
		}

		return toReturn;
	}

	/**
	 * All three links are needed. For example, with a service and a player set but the handler
	 * removed, this returns false.
	 */
	public boolean isActive()
	{
		boolean toReturn = false;

		if(this.isAssociatedWithPlaybackController())
		{
			if(this.drmAgentService != null)
			{
				if(this.playerInterface != null)
				{
					toReturn = true;
				}
			}
		}
		return toReturn;
	}

	@Override
	public Context getContext()
	{
		Context context = null;

		// This goes through getPlaybackController, so a removed handler or a handler without a
		// controller gives a null context.
		PlaybackController playbackController = this.getPlaybackController();

		if(playbackController != null)
		{
			context = playbackController.getContext();
		}

		return context;
	}

	public PlaybackController getPlaybackController()
	{
		if(this.controllerHandler == null)
		{
			return null;
		}

		return this.controllerHandler.getPlaybackController();
	}

	@Override
	public PlaybackItem getPlaybackItem()
	{
		PlaybackItem playbackItem = null;

		if(this.controllerHandler != null)
		{
			playbackItem = controllerHandler.getPlaybackItem();
		}
		
		return playbackItem;
	}

	@Override
	public ViewGroup getPreparingViewGroup()
	{
		ViewGroup toReturn = null;

		if(this.controllerHandler != null)
		{
			toReturn = this.controllerHandler.getPreparingViewGroup();
		}

		return toReturn;
	}
	
	public PlaybackManagerControllerHandler getControllerHandler()
	{
		return this.controllerHandler;
	}

	public PlayerInterface getPlayerInterface()
	{
		return this.playerInterface;
	}

	/**
	 * The request flag is cleared even when null is passed, so clearing the player also ends any
	 * pending request.
	 */
	public void setPlayerInterface(PlayerInterface playerInterface)
	{
		this.playerInterface = playerInterface;
		this.playerAssociationRequested = false;
	}

	public boolean isPlayerAssociationRequested()
	{
		return this.playerAssociationRequested;
	}

	public void setPlayerAssociationRequested(boolean playerAssociationRequested)
	{
		this.playerAssociationRequested = playerAssociationRequested;
	}

	public boolean isDRMAgentAssociationRequested()
	{
		return this.drmAgentAssociationRequested;
	}

	public void setDRMAgentAssociationRequested(boolean drmAgentAssociationRequested)
	{
		this.drmAgentAssociationRequested = drmAgentAssociationRequested;
	}

	public void setDRMAgentPreparationRequested(boolean drmAgentAssociationRequested)
	{
		this.drmAgentAssociationRequested = drmAgentAssociationRequested;
	}

	public DRMAgentService getDRMAgentService()
	{
		return this.drmAgentService;
	}

	/**
	 * The pending request ends in both branches. A non-null service also gets the stored callback
	 * handler, so the result does not depend on whether the service or the handler was set first.
	 */
	public void setDRMAgentService(DRMAgentService drmAgentService)
	{
		this.drmAgentService = drmAgentService;

		if(this.drmAgentService == null)
		{
			this.drmAgentAssociationRequested = false;
		}
		else
		{
			if(this.drmAgentCallbackService != null)
			{
				this.drmAgentService.setCallbackHandler(this.drmAgentCallbackService);
			}

			this.drmAgentAssociationRequested = false;
		}
	}

	/**
	 * Pushes the handler straight to the current service, if there is one. Otherwise
	 * setDRMAgentService applies it later.
	 */
	public void setDRMAgentServiceCallbackHandler(DRMAgentServiceCallbackHandler callbackService)
	{
		this.drmAgentCallbackService = callbackService;

		if(this.drmAgentService != null)
		{
			this.drmAgentService.setCallbackHandler(this.drmAgentCallbackService);
		}
	}

	@Override
	public DRMAgentServiceCallbackHandler getDRMAgentCallbackService()
	{
		return this.drmAgentCallbackService;
	}

	public GenericFutureListener<Void, VSTBErrorInfo> getInitializationCompleteCallbackListener()
	{
		return this.initializationCompleteListener;
	}

	/**
	 * Inside the wrapper, the bare name resolves to the final parameter, which shadows the field.
	 * So the caller's listener gets the call, and the qualified this reference clears the field.
	 */
	public void setInitializationCompleteCallbackListener(final GenericFutureListener<Void, VSTBErrorInfo> initializationCompleteListener)
	{
		this.initializationCompleteListener = new GenericFutureListener<Void, VSTBErrorInfo>(){

			@Override
			public void onSuccess(Object source, Void result) throws Exception
			{
				// The field is cleared before delegating, so a getter call from inside the
				// caller's listener already sees null and cannot fire the same wrapper again.
				PlaybackManagerPlayerAgentAssociator.this.initializationCompleteListener = null;
				initializationCompleteListener.onSuccess(source, result);
			}

			@Override
			public void onError(Object source, VSTBErrorInfo error)
			{
				PlaybackManagerPlayerAgentAssociator.this.initializationCompleteListener = null;
				initializationCompleteListener.onError(source, error);
			}
		};
	}

	public GenericFutureListener<Void, VSTBErrorInfo> getPreparationCompleteCallbackListener()
	{
		return preparationCompleteListener;
	}

	public void setPreparationCompleteCallbackListener(final GenericFutureListener<Void, VSTBErrorInfo> preparationCompleteListener)
	{
		// Same one-shot wrapping as the initialization listener. The field is cleared first, then
		// the parameter listener is invoked.
		this.preparationCompleteListener = new GenericFutureListener<Void, VSTBErrorInfo>(){

			@Override
			public void onSuccess(Object source, Void result) throws Exception
			{
				PlaybackManagerPlayerAgentAssociator.this.preparationCompleteListener = null;
				preparationCompleteListener.onSuccess(source, result);
			}

			@Override
			public void onError(Object source, VSTBErrorInfo error)
			{
				PlaybackManagerPlayerAgentAssociator.this.preparationCompleteListener = null;

				preparationCompleteListener.onError(source, error);
			}
		};
	}

	public void setDrmAgentShutdownWaitHandler(final FutureWaitHandler<Void> waitHandler)
	{
		// complete clears the field and then completes the caller's handler with null, which is
		// the only value a Void result can hold.
		this.drmAgentShutdownWaitHandler = new FutureWaitHandler<Void>(){

			@Override
			public void complete(Void result)
			{
				PlaybackManagerPlayerAgentAssociator.this.drmAgentShutdownWaitHandler = null;
				waitHandler.complete(null);
			}
		};
	}

	public FutureWaitHandler<Void> getDrmAgentShutdownWaitHandler()
	{
		return this.drmAgentShutdownWaitHandler;
	}

	public boolean isSwapping()
	{
		return this.swapping;
	}

	public void setSwapping(boolean swap)
	{
		this.swapping = swap;
	}
	
	public void setTemporaryObject(boolean tempObject)
	{
		this.temporary = tempObject;
	}
	
	public boolean isTemporary()
	{
		return this.temporary;
	}
	
	public boolean isShuttingDown()
	{
		return this.shuttingDown;
	}
	
	public void setIsShuttingDown(boolean isShuttingDown)
	{
		this.shuttingDown = isShuttingDown;
	}
	
	@Override
	public boolean getShouldPreRequestLicense()
	{
		boolean toReturn = this.shouldPreRequestLicense;
		return toReturn;
	}
	
	public void setPreRequestLicense(boolean preRequestLicense)
	{
		this.shouldPreRequestLicense = preRequestLicense;
	}

	public DRMAgentPluginInterface getDRMAgentPluginInterface()
	{
		return drmAgentPluginInterface;
	}
	
	public void setDRMAgentPluginInterface(DRMAgentPluginInterface drmapi)
	{
		drmAgentPluginInterface = drmapi;
	}

	@Override
	public PlayerPluginInterface getPlayerPluginInterface()
	{
		return playerPluginInterface;
	}
	
	public void setPlayerPluginInterface(PlayerPluginInterface ppi)
	{
		playerPluginInterface = ppi;
	}
	
	@Override
	public String toString()
	{
		// Decoded once per call and appended after the controller, service and player entries.
		String lineBreak = decryptString(1, (char)0x8815, 0x2A).intern();

		// The identity hash tells apart instances of the same class, whatever their own hashCode
		// does.
		String descriptor = this.getClass().getSimpleName() + decryptString(1, (char)0, 0x28).intern() + System.identityHashCode(this) + decryptString(1, (char)0, 0x29).intern();

		PlaybackController playbackController = this.getPlaybackController();
		
		if(playbackController != null)
		{
			descriptor += playbackController + lineBreak;
		}
		else
		{
			// Falls back to the description saved in the constructor when the handler or its
			// controller is gone.
			descriptor += decryptString(6, (char)0x38DB, 0x2B).intern() + controllerDescription + lineBreak;
		}
		
		if(this.drmAgentService != null)
		{
			descriptor += this.drmAgentService + lineBreak;
		}
		else
		{
			// With no service, one of two fixed texts shows whether an association is still
			// pending. The same pattern is used for the player below.
			descriptor += (this.drmAgentAssociationRequested ? decryptString(21, (char)0, 0x31).intern() : decryptString(13, (char)0, 0x46).intern()) + lineBreak;
		}

		if(this.playerInterface != null)
		{
			descriptor += this.playerInterface + decryptString(1, (char)0x03E0, 0x53).intern();
		}
		else
		{
			descriptor += (this.playerAssociationRequested ? decryptString(19, (char)0, 0x54).intern() : decryptString(11, (char)0x1E55, 0x67).intern()) + lineBreak;
		}

		return descriptor;
	}

}
