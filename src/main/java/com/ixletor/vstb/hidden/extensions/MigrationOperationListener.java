package com.ixletor.vstb.hidden.extensions;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * MigrationOperationListener is notified of the result of a migration operation.
 * 
 * @see IMigrationOperation
 */

public interface MigrationOperationListener {

	/**
	 * This method is a notification that a migration operation has succeeded.
	 */
	public void onMigrationSucceeded();

	/**
	 * a notification that migration failed.
	 * 
	 * @param errorInfo
	 *            error message that contains the error code that indicates the
	 *            nature of the error <br>
	 * 
	 * @see com.ixletor.core.config.exposed.error.ErrorInfo
	 */
	public void onMigrationError(final ErrorInfo errorInfo);
}
