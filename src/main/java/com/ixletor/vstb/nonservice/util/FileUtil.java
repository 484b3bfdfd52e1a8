/*
 * Builds, normalizes and measures file paths, and deletes files or whole directory trees, using
 * the platform separator captured once at class load. delete and deleteDirectoryContents call each
 * other to clear a tree from the bottom up, and getListOfFiles walks a tree collecting files by
 * name suffix. Exception and log text comes from a private table-based decoder whose mode flags
 * initDecodeState sets in the static block.
 */
package com.ixletor.vstb.nonservice.util;

import com.ixletor.core.config.exposed.CoreManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * General file-related utility methods.
 */
public class FileUtil {

	private static char[] decodeTable;
	private static boolean decodeFromChars;
	private static int decodeShift;
	private static boolean decodeFromBytes;

	// The system file separator, as specified by 'File.separatorChar'
	private static final char fileSeparator;

	static {
		initDecodeState();
		fileSeparator = File.separatorChar;
	}

	/**
	 * The separator is appended only if it is missing: "/tmp" becomes "/tmp/" on a '/' system,
	 * while "/tmp/" is returned unchanged.
	 */
	public static String directoryPath(final String directoryPath) {
		String result = directoryPath;
		if (!directoryPath.endsWith(String.valueOf(fileSeparator))) {
			result += fileSeparator;
		}
		return result;
	}

	/**
	 * Joining "a/b" and "../c" gives "a/b/../c", which normalize reduces to "a/c".
	 */
	public static String concat(String path1, String path2) {
		final String result = path1 + fileSeparator + path2;
		return normalize(result);
	}

	/**
	 * URI normalization drops "." segments and resolves ".." against the segment before it; a path
	 * the URI constructor rejects yields null.
	 */
	public static String normalize(final String path) {
		String result = null;
		try {
			result = new URI(null, null, path, null).normalize().getPath();
		} catch (Exception ex) {
			return result;
		}
		return result;
	}

	public static void delete(final String directoryPath) throws IOException {
		final File currentFile = new File(directoryPath);
		delete(currentFile);
	}

	/**
	 * A missing file is a no-op; a directory is emptied first because File.delete fails on a
	 * non-empty directory.
	 */
	public static void delete(final File currentFile) throws IOException {
		if (currentFile.exists()) {
			if (currentFile.isDirectory()) {
				deleteDirectoryContents(currentFile);
			}
			if (currentFile.delete() == false) {
				throw new IOException(decodeString(null, null, 127, "").intern() + currentFile.getAbsolutePath());
			}
		}
	}

	public static long getFileSize(final String path) {
		long result = 0;
		final File fileToCheck = new File(path);
		result = getFileSize(fileToCheck);
		return result;
	}

	/**
	 * Returns 0 when the file does not exist, so a missing file and an empty one look alike to
	 * callers.
	 */
	public static long getFileSize(final File fileToCheck) {
		long result = 0;
		if (fileToCheck.exists()) {
			result = fileToCheck.length();
			CoreManager.aLog();
			new StringBuilder().append(decodeString(null, null, 127, "").intern())
					.append(fileToCheck.getAbsolutePath())
					.append(decodeString(null, null, 127, "").intern())
					.append(result);
		} else {
			CoreManager.aLog();
			new StringBuilder().append(decodeString(null, null, 127, "").intern())
					.append(fileToCheck.getAbsolutePath())
					.append(decodeString(null, null, 127, "").intern());
		}
		return result;
	}

	public static void deleteDirectoryContents(final File directory) throws IOException {
		if (directory.exists() == false) {
			throw new IllegalArgumentException(directory + decodeString(null, null, 127, "").intern());
		} else if(directory.isDirectory() == false) {
			throw new IllegalArgumentException(directory + decodeString(null, null, 127, "").intern());
		}

		IOException lastException = null;
		final File[] listOfFiles = directory.listFiles();
		// listFiles can return null on an I/O error even for an existing directory.
		if (listOfFiles == null) {
			throw new IOException(decodeString(null, null, 127, "").intern() + directory);
		}

		// Deletion goes on past failures so that as much as possible is removed; only the last
		// IOException is rethrown.
		for (int i = 0; i < listOfFiles.length; ++i) {
			final File currentFile = listOfFiles[i];
			try {
				delete(currentFile);
			} catch (final IOException ioException) {
				lastException = ioException;
			}
		}
		if (lastException != null) {
			throw lastException;
		}
	}

	/**
	 * Depth-first: matches inside a subdirectory are added before later entries, a null suffix
	 * accepts every file, and directories themselves are never added.
	 */
	public static List<File> getListOfFiles(final File directory, final String fileNameEndsWith) {
		final List<File> result = new ArrayList<File>();

		final File[] files = directory.listFiles();
		for (File file : files) {
			if (file.isDirectory())
				result.addAll(getListOfFiles(file, fileNameEndsWith));
			else {
				if (fileNameEndsWith != null && file.getName().endsWith(fileNameEndsWith))
					result.add(file);
				else if (fileNameEndsWith == null)
					result.add(file);
			}
		}

		return result;
	}

	static void initDecodeState() {
		// decodeFromBytes is set to true, so decodeString takes its byte branch and its other two
		// branches do not run under this state.
		decodeFromChars = true;
		decodeTable = new char[]{};
		decodeShift = 11;
		decodeFromBytes = true;
	}

	// Each source is read in reverse order and looked up in the decode table
	private static String decodeString(String charSource, int[] intSource, int offset, String byteSource) {
		byte[] bytes;
		try {
			// ISO-8859-1 maps each char up to U+00FF to exactly one byte, so there is one code per
			// input character.
			bytes = byteSource != null ? byteSource.getBytes("ISO-8859-1") : null;
		} catch (UnsupportedEncodingException ex) {
			throw rethrow(ex);
		}
		char[] chars = charSource != null ? charSource.toCharArray() : null;
		char[] table = decodeTable;
		int shift = decodeShift;

		if (decodeFromBytes) {
			int length = bytes.length;
			char[] clearText = new char[length];
			for (int i = 0; i < length; i++) {
				// Java bytes are signed, so the offset shifts the -128..127 range toward table
				// indices; the table entry minus shift, 11 here, gives the clear char.
				clearText[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
			}
			return new String(clearText);
		}

		if (decodeFromChars) {
			int length = chars.length;
			char[] clearText = new char[length];
			for (int i = 0; i < length; i++) {
				clearText[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
			}
			return new String(clearText);
		}

		int length = intSource.length;
		char[] clearText = new char[length];
		for (int i = 0; i < length; i++) {
			clearText[i] = (char) (table[intSource[length - 1 - i] - offset] - shift);
		}
		return new String(clearText);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
