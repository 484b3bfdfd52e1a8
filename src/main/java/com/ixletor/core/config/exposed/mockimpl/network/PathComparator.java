package com.ixletor.core.config.exposed.mockimpl.network;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.network.NetworkRequest;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.Validate;

/**
 * For matching a request based off the path
 */
public class PathComparator implements Comparable<NetworkRequest> {
    private final String path;
    private boolean isRegex = false;

    /**
     * Initializes creator with the given path and not a regex
     * 
     * @param path The desired path
     */
    public PathComparator(String path) {
        Validate.notNull(path, "path", new Object[0]);
        this.path = path;
    }

    /**
     * @return gets if the internal path is a regex or not
     */
    public boolean isRegex() {
        return isRegex;
    }

    /**
     * Allows setting the {@link #path} to be a regular expression.
     * 
     * @param isRegex Set to true if path is regex
     */
    public void setRegex(boolean isRegex) {
        this.isRegex = isRegex;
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
        if (obj != null) {
            // Exact class check: instances of a NetworkRequest subclass never match.
            if (NetworkRequest.class == obj.getClass()) {
                NetworkRequest request = (NetworkRequest) obj;
                try {
                    String requestPath = new URL(request.getUrl()).getPath();
                    // In regex mode the whole path must match the pattern, not just part of it.
                    return isRegex ? requestPath.matches(path) : requestPath.compareTo(path) == 0;
                } catch (MalformedURLException e) {
                    throw new RuntimeException("Cannot parse url from " + obj);
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.path != null ? this.path.hashCode() : 0;
    }
}
