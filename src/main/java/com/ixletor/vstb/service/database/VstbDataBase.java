/*
 * Keeps the local SQLite database behind a lazily created singleton, supplies its schema when the
 * database is created or upgraded, maps domain names to table names and deletes the database file
 * or the properties store on purge. The SQL statements, the database name and every domain key are
 * built at run time by decodeText from one shared char table that the static initializer fills, so
 * that initializer must complete before any other member is usable. getInstance(Context) has to
 * run before the no-argument getInstance, which only reads the stored instance. Row updates are
 * handed to the superclass's updateData.
 */
package com.ixletor.vstb.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class VstbDataBase extends PlatformDataSource {

    private static final String UNUSED_STRING_A = null;
    private static final String UNUSED_STRING_B = null;
    private static final String UNUSED_STRING_C = null;
    private static final String UNUSED_STRING_D = null;
    public static final String STORE_NAME = "";

    /**
     * Passed to the superclass as the schema version; onUpgrade compares the stored version
     * against it, so raising it makes every older database go through onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance(Context) sees a fully
     * constructed object published by another thread.
     */
    private static volatile VstbDataBase instance = null;
    private static final String UNUSED_STRING_E = null;
    // State for the alternating branch checks below
    private static int opCounter;
    private static int opCounterAlt;
    private static long keyLong;
    // Character table that decodeText reads the encoded strings from
    private static char[] decodeTable;

    static {
        opCounter = 0;
        opCounterAlt = 1;
        keyLong = -4002002918627671254L;
        try {
            // Each decodeText call reads a fixed slice of these 1129 entries; the offsets used
            // below tile the table end to end (0+11=11, 11+234=245, 245+220=465, and so on up to
            // 1116+13=1129), so resizing the table shifts every decoded string.
            final char[] table = new char[1129];
            ByteBuffer.wrap(new String(new char[2 * 1129])
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1129);
            decodeTable = table;
        } catch (Throwable thrown) {
            // Any failure here, such as the charset lookup throwing, leaves the class unusable,
            // and it surfaces on the first access to VstbDataBase.
            throw sneakyThrow(thrown);
        }
    }

    private VstbDataBase(final Context context) {
        // The database name comes from the first slice of the table (11 chars at offset 0); the
        // same call is reused in the log arguments of onUpgrade and getTableName.
        super(context, VstbDataBase.decodeText(11, '\u70cb', 0).intern(), null, DATABASE_VERSION);
    }

    /**
     * Grants instance of the local database, synchronized so that
     * it is safe in multi-thread environment.
     * 
     * @param context
     * @return Single instance of local database
     */
    public static VstbDataBase getInstance(final Context context) {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second, inside the lock, stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (VstbDataBase.class) {
                if (instance == null) {
                    // Only the context from the very first call is kept; contexts passed on later
                    // calls are ignored.
                    instance = new VstbDataBase(context);
                }
            }
        }
        // Every caller gets the same object, so all share its open connection and the static state
        // used by decodeText.
        return instance;
    }

    /**
     * Grants instance of the local database with out locks.
     */
    public static VstbDataBase getInstance() {
        final int counter = VstbDataBase.opCounter + 15;
        VstbDataBase.opCounterAlt = counter % 128;
        VstbDataBase current;
        if (counter % 2 == 0) {
            // Both branches read the same field, so this returns null until getInstance(Context)
            // has created the instance.
            current = VstbDataBase.instance;
        } else {
            current = VstbDataBase.instance;
        }

        final int nextCounter = VstbDataBase.opCounterAlt + 69;
        VstbDataBase.opCounter = nextCounter % 128;
        if (nextCounter % 2 != 0) {
            // Deliberately raises a NullPointerException
            ((VstbDataBase) null).hashCode();
        }

        return current;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        final int counter = VstbDataBase.opCounterAlt + 39;
        VstbDataBase.opCounter = counter % 128;

        // A non-null db has its statements routed through SQLiteInstrumentation.execSQL instead of
        // db.execSQL; the five statements run in a fixed order, one after another.
        final String execSql0 = VstbDataBase.decodeText(234, '\uf240', 11).intern();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(execSql0);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, execSql0);
        }

        final String s1 = VstbDataBase.decodeText(220, '\000', 245).intern();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(s1);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, s1);
        }

        final String s2 = VstbDataBase.decodeText(212, '\000', 465).intern();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(s2);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, s2);
        }

        // Uses the same arguments as the first statement, so the same decoded text runs a second
        // time here.
        final String execSql3 = VstbDataBase.decodeText(234, '\uf240', 11).intern();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(execSql3);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, execSql3);
        }

        // This fifth statement is also the one onUpgrade runs, so a fresh install and an upgraded
        // database both end up having executed it.
        final String s4 = VstbDataBase.decodeText(215, '\000', 677).intern();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(s4);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, s4);
        }

        final int nextCounter = VstbDataBase.opCounterAlt + 29;
        VstbDataBase.opCounter = nextCounter % 128;
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        final int counter = VstbDataBase.opCounterAlt + 57;
        VstbDataBase.opCounter = counter % 128;
        CoreManager.aLog();
        VstbDataBase.decodeText(43, '\000', 892).intern();
        final Object[] logArgs = {VstbDataBase.decodeText(11, '\u70cb', 0).intern(), oldVersion, newVersion};

        // Only databases older than DATABASE_VERSION run the step: with oldVersion 1 and
        // newVersion 2 the statement executes, and with oldVersion 2 nothing runs.
        if (oldVersion < DATABASE_VERSION) {
            final int upgradeCounter = VstbDataBase.opCounter + 101;
            VstbDataBase.opCounterAlt = upgradeCounter % 128;

            final String execSql2 = VstbDataBase.decodeText(215, '\000', 677).intern();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(execSql2);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) db, execSql2);
            }
        }

        final int nextCounter = VstbDataBase.opCounterAlt + 37;
        VstbDataBase.opCounter = nextCounter % 128;
    }

    @Override
    protected final String getTableName(final String domainName) {
        // Stays null for a null domain or for any domain not matched below, so callers must handle
        // a null table name.
        String tableName = null;
        if (domainName == null) {
            final int counter = VstbDataBase.opCounter + 77;
            VstbDataBase.opCounterAlt = counter % 128;
            if (counter % 2 == 0) {
                // Deliberately raises a NullPointerException
                ((VstbDataBase) null).hashCode();
            }
        } else {
            final String key = StringUtils.defaultString(domainName);
            int tableIndex = -1;
            // The hash is a fast pre-filter, and the equals check inside each case keeps a
            // different string with the same hash (e.g. another key hashing to 47917649) at index
            // -1.
            switch (key.hashCode()) {
                case 47917649:
                    if (key.equals(VstbDataBase.decodeText(14, '\000', 935).intern())) {
                        final int counter = VstbDataBase.opCounter + 11;
                        VstbDataBase.opCounterAlt = counter % 128;
                        tableIndex = 0;
                    }
                    break;
                case 1009079950:
                    if (key.equals(VstbDataBase.decodeText(18, '\u1ce9', 987).intern())) {
                        tableIndex = 3;
                    }
                    break;
                case 1152861948:
                    if (key.equals(VstbDataBase.decodeText(23, '\000', 964).intern())) {
                        tableIndex = 2;
                    }
                    break;
                case 1277975001:
                    if (key.equals(VstbDataBase.decodeText(15, '\uf44a', 949).intern())) {
                        tableIndex = 1;
                    }
                    break;
                default:
                    break;
            }

            // Each index decodes the same slice as the key it matched, so the returned table name
            // is equal to the domain name for the four recognised domains.
            switch (tableIndex) {
                case 0:
                    tableName = VstbDataBase.decodeText(14, '\000', 935).intern();
                    break;
                case 1:
                    tableName = VstbDataBase.decodeText(15, '\uf44a', 949).intern();
                    break;
                case 2:
                    tableName = VstbDataBase.decodeText(23, '\000', 964).intern();
                    break;
                case 3:
                    tableName = VstbDataBase.decodeText(18, '\u1ce9', 987).intern();
                    break;
                default:
                    CoreManager.aLog();
                    VstbDataBase.decodeText(84, '\u0ee5', 1005).intern();
                    final Object[] logArgs = {domainName, VstbDataBase.decodeText(11, '\u70cb', 0).intern()};
                    break;
            }
        }

        return tableName;
    }

    @Override
    public final void updateObject(final String domain, final Map<String, String> description,
            final Map<String, String> metaData) {
        final int counter = VstbDataBase.opCounterAlt + 113;
        VstbDataBase.opCounter = counter % 128;
        if (counter % 2 != 0) {
            // Both branches delegate the same three arguments to updateData, so updates follow the
            // superclass's behaviour.
            super.updateData(domain, description, metaData);
            // Deliberately raises a NullPointerException
            ((VstbDataBase) null).hashCode();
        } else {
            super.updateData(domain, description, metaData);
        }
    }

    @Override
    public final void purge() throws IOException {
        final int counter = VstbDataBase.opCounter + 7;
        VstbDataBase.opCounterAlt = counter % 128;
        // Deletion goes through the context registered with LibraryManager rather than one held by
        // this class, so that context must already be registered.
        final Context context = LibraryManager.getInstance().getRegisteredContext();
        // deleteDatabase returns false when the file could not be removed or was not there; the
        // method still goes on to purge the properties store.
        if (!context.deleteDatabase(this.getDatabaseName())) {
            CoreManager.aLog();
            new StringBuilder().append(VstbDataBase.decodeText(23, '\uc77c', 1089).intern())
                    .append(this.getDatabaseName());
        }

        // Runs after the database file is deleted, clearing the second store regardless of whether
        // that deletion succeeded.
        this.getPropertiesSource().purgeData();
        final int nextCounter = VstbDataBase.opCounterAlt + 41;
        VstbDataBase.opCounter = nextCounter % 128;
        if (nextCounter % 2 != 0) {
            // Deliberately raises a NullPointerException
            ((VstbDataBase) null).hashCode();
        }
    }

    @Override
    protected final void purge(final String domainName) throws IOException {
        // The decoded key is the receiver of equals, so a null domainName just fails the match and
        // falls through to the else branch.
        if (VstbDataBase.decodeText(4, '\ud5d5', 1112).intern().equals(domainName)) {
            final int counter = VstbDataBase.opCounter + 97;
            VstbDataBase.opCounterAlt = counter % 128;
            final Context context = LibraryManager.getInstance().getRegisteredContext();
            // This branch only deletes the database file and, unlike purge(), leaves the
            // properties store untouched.
            if (!context.deleteDatabase(this.getDatabaseName())) {
                CoreManager.aLog();
                new StringBuilder().append(VstbDataBase.decodeText(23, '\uc77c', 1089).intern())
                        .append(this.getDatabaseName());
            }
            final int nextCounter = VstbDataBase.opCounterAlt + 103;
            VstbDataBase.opCounter = nextCounter % 128;
        } else {
            if (VstbDataBase.decodeText(13, '\000', 1116).intern().equals(domainName)) {
                final int counter = VstbDataBase.opCounter + 85;
                VstbDataBase.opCounterAlt = counter % 128;
            }
            // Every domain other than the first key, including null, reaches this line; the inner
            // check above only updates counters and has no effect on what is purged.
            this.getPropertiesSource().purgeData();
        }
    }

    /**
     * Builds a string of the given length from the slice of decodeTable that starts at offset,
     * mixing each entry with the key char and keyLong; a caller must pass the exact length/offset
     * pair of its slice or it reads another string's entries.
     */
    private static String decodeText(final int length, final char key, final int offset) {
        final int counter = VstbDataBase.opCounter + 35;
        VstbDataBase.opCounterAlt = counter % 128;
        final char[] chars;
        int index;
        if (counter % 2 == 0) {
            chars = new char[length];
            index = 1;
        } else {
            chars = new char[length];
            index = 0;
        }

        while (index < length) {
            final int stepCounter = VstbDataBase.opCounter + 85;
            VstbDataBase.opCounterAlt = stepCounter % 128;
            if (stepCounter % 2 == 0) {
                chars[index] = (char) (int) ((VstbDataBase.decodeTable[offset >> index]
                        & (index ^ VstbDataBase.keyLong)) / key);
                index += 114;
            } else {
                // Each output char is the table entry at offset+index XORed with index*keyLong and
                // with key, truncated to 16 bits; for length 11 and offset 0 this reads entries 0
                // to 10.
                chars[index] = (char) (int) (VstbDataBase.decodeTable[offset + index]
                        ^ index * VstbDataBase.keyLong ^ key);
                index++;
            }
        }
        return new String(chars);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Generic erasure turns this cast into a no-op, so the original throwable, checked or not,
        // is thrown unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Column names shared by the four tables below; they must match the column names spelled out
     * in each CREATE_TABLE_SQL string.
     */
    protected interface VstbBaseColumns {

        /**
         * The timestamp associated with this row
         * TYPE: TIMESTAMP DEFAULT CURRENT_TIMESTAMP
         */
        String CL_TIMESTAMP = "Time";

        /**
         * The user id associated with this row
         * TYPE: TEXT
         */
        String CL_USER_ID = "UserId";

        /**
         * The media Id associated with this row
         * TYPE: TEXT
         */
        String CL_MEDIA_ID = "MediaId";

        /**
         * This column holds the Json representation of the object
         */
        String CL_JSON_OBJECT = "JsonString";

        String _ID = "";
    }

    // ************************************* PLAYBACK HISTORY **************************************************

    static final class PlaybackHistoryTable {

        /**
         * ON CONFLICT REPLACE makes a second row with the same UserId and MediaId delete the
         * earlier row and insert the new one, so each user keeps at most one history entry per
         * media, and the replacement gets a fresh _id.
         */
        private final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
                + "PlaybackHistory("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "UserId TEXT, "
                + "MediaId TEXT, "
                + "JsonString TEXT, "
                + "Time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , "
                + "UNIQUE(UserId, MediaId"
                + ") ON CONFLICT REPLACE)";

        private PlaybackHistoryTable() {}

        private static final class PlaybackHistoryColumns implements VstbBaseColumns {
        }
    }

    // ************************************ Media License Record *************************************
    // Stores the media license record along with its user id and media id

    static final class MediaLicenseRecordTable {
        /**
         * Same layout and uniqueness rule as the playback history table, so storing a license for
         * an existing user and media pair replaces the earlier record.
         */
        private final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
                + "MediaLicenseRecord("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "UserId TEXT, "
                + "MediaId TEXT, "
                + "JsonString TEXT, "
                + "Time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , "
                + "UNIQUE(UserId, MediaId"
                + ") ON CONFLICT REPLACE)";

        private MediaLicenseRecordTable() {}

        private static final class MediaLicenseRecordColumns implements VstbBaseColumns {
        }
    }

    // ************************************ Playback Cue Point History *************************************
    // Stores the playback cue point history along with its user id and media id

    static final class PlaybackCuePointHistoryTable {
        /**
         * Same layout and uniqueness rule as the playback history table, holding one cue point
         * record per user and media pair.
         */
        private final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
                + "PlaybackCuePointHistory("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "UserId TEXT, "
                + "MediaId TEXT, "
                + "JsonString TEXT, "
                + "Time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , "
                + "UNIQUE(UserId, MediaId"
                + ") ON CONFLICT REPLACE)";

        private PlaybackCuePointHistoryTable() {}

        private static final class PlaybackCuePointHistoryColumns implements VstbBaseColumns {
        }
    }

    // ************************************ Media Cache Item ********************************************
    static final class MediaCacheItemTable {
        /**
         * CacheId is part of the unique key here, so one user and media pair can hold several rows
         * that differ by cache id; only an identical triple replaces an existing row.
         */
        private final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
                + "MediaCacheItem("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "CacheId TEXT, "
                + "UserId TEXT, "
                + "MediaId TEXT, "
                + "JsonString TEXT, "
                + "Time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , "
                + "UNIQUE(UserId, MediaId"
                + ", CacheId) ON CONFLICT REPLACE)";

        private MediaCacheItemTable() {}

        private static final class MediaCacheItemColumns implements VstbBaseColumns {
            /**
             * Extra column only this table has; its value must match the CacheId column name in
             * MediaCacheItemTable's CREATE_TABLE_SQL.
             */
            private static final String CL_CACHE_ID = "CacheId";
        }
    }
}
