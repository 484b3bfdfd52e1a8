package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;

class PlaybackManager$PlayerRequestManagerListenerImpl$3 extends WeakRunnable 
{
	final PlaybackManager.PlayerRequestManagerListenerImpl this$0;
	final PlaybackManager val$manager;

	@Override
	protected void safeRun(Object p1)
	{
		int counter = seedA + 33;
		seedB = counter % 128;
		safeRun((PlaybackManagerPlayerAgentAssociator)p1);
		counter = seedB + 105;
		seedA = counter % 128;
		if (counter % 2 != 0)
		{
			((PlaybackManager$PlayerRequestManagerListenerImpl$3) null).super$hashCode();
		}
	}

	protected void safeRun(PlaybackManagerPlayerAgentAssociator playerAgentAssociator) 
	{
		// The log message is built, but not emitted
		CoreManager.aLog();
		new StringBuilder().append(decodeString(29, '\u772c', 0).intern()).append(playerAgentAssociator);
		PlaybackManager.access$7400(val$manager, playerAgentAssociator);
		int counter = seedA + 101;
		seedB = counter % 128;
		if (counter % 2 == 0)
		{
			((PlaybackManager$PlayerRequestManagerListenerImpl$3) null).super$hashCode();
		}
	}

	private static int seedA = 0;
	private static int seedB = 1;
	private static long xorKey = -3231632851523411102L;

	private static char[] keyChars = new char[0];

	// Decodes an obfuscated string constant from keyChars.
	private static String decodeString(int length, char key, int offset)
	{
		int i = 0;
		int counter = seedA + 115;
		seedB = counter % 128;
		char[] arrayOfChar1 = new char[length];
		if (counter % 2 == 0)
		{
			i = 1;
		}
		for (; i < length; i++)
		{
			counter = seedB + 37;
			seedA = counter % 128;
			arrayOfChar1[i] = ((char)(int)(keyChars[(offset + i)] ^ i * xorKey ^ key));
		}
		return new String(arrayOfChar1);
	}

	PlaybackManager$PlayerRequestManagerListenerImpl$3(PlaybackManager.PlayerRequestManagerListenerImpl outer, PlaybackManagerPlayerAgentAssociator paramPlaybackManagerPlayerAgentAssociator, PlaybackManager manager)
	{
		super(paramPlaybackManagerPlayerAgentAssociator);
		this$0 = outer;
		val$manager = manager;
	}

	private int super$hashCode()
	{
		return super.hashCode();
	}
}
