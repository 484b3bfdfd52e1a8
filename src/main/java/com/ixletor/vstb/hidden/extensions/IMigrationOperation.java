package com.ixletor.vstb.hidden.extensions;

/**
 *  This interface migrates files from an old version of the library to the
 *  current version. <br>
 *  
 *    Examples of migration operations are:
 *   <ul>
 *   <li>Clean Library Storage
 *   <li>Reinitialize a database
 *   <li>Modify some settings
 *   </ul>
 *   
 *   {@link #isMigrationRequired()} checks whether the library needs to be
 *   revalidated. If the library upgrades from a previous version, this method
 *   should indicate it by returning true.<br>
 *   In {@link #startMigration(MigrationOperationListener)} all the cleaning of
 *   the Library Storage or any other task required in the migration should be
 *   performed. <br>
 *  
 */
public interface IMigrationOperation {
	
	/**
	 * This method checks whether we need to perform a migration.<br>
	 * 
	 * @return returns true if we need to perform a migration given an old version of the library. Otherwise, returns false. <br>
	 */
	public boolean isMigrationRequired();
	
	/**
	 * This method will perform the migration. This means upgrading all files to be compliant with the current version of the library.
	 * 
	 * @param migrationOperationListener  	Notification of the status of the migration operation - success / failure.
	 */
	public void startMigration(final MigrationOperationListener migrationOperationListener);

}
