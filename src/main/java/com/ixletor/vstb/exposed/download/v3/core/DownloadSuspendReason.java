package com.ixletor.vstb.exposed.download.v3.core;

/**
 * This represents all reasons a download can suspend.
 */
public enum DownloadSuspendReason
{
    /** No suspension. */
	NONE,
	
	/** Suspended for an unknown reason. */
    UNKNOWN_REASON,
    
    /** Suspended because the download manager was stopped. */
    DOWNLOAD_MANAGER_STOPPED,
    
	/** Suspended because there is no longer any network access. */
	NO_NETWORK_ACCESS,
    
	/** Suspended because downloads are not allowed within cell network access. */
	NOT_ALLOWED_ON_CELL_NETWORK,

	/** Suspended because downloads are not allowed within wifi network access. */
	NOT_ALLOWED_ON_WIFI_NETWORK,
	
	/** Suspended because the download has exceeded the maximum number of concurrent downloads which are running. */
	EXCEEDED_MAX_CONCURRENT_TASKS,
	
	/** Suspended because the download can only run when it is on a power source as denoted by {@link DownloadPolicy#isPowerSourceRequired()}. */
	POWER_SOURCE_REQUIRED,

	/** Suspended because the battery level is too low which was specified in {@link DownloadPolicy#setMinimumBatteryLevel(float)}. */
	BATTERY_POWER_LOW,
	
	/** Suspended because the application is not in the foreground; that is, all of its active Activities are stopped. */
	APPLICATION_BACKGROUNDED,

	/** Suspended because another download was higher priority. */
	RESOURCE_CONTENTION,
	
	/** Suspended because the custom download policy failed. */
	CUSTOM_POLICY_FAIL
}
