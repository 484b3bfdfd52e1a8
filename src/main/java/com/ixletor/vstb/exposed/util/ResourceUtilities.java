package com.ixletor.vstb.exposed.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResourceUtilities {

	/**
	 * Get the application's data directory.
	 * @param context Android context
	 * @return String representing the user path on the device
	 */
	public static String getUserPath(Context context) {

		String applicationName = context.getPackageName();
		// Fallback that is kept only when the package lookup below fails.
		String userDataPath = "/data/data/" + applicationName;

		try {
			// Looks up the app's own package, and flags 0 requests no extra package data.
			userDataPath = context.getPackageManager().getPackageInfo(applicationName, 0).applicationInfo.dataDir;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure the fallback path stands, so this method always returns a path.
			CoreManager.aLog();
		}

		return userDataPath;
	}

	/**
	 * Generates a file using a byte array to define the details of the file
	 * and stores it on disk
	 * @param context Android context (ex. Activity context object)
	 * @param fileData the content of the file
	 * @param fileName the name of the file relative to the user path
	 * @return String representing the absolute path to the file that is created
	 * using the byte array, or null if it could not be written
	 */
	public static String generateFileFromData(Context context, byte[] fileData, String fileName) {
		
		FileOutputStream fos = null;
		try {
			String destinationPath = getUserPath(context) + "/" + fileName;

			File file = new File(destinationPath);
			FileUtils.createNewFileApi21(file);
			fos = new FileOutputStream(file);
			// Writes the whole array, so fileData must not be null. A NullPointerException here is
			// not caught by the IOException handler.
			fos.write(fileData, 0, fileData.length);
			fos.flush();

			return destinationPath;

		} catch (IOException e) {
			CoreManager.aLog();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					CoreManager.aLog();
				}
			}
		}
		// Reached only after an IOException. The finally block has already closed the stream if it
		// was opened.
		return null;
	}

	/**
	 * Generates a file using a byte array to define the details of the file
	 * and stores it on disk if the file doesn't exists and returns the existing file
	 * if it exists
	 * @param context Android context (ex. Activity context object)
	 * @param fileData the content of the file
	 * @param fileName the name of the file relative to the user path
	 * @return String representing the absolute path to the file
	 */
	public static String generateFileFromDataIfNotExists(Context context, byte[] fileData, String fileName) {
		
		String destinationPath = getUserPath(context) + "/" + fileName;
		File file = new File(destinationPath);
		
		// Only existence is checked. An existing file is returned unchanged even if its content
		// differs from fileData.
		if(!file.exists()){

			return generateFileFromData(context, fileData, fileName);
			
		} else {
			
			return destinationPath;
		}
	}
}
