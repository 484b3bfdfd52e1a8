package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right;

/**
 * What a DRM rights object grants: a download, or streaming over a cellular or Wi-Fi network. The
 * names are stored in the database.
 */
public enum DrmRightsObjectType {
    Download, Cellular, Wifi
}
