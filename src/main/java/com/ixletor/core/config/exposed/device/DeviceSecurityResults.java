package com.ixletor.core.config.exposed.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Provides results of device security checks. 
 * 
 * @see IDeviceInfo#getDeviceSecurityResultsAsync(DeviceSecurityResultsListener)
 * @see IDeviceInfo#getLastCachedDeviceSecurityResults()
 */
public class DeviceSecurityResults {
	
	/**
	 * Denotes the possible failures while trying to get the device security results
	 *
	 */
	public enum SecurityCheck {
		Property,
		FileSystem,
		Executable,
		DirectoryPermission,
		BlacklistedPackageNames,
		SignedDevice,
		SecurityProviders,
		InitializationError,
	}

	/**
	 * Stored as given and never derived from the failure set, so a result can be secure yet still
	 * list failures, or be insecure with none.
	 */
	private final boolean mIsSecure;
	private Set<SecurityCheck> mDeviceSecurityFailures;
	private List<String> mBlacklistedApps;
	private List<String> mWhitelistedApps;
	
	/**
	 * A null whitelist ends up as an empty list.
	 */
	public DeviceSecurityResults(boolean isSecure, Set<SecurityCheck> deviceSecurityFailures, List<String> blacklistedApps) {
		this(isSecure, deviceSecurityFailures, blacklistedApps, null);
	}
	
	/**
	 * Every collection is copied in, so later changes to the caller's lists or set do not reach
	 * this object. A null argument becomes an empty collection.
	 */
	public DeviceSecurityResults(boolean isSecure, Set<SecurityCheck> securityFailures, List<String> blacklistedApps,
			List<String> whitelistedApps) {
		mIsSecure = isSecure;
		
		if (blacklistedApps == null) {
			mBlacklistedApps = Collections.emptyList();
		} else {
			mBlacklistedApps = new ArrayList<String>(blacklistedApps);
		}
		
		if (whitelistedApps == null) {
			mWhitelistedApps = Collections.emptyList();
		} else {
			mWhitelistedApps = new ArrayList<String>(whitelistedApps);
		}
		
		if (securityFailures == null) {
			mDeviceSecurityFailures = Collections.emptySet();
		} else {
			// EnumSet.copyOf needs at least one element to learn the enum type unless it is given
			// an EnumSet, so an empty set is stored as the empty set.
			mDeviceSecurityFailures = securityFailures.isEmpty() ? Collections.<SecurityCheck>emptySet() : EnumSet.copyOf(securityFailures);
		}
	}
	
	/**
	 * Checks if the device considered as secure or not
	 * @return Returns {@code True} if the device is secure. {@code False} otherwise.
	 */
	public boolean isSecure() {
		return mIsSecure;
	}
	
	/**
	 * Gets the security check which deemed the current device insecure.
	 * @return An enum set of security checks which deemed the current device insecure.
	 */
	public Set<SecurityCheck> getDeviceSecurityFailures() {
		// The empty case must be special-cased because Collections.emptySet() is not an EnumSet
		// and has no element, so copyOf would throw on it.
		return mDeviceSecurityFailures.isEmpty() ? Collections.<SecurityCheck>emptySet() : EnumSet.copyOf(mDeviceSecurityFailures);
	}
	
	/**
	 * Gets a list of black listed apps on the current device.
	 * 
	 * @return A list of black listed apps on the current device.
	 */
	public List<String> getBlacklistedApps() {
		// Each call returns a new mutable copy. Callers may edit it without changing this result.
		return new ArrayList<String>(mBlacklistedApps);
	}

	/**
	 * Gets a list of white listed apps on the current device.
	 * 
	 * @return A list of white listed apps on the current device.
	 */
	public List<String> getWhitelistedApps() {
		return new ArrayList<String>(mWhitelistedApps);
	}
}
