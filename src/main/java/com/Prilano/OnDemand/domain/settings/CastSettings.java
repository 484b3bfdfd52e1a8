package com.Prilano.OnDemand.domain.settings;

/**
 * Cast preferences related methods.
 */
public interface CastSettings {

    /**
     * Each getter here takes a String argument of its own, while each setter takes the value to
     * store.
     */
    public String getCastEntitlements(String entitlements);

    public void setCastEntitlements(String value);

    public String getCastVstbUrl(String defaultValue);

    public void setCastVstbUrl(String value);

    public String getCustomerID(String defaultValue);

    public void setCustomerID(String customerId);

    /**
     *
     * @return return the overridden Zip code from the settings
     */
    public String getOverrideZipCode();

}
