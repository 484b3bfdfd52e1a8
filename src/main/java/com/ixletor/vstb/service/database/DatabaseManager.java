package com.ixletor.vstb.service.database;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.GridCipher;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Central access point to the Information Management System (i.e. database manager). All requests 
 * to access to save/retrieve/remove information go through this manager, which can be thought of as a 
 * "proxy" to the registered platform data sources which are used to store the information.
 * </p>
 *
 */
public final class DatabaseManager {

	static class PlatformSourceRegistry implements DataSourceImplProvider {
		/** Offset subtracted from every character when decoding string constants. */
		private static int decodeOffset = 108;

		private final Map<String, PlatformDataSource> platformSources;

		private PlatformSourceRegistry() {
			platformSources = new HashMap<String, PlatformDataSource>();
		}

		public PlatformDataSource getSource(String name, Context context) {
			PlatformDataSource source = findSource(name);
			if (source == null) {
				throw new RuntimeException(decode(204, 8, false, 52, new String(new char[52])).intern() + name);
			}

			return source;
		}

		@Override
		public ClosableDataSource newInstance(String name, Context context) {
			PlatformDataSource source = getSource(name, context);
			return source;
		}

		public PlatformDataSource findSource(String name) {
			PlatformDataSource source = platformSources.get(name);

			return source;
		}

		public void registerSource(String name, PlatformDataSource source) {
			PlatformDataSource existingPlatformSource = findSource(name);
			if (existingPlatformSource != null) {
				CoreManager.aLog();
				new StringBuilder().append(decode(206, 3, true, 41, new String(new char[41])).intern()).append(existingPlatformSource);
			}
			platformSources.put(name, source);
		}

		public void unregisterSource(String name) {
			platformSources.remove(name);
		}

		public void closeAll() {
			CoreManager.aLog();
			new StringBuilder().append(decode(203, 1, false, 13, new String(new char[13])).intern()).append(platformSources.keySet().toString());
			for (String source : platformSources.keySet()) {
				CoreManager.aLog();
				new StringBuilder().append(decode(205, 6, true, 8, new String(new char[8])).intern()).append(source);
				closeSource(source);
			}
		}

		public void closeSource(String name) {
			PlatformDataSource source = findSource(name);
			if (source == null) {
				return;
			}
			try {
				source.close();
			} catch (RuntimeException e) {
				CoreManager.aLog();
				decode(203, 26, true, 26, new String(new char[26])).intern();
			}
		}

		/**
		 * Decodes an obfuscated string constant: shifts each character, rotates the
		 * result and optionally reverses it.
		 */
		private static String decode(int offset, int rotation, boolean reverse, int length, String encoded) {
			char[] source = encoded != null ? encoded.toCharArray() : null;
			char[] decoded = new char[length];
			for (int index = 0; index < length; index++) {
				decoded[index] = (char) (source[index] + offset);
				decoded[index] -= decodeOffset;
			}
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(decoded, 0, copy, 0, length);
				System.arraycopy(copy, 0, decoded, length - rotation, rotation);
				System.arraycopy(copy, rotation, decoded, 0, length - rotation);
			}
			char[] result;
			if (reverse) {
				result = new char[length];
				for (int index = 0; index < length; index++) {
					result[index] = decoded[length - index - 1];
				}
			} else {
				result = decoded;
			}
			return new String(result);
		}
	}

	/** Character table used when decoding string constants. */
	private static char[] decodeTable;
	/** Grid key used when decoding string constants. */
	private static char decodeKey;

	static {
		initDecodeTable();
	}

	/** Singleton instance. */
	private static DatabaseManager instance = null;

    /**
	 * Returns a single instance of the {@link DatabaseManager} instance.
	 
*/
	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	private Map<String, ClosableDataSource> dataSources = new HashMap<String, ClosableDataSource>();
	private DataSourceImplProvider provider = null;

    private final PlatformSourceRegistry platformRegistry;

    /**
	 * The constructor that is private to prevent instantiation of this class
	 * externally.
	 */
	private DatabaseManager() {
		platformRegistry = new PlatformSourceRegistry();
	}

	/**
	 * Sets the default {@link DataSourceImplProvider} instance to be used to
	 * retrieve {@link DataSource} implementations.
	 * 
	 
	 
*/
	public final synchronized void setDataSourceImplProvider(DataSourceImplProvider provider) {
		this.provider = provider;
	}

	/**
	 * Registers a {@link PlatformDataSource} instance that is to be used to
	 * persist data.
	 * <p>
	 * 
	 * @param name
	 *            The name of the platform data source.
	 * @param platformSource the alternative type of data source.
	 
*/
	public final synchronized void registerPlatformDataSource(String name, PlatformDataSource platformSource) {
		platformRegistry.registerSource(name, platformSource);
	}

	/**
	 * Removes the mapping for a {@link PlatformDataSource} instance from the registrar.
	 * <p>
	 * 
	 * @param name The name of the platform data source.
	 * @param platformSource the data source; only removed if it is the one registered under the name
	 
*/
	public final synchronized void unregisterPlatformDataSource(String name, PlatformDataSource platformSource) {
		if (platformSource != null) {
			PlatformDataSource existingPlatformSource = platformRegistry.findSource(name);
			if (existingPlatformSource == platformSource) {
				platformRegistry.unregisterSource(name);
			} else {
				CoreManager.aLog();
				decodeString((byte) 109, 84, new String(new char[84])).intern();
			}
		} 
	}
	
	/**
	 * Retrieves objects from the platform data source with the given objectId
	 * and queryString.
	 * 
	 * @param objectId
	 *            the object id that is used to for resolving a platform data
	 *            source reference
	 * @param queryString
	 *            the query uri string
	 * @param vars
	 *            the map of parameters to be used with the query uri string
	 
	 
	 
*/
	public final synchronized List<Map<String,String>> getObjects(String objectId, String queryString, Map<String, String> vars) {
		List<Map<String, String>> result = Collections.emptyList();
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			result = platformSource.getData(queryString, vars);
		}
		return result;
	}

	/**
	 * Saves the object data.
	 * <p>
	 * 
	 * @param objectId
	 *            the object id that is used to for resolving a platform data
	 *            source reference
	 * @param queryString
	 *            the query uri string
	 * @param vars
	 *            the map of parameters to be used with the query uri string
	 * @param data
	 *            The data to be persisted; should consist of <em>objectId-value</em>
	 *            pairs.
	 
	 
	 
	 
*/
	public final synchronized String setObject(String objectId, String queryString, Map<String, String> vars, Map<String, String> data) {
		String result = null;
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			result = platformSource.updateData(queryString, vars, data);
		}
		return result;
	}

	/**
	 * Removes data that is located at the URI.
	 * <p>
	 * 
	 * @param objectId
	 *            the object id that is used to for resolving a platform data
	 *            source reference
	 * @param queryString
	 *            the query uri string
	 * @param vars
	 *            the map of parameters to be used with the query uri string
	 
	 
	 
	 
*/
	public final synchronized List<Map<String,String>> removeObjects(String objectId, String queryString, Map<String, String> vars) {
		List<Map<String, String>> result = Collections.emptyList();
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			result = platformSource.deleteData(queryString, vars);
		}
		return result;
	}

	/**
	 * Closes all platform data sources that are currently registered with the data manager.
	 
*/
	public final synchronized void closeDatabases() {
		platformRegistry.closeAll();

		CoreManager.aLog();
		decodeString((byte) 80, 20, new String(new char[20])).intern();
	}

	/**
	 * Wipes the databases.
	 * <p>
	 * 
	 * @param databases List of database names
	 
*/
	public final synchronized void wipeDatabases(List<String> databases) {
		for (String database : databases) {
			wipeDatabase(database);
		}
	}

	/**
	 * Wipes the database.
	 * <p>
	 * 
	 * @param database The database name
	 
*/
	public final synchronized void wipeDatabase(String database) {
		try {
			PlatformDataSource platformSource = getPlatformDataSource(database);
			if (platformSource != null) {
				platformSource.purge(database);
			}
		} catch (IOException e) {
			CoreManager.aLog();
			new StringBuilder().append(decodeString((byte) 58, 17, new String(new char[17])).intern()).append(database);
		}
	}

	/**
	 * 
	 * @param databaseName
	 * @return {@link DataSource}
	 */
	private DataSource getDataSource(String databaseName) {
		ClosableDataSource datasource = dataSources.get(databaseName);
		if (datasource == null) {
			datasource = createDataSource(databaseName);
			if (datasource != null) {
				dataSources.put(databaseName, datasource);
			}
		} else {
			CoreManager.aLog();
			decodeString((byte) 112, 53, new String(new char[53])).intern();
		}

		return datasource;
	}

	private String formatName(String databaseName) {
		return String.format(decodeString((byte) 92, 4, new String(new char[4])).intern(), databaseName,
				decodeString((byte) 46, 7, new String(new char[7])).intern());
	}

	private ClosableDataSource createDataSource(String databaseName) {
		ClosableDataSource clonedDataSource = null;

		String arg = formatName(databaseName);
		try {
			clonedDataSource = provider.newInstance(arg, LibraryManager.getInstance().getRegisteredContext());
		} catch (Exception e) {
			CoreManager.aLog();
			decodeString((byte) 76, 55, new String(new char[55])).intern();
		}
		return clonedDataSource;
	}

	/**
	 * Retrieves all property keys of the platform data source resolved by the
	 * specified objectId.
	 * <p>
	 * 
	 * @param objectId the object Id used for resolving a platform data source
	 * @return the list of property keys, or null if no platform data source was resolved
	 
*/
	public final List<String> getAllPropertyKeys(String objectId) {
		List<String> keys = null;
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			keys = platformSource.getAllPropertyKeys();
		}
		return keys;
	}

	/**
	 * Retrieves all the properties of the given object id
	 * <p>
	 * 
	 * @param objectId object ID
	 * @return Map the map of properties of the object id
	 
*/
	public final Map<String, Object> getAllProperties(String objectId) {
		Map<String, Object> map = null;
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			map = platformSource.getAllProperties();
		}
		return map;
	}

	/**
	 * Persists the keyValue and associates it to a key. 
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored String value
	 * @param keyValue the String value that will be associated to the key to be persisted in a platform data source.
	 
*/
	public final void setStringProperty(String objectId, String key, String keyValue) {
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			platformSource.setStringProperty(key, keyValue);
		}
	}

	/**
	 * Retrieves the keyValue associated to the given key; if the property
	 * key does not exist, this will return the given fallback value.
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored String value
	 * @param fallbackKeyValue the String value that will be returned if the propertyKey does not exist
	 * @return a String value associated to the given propertyKey
	 
*/
	public final String optStringProperty(String objectId, String key, String fallbackKeyValue) {
		String returnKeyValue = fallbackKeyValue;
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			returnKeyValue = platformSource.optStringProperty(key, fallbackKeyValue);
		}
		return returnKeyValue;
	}

	/**
	 * Persists the keyValue and associates it to the given propertyKey.
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored Boolean value
	 * @param keyValue the Boolean value that will be associated to the propertyKey to be persisted
	 in a platform data source. 
	 
*/
	public final void setBooleanProperty(String objectId, String key, Boolean keyValue) {
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			platformSource.setBooleanProperty(key, keyValue);
		}
	}

	/**
	 * Retrieves the keyValue associated to the given propertyKey. If the propertyKey does
	 * not exist, this will return the given fallbackKeyValue.
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored Boolean value
	 * @param fallbackKeyValue the Boolean value that will be returned if the propertyKey does not exist
	 * @return a Boolean value associated to the given propertyKey
	 
*/
	public final Boolean optBooleanProperty(String objectId, String key, Boolean fallbackKeyValue) {
		Boolean returnKeyValue = fallbackKeyValue;
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			returnKeyValue = platformSource.optBooleanProperty(key, fallbackKeyValue);
		}
		return returnKeyValue;
	}

	/**
	 * Persists the keyValue and associates it to the given propertyKey.
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored Long integer
	 * @param keyValue the Long integer value that will be associated to the propertyKey to be persisted
	 in a platform data source. 
	 
*/
	public final void setLongProperty(String objectId, String key, Long keyValue) {
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			platformSource.setLongProperty(key, keyValue);
		}
	}

	/**
	 * Retrieves the keyValue associated to the given propertyKey. If the propertyKey does
	 * not exist, this will return the given fallbackKeyValue.
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored Long integer
	 * @param fallbackKeyValue the Long integer value that will be returned if the propertyKey does not exist
	 * @return a Long integer associated to the given propertyKey
	 
*/
	public final Long optLongProperty(String objectId, String key, Long fallbackKeyValue) {
		Long returnKeyValue = fallbackKeyValue;
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			returnKeyValue = platformSource.optLongProperty(key, fallbackKeyValue);
		}
		return returnKeyValue;
	}

	/**
	 * Persists the keyValue and associates it to the given propertyKey.
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored JSONArray
	 * @param keyValue the JSONArray that will be associated to the propertyKey to be persisted
	 in a platform data source. 
	 
*/
	public final void setJSONArray(String objectId, String key, JSONArray keyValue) {
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			platformSource.setJSONArray(key, keyValue);
		}
	}

	/**
	 * Retrieves the keyValue associated to the given propertyKey. If the propertyKey does
	 * not exist, this will return the fallbackKeyValue.
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored JSONArray value
	 * @param fallbackKeyValue the JSONArray value that will be returned if the propertyKey does not exist
	 * @return a JSONArray value associated to the given propertyKey
	 
*/
	public final JSONArray optJSONArray(String objectId, String key, JSONArray fallbackKeyValue) {
		JSONArray returnKeyValue = fallbackKeyValue;
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			returnKeyValue = platformSource.optJSONArray(key, fallbackKeyValue);
		}
		return returnKeyValue;
	}

	/**
	 * Persists the given keyValue and associates it to an propertyKey. 
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored JSONObject
	 * @param keyValue the JSONObject that will be associated the given propertyKey to be persisted
	 in a platform data source. 
	 
*/
	public final void setJSONObject(String objectId, String key, JSONObject keyValue) {
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			platformSource.setJSONObject(key, keyValue);
		}
	}

	/**
	 * Retrieves the keyValue associated to the given propertyKey. If the propertyKey does
	 * not exist, this will return the given fallbackKeyValue.
	 * <p>
	 * 
	 
	 * @param key the propertyKey used to retrieve the stored JSONObject value
	 * @param fallbackKeyValue the JSONObject value that will be returned if the propertyKey does not exist
	 * @return a JSONObject value associated to the given propertyKey
	 
*/
	public final JSONObject optJSONObject(String objectId, String key, JSONObject fallbackKeyValue) {
		JSONObject returnKeyValue = fallbackKeyValue;
		PlatformDataSource platformSource = getPlatformDataSource(objectId);
		if (platformSource != null) {
			returnKeyValue = platformSource.optJSONObject(key, fallbackKeyValue);
		}
		return returnKeyValue;
	}

	/**
	 * Retrieves the PlatformDataSource mapped by the given objectId.
	 * <p>
	 * 
	 
	 * @param objectId the object Id used for resolving a platform data
	 		source reference
	 * @return a PlatformDataSource associated with the given objectId
	 * @throws RuntimeException if no platform data source is registered under the objectId
	 
*/
	public final PlatformDataSource getPlatformDataSource(String objectId) {
		Context context = LibraryManager.getInstance().getRegisteredContext();
		return platformRegistry.getSource(objectId, context);
	}

	/**
	 * Decodes an obfuscated string constant: character pairs are looked up in a
	 * grid built from the decode table, an odd trailing character is shifted alone.
	 */
	private static String decodeString(byte shift, int length, String encoded) {
		char[] source = encoded != null ? encoded.toCharArray() : null;
		char[] table = decodeTable;
		char key = decodeKey;
		char[] result = new char[length];
		if (length % 2 != 0) {
			length--;
			result[length] = (char) (source[length] - shift);
		}
		if (length > 1) {
			for (int index = 0; index < length; index += 2) {
				char first = source[index];
				char second = source[index + 1];
				if (first == second) {
					result[index] = (char) (first - shift);
					result[index + 1] = (char) (second - shift);
					continue;
				}
				int firstRow = GridCipher.rowOf(first, key);
				int firstColumn = GridCipher.columnOf(first, key);
				int secondRow = GridCipher.rowOf(second, key);
				int secondColumn = GridCipher.columnOf(second, key);
				if (firstColumn == secondColumn) {
					int firstShiftedRow = GridCipher.nextIndex(firstRow, key);
					int secondShiftedRow = GridCipher.nextIndex(secondRow, key);
					result[index] = table[GridCipher.cellIndex(firstShiftedRow, firstColumn, key)];
					result[index + 1] = table[GridCipher.cellIndex(secondShiftedRow, secondColumn, key)];
				} else if (firstRow == secondRow) {
					int firstShiftedColumn = GridCipher.nextIndex(firstColumn, key);
					int secondShiftedColumn = GridCipher.nextIndex(secondColumn, key);
					result[index] = table[GridCipher.cellIndex(firstRow, firstShiftedColumn, key)];
					result[index + 1] = table[GridCipher.cellIndex(secondRow, secondShiftedColumn, key)];
				} else {
					result[index] = table[GridCipher.cellIndex(firstRow, secondColumn, key)];
					result[index + 1] = table[GridCipher.cellIndex(secondRow, firstColumn, key)];
				}
			}
		}
		return new String(result);
	}

	static void initDecodeTable() {
		decodeTable = new char[]{};
		decodeKey = '\u0007';
	}
}
