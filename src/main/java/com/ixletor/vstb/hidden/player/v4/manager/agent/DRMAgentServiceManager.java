package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import java.nio.ByteBuffer;
import java.util.Set;

public class DRMAgentServiceManager {
	static int indexStart = 0;
	static int currentIndex = 1;
	private static long stringKey = 2784505499108924846L;
	private static char[] charTable;

	final SerialThreadPool threadPool;
	private final Set<DRMAgentServiceStateTracker> trackers;
	private final Set<DRMAgentServiceStateTracker> queuedTrackers;
	private final Set<DRMAgentServiceStateTracker> activeTrackers;
	private final Set<DRMAgentServiceStateTracker> releasedTrackers;
	DRMAgentServiceManagerListener listener = null;
	private final DRMAgentPluginInterface pluginInterface;
	private boolean initialized;

	// Loads the encoded character table used to decode the class's strings.
	static {
		try {
			char[] cs = new char[3881];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 3881);
			charTable = cs;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
