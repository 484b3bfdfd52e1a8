package com.ixletor.vstb.hidden.extensions;

public interface ILibraryFactory {

	/**
	 * Provides the factory for the library operations.
	 * 
	 * @return A concrete implementation of {@link ILibraryOperationsFactory}.
	 */
	public ILibraryOperationsFactory getLibraryOperationsFactory();
	
}
