/*
 * Exposes an application's package name, version code and version name.
 */
package com.ixletor.core.config.exposed.app;

public interface IApplicationInfo
{
    String getPackageName();

    int getVersionCode();

    String getVersionName();
}
