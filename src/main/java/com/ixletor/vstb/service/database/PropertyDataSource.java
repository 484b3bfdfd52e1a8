package com.ixletor.vstb.service.database;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public final class PropertyDataSource extends PlatformDataSource {

    public PropertyDataSource(final String vstbRefId) {
        super(vstbRefId);
    }

    @Override
    public final void onCreate(final SQLiteDatabase database) {
        // nothing to do here
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // nothing to do here
    }

    @Override
    protected final String getTableName(final String value) {
        // this implementation does not support table.
        return null;
    }

    @Override
    protected final void purge(final String value) throws IOException {
        //purge the properties
        getPropertiesSource().purgeData();
    }
}
