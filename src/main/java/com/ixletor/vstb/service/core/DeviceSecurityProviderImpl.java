/*
 * Runs device security checks through the plugin's security services, either on a background pool
 * thread for listeners or on the spot for time trust. A call to getDeviceSecurityResultsAsync
 * starts one run while none is active, and listeners that arrive during a run join the same queue.
 * When the run ends, every queued listener gets the shared result or exception once and the queue
 * is emptied. The computed result merges failed checks from all services, drops checks named in a
 * startup ignore list, and clears the blacklist failure when every detected package is
 * whitelisted. Log message text comes from a static char table through decodeString.
 */
package com.ixletor.vstb.service.core;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.device.DeviceSecurityProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults.SecurityCheck;
import com.ixletor.core.config.exposed.device.DeviceSecurityResultsListener;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryConfiguration.StartupKey;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class DeviceSecurityProviderImpl implements DeviceSecurityProvider {
	/**
	 * Listeners waiting for the current run; guarded by this object's lock and emptied after each
	 * notification.
	 */
	private List<DeviceSecurityResultsListener> listeners;
	private Collection<DeviceSecurityService> securityServices;
	private LibraryConfiguration libraryConfiguration;
	/**
	 * True from the moment a run is posted until notifySuccess or notifyFailure clears it;
	 * volatile so the pool thread's write is visible to callers.
	 */
	private volatile boolean inProgress;

	/**
	 * Result of the last successful run, or null until one finishes; a failed run leaves the
	 * previous value in place.
	 */
	private DeviceSecurityResults lastResults;

	public DeviceSecurityProviderImpl() {
		this.listeners = new ArrayList<DeviceSecurityResultsListener>();

		this.libraryConfiguration = LibraryManager.getInstance().getConfiguration();

		inProgress = false;
	}

	@Override
	public synchronized void getDeviceSecurityResultsAsync(final DeviceSecurityResultsListener listener) {

		// The logger output is stripped; only the logger lookup and the message decoding remain
		CoreManager.aLog();
		decodeString(37, '\0', 0).intern();
		// A run is already active, so the listener is only queued and will get that run's outcome.
		if (inProgress) {
			addListener(listener);

			CoreManager.aLog();
			decodeString(81, '\0', 37).intern();

		} else {
			// Set before posting so a second caller entering this synchronized method queues its
			// listener instead of starting another run.
			inProgress = true;
			CoreManager.aCore().getNoWaitThreadPool().post(new WeakRunnable(this) {
				@Override
				protected void safeRun(Object target) {
					runSecurityCheck((DeviceSecurityProviderImpl) target);
				}

				protected void runSecurityCheck(DeviceSecurityProviderImpl securityProvider) {
					// This listener is queued on the pool thread before the computation starts,
					// through the enclosing instance's synchronized addListener.
					addListener(listener);

					try {
						securityProvider.inProgress = true;

						securityProvider.lastResults = securityProvider.computeResults();

						securityProvider.notifySuccess();

					} catch (final Exception e) {
						securityProvider.inProgress = false;
						securityProvider.notifyFailure(e);
					}
				}
			});
		}
	}

	private synchronized void addListener(final DeviceSecurityResultsListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	private synchronized void notifyFailure(Exception exception) {
		CoreManager.aLog();
		decodeString(50, '\0', 118).intern();
		inProgress = false;

		for (DeviceSecurityResultsListener listener : listeners) {
			// Results are null on failure so listeners can tell the two outcomes apart.
			listener.onComplete(null, exception);
		}
		// Clearing makes each listener hear from exactly one run; a later call must register
		// again.
		listeners.clear();
	}

	private synchronized void notifySuccess() {
		CoreManager.aLog();
		decodeString(51, '\u0258', 168).intern();
		inProgress = false;

		for (DeviceSecurityResultsListener listener : listeners) {
			listener.onComplete(lastResults, null);
		}
		listeners.clear();
	}

	@Override
	public DeviceSecurityResults getLastCachedDeviceSecurityResults() {

		CoreManager.aLog();
		decodeString(67, '\0', 219).intern();
		return lastResults;
	}

	private DeviceSecurityResults computeResults() throws UnsupportedEncodingException {
		// Services injected through setSecurityServices take precedence; otherwise they are
		// fetched once and cached.
		if (securityServices == null) {
			securityServices = InternalLibraryManager.getInstance().getPluginManager().getSecurityServices();
		}
		CoreManager.aLog();
		decodeString(61, '\ub22b', 286).intern();

		// Module not available, security checks not applicable
		if (securityServices.isEmpty()) {
			// Without any service the device counts as not secure, with SecurityProviders as the
			// only failed check.
			return new DeviceSecurityResults(false, EnumSet.of(SecurityCheck.SecurityProviders), null);
		} else {
			Set<SecurityCheck> fails = collectSecurityChecks(securityServices);

			Set<SecurityCheck> ignoreList = getIgnoredChecks();
			// Ignored checks are removed before the blacklist step, so ignoring
			// BlacklistedPackageNames also skips the whitelist filtering below.
			fails.removeAll(ignoreList);
			CoreManager.aLog();
			new StringBuilder().append(decodeString(53, '\0', 347).intern()).append(ignoreList);

			// Check for device tampering while overriding with whitelist
			List<String> detectedBlacklistedPackageNames = collectBlacklistedPackageNames(securityServices);
			List<String> whitelistedPackageNames = getWhitelistPackageNames();
			if (fails.contains(SecurityCheck.BlacklistedPackageNames)) {
				// For example, detected [a, b] with whitelist [a, b] leaves an empty list, the
				// BlacklistedPackageNames failure is dropped and, with no other failures, the
				// device is reported secure.
				detectedBlacklistedPackageNames.removeAll(whitelistedPackageNames);

				if (detectedBlacklistedPackageNames.isEmpty()) {
					fails.remove(SecurityCheck.BlacklistedPackageNames);
				} else {
					CoreManager.aLog();
					new StringBuilder().append(decodeString(41, '\0', 400).intern()).append(detectedBlacklistedPackageNames);
				}
			}
			CoreManager.aLog();
			new StringBuilder().append(decodeString(65, '\u4f13', 441).intern()).append(fails);

			if (fails.isEmpty()) {
				return new DeviceSecurityResults(true, null, null);
			} else {
				// The detected list here is the whitelist-filtered one only when
				// BlacklistedPackageNames was still a failure; otherwise it is passed unfiltered.
				return new DeviceSecurityResults(false, fails, detectedBlacklistedPackageNames, whitelistedPackageNames);
			}
		}
	}

	@Override
	public boolean isTimeTrusted(Context context) {
		// Without any security service the time is not trusted
		boolean isTimeTrusted = false;

		// Queries the plugin manager on every call instead of using the cached securityServices
		// field.
		Collection<DeviceSecurityService> securityEngines = InternalLibraryManager.getInstance().getPluginManager()
				.getSecurityServices();
		if (!securityEngines.isEmpty()) {

			isTimeTrusted = true;

			for (DeviceSecurityService securityEngine : securityEngines) {

				CoreManager.aLog();
				new StringBuilder().append(decodeString(24, '\u79d9', 506).intern())
						.append(securityEngine.getClass().getSimpleName()).append(decodeString(16, '\0', 530).intern())
						.append(securityEngine.isTimeTrusted());

				// Any single engine reporting untrusted time makes the overall answer false; true
				// needs at least one engine and all of them agreeing.
				if (!securityEngine.isTimeTrusted()) {
					isTimeTrusted = false;
				}
			}
		}
		return isTimeTrusted;
	}

	/**
	 * Replaces the services used by computeResults and stops its lazy lookup; isTimeTrusted
	 * ignores this value.
	 */
	public void setSecurityServices(Collection<DeviceSecurityService> securityServices) {
		this.securityServices = securityServices;
	}

	public void setLibraryConfiguration(LibraryConfiguration libraryConfiguration) {
		this.libraryConfiguration = libraryConfiguration;
	}

	private EnumSet<SecurityCheck> collectSecurityChecks(Collection<DeviceSecurityService> securityServices)
			throws UnsupportedEncodingException {
		EnumSet<SecurityCheck> fails = EnumSet.noneOf(SecurityCheck.class);
		for (DeviceSecurityService securityService : securityServices) {
			// Each service returns the checks it found failing, and the union across services is
			// the result.
			Set<SecurityCheck> result = securityService.isDeviceSecure();
			fails.addAll(result);
		}
		return fails;
	}

	private List<String> collectBlacklistedPackageNames(Collection<DeviceSecurityService> securityServices) {
		List<String> blockList = new ArrayList<String>();
		for (DeviceSecurityService securityService : securityServices) {
			List<String> packageNames = securityService.getBlacklistedPackageNames();
			if (packageNames != null) {
				blockList.addAll(packageNames);
			}
		}
		return blockList;
	}

	private Set<SecurityCheck> getIgnoredChecks() {
		EnumSet<SecurityCheck> checks = EnumSet.noneOf(SecurityCheck.class);

		if (libraryConfiguration != null) {
			String ignoreListParam = libraryConfiguration.getStartupParameter(StartupKey.ANDROID_DEVICE_SECURITY_CHECKS_IGNORE_LIST);
			if ((ignoreListParam != null) && (!ignoreListParam.isEmpty())) {
				try {
					// Each trimmed entry must equal a SecurityCheck name exactly, case included;
					// unknown names are skipped silently.
					String[] list = ignoreListParam.split(decodeString(1, '\ua0a7', 546).intern());
					for (String val : list) {
						for (SecurityCheck check : EnumSet.allOf(SecurityCheck.class)) {
							if (check.name().equals(val.trim())) {
								checks.add(check);
							}
						}
					}
				} catch (Exception e) {
					CoreManager.aLog();
					decodeString(79, '\0', 547).intern();
				}
			}
		}

		return checks;
	}

	private List<String> getWhitelistPackageNames() {
		List<String> whitelist = new ArrayList<String>();

		try {
			// A null configuration throws here and is caught below, so the method then returns an
			// empty whitelist.
			String packageNamesList = libraryConfiguration
					.getStartupParameter(StartupKey.ANDROID_DEVICE_SECURITY_WHITELIST_PACKAGE_NAMES);
			if (packageNamesList != null) {
				// Uses the same separator as the ignore list.
				String[] packageNames = packageNamesList.split(decodeString(1, '\ua0a7', 546).intern());
				for (String name : packageNames) {
					whitelist.add(name.trim());
				}
			}
		} catch (Exception e) {
			CoreManager.aLog();
			decodeString(84, '\0', 626).intern();
		}

		return whitelist;
	}

    // Load the encoded string table
    static {
        try {
        	// Runs before the field initializers below, in textual order, so charTable is set here
        	// and xorKey gets its value only afterwards.
        	registerStringTable(new String(new char[2 * 710]));
        }
        catch (Throwable e) {
            // Declaring rethrow as returning RuntimeException lets this throw compile while the
            // original Throwable propagates and fails class initialization.
            throw rethrow(e);
        }
    }
    
    // XOR Key
    private static long xorKey = -8111161092892196022L;
    
    // Encoded string table
    private static char[] charTable;
    
    private static void registerStringTable(String stringTable) throws UnsupportedEncodingException {

        char[] chars = new char[710];
        // ISO-8859-1 maps each input char to one byte, and the big-endian CharBuffer view pairs
        // two bytes per char, so 1420 input chars fill 710 table chars.
        ByteBuffer.wrap(stringTable.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 710);
        charTable = chars;
    }
    
    private static String decodeString(int length, char magicNumber, int offset) {
    	
        // offset plus length must stay within 710; the last message uses offset 626 and length 84,
        // ending exactly at 710.
        char[] chars = new char[length];
        
        for (int i = 0; i < length; i++) {
            // The long product is truncated to its low 16 bits by the char cast; for i equal to 0
            // that term is 0, so the first char is only XORed with magicNumber.
            chars[i] = (char)(charTable[offset + i] ^ ((long)i * xorKey) ^ magicNumber);
        }
        return new String(chars);
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
