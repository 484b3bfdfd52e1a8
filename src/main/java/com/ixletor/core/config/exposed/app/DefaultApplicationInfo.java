package com.ixletor.core.config.exposed.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the host application's identity from the PackageManager.
 */
public class DefaultApplicationInfo
    implements IApplicationInfo
{
    private final Context mContext;

    public DefaultApplicationInfo(Context context)
    {
        mContext = context;
    }

    @Override
    public String getPackageName()
    {
        return mContext.getPackageName();
    }

    /**
     * @return the version code, or 0 when the package can't be read
     */
    @Override
    public int getVersionCode()
    {
        PackageInfo info = getPackageInfo();
        return (info == null) ? 0 : info.versionCode;
    }

    /**
     * @return the version name, or null when the package can't be read
     */
    @Override
    public String getVersionName()
    {
        PackageInfo info = getPackageInfo();
        return (info == null) ? null : info.versionName;
    }

    private PackageInfo getPackageInfo()
    {
        try
        {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }
}
