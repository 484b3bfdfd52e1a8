package com.ixletor.core.config.exposed.mockimpl.network;

import android.net.Uri;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.util.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * For matching all or some of the parameters given to a URL
 */
public class ParametersComparator implements Comparable<NetworkRequest> {
    /**
     * Expected values by parameter name. An empty map matches every request.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Sets a parameter to compare. If the URL has this parameter set and the value equals, the
     * match is successful.
     * 
     * @param param The parameter to compare
     * @param value The expected value for the param
     * @return The current object for chaining
     */
    public ParametersComparator setParam(String param, String value) {
        this.params.put(param, value);
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }

    @Override
    public int compareTo(NetworkRequest request) {
        // Only 0 or -1; there is no ordering between a matcher and a request.
        return this.equals(request) ? 0 : -1;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof, so subclasses of NetworkRequest match too, unlike PathComparator and
        // UrlEqualComparator.
        if (obj instanceof NetworkRequest) {
            NetworkRequest request = (NetworkRequest) obj;
            try {
                // URL isn't resolved. find all the parts.
                String urlToParse = new UrlBuilder(request.getUrl()).addParams(request.getParameters()).toString();
                Uri requestUrl = Uri.parse(new URL(urlToParse).toString());
                for (Map.Entry<String, String> param : this.params.entrySet()) {
                    // A parameter absent from the URL yields null, which fails the match. Extra
                    // parameters on the request are ignored.
                    String value = requestUrl.getQueryParameter(param.getKey());
                    if (!param.getValue().equals(value)) return false;
                }
                return true;
            } catch (MalformedURLException e) {
                throw new RuntimeException("Cannot parse url from " + obj);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.params != null ? this.params.hashCode() : 0;
    }
}
