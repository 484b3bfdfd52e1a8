package com.ixletor.vstb.exoplayer.service.exoplayer;

import com.ixletor.google.android.exoplayer.upstream.DataSpec;
import com.ixletor.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.google.android.exoplayer.upstream.TransferListener;
import com.ixletor.google.android.exoplayer.util.Predicate;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

/**
 * Adds a deadline measured from open() that covers every read of one request, on top of the
 * per-connection connect and read timeouts.
 */
public class CustomDefaultHttpDataSource extends DefaultHttpDataSource {

    public static final int DEFAULT_NETWORK_OVERALL_TIMEOUT_MILLIS = 16000;

    private long overallTimeoutMillis;
    private long openTimeMillis;
    private DataSpec dataSpec;

    /**
     * @param userAgent             The User-Agent string that should be used when requesting remote data.
     * @param contentTypePredicate  An optional {@link Predicate}. If a content type is rejected by the
     *                              predicate then a {@link InvalidContentTypeException} is thrown from
     *                              {@link #open(DataSpec)}.
     * @param listener              An optional listener.
     * @param connectTimeoutMillis  The connection timeout, in milliseconds.
     * @param readTimeoutMillis     The read timeout, in milliseconds.
     * @param overallTimeoutMillis  The overall timeout measured from {@link #open(DataSpec)}, in milliseconds;
     *                              0 disables it, a negative value selects the default.
     */
    public CustomDefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate, TransferListener<? super DefaultHttpDataSource> listener, int connectTimeoutMillis, int readTimeoutMillis, int overallTimeoutMillis) {
        super(userAgent, contentTypePredicate, listener, connectTimeoutMillis, readTimeoutMillis);
        // A negative value becomes 16000 ms, while 0 is kept as is and turns the deadline off.
        this.overallTimeoutMillis = overallTimeoutMillis < 0 ? DEFAULT_NETWORK_OVERALL_TIMEOUT_MILLIS : overallTimeoutMillis;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        // The clock restarts on each open(), so a reused source measures from its latest request.
        openTimeMillis = System.currentTimeMillis();
        // Kept only so the timeout exception can carry the request it belongs to.
        this.dataSpec = dataSpec;
        return super.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        long nowMillis = System.currentTimeMillis();
        long timeInMillis = nowMillis - openTimeMillis;

        // feature is off when 'overallTimeoutMillis' == 0; otherwise fail once timeInMillis >= overallTimeoutMillis
        if (overallTimeoutMillis != 0 && overallTimeoutMillis <= timeInMillis) {
            /*
            * Emulate the timeout with a 404 response whose cause is a RequestTimeoutException
            */
            HttpDataSource.InvalidResponseCodeException invalidResponseCodeEx
                    = new HttpDataSource.InvalidResponseCodeException(HttpURLConnection.HTTP_NOT_FOUND, new HashMap<String, List<String>>(), dataSpec);
            // The 404 carries a RequestTimeoutException as its cause, so callers can tell this
            // deadline apart from a real 404 by checking getCause().
            HttpDataSource.RequestTimeoutException e = new HttpDataSource.RequestTimeoutException(0);
            invalidResponseCodeEx.initCause(e);
            throw invalidResponseCodeEx;
        }
        // The deadline is checked only before each read, so one blocked read is bounded by
        // readTimeoutMillis alone. With the 16000 default, any read starting 16000 ms or more
        // after open() throws.
        return super.read(buffer, offset, readLength);
    }
}
