package com.ixletor.vstb.exposed.storage;

import java.io.IOException;
import java.util.Set;

/**
 * Storage access: paths, device info and change listeners. Path lookups come in pairs. The form
 * without a pluginId resolves for the caller, and the form with one resolves for that plugin.
 * getStoragePath() with no arguments and getStorageInfo() with no arguments both refer to
 * whichever device getStorageType() currently reports. Any change to that device is announced
 * through FileStorageListener.onStorageTypeChanged to listeners added with addListener.
 */
public interface FileStorageManager {

	/**
	 * Installs the given application data under Application's Data path.
	 * 
	 * @param fileName the file's name
	 * @param fileContent the file's content
	 * @param overwriteIfExists boolean indicates if overwrite if the file exists
	 * 
	 * @return String the absolute path of the installed file
	 */
	public String installApplicationData(String fileName, byte[] fileContent, boolean overwriteIfExists) throws IOException;

	/**
	 * Gets the storage path of the current storage device.
	 * 
	 * @return String the storage path
	 */
	public String getStoragePath();

	/**
	 * Gets the path to a specified storage path of the current storage device (e.g. internal or external) for the caller
	 * 
	 * @param pathType the type of the storage path
	 * @return String the path of the requested storage path type
	 */
	public String getStoragePath(StoragePathType pathType);

	/**
	 * Gets the path to a specified storage directory of the current storage device (e.g. internal or external) for the specified plugin
	 * 
	 * @param pluginId the ID of the plugin that the user wants to fetch the storage path 
	 * @param pathType the type of the storage path
	 * @return String the path of the requested storage path type
	 */
	public String getStoragePath(String pluginId, StoragePathType pathType);
	
	/**
	 * Gets all the storage paths.
	 * 
	 * @return a set with all storage paths
	 */
	public Set<String> getAllStoragePaths();

	/**
	 * Gets the path to a specified storage absolute path of the current storage device (e.g. internal or external) for the caller appended with the relative path
	 * 
	 * @param pathType the type of the storage path
	 * @param relativePath the relative path from the source of the storage path type.
	 * @return String the absolute path of the requested storage path type
	 */
	public String getAbsoluteStoragePath(StoragePathType pathType, String relativePath);

	/**
	 * Gets the path to a specified storage absolute path for the specified plugin appended with the relative path
	 * 
	 * @param pluginId the ID of the plugin that the user wants to fetch the storage path
	 * @param pathType the type of the storage path
	 * @param relativePath the relative path from the source of the storage path type.
	 * @return String the absolute path of the requested storage path type
	 */
	public String getAbsoluteStoragePath(String pluginId, StoragePathType pathType, String relativePath);

	/**
	 * Returns the absolute path to the data store area of the running application
	 * 
	 * @return The absolute path to the data store area of the running application
	 */
	public String getApplicationDataStoragePath();

	/**
	 * Gets the path to a specified storage directory for the specified storage plugin.
	 * 
	 * @param pluginId the ID of the plugin that the user wants to fetch the storage path 
	 * @param pathType the type of the storage path
	 * @return String the path of the requested storage path type
	 */
	public String getStoragePluginStoragePath(String pluginId, StoragePathType pathType);
	
	/**
	 * Gets the current type of storage that is being used.
	 * 
	 * @return the current type of storage that is being used
	 */
	public StorageType getStorageType();

	/**
	 * Checks whether storage is available.
	 * 
	 * @return true if storage is available
	 */
	public boolean isStorageAvailable();

	/**
	 * Returns the information about the current storage device
	 * 
	 * @return information about the current storage device
	 */
	public FileStorageInfo getStorageInfo();

	/**
	 * Returns the information about the specified storage device
	 * 
	 * @return information about the specified storage device
	 */
	public FileStorageInfo getStorageInfo(StorageType storageType);

	/**
	 * Checks whether the External Storage is available.
	 * 
	 * @return true if External Storage is available, false otherwise.
	 */
	public boolean isExternalStorageAvailable();

	/**
	 * Adds an observer to be notified when storage-related events occur (e.g. external storage is attached).
	 * 
	 * @param listener
	 *            the listener.
	 */
	public void addListener(FileStorageListener listener);

	/**
	 * Removes an observer from being notified when storage-related events occur (e.g. external storage is attached).
	 * 
	 * @param listener
	 *            the listener.
	 */
	public void removeListener(FileStorageListener listener);

	/**
	 * Observer interface for storage-related events (e.g. internal storage is low).
	 *
	 */
	public interface FileStorageListener {
		/**
		 * Event callback for storage type changes.
		 * 
		 * @param storageType the new storage type
		 */
		public void onStorageTypeChanged(StorageType storageType);

		/**
		 * Event callback for external storage mounted event.
		 */
		public void onExternalStorageMounted();

		/**
		 * Event callback for external storage unmounted event.
		 */
		public void onExternalStorageUnmounted();

		/**
		 * Event callback for device storage being low.
		 */
		public void onDeviceStorageLow();
	}

	/**
	 * The types of storage.
	 */
	public enum StorageType {
		/**
		 * The current value is returned by getStorageType(), and a switch between the two is
		 * reported through onStorageTypeChanged. A new constant here must also be handled by
		 * getStorageInfo(StorageType) in every implementation.
		 */
		INTERNAL,
		EXTERNAL
	}

	/**
	 * The types of storage paths.
	 */
	public enum StoragePathType {
		/**
		 * Selects the kind of directory that getStoragePath, getAbsoluteStoragePath and
		 * getStoragePluginStoragePath resolve. In the absolute-path forms, relativePath is
		 * appended under the directory chosen here. Every implementation has to map each constant
		 * to a path, so adding a value affects all of them.
		 */
		VIDEO_PATH,
		IMAGE_PATH,
		MISC_PATH
	}

}
