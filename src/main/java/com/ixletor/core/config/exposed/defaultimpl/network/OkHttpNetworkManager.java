/*
 * Sends a NetworkRequest synchronously over OkHttp and turns the reply into a NetworkResponse for
 * AbstractNetworkManager. sendHTTPRequest first rejects a body method that carries both a byte
 * payload and an upload interface, and creates a multipart boundary only for uploads. It then
 * builds the OkHttp Request in order: URL (with or without query parameters), headers, then method
 * and body. A fresh OkHttpClient with the request's timeouts executes it. The response is read
 * fully into memory, replaced by a cached response on 304 when a cache exists, and wrapped with
 * headers, error info and elapsed time.
 */
package com.ixletor.core.config.exposed.defaultimpl.network;

import android.content.Context;
import android.os.SystemClock;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.cache.IDataCache;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;
import com.ixletor.core.config.exposed.network.impl.AbstractNetworkManager;
import com.ixletor.core.config.exposed.util.UrlBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class OkHttpNetworkManager extends AbstractNetworkManager {

    /**
     * Chunk size in bytes (65536) passed to the upload interface on each getDataChunk call while
     * streaming a multipart body.
     */
    private static final int MAXIMUM_REQUEST_PAYLOAD_BODY_SIZE = 0x00010000;

    /**
     * CRLF used in the multipart framing; contentLength counts it in bytes, so it must match what
     * writeTo emits.
     */
    private static final String LINE_END = "\r\n";

    public OkHttpNetworkManager(Context pContext, ThreadPool pThreadPool) {
        super(pContext, pThreadPool);
    }


    /**
     * see {@link NetworkRequest} object for more information about the parameters that can be
     * passed using this method.
     *
     * @param pSDKRequest the request to send
     * @throws Exception
     */
    @Override
    protected NetworkResponse sendHTTPRequest(NetworkRequest pSDKRequest,
                                              HttpMethod pHttpMethod,
                                              byte[] pPayload,
                                              NetworkUploadInterface pUploadInterface)
            throws Exception {

        // Taken before any building, so the reported duration covers request construction, the
        // network call and reading the body.
        long startTimestamp = SystemClock.elapsedRealtime();

        verifyPayloadParamOrThrow(pHttpMethod, pPayload, pUploadInterface);

        // The boundary is a timestamp framed by five asterisks on each side, e.g.
        // *****<millis>*****. Being non-null is what later selects the multipart Content-Type and
        // the upload headers.
        final String boundary =
                (pUploadInterface == null) ? null : ("*****" + Long.toString(System.currentTimeMillis()) + "*****");

        final Request okRequest =
                NetworkRequestToOkHttpRequest(pSDKRequest, pHttpMethod, pPayload, boundary,
                        pUploadInterface);
        // A new client is built on every call, so each request's own connect and read timeouts
        // apply.
        OkHttpClient okHttpClient = createOkHttpClient(pSDKRequest);

        // execute() blocks the calling thread until the response arrives, and IOExceptions
        // propagate to the caller.
        return okHttpResponseToNetworkResponse(okHttpClient.newCall(okRequest).execute(),
                pSDKRequest, startTimestamp);
    }

    private Request NetworkRequestToOkHttpRequest(NetworkRequest pSDKRequest,
                                                  HttpMethod pHttpMethod,
                                                  byte[] pPayload,
                                                  String pBoundary,
                                                  NetworkUploadInterface pUploadInterface) {

        String urlToConnect = getURLToConnect(pSDKRequest, pHttpMethod, pPayload, pUploadInterface);
        Request.Builder okHttpRequestBuilder = new Request.Builder();
        okHttpRequestBuilder.url(urlToConnect);
        // Null and zero-length arrays both count as no payload.
        boolean validPayload = isValidPostPaylaod(pPayload);

        configureOkHttpRequestHeaders(okHttpRequestBuilder, pSDKRequest, pHttpMethod, validPayload, pBoundary);
        /*
        * Configure the method, using a payload in the case of a post request
        */
        buildOKHttpRequest(pSDKRequest, pHttpMethod, okHttpRequestBuilder, pPayload, pBoundary,
                pUploadInterface);

        return okHttpRequestBuilder.build();
    }

    private OkHttpClient createOkHttpClient(NetworkRequest request) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        setConnectionTimeouts(request, httpClientBuilder);
        return httpClientBuilder.build();

    }

    private void configureOkHttpRequestHeaders(Request.Builder httpRequestBuilder,
                                               NetworkRequest pSDKRequest,
                                               HttpMethod pHttpMethod,
                                               boolean pValidPayload,
                                               String pBoundary) {
        /*
         * Set the request headers, user defined ones first, then standard ones
         */
        for (Map.Entry<String, String> header : pSDKRequest.getRawHeaders().entrySet()) {
            // addHeader appends rather than replaces, so a name repeated here or below yields
            // several header lines.
            httpRequestBuilder.addHeader(header.getKey(), header.getValue());
        }

        // Only methods with a message body get keep-alive and a Content-Type; that Content-Type is
        // the same string later parsed into the body's MediaType.
        if (pHttpMethod.hasMessageBody()) {
            httpRequestBuilder.addHeader("Connection", "keep-alive");
            httpRequestBuilder.addHeader("Content-Type",
                    getContentType(pSDKRequest, pValidPayload, pBoundary));

            // A boundary exists only for upload-interface requests, so only those get the file
            // disposition and binary transfer-encoding headers.
            if (pBoundary != null) {
                httpRequestBuilder.addHeader("Content-Disposition",
                        "form-data; name='file'; filename='file'");
                httpRequestBuilder.addHeader("Content-Transfer-Encoding", "binary");
            }
        }
    }

    /**
     * Configures the request with a specific method and payload.
     *
     * @param pSDKRequest      Network request from caller
     * @param pHttpMethod      Http request type: GET, POST, PUT or DELETE
     * @param pRequestBuilder  okhttp request type
     * @param pPayload         byte[] payload to be sent with the request, ONLY if the request is
     *                         POST or PUT
     * @param pBoundary        String boundary to be added to the POST or PUT request if used for multi-data
     *                         sent
     * @param pUploadInterface Data
     */
    private void buildOKHttpRequest(NetworkRequest pSDKRequest,
                                    HttpMethod pHttpMethod,
                                    Request.Builder pRequestBuilder,
                                    byte[] pPayload,
                                    String pBoundary,
                                    NetworkUploadInterface pUploadInterface) {


        // Any method not listed leaves OkHttp's builder at its default, GET.
        switch (pHttpMethod) {
            case GET:
                pRequestBuilder.get();
                break;
            case POST:
            case PUT:
                buildOkHttpPostRequest(pSDKRequest, pHttpMethod, pPayload, pRequestBuilder, pBoundary,
                        pUploadInterface);
                break;
            case DELETE:
                pRequestBuilder.delete();
                break;
            default:
                break;
        }

    }

    /**
     * Picks the body source in priority order: a non-empty byte payload, then a streamed upload,
     * then the URL-encoded parameters. If none applies, no method is set and the builder stays on
     * GET.
     */
    private void buildOkHttpPostRequest(final NetworkRequest pSDKRequest,
                                        HttpMethod pHttpMethod,
                                        byte[] pPayload,
                                        Request.Builder pRequestBuilder,
                                        final String pBoundary,
                                        final NetworkUploadInterface pUploadInterface) {

        boolean validPayload = isValidPostPaylaod(pPayload);

        // Parsed from the same string the Content-Type header received, e.g. multipart/form-data;
        // boundary=*****<millis>***** for uploads.
        final MediaType okHttpMediaType =
                MediaType.parse(getContentType(pSDKRequest, validPayload, pBoundary));

        if (validPayload) {
            pRequestBuilder.method(pHttpMethod.name(), RequestBody.create(okHttpMediaType, pPayload));
        }
        else if (pUploadInterface != null) {

            pRequestBuilder.method(pHttpMethod.name(), new RequestBody() {

                public MediaType contentType() {
                    return okHttpMediaType;
                }

                // With a 13-digit millisecond timestamp the boundary is 23 characters, so the
                // framing adds 27 bytes for the opening line, 2 for the CRLF and 29 for the
                // closing line, 58 on top of getTotalSize().
                @Override
                public long contentLength() throws IOException {
                    // The length is the upload interface's total size plus the boundary framing
                    // that writeTo adds around the data.
                    return pUploadInterface.getTotalSize()
                            + ("--" + pBoundary + LINE_END).getBytes().length
                            + LINE_END.getBytes().length
                            + ("--" + pBoundary + "--" + LINE_END).getBytes().length;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // Writes the opening boundary line, then data chunks until getDataChunk
                    // returns null, then a CRLF and the closing boundary with trailing dashes.
                    // This order and byte count are what contentLength predicts.
                    sink.write(("--" + pBoundary + LINE_END).getBytes());
                    byte[] bytes =
                            pUploadInterface.getDataChunk(MAXIMUM_REQUEST_PAYLOAD_BODY_SIZE);
                    while (bytes != null) {
                        sink.write(bytes, 0, bytes.length);
                        bytes = pUploadInterface.getDataChunk(MAXIMUM_REQUEST_PAYLOAD_BODY_SIZE);
                    }
                    sink.write(LINE_END.getBytes());
                    sink.write(("--" + pBoundary + "--" + LINE_END).getBytes());
                }
            });
        }
        else if (pSDKRequest.getParameters() != null) {
            //at this point, we will assume that we are just sending query parameters
            String queryString = new UrlBuilder().addParams(pSDKRequest.getParameters()).toString();
            // Parameters become the body only when there is no non-empty payload and no upload.
            // getURLToConnect leaves them out of the URL when neither a payload nor an upload
            // interface is given.
            pRequestBuilder.method(pHttpMethod.name(), RequestBody.create(okHttpMediaType, queryString.getBytes()));
        }
    }


    /**
     * Creates a Map of the header fields, each mapped to a list holding the value returned for
     * that field by the response headers.
     *
     * @param pResponse httpResponse to fetch the headers for
     */
    private Map<String, List<String>> fetchResponseHeaders(Response pResponse) {

        Map<String, List<String>> headers = null;
        Headers responseHeaders = pResponse.headers();

        headers = new HashMap<String, List<String>>(responseHeaders.size());

        for (String name : responseHeaders.names()) {

            List<String> headerValues = new ArrayList<String>();
            // OkHttp's Headers.get returns the last value for a name, so a header repeated in the
            // response becomes a one-element list holding that last value.
            headerValues.add(responseHeaders.get(name));
            headers.put(name, headerValues);
        }
        return headers;
    }


    private NetworkResponse okHttpResponseToNetworkResponse(Response pOkHttpResponse,
                                                            NetworkRequest pSDKRequest,
                                                            long startTimestamp)
            throws IOException {

        int responseCode = pOkHttpResponse.code();

        // bytes() reads the whole body into memory before the status is examined, and throws
        // IOException if the read fails.
        final byte[] responseBody = pOkHttpResponse.body().bytes();

        NetworkErrorInfo responseError = null;

        // A 304 is answered from the data cache when one exists. Without a cache it falls through
        // and, not being 2xx, gets error info like any failure.
        if (isResponseNotModified(responseCode)) {
            IDataCache cache = getDataCache();
            if (cache != null) {
                return getCacheResponse(cache, pSDKRequest);
            }
        }

        // Any code outside 200..299, such as 301 or 404, gets a NetworkErrorInfo built from
        // status, message and body; the body bytes are still attached to the response.
        if (!isSuccessResponse(responseCode)) {
            responseError =
                    createErrorInfo(pSDKRequest, responseCode, pOkHttpResponse.message(), responseBody);
        }

        NetworkResponse.Builder respBuilder = new NetworkResponse.Builder();
        // Duration is the elapsed milliseconds since startTimestamp, cast to int. elapsedRealtime
        // is monotonic, so wall-clock changes do not skew it.
        return respBuilder.setHeaders(fetchResponseHeaders(pOkHttpResponse))
                .setResponseBytes(responseBody)
                .setRequest(pSDKRequest)
                .setResponseCode(pOkHttpResponse.code())
                .setNetworkErrorInfo(responseError)
                .setDuration((int) (SystemClock.elapsedRealtime() - startTimestamp))
                .build();
    }

    /**
     * Only body-carrying methods are checked; a GET with both a payload and an upload interface
     * passes, and its upload is never used.
     */
    private void verifyPayloadParamOrThrow(HttpMethod pHttpMethod, byte[] pPayload,
                                           NetworkUploadInterface pUploadInterface) {
        if (pHttpMethod.hasMessageBody()) {
            if (pPayload != null && pUploadInterface != null) {
                throw new IllegalArgumentException(
                        "Cannot accept a request with bytes[] AND an upload file");
            }
        }
    }

    private String getURLToConnect(NetworkRequest pSDKRequest,
                                   HttpMethod pHttpMethod,
                                   byte[] pPayload,
                                   NetworkUploadInterface pUploadInterface) {

        // toUTF8EncodedString maps each char up to U+00FF to one byte and decodes those bytes as
        // UTF-8. For example, the two chars Ã© become é, while chars above U+00FF first turn into
        // '?'.
        String retVal = toUTF8EncodedString(pSDKRequest.getUrl());

        // Parameters go into the query string when the method has no body, or when a payload or
        // upload interface already occupies the body. For example, a GET gets its parameters
        // appended, while a POST with neither leaves the URL bare.
        if (!pHttpMethod.hasMessageBody() || (pPayload != null || pUploadInterface != null)) {
            UrlBuilder builder = new UrlBuilder(retVal);
            builder.addParams(pSDKRequest.getParameters());

            retVal = builder.toString();
        }

        CoreManager.aLog();

        return retVal;
    }

    /**
     * A negative timeout on the request means unset and falls back to the network configuration's
     * default. Zero is passed through, which OkHttp treats as no timeout.
     */
    private void setConnectionTimeouts(NetworkRequest pSDKRequest,
                                       OkHttpClient.Builder pBuilder) {
        long connectionTimeout = pSDKRequest.getConnectionTimeout();
        long requestTimeout = pSDKRequest.getRequestTimeout();
        /*
         * If no specified timeout, use the default timeout from the configuration
         */
        if (connectionTimeout < 0) {
            connectionTimeout =
                    getNetworkConfiguration().getDefaultNetworkConnectionTimeoutMS();
        }

        if (requestTimeout < 0) {
            requestTimeout = getNetworkConfiguration().getDefaultNetworkRequestTimeoutMS();
        }

        // The request timeout becomes OkHttp's read timeout, which limits each wait between reads,
        // not the whole call.
        pBuilder.connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(requestTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Gives the appropriate content type for the http POST method.
     *
     * @param pSdkRequest  a NetworkRequest object to determine the parameters from
     * @param pIsBodyValid boolean determines id body is acceptable
     * @param pBoundary    String boundary to be added to the POST request if used for multi-data sent
     * @return the content type
     */
    private String getContentType(NetworkRequest pSdkRequest,
                                  boolean pIsBodyValid,
                                  String pBoundary) {

        // A caller-supplied Content-Type header wins over the derived types, yet the boundary
        // suffix is still appended when a boundary exists.
        String retVal = pSdkRequest.getRawHeaders().get("Content-Type");

        if (retVal == null) {
            if (pBoundary != null) {
                retVal = "multipart/form-data";
            }
            else if (pSdkRequest.getParameters().size() != 0 && pIsBodyValid) {
                retVal = "application/octet-stream";
            }
            else {
                retVal = "application/x-www-form-urlencoded";
            }
        }

        return (pBoundary != null) ? retVal + "; " + "boundary" + "=" + pBoundary : retVal;
    }


    private static boolean isSuccessResponse(int code) {
        return code >= 200 && code <= 299;
    }

    private static boolean isResponseNotModified(int code) {
        return code == HttpURLConnection.HTTP_NOT_MODIFIED;
    }

    private static boolean isValidPostPaylaod(byte[] pPostPayload) {
        return !(pPostPayload == null || pPostPayload.length == 0);
    }

    // Reinterprets the 8-bit values of the content as UTF-8
    private static String toUTF8EncodedString(String content) {
        // first, convert arbitrary content into a string of 8-bit values
        byte[] raw_8bit = content.getBytes(Charset.forName("ISO_8859_1"));
        // then convert from the 8-bit values into a UTF-8 encoded string
        return new String(raw_8bit, Charset.forName("UTF-8"));
    }
}
