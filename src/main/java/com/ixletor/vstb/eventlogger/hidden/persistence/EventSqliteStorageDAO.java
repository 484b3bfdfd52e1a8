/*
 * Stores event strings in one SQLite table, where each row has an auto-incremented id and a status
 * taken from RecordState. The table works as a status-tagged queue. Rows enter as PENDING.
 * getEvents(from, to, limit) reads a batch and rewrites its status in one transaction. purgeEvents
 * deletes PROCESSED rows, and cleanupFrozenRecords turns INPROGRESS rows back into PENDING. Most
 * public methods are synchronized on the instance, and each database method opens and closes its
 * own handle per call. The Async variants post the same work to one private HandlerThread, so
 * queued operations run one at a time in posting order. Inserts and explicit state updates notify
 * registered DataSetObservers.
 */
package com.ixletor.vstb.eventlogger.hidden.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Extends DataSetObservable, so notifyChanged() calls onChanged() on every observer added through
 * registerDataObserver.
 */
public class EventSqliteStorageDAO extends DataSetObservable implements IEventLoggerDAO {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "vstb_plugin_eventslogs.db";
    private static final String EVENTS_TABLE = "logged_events";

    private static final class EventTableColumns {
        public static final String ID = "_id";
        public static final String EVENT = "event";
        public static final String STATUS = "status";
        /**
         * Ascending id order is insertion order, because AUTOINCREMENT never reuses or lowers an
         * id; every read sorts by it, so the oldest events come first.
         */
        public static final String DEFAULT_ORDERBY = ID + " ASC";
        /**
         * Shared projection for both read paths; columns are looked up by name through
         * getColumnIndex, so their order here does not matter.
         */
        public static final String[] COLUMNS = new String[]{ID, EVENT, STATUS};
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * The status column is NOT NULL and holds RecordState.value, so every row must be given a
         * state when inserted.
         */
        static final String CREATE_EVENT_TABLE = "CREATE TABLE " + EVENTS_TABLE + " (" + EventTableColumns.ID + " INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT," + EventTableColumns.EVENT + " TEXT NOT NULL," + EventTableColumns.STATUS + " INTEGER NOT NULL)";

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            CoreManager.aLog();
        }

        /**
         * SQLiteOpenHelper runs this only when the database file is first created, on the first
         * getWritableDatabase or getReadableDatabase call.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            CoreManager.aLog();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(CREATE_EVENT_TABLE);
            } else {
                SQLiteInstrumentation.execSQL(db, CREATE_EVENT_TABLE);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            CoreManager.aLog();
            Object[] versions = {oldVersion, newVersion};
        }
    }

    /**
     * One helper serves every call; each method asks it for a database, uses it, and closes it in
     * its finally block.
     */
    private DatabaseHelper mDbHelper;

    /**
     * Starts a dedicated HandlerThread and binds a Handler to its looper; that thread runs the
     * work of every Async method.
     */
    public EventSqliteStorageDAO(Context context) {
        mDbHelper = new DatabaseHelper(context, DATABASE_NAME, null, 1);

        mDispatcherThread = new HandlerThread("eventLoggerDAOThread");
        mDispatcherThread.start();
        mDispatcherHandler = new Handler(mDispatcherThread.getLooper());
    }

    /**
     * Field initializers run before the constructor body even though they appear below it, so
     * these null defaults never overwrite the thread and handler set there.
     */
    private HandlerThread mDispatcherThread = null;
    private Handler mDispatcherHandler = null;

    /**
     * Inserts one row with PENDING status. insert returns the new row id, or -1 on failure, so
     * only a positive id counts as success and notifies observers. A SQLiteException is swallowed
     * and reported as false.
     */
    @Override
    public synchronized boolean logEvent(String eventTime) {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(EventTableColumns.EVENT, eventTime);
            values.put(EventTableColumns.STATUS, RecordState.PENDING.value);
            long newId = !(db instanceof SQLiteDatabase) ? db.insert(EVENTS_TABLE, null, values)
                    : SQLiteInstrumentation.insert(db, EVENTS_TABLE, null, values);

            if (newId > 0) {
                notifyChanged();
                return true;
            } else {
                CoreManager.aLog();
                return false;
            }
        } catch (SQLiteException exception) {
            CoreManager.aLog();
            (new Object[1])[0] = exception;
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns at once; the insert runs later on the dispatcher thread and its boolean result is
     * discarded. The synchronized modifier only guards the post itself.
     */
    @Override
    public synchronized void logEventAsync(final String eventTime){
        mDispatcherHandler.post(new WeakRunnable<EventSqliteStorageDAO>(this) {
            @Override
            protected void safeRun(EventSqliteStorageDAO safeReference) {
                safeReference.logEvent(eventTime);
                CoreManager.aLog();
            }
        });
    }

    /**
     * Returns all PENDING rows, oldest first, without changing their status.
     */
    @Override
    public synchronized List<DataRecord> getEvents() {
        String[] selectionArgs = {String.valueOf(RecordState.PENDING.value)};

        return getEventsByCondition("status=?", selectionArgs, null);
    }

    /**
     * The limit becomes the SQL LIMIT clause; for example, 50 returns the pending rows with the 50
     * lowest ids.
     */
    @Override
    public synchronized List<DataRecord> getEvents(int limit) {
        String[] selectionArgs = {String.valueOf(RecordState.PENDING.value)};

        return getEventsByCondition("status=?", selectionArgs, String.valueOf(limit));
    }

    @Override
    public synchronized List<DataRecord> getAllEvents() {
        return getEventsByCondition(null, null, null);
    }

    /**
     * Shared reader. A null selection and null args match every row, and a null limit means no
     * LIMIT. Unlike the write methods, a SQLiteException is not caught here and reaches the
     * caller. An empty result returns Collections.emptyList(), which cannot be modified; otherwise
     * a new ArrayList is returned.
     */
    private synchronized List<DataRecord> getEventsByCondition(String selection, String[] selectionArgs, String limit) {
        CoreManager.aLog();
        new StringBuilder("Selection : ").append(selection).append(", SelArgs: ").append(Arrays.toString(selectionArgs));
        List<DataRecord> records;
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String[] projection = EventTableColumns.COLUMNS;
            String orderBy = EventTableColumns.DEFAULT_ORDERBY;

            if (!(db instanceof SQLiteDatabase)) {
                cr = db.query(EVENTS_TABLE, projection, selection, selectionArgs,
                        null, null, orderBy, limit);
            } else {
                cr = SQLiteInstrumentation.query(db, EVENTS_TABLE, projection, selection, selectionArgs,
                        null, null, orderBy, limit);
            }

            if (cr.getCount() == 0) {
                return Collections.emptyList();
            }
            records = new ArrayList<>(cr.getCount());
            while (cr.moveToNext()) {
                DataRecord record = new DataRecord(cr.getInt(cr.getColumnIndex(EventTableColumns.ID)),
                        cr.getString(cr.getColumnIndex(EventTableColumns.EVENT)),
                        RecordState.fromInt(cr.getInt(cr.getColumnIndex(EventTableColumns.STATUS))));

                records.add(record);
            }
        } finally {
            if (cr != null) {
                cr.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return records;
    }

    /**
     * Reads up to limit rows in state from, oldest first, and sets them to state to within the
     * same transaction, so the read and the status change are applied together. The returned
     * records still carry the from state they were read with.
     */
    @Override
    public synchronized List<DataRecord> getEvents(RecordState fromState, RecordState toState, int limit) {
        SQLiteDatabase db = null;
        Cursor cr = null;
        List<DataRecord> records = null;
        String selection = EventTableColumns.STATUS + "=?";
        String[] selectionArgs = {String.valueOf(fromState.value)};
        ContentValues values = new ContentValues();
        values.put(EventTableColumns.STATUS, toState.value);
        StringBuffer csvRecords = new StringBuffer();
        try {
            db = mDbHelper.getWritableDatabase();
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached; otherwise it rolls back, so an exception before that point undoes the
            // update.
            db.beginTransaction();
            String[] projection = EventTableColumns.COLUMNS;
            String orderBy = EventTableColumns.DEFAULT_ORDERBY;
            String sLimit = String.valueOf(limit);
            if (!(db instanceof SQLiteDatabase)) {
                cr = db.query(EVENTS_TABLE, projection, selection, selectionArgs,
                        null, null, orderBy, sLimit);
            } else {
                cr = SQLiteInstrumentation.query(db, EVENTS_TABLE, projection, selection, selectionArgs,
                        null, null, orderBy, sLimit);
            }
            // An empty selection returns before the IN list is built; the finally block still ends
            // the transaction, which has nothing to apply.
            if (cr.getCount() <= 0) {
                records = Collections.emptyList();
                return records;
            }
            records = new ArrayList<>(cr.getCount());
            while (cr.moveToNext()) {
                DataRecord record = new DataRecord(cr.getInt(cr.getColumnIndex(EventTableColumns.ID)),
                        cr.getString(cr.getColumnIndex(EventTableColumns.EVENT)),
                        RecordState.fromInt(cr.getInt(cr.getColumnIndex(EventTableColumns.STATUS))));
                records.add(record);
                // Collects the ids as text; for rows 3, 4 and 9 the buffer becomes "3,4,9,".
                csvRecords.append(cr.getInt(cr.getColumnIndex(EventTableColumns.ID))).append(',');
            }
            // Drops the trailing comma, giving "_id IN ( 3,4,9 )". The ids are integers read from
            // the table, so they are written into the clause with no selection args.
            selection = EventTableColumns.ID + " IN ( " + csvRecords.substring(0, (csvRecords.length() - 1)) + " )";
            int totalUpdates;
            if (!(db instanceof SQLiteDatabase)) {
                totalUpdates = db.update(EVENTS_TABLE, values, selection, null);
            } else {
                totalUpdates = SQLiteInstrumentation.update(db, EVENTS_TABLE, values, selection, null);
            }
            db.setTransactionSuccessful();

            CoreManager.aLog();
            new StringBuilder("getEvents(FROM, TO, LIMIT) - SELECTED : ").append(cr.getCount())
                    .append(" , UPDATED: ").append(totalUpdates);
            // A mismatch between rows read and rows updated is only logged; the transaction is
            // already marked successful and the records are still returned.
            if (records.size() != totalUpdates) {
                CoreManager.aLog();
            }
            return records;
        } catch (SQLiteException exception) {
            CoreManager.aLog();
            (new Object[1])[0] = exception;
            // Returns null on failure: the transaction rolls back, so no record read here was
            // claimed.
            return null;
        } finally {
            // Ends the transaction first, then closes the cursor and the database.
            if (db != null) {
                db.endTransaction();
                if (cr != null) {
                    cr.close();
                }
                db.close();
            }
        }
    }

    /**
     * Returns true whenever no SQLiteException occurs, even if no row has the given id, and it
     * notifies observers either way.
     */
    @Override
    public synchronized boolean updateEventState(int id, RecordState newState) {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(EventTableColumns.STATUS, newState.value);

            String selection = EventTableColumns.ID + "=?";
            String[] selectionArgs = {String.valueOf(id)};

            if (!(db instanceof SQLiteDatabase)) {
                db.update(EVENTS_TABLE, values, selection, selectionArgs);
            } else {
                SQLiteInstrumentation.update(db, EVENTS_TABLE, values, selection, selectionArgs);
            }
            CoreManager.aLog();
            notifyChanged();
            return true;
        } catch (SQLiteException exception) {
            CoreManager.aLog();
            (new Object[1])[0] = exception;
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Joins the ids into one IN clause and updates them in a single statement; for example, [7, 8]
     * gives "_id IN ( 7,8 )". Returns true and notifies observers even if fewer rows matched than
     * ids were given.
     */
    @Override
    public synchronized boolean updateEventStates(List<Integer> recordIds, RecordState state) {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();

            String recordsCsv = StringUtils.join(recordIds, ",");

            ContentValues values = new ContentValues();
            values.put(EventTableColumns.STATUS, state.value);

            String selection = EventTableColumns.ID + " IN ( " + recordsCsv + " )";

            int totalUpdates = !(db instanceof SQLiteDatabase) ? db.update(EVENTS_TABLE, values, selection, null)
                    : SQLiteInstrumentation.update(db, EVENTS_TABLE, values, selection, null);

            CoreManager.aLog();
            new StringBuilder("updateEventState(): Total event updated = ").append(totalUpdates)
                    .append(", record ids: ").append(recordsCsv);

            notifyChanged();
            return true;
        } catch (SQLiteException exception) {
            CoreManager.aLog();
            (new Object[1])[0] = exception;
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Deletes every PROCESSED row. Returns true only when at least one row was removed, so false
     * means either nothing to purge or a caught SQLiteException. Observers are not notified.
     */
    @Override
    public synchronized boolean purgeEvents() {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();

            String where = EventTableColumns.STATUS + "=?";
            String[] selectionArgs = {String.valueOf(RecordState.PROCESSED.value)};

            int rowsDeleted = !(db instanceof SQLiteDatabase) ? db.delete(EVENTS_TABLE, where, selectionArgs)
                    : SQLiteInstrumentation.delete(db, EVENTS_TABLE, where, selectionArgs);
            CoreManager.aLog();
            return rowsDeleted > 0;
        } catch (SQLiteException exception) {
            CoreManager.aLog();
            (new Object[1])[0] = exception;
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Queues purgeEvents on the dispatcher thread; its result is dropped.
     */
    @Override
    public synchronized void purgeEventsAsync(){
        CoreManager.aLog();
        mDispatcherHandler.post(new WeakRunnable<EventSqliteStorageDAO>(this) {
            @Override
            protected void safeRun(EventSqliteStorageDAO safeReference) {
                safeReference.purgeEvents();
                CoreManager.aLog();
            }
        });
    }

    /**
     * Turns every INPROGRESS row back into PENDING so the pending readers return it again. Returns
     * true on success even when no rows changed.
     */
    @Override
    public synchronized boolean cleanupFrozenRecords() {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(EventTableColumns.STATUS, RecordState.PENDING.value);

            String whereClause = EventTableColumns.STATUS + "=?";
            String[] whereArgs = {String.valueOf(RecordState.INPROGRESS.value)};
            if (!(db instanceof SQLiteDatabase)) {
                db.update(EVENTS_TABLE, values, whereClause, whereArgs);
            } else {
                SQLiteInstrumentation.update(db, EVENTS_TABLE, values, whereClause, whereArgs);
            }

            CoreManager.aLog();
        } catch (SQLiteException exception) {
            CoreManager.aLog();
            (new Object[1])[0] = exception;
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    @Override
    public synchronized void cleanupFrozenRecordsAsync(){
        mDispatcherHandler.post(new WeakRunnable<EventSqliteStorageDAO>(this) {
            @Override
            protected void safeRun(EventSqliteStorageDAO safeReference) {
                safeReference.cleanupFrozenRecords();
                CoreManager.aLog();
            }
        });
    }

    /**
     * Deletes at most one row. The subquery picks the lowest id in the whole table, and the status
     * test then skips that row if it is INPROGRESS. For example, with ids 5, 6 and 7 and row 5
     * INPROGRESS, nothing is deleted and false is returned; row 6 is not tried instead.
     */
    @Override
    public synchronized boolean cleanupOldestRecord() {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();

            // Both LIMIT 1 and INPROGRESS.value are ints written straight into the clause by
            // format, so no selection args are passed.
            String whereClause = String.format(Locale.US, "%s IN (SELECT %s FROM %s ORDER BY %s ASC LIMIT %d) AND %s!=%d", EventTableColumns.ID, EventTableColumns.ID, EVENTS_TABLE, EventTableColumns.ID, 1, EventTableColumns.STATUS, RecordState.INPROGRESS.value);

            int rowsDeleted = !(db instanceof SQLiteDatabase) ? db.delete(EVENTS_TABLE, whereClause, null)
                    : SQLiteInstrumentation.delete(db, EVENTS_TABLE, whereClause, null);
            CoreManager.aLog();
            return rowsDeleted > 0;
        } catch (SQLiteException exception) {
            CoreManager.aLog();
            (new Object[1])[0] = exception;
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public synchronized void cleanupOldestRecordAsync() {
        mDispatcherHandler.post(new WeakRunnable<EventSqliteStorageDAO>(this) {
            @Override
            protected void safeRun(EventSqliteStorageDAO safeReference) {
                safeReference.cleanupOldestRecord();
                CoreManager.aLog();
            }
        });
    }

    /**
     * Counts pending rows only, and can trigger the capacity trim in the overload below.
     */
    @Override
    public synchronized long countRecords() {
        return countRecords(RecordState.PENDING);
    }

    /**
     * A null state counts all rows with queryNumEntries. Otherwise stringForQuery returns the
     * COUNT(*) result as a string, which Long.valueOf parses. A count above MAX_RECORD_CAPACITY
     * (10000) queues one oldest-row deletion per call, so a count of 10003 queues one deletion,
     * not three. SQLiteException is not caught here.
     */
    @Override
    public synchronized long countRecords(RecordState recordState){
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getReadableDatabase();
            long count ;
            if (recordState == null){
                count = DatabaseUtils.queryNumEntries(db, EVENTS_TABLE);
            }else {
                String query = "SELECT COUNT(*) AS count FROM logged_events WHERE status=?";
                String[] args = { String.valueOf(recordState.value) };
                String sCount = DatabaseUtils.stringForQuery(db,query,args);
                CoreManager.aLog();
                new StringBuilder("countRecords() - status ").append(recordState.name()).append(",count: ").append(sCount);

                count = Long.valueOf(sCount);
            }

            if (count > MAX_RECORD_CAPACITY){
                cleanupOldestRecordAsync();
            }
            return count;
        }finally {
            if (db != null){
                db.close();
            }
        }
    }

    /**
     * DataSetObservable.registerObserver throws if the observer is null or is already registered.
     */
    @Override
    public void registerDataObserver(DataSetObserver observer) {
        registerObserver(observer);
    }

    @Override
    public void unregisterAllObserver() {
        unregisterAll();
    }

    /**
     * Drops tasks still waiting on the dispatcher handler, then quits its looper; work posted by
     * the Async methods afterwards is not run, because a quit looper rejects new messages.
     */
    @Override
    public void cleanup() {
        if (mDispatcherHandler != null){
            mDispatcherHandler.removeCallbacksAndMessages(null);
        }
        if (mDispatcherThread != null) {
            mDispatcherThread.quit();
        }
    }
    /**
     * Deletes every row with no where clause; errors are swallowed and observers are not notified.
     * AUTOINCREMENT ids keep rising after the clear, because SQLite keeps their sequence.
     */
    @Override
    public synchronized void clearDatabase() {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();

            if (!(db instanceof SQLiteDatabase)) {
                db.delete(EVENTS_TABLE, null, null);
            } else {
                SQLiteInstrumentation.delete(db, EVENTS_TABLE, null, null);
            }

            CoreManager.aLog();
        } catch (SQLiteException exception) {
            CoreManager.aLog();
            (new Object[1])[0] = exception;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
