package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

class PlaybackManager$MediaAuthProcessListener$3 extends WeakRunnable 
{
	final PlaybackManager.MediaAuthProcessListener this$0;
	final PlaybackManager val$manager;
	final VSTBErrorInfo val$info;

	/* (non-Javadoc)
	 * @see com.ixletor.core.config.exposed.WeakRunnable#safeRun(java.lang.Object)
	 */
	@Override
	protected void safeRun(Object p1)
	{
		int counter = seedB + 75;
		seedA = counter % 128;
		safeRun((PlaybackManager.MediaAuthProcessListener)p1);
		counter = seedB + 81;
		seedA = counter % 128;
		if (counter % 2 != 0)
		{
			((PlaybackManager$MediaAuthProcessListener$3) null).super$hashCode();
		}
	}

	protected void safeRun(PlaybackManager.MediaAuthProcessListener listener) 
	{	
		int counter = seedA + 7;
		seedB = counter % 128;
		PlaybackManagerPlayerAgentAssociator playerAgentAssociator = (PlaybackManagerPlayerAgentAssociator)PlaybackManager.MediaAuthProcessListener.access$7500(listener).getObject();
		
		if (PlaybackManager.MediaAuthProcessListener.access$7400(listener))
		{
			PlaybackManager.access$9600(val$manager, playerAgentAssociator, val$info);
			return;
		}

		PlaybackManagerControllerHandler handler = playerAgentAssociator.getControllerHandler();
		
		if (handler != null)
		{
			VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
				.setErrorDescription(decodeString("").intern()) 
				.setInternalError(val$info)
				.build();
			
			handler.notifyMediaAuthorizationRefreshFailed(errorInfo);
			counter = seedA + 101;
			seedB = counter % 128;
		}
	}

	private static int seedA = 0;
	private static int seedB = 1;
	private static long xorKey = -3369141679055967346L;

	// Decodes an obfuscated string constant; its first char is the seed.
	private static String decodeString(String encoded)
	{
		char[] arrayOfChar1;
		if (encoded != null)
		{
			arrayOfChar1 = encoded.toCharArray();
			int counter = seedA + 49;
			seedB = counter % 128;
		}
		else
		{
			arrayOfChar1 = null;
		}
		char seed = arrayOfChar1[0];
		char[] arrayOfChar2 = new char[arrayOfChar1.length - 1];
		int counter = seedB + 99;
		seedA = counter % 128;
		for (int i = 1; i < arrayOfChar1.length; i++)
			arrayOfChar2[(i - 1)] = ((char)(int)(arrayOfChar1[i] ^ i * seed ^ xorKey));
		return new String(arrayOfChar2);
	}

	PlaybackManager$MediaAuthProcessListener$3(PlaybackManager.MediaAuthProcessListener outer, PlaybackManager.MediaAuthProcessListener target, PlaybackManager manager, VSTBErrorInfo errorInfo)
	{
		super(target);
		this$0 = outer;
		val$manager = manager;
		val$info = errorInfo;
	}

	private int super$hashCode()
	{
		return super.hashCode();
	}
}
