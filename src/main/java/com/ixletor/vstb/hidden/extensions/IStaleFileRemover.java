package com.ixletor.vstb.hidden.extensions;

import java.io.File;
import java.util.List;

public interface IStaleFileRemover {
	
	/**
	 * Determine whether the given file is stale
	 * @param currentFiles list of files currently being used 
	 * @param file a {@link File} that may be stale
	 * @return true if file is stale, otherwise false
	 */
	boolean isStale( List< String > currentFiles, File file );
	
	/**
	 * Deletes the given file
	 * @param file a {@link File} to be deleted
	 * @return true if the file was successfully deleted, otherwise false
	 */
	boolean remove( File file );
}
