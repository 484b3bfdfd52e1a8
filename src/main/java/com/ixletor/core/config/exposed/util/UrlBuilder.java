package com.ixletor.core.config.exposed.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a URL into its base and its query parameters, and joins them back with the parameters
 * URL-encoded (UTF-8).
 */
public class UrlBuilder {

    private static final String UTF8 = "UTF-8";

    private final String mBaseUrl;
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    /**
     * A builder without a base URL; {@link #toString()} then gives the encoded query alone, as a
     * form body needs it.
     */
    public UrlBuilder() {
        mBaseUrl = "";
    }

    /**
     * @param url an absolute URL, with or without a query
     * @throws IllegalArgumentException if the URL is null or malformed
     */
    public UrlBuilder(String url) throws IllegalArgumentException {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        int query = url.indexOf('?');
        mBaseUrl = (query < 0) ? url : url.substring(0, query);
        try {
            new URL(mBaseUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid url: " + url, e);
        }
        if (query >= 0) {
            for (String pair : url.substring(query + 1).split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = (eq < 0) ? pair : pair.substring(0, eq);
                String value = (eq < 0) ? "" : pair.substring(eq + 1);
                mParams.put(decode(key), decode(value));
            }
        }
    }

    /**
     * Adds the given parameters, replacing the values of keys already present.
     */
    public UrlBuilder addParams(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * @return the parameters themselves, not a copy
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        if (query.length() == 0) {
            return mBaseUrl;
        }
        return (mBaseUrl.length() == 0) ? query.toString() : mBaseUrl + "?" + query;
    }

    /**
     * @return the URL with its scheme changed from http to https when https is required, else the
     *         URL as given
     */
    public static String processHttpsUrl(String url, boolean httpsRequired) {
        if (httpsRequired && url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, UTF8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, UTF8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            // A stray '%' is kept as written.
            return value;
        }
    }
}
