/*
 * Builds HTTP data sources that share one user agent, transfer listener, connect and read timeouts
 * and retry count. The request properties given to the constructor are copied once, and
 * createDataSource applies that copy to every source it makes.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer;

import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.google.android.exoplayer.upstream.TransferListener;

import java.util.HashMap;
import java.util.Map;

public final class QPHttpDataSourceFactory implements HttpDataSource.Factory {

	private final String userAgent;
	private final TransferListener<? super DataSource> transferListener;
	private final int connectTimeoutMillis;
	private final int readTimeoutMillis;
	private final int maxRetries;

	/**
	 * Holds a private copy of the constructor's map, or null when none was given; createDataSource
	 * reads it for each new source.
	 */
	private Map<String, String> defaultRequestProperties;

	public QPHttpDataSourceFactory(String userAgent,
								   TransferListener<? super DataSource> transferListener, int connectTimeoutMillis,
								   int readTimeoutMillis,int maxRetries, Map<String, String> defaultRequestProperties) {
		this.userAgent = userAgent;
		this.transferListener = transferListener;
		this.connectTimeoutMillis = connectTimeoutMillis;
		this.readTimeoutMillis = readTimeoutMillis;
		this.maxRetries = maxRetries;

		if (defaultRequestProperties != null) {
			// Because the map is copied, later changes to the caller's map do not reach data
			// sources created here.
			this.defaultRequestProperties = new HashMap<>(defaultRequestProperties);
		}
	}

	@Override
	public final void setDefaultRequestProperty(String name, String value) {
	}

	@Override
	public final void clearDefaultRequestProperty(String name) {
	}

	@Override
	public final void clearAllDefaultRequestProperties() {
	}

	@Override
	public final HttpDataSource.RequestProperties getDefaultRequestProperties() {
		return null;
	}

	@Override
	public final HttpDataSource createDataSource() {
		// Each call returns a new, independent source built from the same fixed timeouts and retry
		// count.
		CustomDefaultHttpDataSource dataSource =
				new CustomDefaultHttpDataSource(userAgent, null, transferListener,
											connectTimeoutMillis, readTimeoutMillis,
											maxRetries);
		if (defaultRequestProperties != null) {
			// Each stored entry becomes a request property on the new source. When the map is
			// null, the loop is skipped and no properties are set.
			for (String key : defaultRequestProperties.keySet()) {
				dataSource.setRequestProperty(key, defaultRequestProperties.get(key));
			}
		}

		return dataSource;
	}

}
