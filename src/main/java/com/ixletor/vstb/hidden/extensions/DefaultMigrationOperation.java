package com.ixletor.vstb.hidden.extensions;

import com.ixletor.vstb.core.StringDecoder;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;

/**
 *  QuickPlay's default implementation for the IMigrationOperation. <br>
 *  
 *   In QuickPlay's default implementation, {@link #isMigrationRequired()} compares the stored
 *  version of the library with a threshold version and according to this performs
 *  the migration operation. <br>
 *  
 *  {@link #startMigration(MigrationOperationListener)} performs the operation of cleaning Library
 *  Storage and notifies the {@link MigrationOperationListener} of the result.
 *  
 */


public class DefaultMigrationOperation implements IMigrationOperation {

	private static long decodeKey = 2671384790684369636L;

	/**
	 * Checks if the stored version of the library is smaller or equal to the threshold version.
	 *  
	 * @return true if the stored version of the library is smaller or equal to the threshold version; otherwise, false. 
	 */
	
	@Override
	public boolean isMigrationRequired(){
		
		final VstbPropertyDataStore vstbPropertyDataStore = new VstbPropertyDataStore();
		boolean isMigrationNeeded = false;
		
		// only when a version has been stored
		final String libraryVersion = vstbPropertyDataStore.getLibraryVersion();
		
		if(libraryVersion != null && BuildDefinitions.getVersionSequence(libraryVersion) <= BuildDefinitions.getVersionSequence(decodeString(new String(new char[4])).intern())){
			isMigrationNeeded = true;
		}
		
		return isMigrationNeeded;
	}
	
	
	
	/**
	 * QuickPlay cleans the library storage.
	 * 
	 * @param migrationOperationListener	Notification of the status of the migration operation - success / failure.
	 * @see MigrationOperationListener
	 */
	
	@Override
	public void startMigration(final MigrationOperationListener migrationOperationListener){
		
		LibraryManager.getInstance().resetLibrary();
		
		if(migrationOperationListener != null){
			migrationOperationListener.onMigrationSucceeded();
		}
	}

	// Decodes an obfuscated string; the first four decoded characters are a seed and are dropped.
	private static String decodeString(final String encoded) {
		final char[] chars = encoded != null ? encoded.toCharArray() : null;
		final char[] decoded = StringDecoder.decode(decodeKey, chars);
		for (int i = 4; i < decoded.length; i++) {
			decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
		}
		return new String(decoded, 4, decoded.length - 4);
	}
}
