package com.ixletor.vstb.hidden.extensions;

/**
 *  Default implementation for the {@link ILibraryFactory}. The main purpose is to provide the {@link ILibraryOperationsFactory} that provides
 *	the library operations. The default implementation returns null for the library operations.
 */

public class DefaultLibraryFactory implements ILibraryFactory {

	/** 
	 * The default implementation provides no library operations.
	 * 
     * @return always null.
	 **/	
	@Override
	public ILibraryOperationsFactory getLibraryOperationsFactory() {
		return null;
	}

}
