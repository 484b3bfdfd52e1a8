/*
 * Wraps a media download manager and ties its running state to the library's user association: it
 * starts the manager when an association goes online, stops it when going offline, and restarts it
 * when the online user changes. The constructor builds the manager with a main-looper handler and
 * a serial thread pool, applies the concurrent-download limit, and registers a configuration
 * listener. That listener holds the service weakly and routes runtime key changes back to it.
 * initManager re-registers the listener if it is absent, and shutdown removes it, so the listener
 * is active only while the manager runs.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.PostableHandler;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.service.LibraryLifecycleListener;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * This class is a drop in Library Service that wraps the MediaDownloadManagerImpl and manages
 * its lifecycle
 */
public class MediaDownloadManagerService implements LibraryLifecycleListener
{
	/**
	 * Read by decodeText; the static block below sets it before any instance can call that method.
	 */
	private static long decodeKey;

	static
	{
		initDecodeKey();
	}

	public static final String SERVICE_NAME = MediaDownloadManagerService.class.getSimpleName();

	private final MediaDownloadManagerImpl downloadManager;
	
	private final LibraryConfigurationListenerImpl configListener;
	
	/*-[ Constructors ]------------------------------------------------------------------------------------------------*/
	
	public MediaDownloadManagerService(Context context)
	{
		// The listener must exist before the configuration is touched, because both initManager
		// and shutdown look it up by identity.
		configListener = new LibraryConfigurationListenerImpl(this);
		PostableHandler handler = new PostableHandler(new Handler(Looper.getMainLooper()));
		SerialThreadPool serialThreadPool	= CoreManager.aCore().newSerialThreadPool();
		downloadManager = new MediaDownloadManagerImpl(context, handler, serialThreadPool);
		// Must follow the manager's assignment; otherwise applyConfiguration sees a null manager
		// and returns without setting the limit.
		applyConfiguration();
		LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
		// Unlike the other lookups, this one has no null check, so a configuration must already
		// exist when the service is built.
		config.addListener(configListener);
	}
	@Override
	public void onAssociationChanged(Association oldAssociation, Association newAssociation)
	{
		// A first association only matters if it is online; newAssociation must be non-null on
		// every path.
		if(oldAssociation == null){
			if (newAssociation.getMode() == Mode.Online){
				initManager(newAssociation.getUser().getId());
			}
			return;
		}

		if (oldAssociation.getMode() == Mode.Online)
		{
			if (newAssociation.getMode() == Mode.Offline)
			{
				shutdown();
			}
			else if (!oldAssociation.getUser().equals(newAssociation.getUser()))
			{
				shutdown();
				initManager(newAssociation.getUser().getId());
			}
		}
		else
		{
			if (newAssociation.getMode() == Mode.Online)
			{
				initManager(newAssociation.getUser().getId());
			}
		}
	}

	private void initManager(String userId)
	{
		LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
		// Guards against adding the same listener twice after a shutdown and restart cycle.
		if (config != null && !config.hasListener(configListener))
		{
			config.addListener(configListener);
		}
		downloadManager.initialize(userId);
	}

	public void shutdown()
	{
		CoreManager.aLog();
		decodeText(new String(new char[1])).intern();

		LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
		// The manager is shut down in both branches; only listener removal depends on a
		// configuration being present.
		if (config != null)
		{
			config.removeListener(configListener);
			downloadManager.shutdown();
		}else
		{
			downloadManager.shutdown();
		}
	}
	@Override
	public void onWipeUserDataRequested()
	{
		if (downloadManager != null)
		{
			downloadManager.wipeAllData();
		}
	}

	/*
	 * Accessors
	 */
	public MediaDownloadManagerImpl getMediaDownloadManager()
	{
		return downloadManager;
	}
	
	protected boolean hasLibraryConfigurationListener()
	{
		LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
		// Reports false when no configuration exists, not only when the listener was removed.
		return config != null ? config.hasListener(configListener) : false;
	}
	
	private void applyConfiguration()
	{
		if(downloadManager == null){
			CoreManager.aLog();
			decodeText(new String(new char[1])).intern();
			return;
		}
		LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
		if(config == null){
			CoreManager.aLog();
			decodeText(new String(new char[1])).intern();
			return;
		}
		String runtimeConfig = config.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS);
		CoreManager.aLog();
		(new StringBuilder()).append(decodeText(new String(new char[1])).intern()).append(runtimeConfig);
		// toInt falls back to 5 when the value is null or not an integer: "3" gives 3, while "abc"
		// or null gives 5.
		downloadManager.setMaximumConcurrentDownloads(NumberUtils.toInt(runtimeConfig, 5));
	}

	/*-[ Inner Classes ]-----------------------------------------------------------------------------------------------*/
	
	static final class LibraryConfigurationListenerImpl extends AbstractConfiguration.AbstractConfigurationListenerAdapter<LibraryConfiguration.RuntimeKey>
	{
		private static boolean reverseOrder = true;
		private static char[] alphabet = {  };
		private static int offset = 149;
		private static boolean direct = true;

		/**
		 * Weak, so the configuration's listener list does not keep the service alive; once it is
		 * collected, changes are ignored.
		 */
		private final WeakReference<MediaDownloadManagerService> serviceRef;
		
		public LibraryConfigurationListenerImpl(MediaDownloadManagerService service)
		{
			serviceRef = new WeakReference<MediaDownloadManagerService>(service);
		}
		
		@Override
		public final void onRuntimeConfigChanged(LibraryConfiguration.RuntimeKey key, String oldValue)
		{
			final MediaDownloadManagerService service = serviceRef.get();

			if (service == null)
			{
				CoreManager.aLog();
				decryptKeyed(null,  null, 0x7f, "").intern();
				return;
			}
			
			CoreManager.aLog();
			(new StringBuilder()).append(decryptKeyed(null,  null, 0x7f, "").intern()).append(key).append(decryptKeyed(null,  null, 0x7f, "").intern());
			
			switch(key)
			{
				// Both network-permission keys share one path: the manager is told to re-evaluate
				// its download policy.
				case ALLOW_WIFI_DOWNLOAD:
				case ALLOW_3G_DOWNLOAD:
					service.getMediaDownloadManager().notifyPolicyChange();
					break;
					
				// Re-reads the limit from the configuration rather than using oldValue, which
				// holds the previous value.
				case DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS:
					service.applyConfiguration();
					break;
					
				default:
					CoreManager.aLog();
					decryptKeyed(null,  null, 0x7f, "").intern();
					break;
			}
		}

		// Decodes an obfuscated string by looking up each source value (read back to front) in the alphabet
		private static String decryptKeyed(String message, int[] chars, int charAt, String reverseKey)
		{
			try
			{
				byte[] keyBytes = (reverseKey != null) ? reverseKey.getBytes("ISO-8859-1") : null;
				char[] messageChars = (message != null) ? message.toCharArray() : null;
				char[] table = alphabet;
				int shift = offset;
				char[] decoded;
				// The static flags pick the source: direct uses reverseKey's ISO-8859-1 bytes plus
				// charAt as table indexes, and the other paths use chars or message minus charAt.
				// Each table entry then has offset subtracted.
				if (direct)
				{
					int len = keyBytes.length;
					decoded = new char[len];
					for (int i = 0; i < len; i++){decoded[i] = (char) (table[keyBytes[len - 1 - i] + charAt] - shift);}
				}
				else if (!reverseOrder)
				{
					int len = chars.length;
					decoded = new char[len];
					for (int i = 0; i < len; i++){decoded[i] = (char) (table[chars[len - 1 - i] - charAt] - shift);}
				}
				else
				{
					int len = messageChars.length;
					decoded = new char[len];
					for (int i = 0; i < len; i++){decoded[i] = (char) (table[messageChars[len - 1 - i] - charAt] - shift);}
				}
				return new String(decoded);
			}
			catch (Throwable thrown)
			{
				// Any failure, checked or not, reaches the caller unwrapped.
				throw sneakyThrow(thrown);
			}
		}

		// Rethrows any throwable without declaring it
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
		{
			// The cast to T is erased at runtime, so checked throwables pass without being
			// declared; the RuntimeException return type only lets callers write throw.
			throw (T) thrown;
		}
	}
	
	static final void initDecodeKey()
	{
		decodeKey = -7773494861043546881L;
	}

	// Decodes an obfuscated string: the first char is the key, the rest are xor-encoded
	private static String decodeText(String encodedText)
	{
		char[] encCharArr = (encodedText == null) ? null : encodedText.toCharArray();
        char key = encCharArr[0];
        char[] out = new char[encCharArr.length - 1];
        for (int i = 1; i < encCharArr.length; i += 1)
        {
            int odd = encCharArr[i];
            int index = i - 1;
            // The int result of the xors is narrowed to its low 16 bits by the char cast, and the
            // output is one char shorter than the input.
            char outChar = (char) (int) (odd ^ i * key ^ decodeKey);
            out[index] = outChar;
        }
        
        return new String(out);
	}
	
	@Override
	public void onLibraryDeInit()
	{
	}

	/**
	 * Left empty; the manager is started and stopped through association changes and the
	 * constructor instead.
	 */
	@Override
	public void onLibraryInit(Context context)
	{
	}

}
