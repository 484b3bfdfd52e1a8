package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.core.CharGridCipher;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

import java.lang.ref.WeakReference;
import java.util.Set;

public class DRMAgentServiceManager {
	static int flowStateEven = 0;
	static int flowStateOdd = 1;
	private static long stringKey = 2784505499108924846L;
	private static char[] decodeTable;
	DRMAgentServiceManagerListener listener = null;
	private final Set<DRMAgentServiceStateTracker> trackers;


	static final class DRMAgentPluginServiceListenerImpl implements DRMAgentPluginInterface.DRMAgentPluginServiceListener
	{
		private static char decodeMask = (char)0;
		private static long decodeKey = 3882337876445171658L;
		private static int decodeOffset = 0;
		private final DRMAgentServiceStateTracker tracker;
		private final WeakReference<DRMAgentServiceManager> managerReference;

		private DRMAgentPluginServiceListenerImpl(final DRMAgentServiceStateTracker stateTracker, final DRMAgentServiceManager serviceManager)
		{
			this.tracker = stateTracker;
			this.managerReference = new WeakReference<DRMAgentServiceManager>(serviceManager);
		}

		@Override
		public final void onServiceReady(final DRMAgentService service)
		{
			final DRMAgentServiceManager manager = managerReference.get();
			if (manager == null) {
				CoreManager.aLog();
				new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decryptString("", "", "", 1128187893, '\0').intern());
				return;
			}

			manager.threadPool.post(new WeakRunnable<DRMAgentPluginServiceListenerImpl>(this) {
				private static char[] pairTable = new char[0];
				private static char pairSeed = (char)3;

				// Decodes an obfuscated string literal two characters at a time
				private static String decodeWithShift(final byte shift, int length, final String input) {
					char[] init_char_array = (input != null ? input.toCharArray() : (char[])null);
					char[] key = pairTable;
					char seed = pairSeed;
					char[] decoded_char_array = new char[length];		//raw decoded char array
					// if length is odd, special case the last character
					if ((length % 2) != 0) {
						--length;
						decoded_char_array[length] = (char)(init_char_array[length] - shift);
					}
					if (length > 1) {
						// run cipher over 2 characters at a time
						for (int i = 0;i < length;i+=2) {
							char char1 = init_char_array[i];
							char char2 = init_char_array[i+1];
							if (char1 != char2) {
								int col1 = CharGridCipher.columnOf(char1, seed);
								int row1 = CharGridCipher.rowOf(char1, seed);
								int col2 = CharGridCipher.columnOf(char2, seed);
								int row2 = CharGridCipher.rowOf(char2, seed);
								if (row1 == row2) {
									col1 = CharGridCipher.advance(col1, seed);
									col2 = CharGridCipher.advance(col2, seed);
									decoded_char_array[i]   = key[CharGridCipher.cellIndex(col1, row1, seed)];
									decoded_char_array[i+1] = key[CharGridCipher.cellIndex(col2, row2, seed)];
								}
								else if (col1 == col2) {
									row1 = CharGridCipher.advance(row1, seed);
									row2 = CharGridCipher.advance(row2, seed);
									decoded_char_array[i]   = key[CharGridCipher.cellIndex(col1, row1, seed)];
									decoded_char_array[i+1] = key[CharGridCipher.cellIndex(col2, row2, seed)];
								}
								else {
									decoded_char_array[i]   = key[CharGridCipher.cellIndex(col1, row2, seed)];
									decoded_char_array[i+1] = key[CharGridCipher.cellIndex(col2, row1, seed)];
								}
							}
							else {
								decoded_char_array[i]   = (char)(init_char_array[i]   - shift);
								decoded_char_array[i+1] = (char)(init_char_array[i+1] - shift);
							}
						}
					}
					return new String(decoded_char_array);
				}

				@Override
				protected void safeRun(final DRMAgentPluginServiceListenerImpl listener)
				{
					listener.tracker.setService(service);

					final DRMAgentServiceManager manager = listener.managerReference.get();
					if (manager == null) {
						CoreManager.aLog();
						new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeWithShift((byte)70, 7, "").intern());
						return;
					}

					// Add listener
					service.addListener(new DRMAgentServiceListenerImpl(listener.tracker, manager));
					manager.promoteToAssociated(listener.tracker);
				}
			});
		}

		@Override
		public final void onServiceFailed(final PluginAgentErrorInfo errorInfo)
		{
			final DRMAgentServiceManager manager = managerReference.get();
			if (manager == null) {
				CoreManager.aLog();
				new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decryptString("", "", "", 1128187893, '\0').intern());
				return;
			}

			manager.threadPool.post(new WeakRunnable<DRMAgentPluginServiceListenerImpl>(this) {
				private static int[] blockKey = new int[0];

				@Override
				protected void safeRun(final DRMAgentPluginServiceListenerImpl listener)
				{
					final DRMAgentServiceManager manager = listener.managerReference.get();
					if (manager == null) {
						CoreManager.aLog();
						new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeIntPairs(new int[] {}, 7).intern());
						return;
					}

					if (errorInfo.getPluginAgentErrorCode() == PluginAgentErrorCode.PLUGIN_AGENT_OUTPUT_VIOLATION_ERROR) {
						manager.failTracker(DRMAgentPluginServiceListenerImpl.this.tracker, new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(decodeIntPairs(new int[] {}, 53).intern()).build());
					}
					else {
						manager.failTracker(DRMAgentPluginServiceListenerImpl.this.tracker, new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(decodeIntPairs(new int[] {}, 35).intern() + errorInfo.getRootErrorDescription() + decodeIntPairs(new int[] {}, 1).intern()).build());
					}
				}

				// Decodes an obfuscated string literal stored as pairs of ints
				private static String decodeIntPairs(final int[] array, final int size) {
					char[] block_char_array = new char[4];
					char[] decoded_char_array = new char[array.length << 1];
					int[] decrypted_int_array = blockKey.clone();
					int i = 0;
					while (i < array.length) {
						block_char_array[0] = (char)(array[i] >> 16);
						block_char_array[1] = (char)array[i];
						block_char_array[2] = (char)(array[i+1] >> 16);
						block_char_array[3] = (char)array[i+1];
						IntBlockCipher.process(block_char_array, decrypted_int_array, false);
						decoded_char_array[(i << 1)]   = block_char_array[0];
						decoded_char_array[(i << 1)+1] = block_char_array[1];
						decoded_char_array[(i << 1)+2] = block_char_array[2];
						decoded_char_array[(i << 1)+3] = block_char_array[3];
						i+=2;
					}
					return new String(decoded_char_array, 0, size);
				}
			});
		}

		// Decodes an obfuscated string literal
		private static String decryptString(String encoded, String stateSeed, String mixSeed, int offset, char mask) {
			char[] mixChars = (mixSeed != null ? mixSeed.toCharArray() : (char[])null);
			char[] stateChars = (stateSeed != null ? stateSeed.toCharArray() : (char[])null);
			char[] source = (encoded != null ? encoded.toCharArray() : (char[])null);
			stateChars = stateChars.clone();
			mixChars = mixChars.clone();
			stateChars[0] = (char)(stateChars[0] ^ mask);
			mixChars[2] = (char)(mixChars[2] + (char)offset);
			final int limit = source.length;

			char[] result = new char[limit];
			for (int i = 0;i < limit; i++) {
				CharArrayMixer.mix(stateChars, mixChars, i);
				result[i] = (char)(int)(source[i] ^ stateChars[(i+3) % 4] ^ decodeKey ^ decodeOffset ^ decodeMask);
			}
			return new String(result);
		}
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
