/*
 * Keeps New Relic events and metrics in a local SQLite database with one table each. An event row
 * holds a name and its attribute map serialized as JSON text, and a metric row holds a name, a
 * category and a value. Every statement goes through the New Relic SQLiteInstrumentation wrappers.
 * Deleting drops the whole table rather than its rows; insert reruns the CREATE TABLE IF NOT
 * EXISTS statement so the next write recreates it, and read checks sqlite_master first so reading
 * a dropped table gives an empty list. Rows come back as NewRelicItem objects filled by column
 * position.
 */
package com.ixletor.vstb.newrelic.hidden;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.newrelic.hidden.interfaces.NewRelicDBHelperInterface;
import com.ixletor.vstb.newrelic.hidden.model.NewRelicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper to assists creating, deleting metrics, events and getting events and metrics in the DB.
 */
public final class NewRelicDBHelper extends SQLiteOpenHelper implements NewRelicDBHelperInterface {

    //region DATABASE INFO
    private static final String DATABASE_NAME = "NewRelicHistory.db";
    /**
     * Raising this version makes onUpgrade drop both tables, discarding every stored event and
     * metric.
     */
    private static final int DATABASE_VERSION = 1;
    //endregion

    //region TABLE INFO
    private static final String EVENTS_TABLE_NAME = "events";
    private static final String METRICS_TABLE_NAME = "metrics";
    //endregion

    //region COLUMN NAME
    private static final String COLUMN_NAME_NAME = "name";
    private static final String COLUMN_NAME_MAP = "map";
    private static final String COLUMN_NAME_CATEGORY = "category";
    private static final String COLUMN_NAME_VALUE = "value";
    //endregion

    //region COLUMN TYPE
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    //endregion

    //region CREATE table statements
    private static final String SQL_CREATE_EVENTS_TABLE =
            "CREATE TABLE IF NOT EXISTS " + EVENTS_TABLE_NAME + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MAP + TEXT_TYPE +
                    " )";

    /**
     * Column order matters because read indexes columns by position: _id is 0 and name is 1, then
     * map is 2 for events, or category is 2 and value is 3 for metrics. The value column is TEXT,
     * so a double such as 2.5 is stored as the text "2.5" and parsed back with Double.valueOf.
     */
    private static final String SQL_CREATE_METRICS_TABLE =
            "CREATE TABLE IF NOT EXISTS " + METRICS_TABLE_NAME + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CATEGORY + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VALUE + TEXT_TYPE +
                    " )";
    //endregion

    //region DELETE table statements
    private static final String SQL_DELETE_EVENTS_TABLE =
            "DROP TABLE IF EXISTS " + EVENTS_TABLE_NAME;
    /**
     * Used both for upgrades and by deleteEvents and deleteMetrics, so a delete removes the table
     * itself.
     */
    private static final String SQL_DELETE_METRICS_TABLE =
            "DROP TABLE IF EXISTS " + METRICS_TABLE_NAME;
    //endregion

    public NewRelicDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; later inserts recreate dropped tables
        // on their own.
        SQLiteInstrumentation.execSQL(db, SQL_CREATE_EVENTS_TABLE);
        SQLiteInstrumentation.execSQL(db, SQL_CREATE_METRICS_TABLE);
        CoreManager.aLog();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SQLiteInstrumentation.execSQL(db, SQL_DELETE_EVENTS_TABLE);
        SQLiteInstrumentation.execSQL(db, SQL_DELETE_METRICS_TABLE);
        onCreate(db);
    }

    @Override
    public final long insertEvent(String name, Map<String, Object> map) {
        // Rejects an empty or null name, and a null or empty map, with -1 before opening the
        // database. Otherwise the map becomes one JSON string, so {count=3} is stored as
        // {"count":3}.
        if (TextUtils.isEmpty(name)) {
            CoreManager.aLog();
            return -1;
        } else if (map == null || map.isEmpty()) {
            CoreManager.aLog();
            return -1;
        } else {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_NAME, name);
            values.put(COLUMN_NAME_MAP, new JSONObject(map).toString());

            return insert(EVENTS_TABLE_NAME, values, SQL_CREATE_EVENTS_TABLE);
        }
    }

    @Override
    public final long insertMetric(String name, String category, double value) {
        // Name and category must both be non-empty or -1 is returned; the value itself is not
        // checked.
        if (TextUtils.isEmpty(name)) {
            CoreManager.aLog();
            return -1;
        } else if (TextUtils.isEmpty(category)) {
            CoreManager.aLog();
            return -1;
        } else {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_NAME, name);
            values.put(COLUMN_NAME_CATEGORY, category);
            values.put(COLUMN_NAME_VALUE, value);

            return insert(METRICS_TABLE_NAME, values, SQL_CREATE_METRICS_TABLE);
        }
    }

    @Override
    public final List<NewRelicItem> readEvents() {
        return read(EVENTS_TABLE_NAME);
    }

    @Override
    public final List<NewRelicItem> readMetrics() {
        return read(METRICS_TABLE_NAME);
    }

    @Override
    public final void deleteEvents() {
        // After this drop, readEvents returns an empty list until the next insertEvent recreates
        // the table.
        CoreManager.aLog();
        SQLiteInstrumentation.execSQL(getWritableDatabase(), SQL_DELETE_EVENTS_TABLE);
    }

    @Override
    public final void deleteMetrics() {
        // Same table-dropping behaviour as deleteEvents, applied to metrics.
        CoreManager.aLog();
        SQLiteInstrumentation.execSQL(getWritableDatabase(), SQL_DELETE_METRICS_TABLE);
    }

    private long insert(String tableName, ContentValues values, String sqlCreateTableStatement) {
        CoreManager.aLog();
        StringBuilder sb = new StringBuilder();
        sb.append("Insert to:").append(tableName).append(", ").append(values.toString());
        SQLiteDatabase db = getWritableDatabase();

        // Make sure the table exists, it may have been dropped by a delete call
        SQLiteInstrumentation.execSQL(db, sqlCreateTableStatement);
        // The row id from this insert becomes the result of insertEvent or insertMetric.
        return SQLiteInstrumentation.insert(db, tableName, "null", values);
    }

    private List<NewRelicItem> read(String tableName) {
        List<NewRelicItem> itemList = new ArrayList<>();
        NewRelicItem newRelicItem;

        // Checking first avoids querying a table that a delete call has dropped.
        if (isTableExists(tableName)) {
            SQLiteDatabase db = getReadableDatabase();

            // Returns all columns in table order with no sort, so the list follows whatever row
            // order SQLite returns.
            Cursor query = SQLiteInstrumentation.query(db,
                    tableName,       // The table to query
                    null,           // The columns to return
                    null,           // The columns for the WHERE clause
                    null,           // The values for the WHERE clause
                    null,           // don't group the rows
                    null,           // don't filter by row groups
                    null);          // The sort order

            if (query.getCount() == 0) {
                query.close();
            } else {
                query.moveToFirst();
                while (!query.isAfterLast()) {  //Construct NewRelicItem with event and attributes, then add to the list for return
                    newRelicItem = NewRelicItem.getInstance(query.getString(1));
                    if (TextUtils.equals(tableName, EVENTS_TABLE_NAME)) {
                        newRelicItem.setMap(deserializeStringToMap(query.getString(2)));
                    } else if (TextUtils.equals(tableName, METRICS_TABLE_NAME)) {
                        newRelicItem.setCategory(query.getString(2));
                        // Only insertMetric writes this column, always from a double, so the
                        // stored text parses back; 0.25 returns as 0.25.
                        newRelicItem.setValue(Double.valueOf(query.getString(3)));
                    }

                    itemList.add(newRelicItem);

                    query.moveToNext();
                }
                query.close();
            }
        }

        return itemList;
    }

    /**
     * Copies each top-level key of the stored JSON into a new map, keeping nested objects and
     * arrays as the JSON values opt returns. If parsing throws JSONException, the map built so far
     * is returned, which is empty when the string itself could not be parsed.
     */
    private static Map<String, Object> deserializeStringToMap(String mapString) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = JSONObjectInstrumentation.init(mapString);
            JSONArray jsonArray = jsonObject.names();

            for (int i = 0; i < jsonArray.length(); i++) {
                String key = jsonArray.getString(i);
                map.put(key, jsonObject.opt(key));
            }
        } catch (JSONException e) {
            CoreManager.aLog();
        }

        return map;
    }

    private boolean isTableExists(String tableName) {
        String sqlTableExistsQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        SQLiteDatabase db = getReadableDatabase();
        // The table name is bound as a parameter, and any matching row in sqlite_master means the
        // table exists. Opening the readable database here also creates the file and runs onCreate
        // on first use.
        Cursor cursor = SQLiteInstrumentation.rawQuery(db, sqlTableExistsQuery, new String[] {tableName});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }


}
