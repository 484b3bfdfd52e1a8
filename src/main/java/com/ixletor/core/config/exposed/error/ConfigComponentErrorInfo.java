/*
 * An ErrorInfo subclass for config component errors, made by its Builder or read back from a
 * Parcel. The Builder takes a ConfigComponentErrorCode, so domain and code come from that enum.
 * GenericBuilder.build then calls createInstance and fills the remaining fields on the result.
 */
package com.ixletor.core.config.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigComponentErrorInfo extends ErrorInfo
{
    // Should use Builder class to instantiate
    protected ConfigComponentErrorInfo(String domain, int errorCode)
    {
        super(domain, errorCode);
    }

    /**
     * ConfigComponentErrorInfo Builder
     */
    public static class Builder extends ErrorInfo.GenericBuilder<ConfigComponentErrorInfo, Builder>
    {
        public Builder(ConfigComponentErrorCode errorCode)
        {
            super(errorCode);
        }

        @Override
        public ConfigComponentErrorInfo createInstance()
        {
            // Only domain and code are set here. Afterwards build copies the exception, internal
            // error, decorated description, user description and context data onto this instance.
            ConfigComponentErrorInfo newError = new ConfigComponentErrorInfo(mDomain, mErrorCode);
            return newError;
        }
    }
    
    /**
     * Private constructor for marshalling
     */
    private ConfigComponentErrorInfo(android.os.Parcel in) {
        // Reads the single Bundle that ErrorInfo.writeToParcel wrote, so the parcel layout is the
        // base class's.
        super(in);
    }
    
    /**
     * Standard marshalling stuff
     */
    public static final Parcelable.Creator<ConfigComponentErrorInfo> CREATOR
            = new Parcelable.Creator<ConfigComponentErrorInfo>() {
        @Override
        public ConfigComponentErrorInfo createFromParcel(android.os.Parcel in) {
            // Returning this subclass keeps the runtime type across marshalling.
            return new ConfigComponentErrorInfo(in);
        }

        @Override
        public ConfigComponentErrorInfo[] newArray(int size) {
            return new ConfigComponentErrorInfo[size];
        }
    };

}
