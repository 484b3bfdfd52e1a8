package com.ixletor.core.config.exposed.util;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Utility class facilitating the manipulation of file system pathnames
 */
public class PathBuilder {

	private String mPath;

	/**
	 * Obtain the list of path components that make up the specified path
	 * 
	 * @param path
	 *            the path from which to obtain the path components from
	 * @return the list of filesystem components that form the path represented
	 *         by the path
	 */
	public static List<String> getPathComponents(String path) {
		List<String> pathComponents = new ArrayList<String>();
		if (!TextUtils.isEmpty(path)) {
			// The separator is used as a regular expression. A leading separator yields an empty
			// first component, and trailing ones are dropped: "/a/b/" gives ["", "a", "b"].
			Collections.addAll(pathComponents,
					path.split(getFileSystemSeparator()));
		}
		return pathComponents;
	}

	/**
	 * Obtain the last path component that make up the specified path
	 * 
	 * @param path
	 *            the path from which to obtain the path components from
	 * @return the last filesystem component that form the path represented by
	 *         the path
	 */
	public static String getLastPathComponent(String path) {
		List<String> pathComponents = getPathComponents(path);
		return (!pathComponents.isEmpty()) ? pathComponents.get(pathComponents
				.size() - 1) : "";
	}

	/**
	 * Obtain the resolved path component that make up the specified list of
	 * path components
	 * 
	 * @param pathComponents
	 *            the list of path components from which to obtain the path from
	 * @return the path represented by list of path components
	 */
	public static String getResolvedPath(List<String> pathComponents) {
		String result = "";
		for (String pathComponent : pathComponents) {
			// Every component is prefixed with the separator: ["a", "b"] gives "/a/b", and an
			// empty list gives "".
			result += getFileSystemSeparator() + pathComponent;
		}
		return result;
	}

	public static String getFileExtension(String path) {
		String lastPathComponent = getLastPathComponent(path);
		String extension = "";
		// A query is cut at '?' unless the '?' is the first character, so "clip.mp4?x=1" gives
		// "mp4".
		int index = lastPathComponent.indexOf('?');
		if (index > 0) {
			lastPathComponent = lastPathComponent.substring(0, index);
		}

		index = lastPathComponent.lastIndexOf('.');
		// Only the last dot counts, and a leading dot marks no extension: "a.tar.gz" gives "gz"
		// and ".profile" gives "".
		if (index > 0) {
			extension = lastPathComponent.substring(index + 1);
		}
		return extension;
	}

	public static String getFileSystemSeparator() {
		return File.separator;
	}

	public PathBuilder(String path) {
		mPath = path;
	}

	public PathBuilder(List<String> pathComponents) {
		mPath = getResolvedPath(pathComponents);
	}

	public PathBuilder() {
		mPath = "";
	}

	public PathBuilder appendPathComponent(String pathComponent) {
		List<String> pathComponents = new ArrayList<String>(
				getPathComponents());
		pathComponents.add(pathComponent);
		mPath = getResolvedPath(pathComponents);
		return this;
	}

	public List<String> getPathComponents() {
		return getPathComponents(mPath);
	}

	public String getLastPathComponent() {
		return getLastPathComponent(mPath);
	}

	public String getFileExtension() {
		return getFileExtension(mPath);
	}

	public boolean doesPathContainExtension(String targetExtension) {
		List<String> components = getPathComponents();
		boolean contains = false;
		ListIterator<String> iterator = components.listIterator(components
				.size());
		String component = null;
		while (iterator.hasPrevious()) {
			component = iterator.previous();
			// Directory components are checked too, case-insensitively. An empty target matches
			// any component without an extension.
			if (getFileExtension(component).equalsIgnoreCase(targetExtension)) {
				contains = true;
				break;
			}
		}
		return contains;
	}
}
