/*
 * A DataSource that can also release what it holds through close, which may throw IOException.
 */
package com.ixletor.vstb.service.database;

import java.io.IOException;

public interface ClosableDataSource extends DataSource {

    void close() throws IOException;
}
