package com.ixletor.vstb.hidden.extensions;

/**
 * This factory class is responsible to create library operations.
 */
public interface ILibraryOperationsFactory {

	/**
	 * Create the migration operation.
	 * 
	 * @return an instance that implements the {@link IMigrationOperation}.
	 */
	public IMigrationOperation createMigrationOperation();
	
}
