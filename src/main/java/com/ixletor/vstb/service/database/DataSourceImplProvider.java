package com.ixletor.vstb.service.database;

import android.content.Context;

/**
 * the DataSourceImplProvider, provides a customized instance of DataSource
 */
public interface DataSourceImplProvider {

    ClosableDataSource newInstance(String name, Context context);
}
