/*
 * Matches a NetworkRequest whose URL string exactly equals a fixed string, for use as a rule key
 * in MockNetworkManager; compareTo reports a match as 0.
 */
package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.network.NetworkRequest;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * For matching a request based off the full URL
 */
public class UrlEqualComparator implements Comparable<NetworkRequest> {
    private final String match;

    public UrlEqualComparator(String url) {
        this.match = url;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }

    @Override
    public int compareTo(NetworkRequest request) {
        // A non-match gives -1, so the value only signals equality and gives no ordering.
        return this.equals(request) ? 0 : -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            // An exact class check, so a subclass of NetworkRequest never matches.
            if (NetworkRequest.class == obj.getClass()) {
                NetworkRequest request = (NetworkRequest) obj;
                final String requestURL;
                try {
                    // The comparison uses only the request's URL, so parameters held separately in
                    // the request are not part of it.
                    requestURL = new URL(request.getUrl()).toString();
                } catch (MalformedURLException e) {
                    // A malformed request URL fails with a RuntimeException instead of simply not
                    // matching.
                    throw new RuntimeException("Cannot parse url from " + obj);
                }
                return requestURL.compareTo(match) == 0;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the match string, or gives 0 when it is null.
        return this.match != null ? this.match.hashCode() : 0;
    }
}
