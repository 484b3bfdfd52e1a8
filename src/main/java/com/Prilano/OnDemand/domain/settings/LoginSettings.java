package com.Prilano.OnDemand.domain.settings;

/**
 * Sets whether the user has successfully logged in for the first time.
 */
public interface LoginSettings {

    boolean isFirstTimeLogin();

    /**
     * Stores the flag read by isFirstTimeLogin; clearLoginSettings is its reset counterpart.
     */
    void setIsFirstTimeLogin(boolean value);

    void clearLoginSettings();

}
