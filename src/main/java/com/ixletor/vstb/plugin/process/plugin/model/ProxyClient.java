/*
 * Describes a proxy client by id and type string, along with the pairs of media format and DRM
 * description it supports.
 */
package com.ixletor.vstb.plugin.process.plugin.model;

import android.util.Pair;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

import java.util.List;

public interface ProxyClient
{
    /**
     * Two predefined type strings; getProxyClientType returns a plain String, so the interface
     * itself does not restrict results to these.
     */
    public static final String UNKNOWN_PROXY_CLIENT_TYPE = "unknown"; //$NON-NLS-1$

    public static final String CHROMECAST_PROXY_CLIENT_TYPE = "castClient"; //$NON-NLS-1$

    public String getProxyClientId();

    public String getProxyClientType();

    public List<Pair<MediaFormat, DRMDescription>> getSupportedFormats();
}
