/*
 * Persists typed records in a SQLite database and key/value properties in a companion preference
 * store, with subclasses mapping each record type to a table through getTableName. Reads, deletes
 * and upserts build their SQL condition with getWhereClause from a column-to-value map. Query
 * results are flattened by toRowMaps into lists of column-name to string maps, and the cursor is
 * closed there. Fixed text used in queries and in the preference name is produced at run time by
 * decode from a static character table, which the class initializer fills before any instance
 * exists. Property accessors delegate to one SharedPrefManagerUtil created in the constructor, and
 * JSON values are stored as their string form.
 */
package com.ixletor.vstb.service.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.util.SharedPrefManagerUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for Persistent Data Source Implementation
 *
 */
public abstract class PlatformDataSource extends SQLiteOpenHelper implements ClosableDataSource {
	protected static final String DB_EXTN = ".sqlite";
	protected static final String PREF_EXTN = "_pref";

	/**
	 * Multiplied by the character index in decode, so each position gets a different mask; only
	 * the low 16 bits of each product survive the char cast.
	 */
	private static long cipherKey = -495275979847496076L;
	/**
	 * Filled once by the static initializer with 545 chars; every decode call reads a slice of it,
	 * so offset plus length must not exceed 545.
	 */
	private static char[] cipherChars;

	private final SharedPrefManagerUtil prefManager;

	static {
		try {
			char[] chars = new char[545];
			// A 1090-char string becomes 1090 bytes under ISO-8859-1, one byte per char, which the
			// char view reads back pairwise as exactly 545 chars.
			ByteBuffer.wrap(new String(new char[2 * 545])
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 545);
			cipherChars = chars;
		} catch (Throwable thrown) {
			// Any failure here, including the checked encoding exception, is rethrown unchanged
			// rather than wrapped.
			throw rethrow(thrown);
		}
	}

	public PlatformDataSource(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		this(context, name, factory, version, null);
	}

	public PlatformDataSource(String name) {
		// Passes a null context and schema version 1, with no cursor factory or error handler.
		this(null, name, null, 1, null);
	}

	public PlatformDataSource(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);

		// Strips the extension after the last dot before appending the decoded suffix, e.g.
		// "events.sqlite" becomes "events"; a name without a dot is used whole, and a null name
		// throws here.
		int extIndex = name.lastIndexOf('.');
		String prefName = extIndex != -1 ? name.substring(0, extIndex) : name;
		prefName = prefName + decode(5, '\0', 0).intern();
		prefManager = new SharedPrefManagerUtil(prefName);
	}

	@Override
	public List<Map<String, String>> getData(String type,
			Map<String, String> filters) {

		String tableName = getTableName(type);

		List<Map<String, String>> rowMaps = new ArrayList<Map<String, String>>();

		// An unknown type is only logged and yields the empty list created above, never null.
		if (tableName != null) {
			SQLiteDatabase database = getReadableDatabase();
			// The query is two decoded fragments (table slots 5–18 and 19–25) around the table
			// name, followed by the condition from getWhereClause; a null filter map throws there.
			String query = decode(14, '\u2af3', 5).intern() + tableName + decode(7, '\ud5bb', 19).intern()
					+ getWhereClause(filters);
			Cursor cursor = SQLiteInstrumentation.rawQuery(database, query, null);

			// Loop through all Rows
			rowMaps = toRowMaps(cursor);

		} else {
			CoreManager.aLog();
		}
		return rowMaps;
	}

	/**
	 * Each entry appends key, a decoded connector, the value and a decoded closing character, then
	 * a decoded separator, so values enter the SQL text exactly as given.
	 */
	protected String getWhereClause(Map<String, String> filters) {
		StringBuilder whereClause = new StringBuilder();

		for (Map.Entry<String, String> filter : filters.entrySet()) {
			whereClause.append(filter.getKey() + decode(4, '\u3e8e', 164).intern() + filter.getValue()
					+ decode(1, '\u2258', 168).intern());
			whereClause.append(decode(5, '\0', 169).intern());
		}

		// Cuts the text just after the first character of the last separator; with no filters
		// lastIndexOf returns -1, so substring(0, 0) gives an empty clause.
		whereClause = new StringBuilder(whereClause.substring(0,
				whereClause.lastIndexOf(decode(5, '\0', 169).intern()) + 1));
		return whereClause.toString();
	}

	@Override
	public List<Map<String, String>> deleteData(String type,
			Map<String, String> filters) {

		String tableName = getTableName(type);

		List<Map<String, String>> rowMaps = new ArrayList<Map<String, String>>();

		if (tableName != null) {
			// Matching rows are read before the delete so the method can return what it removed;
			// reversing the order would return an empty list.
			SQLiteDatabase db = getReadableDatabase();
			String query = decode(14, '\u2af3', 5).intern() + tableName + decode(7, '\ud5bb', 19).intern()
					+ getWhereClause(filters);
			Cursor deleteCursor = SQLiteInstrumentation.rawQuery(db, query, null);

			rowMaps = toRowMaps(deleteCursor);

			SQLiteDatabase database = getWritableDatabase();
			// Rebuilt from the same filters so the delete targets the rows just read.
			String whereClause = getWhereClause(filters);
			SQLiteInstrumentation.delete(database, tableName, whereClause, null);

		} else {
			CoreManager.aLog();
		}
		return rowMaps;
	}

	private List<Map<String, String>> toRowMaps(Cursor cursor) {

		List<Map<String, String>> rowMaps = new ArrayList<Map<String, String>>();
		if (cursor != null && !cursor.isClosed()) {
			// getCount is checked before moveToFirst so an empty result skips the loop.
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					Map<String, String> row = new HashMap<String, String>();
					int colCount = cursor.getColumnCount();
					for (int col = 0; col < colCount; col++) {
						String colName = cursor.getColumnName(col);
						// Every column is read with getString, so numbers come back as text and
						// SQL NULL as a null value.
						String colValue = cursor.getString(col);
						row.put(colName, colValue);
					}

					rowMaps.add(row);
				} while (cursor.moveToNext());
			}

			// The cursor is closed here, so callers must not use it afterwards; a null or already
			// closed cursor yields an empty list.
			cursor.close();
		}

		return rowMaps;
	}

	public boolean isRecordAvailable(String type, Map<String, String> objFields) {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor;
		// type is used directly as the table name without getTableName, so callers such as
		// updateObject pass an already resolved table.
		String query = new StringBuffer().append(decode(22, '\0', 245).intern()).append(type)
				.append(decode(7, '\ud5bb', 19).intern()).append(getWhereClause(objFields)).toString();
		if(!(database instanceof SQLiteDatabase))
			cursor = database.rawQuery(query, null);
		else
			cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, query, null);
		// Existence is judged by a non-zero row count; the cursor is closed on both outcomes.
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			} else {
				cursor.close();
				return false;
			}
		}
		return false;
	}

	protected abstract String getTableName(String type);

	protected abstract void purge(String tableName) throws IOException;

	@Override
	public void purge() throws IOException {
		// Deletes the whole database file through the registered application context rather than
		// clearing tables; failure is only logged.
		if (!LibraryManager.getInstance().getRegisteredContext().deleteDatabase(getDatabaseName())) {
			CoreManager.aLog();
		}
	}

	/**
	 * Synchronized on the instance, so inserts through this object run one at a time.
	 */
	@Override
	public synchronized String putData(String type, Map<String, String> rowData) {
		// Stays null when the type has no table, which keeps that case apart from the numeric id
		// string of an insert.
		String id = null;

		String tableName = getTableName(type);

		if (tableName != null) {
			ContentValues values = new ContentValues();
			for (String key : rowData.keySet()) {
				values.put(key, rowData.get(key));
			}
			SQLiteDatabase database = getWritableDatabase();
			id = String.valueOf(SQLiteInstrumentation.insert(database, tableName, null, values));
		}
		return id;
	}

	@Override
	public String updateData(String type, Map<String, String> objFields,
			Map<String, String> rowData) {
		// Merges objFields into the caller's rowData, overwriting duplicate keys, then inserts the
		// result as a new row; no existing row is changed.
		rowData.putAll(objFields);
		String id = putData(type, rowData);

		return id;
	}

	public void updateObject(String type, Map<String, String> objectFields,
			Map<String, String> rowData) {
		String tableName = getTableName(type);

		if (tableName != null) {
			ContentValues contentValues = new ContentValues();
			SQLiteDatabase database = getWritableDatabase();
			// With no row matching objectFields, the identifying fields are merged into rowData
			// and inserted; otherwise only rowData columns are updated on rows matching
			// objectFields.
			if (!isRecordAvailable(tableName, objectFields)) {
				// Mutates the caller's rowData map.
				rowData.putAll(objectFields);
				for (String key : rowData.keySet()) {
					contentValues.put(key, rowData.get(key));
				}
				SQLiteInstrumentation.insert(database, tableName, null, contentValues);
			} else {
				for (String key : rowData.keySet()) {
					contentValues.put(key, rowData.get(key));
				}
				String whereClause = getWhereClause(objectFields);
				SQLiteInstrumentation.update(database, tableName, contentValues, whereClause, null);
			}
		} else {
			CoreManager.aLog();
		}

	}

	/**
	 * The same manager the property methods use, so writes through it are visible to them.
	 */
	public SharedPrefManagerUtil getPropertiesSource() {
		return prefManager;
	}

    @Override
    public void setStringProperty(String key, String value) {
        prefManager.putString(key, value);
    }

    @Override
    public String optStringProperty(String key, String defaultValue) {
        String prop = prefManager.getString(key, defaultValue);
        CoreManager.aLog();
        return prop;
    }

    @Override
    public void setBooleanProperty(String key, Boolean value) {
        prefManager.putBoolean(key, value);
    }

    @Override
    public Boolean optBooleanProperty(String key, Boolean defaultValue) {
        Boolean prop = prefManager.getBoolean(key, defaultValue);
        CoreManager.aLog();
        return prop;
    }

    @Override
    public void setLongProperty(String key, Long value) {
        CoreManager.aLog();
        prefManager.putLong(key, value);
    }

    @Override
    public Long optLongProperty(String key, Long defaultValue) {
        Long prop = prefManager.getLong(key, defaultValue);
        CoreManager.aLog();
        return prop;
    }

    @Override
    public void setJSONArray(String key, JSONArray value) {
        prefManager.putString(key, (value == null) ? null : value.toString());
    }

    @Override
    public JSONArray optJSONArray(String key, JSONArray defaultValue) {
        JSONArray prop = defaultValue;
        // The default is passed as text, so any string that comes back is parsed into a new
        // JSONArray; if parsing fails, defaultValue itself is returned.
        String json = prefManager.getString(key, (defaultValue == null) ? null : defaultValue.toString());
        if(json != null) {
            try {
                prop = new JSONArray(json);
            } catch(JSONException jse) {
                CoreManager.aLog();
            }
        }
        return prop;
    }

    @Override
    public void setJSONObject(String key, JSONObject value) {
        prefManager.putString(key, (value == null) ? null : value.toString());
    }

    @Override
    public JSONObject optJSONObject(String key, JSONObject defaultValue) {
        JSONObject prop = defaultValue;
        // Same fallback rule as optJSONArray: the returned text is parsed anew, and a parse
        // failure returns defaultValue.
        String json = prefManager.getString(key, (defaultValue == null) ? null : defaultValue.toString());
        if(json != null) {
            try {
                prop = new JSONObject(json);
            } catch(JSONException jse) {
                CoreManager.aLog();
            }
        }
        CoreManager.aLog();
        return prop;
    }

    @Override
    public List<String> getAllPropertyKeys() {
        // Copies the keys into a new list so later writes do not change it; the list itself is
        // read-only.
        return Collections.unmodifiableList(new ArrayList<String>(prefManager.getAllPreferences().keySet()));
    }

    @Override
    public Map<String, Object> getAllProperties() {
        // Wraps the returned map read-only without copying it.
        return Collections.unmodifiableMap(prefManager.getAllPreferences());
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int length, char key, int offset) {
        // Character i is table[offset + i] XOR the low bits of i * cipherKey XOR key; e.g.
        // decode(7, key, 19) reads table slots 19 through 25.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (cipherChars[offset + i] ^ i * cipherKey ^ key);
        }
        return new String(chars);
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without being declared; the
     * RuntimeException return type only lets callers write "throw rethrow(...)" so the compiler
     * sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
