// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory, as repackaged under com.ixletor.google.android.exoplayer.upstream.
package com.ixletor.google.android.exoplayer.upstream;

import java.util.Map;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String userAgent;
    private final TransferListener<? super DataSource> listener;
    private final HttpDataSource.RequestProperties defaultRequestProperties = new HttpDataSource.RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        this(userAgent, null);
    }

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public HttpDataSource createDataSource() {
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource(userAgent, null, listener,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS);
        // The defaults are copied into each source once, when it is made, so later changes to the
        // factory's defaults do not reach sources already made; ExoPlayer's DefaultHttpDataSource
        // reads the shared properties again on each connection.
        for (Map.Entry<String, String> property : defaultRequestProperties.getSnapshot().entrySet()) {
            dataSource.setRequestProperty(property.getKey(), property.getValue());
        }
        return dataSource;
    }

    @Override
    public HttpDataSource.RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }

    @Override
    public void setDefaultRequestProperty(String name, String value) {
        defaultRequestProperties.set(name, value);
    }

    @Override
    public void clearDefaultRequestProperty(String name) {
        defaultRequestProperties.remove(name);
    }

    @Override
    public void clearAllDefaultRequestProperties() {
        defaultRequestProperties.clear();
    }
}
