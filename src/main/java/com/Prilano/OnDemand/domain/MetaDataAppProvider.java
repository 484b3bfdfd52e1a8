package com.Prilano.OnDemand.domain;

/**
 * Provides meta data.
 */
public interface MetaDataAppProvider {

    /**
     * @return the device id
     */
    public abstract String getDeviceID();

    /**
     * @return the model number
     */
    public abstract String getModel();

    /**
     * @return the app name
     */
    public abstract String getAppName();

    /**
     * @return the app version
     */
    public abstract String getAppVersion();

    /**
     * @return the version number
     */
    public abstract String getVersionNumber();

    /**
     * @param key the key for which the value is fetched
     * @return the metadata
     */
    public abstract String getMetadata(String key);

    /**
     * Controls the client source.
     *
     * @return Client source.
     */
    public abstract String getClientSource();

}
