/*
 * Holds a proxy client's id, type and supported format and DRM pairs, and returns them through the
 * ProxyClient interface. The format list is copied on the way in and again on each read, so
 * neither the caller's list nor a returned list can change the stored one.
 */
package com.ixletor.vstb.exposed.proxy;

import android.util.Pair;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Convenience helper class that combines the interfaces that a {@link ProxyClient} objects will need to implement.
 *
 */
public class GenericProxyClient implements ProxyClient {

    private final String clientId;
    private final String clientType;

    private final List<Pair<MediaFormat, DRMDescription>> supportedFormats;

    //
    //Constructors
    //

    public GenericProxyClient(String clientId, String clientType, List<Pair<MediaFormat, DRMDescription>>
            supportedFormats) {
        this.clientId = clientId;
        this.clientType = clientType;
        // A null list becomes an empty one, so getSupportedFormats never returns null.
        if (supportedFormats == null) {
            this.supportedFormats = Collections.emptyList();
        } else {
            this.supportedFormats = new ArrayList<Pair<MediaFormat, DRMDescription>>(supportedFormats);
        }

    }

    @Override
    public String getProxyClientId() {
        return this.clientId;
    }

    @Override
    public String getProxyClientType() {
        // A null type reads as "unknown", while the client id is returned as given, null included.
        return (this.clientType == null) ? "unknown" : this.clientType;
    }

    @Override
    public List<Pair<MediaFormat, DRMDescription>> getSupportedFormats() {
        // Copying also turns the immutable empty list into a new ArrayList, so callers always get
        // a list they can modify.
        return new ArrayList<Pair<MediaFormat, DRMDescription>>(this.supportedFormats);
    }
}
