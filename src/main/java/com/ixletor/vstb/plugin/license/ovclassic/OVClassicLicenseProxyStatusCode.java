/*
 * Holds no members, and its private constructor blocks any instantiation.
 */
package com.ixletor.vstb.plugin.license.ovclassic;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class OVClassicLicenseProxyStatusCode {

    private OVClassicLicenseProxyStatusCode() {}
}
