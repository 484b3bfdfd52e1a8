package com.ixletor.vstb.openvideoservice.hidden.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.service.database.PlatformDataSource;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is the Business Interface for a Open Video Service-specific Data Storage.
 * <p>Open Video Service-specific data storage publicly implements the data source interface.</p>
 */
public final class OpenVideoServiceDatabase extends PlatformDataSource {

    // Database version and file name
    private static final int VSTB_PROPERTY_DATABASE_VERSION = 1;
    /**
     * This file name is what getDatabaseName() returns, so both purge methods delete this file.
     */
    private static final String DB_OPENVIDEO_SERVICE = "OpenVideoService.sqlite";

    //OpenVideoService-specific data storage component names
    public static final String STORE_NAME = "OpenVideoService";
    /**
     * This serves as the table name in the schema and as the only storage name getTableName
     * accepts. Changing it renames the table for new databases only.
     */
    public static final String TBL_RIGHTS_OBJECT = "RightsObject";

    // this class should have only one instance
    private static volatile OpenVideoServiceDatabase sSingleton;

    /**
     * Retrieve the singleton instance of {@link OpenVideoServiceDatabase}, creating it if needed.
     *
     * @param context The application {@link android.content.Context}.
     * @return OpenVideoServiceDatabase instance.
     */
    public static OpenVideoServiceDatabase getInstance( Context context ) {
        // Only the context from the first call is kept. Later calls return the existing instance
        // and ignore their argument.
        if( sSingleton == null ) {
            synchronized ( OpenVideoServiceDatabase.class ) {
                if( sSingleton == null ) {
                    sSingleton = new OpenVideoServiceDatabase( context );
                }
            }
        }
        return sSingleton;
    }

    /**
     * Retrieve the singleton instance of {@link OpenVideoServiceDatabase}, or null if it has not been created yet.
     *
     * @return OpenVideoServiceDatabase instance.
     */
    public static OpenVideoServiceDatabase getInstance() {
        // This returns null until getInstance(Context) has run once.
        return sSingleton;
    }

    private OpenVideoServiceDatabase( Context context ) {
        // This passes a null cursor factory and schema version 1. Raising the version sends
        // existing databases through onUpgrade instead of onCreate.
        super( context, DB_OPENVIDEO_SERVICE, null, VSTB_PROPERTY_DATABASE_VERSION);
    }

    @Override
    public final void onCreate( final SQLiteDatabase pTheDatabase ) {
        // create all tables as specified in RightsObjectTable
        String sConditionalSchema = RightsObjectTable.TBL_SCHEMA;
        // The statement runs through the New Relic SQLite wrapper so it is traced.
        if ( pTheDatabase instanceof SQLiteDatabase ) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase)pTheDatabase, sConditionalSchema );
        }
        else
        {
            pTheDatabase.execSQL( sConditionalSchema );
        }
    }

    @Override
    public final void onUpgrade( final SQLiteDatabase pTheDatabase, final int pOldVersion, final int pNewVersion ) {
        // An upgrade only logs. The existing table is left as it is, and onCreate is not called
        // again.
        CoreManager.aLog();
    }

    // Retrieves the table name of a Open Video Service-specific data storage component
    @Override
    protected final String getTableName( final String pDataStorageName ) {
        // A null name, or one that does not map to a known table, returns null.
        String sName = null;

        if ( pDataStorageName != null )
        {
            // for each extra data storage names
            switch ( StringUtils.defaultString( pDataStorageName ) ) {
                case TBL_RIGHTS_OBJECT:
                    sName = TBL_RIGHTS_OBJECT;
                    break;

                default:
                    break;
            }// end switch

        }

        // return the value associated with the data storage name
        return sName;

    }


    /**
     * UNIQUE(UserId, ContentId, RightsObjectType, ContentSource, ProxyClient) with ON CONFLICT
     * REPLACE means a new row with the same five values deletes the old one. The replacement gets
     * a new _id and Time, whatever its Network or JsonString. SQLite treats NULLs as distinct in
     * UNIQUE, so rows with a null key column never replace each other.
     */
    @SuppressWarnings("unused")
    private static final class RightsObjectTable {

        //  Schema for a table containing the token(Rights Object) cache.
        //       _id                         (primary key)
        //       UserId                      (string)
        //       ContentId                   (string)
        //       ContentSource               (string)
        //       RightsObjectType            (string)
        //       ProxyClient                 (string)
        //       Network                     (string)
        //       JsonString                  (string)
        //       Time                        (timestamp)
        //
        private static final String TBL_SCHEMA =  "CREATE TABLE IF NOT EXISTS " + TBL_RIGHTS_OBJECT +
                "(" + RightsObjectColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                RightsObjectColumns.CL_USER_ID + " TEXT" + ", " +
                RightsObjectColumns.CL_CONTENT_ID + " TEXT" + ", " +
                RightsObjectColumns.CL_CONTENT_SOURCE + " TEXT" + ", " +
                RightsObjectColumns.CL_RIGHTS_OBJECT_TYPE + " TEXT" + ", " +
                RightsObjectColumns.CL_PROXY_CLIENT + " TEXT" + ", " +
                RightsObjectColumns.CL_NETWORK_TYPE + " TEXT" + ", " +
                RightsObjectColumns.CL_RIGHTS_OBJECT + " TEXT" + ", " +
                RightsObjectColumns.CL_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP " +
                ", UNIQUE(" +
                RightsObjectColumns.CL_USER_ID + ", " +
                RightsObjectColumns.CL_CONTENT_ID + ", " +
                RightsObjectColumns.CL_RIGHTS_OBJECT_TYPE  + ", " +
                RightsObjectColumns.CL_CONTENT_SOURCE + " ," +
                RightsObjectColumns.CL_PROXY_CLIENT +
                " ) ON CONFLICT REPLACE )";

        /**
         * These names are part of the stored schema. With the version still 1 and onUpgrade only
         * logging, renaming one leaves existing databases on the old column names.
         */
        @SuppressWarnings("unused")
        private static final class RightsObjectColumns {

            //  Column name for the rights information.
            public static final String CL_RIGHTS_OBJECT = "JsonString";

            //  Column name for the timestamp when the row is inserted.
            public static final String CL_TIMESTAMP = "Time";

            //  Column name where the user id is stored.
            public static final String CL_USER_ID = "UserId";

            //  Column name where the content id is stored.
            public static final String CL_CONTENT_ID = "ContentId";

            //  Column name where the content source is stored.
            public static final String CL_CONTENT_SOURCE = "ContentSource";

            //  Column name where the rights object type of this entry is stored.
            public static final String CL_RIGHTS_OBJECT_TYPE = "RightsObjectType";

            //  Column name where the proxy client of this entry is stored.
            public static final String CL_PROXY_CLIENT = "ProxyClient";

            //  Column name where the network of this entry is stored.
            public static final String CL_NETWORK_TYPE = "Network";

            //  Column name for the auto incrementing primary key.
            public static final String _ID = "_id";

        }

    }

    @Override
    public final void updateObject(String dataStorageName, Map<String, String> updateSetValueMap, Map<String, String> whereClauseValueMap) {
        // This delegates directly to the superclass update with the same maps.
        super.updateData(dataStorageName, updateSetValueMap, whereClauseValueMap);
    }

    @Override
    public final void purge() throws IOException {
        // This deletes the whole database file, not just the table. A failed delete is only
        // logged. The properties are purged either way, and no IOException is raised here.
        final boolean deletedSuccessfully = LibraryManager.getInstance().getRegisteredContext().deleteDatabase( getDatabaseName() ) ;
        if( !deletedSuccessfully ) {
            CoreManager.aLog();
            final String message = "Failure in deletion of " + getDatabaseName();
        }
        getPropertiesSource().purgeData();
    }

    /**
     * "OpenVideoService" deletes the database file, and "OpenVideoServiceProperty" purges the
     * properties. Any other name does nothing, including the table name "RightsObject".
     */
    @Override
    protected final void purge(final String pDataStorageName) throws IOException {
        //Delete the database or the properties based on the data storage name
        if( STORE_NAME.equals( pDataStorageName ) ) {
            final boolean deletedSuccessfully = LibraryManager.getInstance().getRegisteredContext().deleteDatabase( getDatabaseName() ) ;
            if( !deletedSuccessfully ) {
                CoreManager.aLog();
                final String message = "Failure in deletion of " + getDatabaseName();
            }
        } else if( "OpenVideoServiceProperty".equals( pDataStorageName ) ) {
            getPropertiesSource().purgeData();
        }
    }
}
