package com.ixletor.vstb.exposed.storage;

/**
 * This interface provides information regarding a specific storage device (e.g. internal or external).
 * 
 */
public interface FileStorageInfo {
	/**
	 * Gets the storage capacity (in bytes) on this storage device.
	 * 
	 * @return the storage capacity (in bytes) on this storage device.
	 */
	public long getStorageCapcitity();
	
	/**
	 * Gets how many bytes are available on this storage device.
	 * 
	 * @return how many bytes are available on this storage device
	 */
	public long getBytesAvailable();
	
	/**
	 * Gets how many seconds are available on this storage device for downloading at a specific bitrate.
	 * 
	 * @param bitrate the desired download bitrate
	 * 
	 * @return how many seconds are available on this storage device for downloading at {@code bitrate}
	 */
	public long getSecondsAvailable(long bitrate);
	
	/**
	 * Returns the storage type for this device.
	 * 
	 * @return the storage type for this device.
	 */
	public FileStorageManager.StorageType getStorageType();
	
	/**
	 * Returns whether storage is available.
	 * 
	 * @return whether storage is available
	 */
	public boolean isStorageAvailable();
}
