package com.Prilano.OnDemand.domain.settings;

/**
 * Login details passed to UmsSettings.storeUserSession and storeSTBDetails.
 */
public interface UserSession {

    /**
     * Account ID
     * @return last stored account ID
     */
    String getAcctId();

    /**
     * User's alias
     * @return user's alias
     */
    String getAlias();

    /**
     * User's GUID
     * @return user's GUID
     */
    String getGUID();

    /**
     * User's Hashed Email
     * @return user's Hashed Email
     */
    String getHashedEmail();

    /**
     * User's model code
     * @return user's model code
     */
    String getModelCode();

    /**
     * User's Postal Code
     * @return user's Postal Code
     */
    String getPostalCode();

    /**
     * STB Controller
     * @return last controller
     */
    String getStbController();

    /**
     * STB MAC ID
     * @return last STB MAC ID
     */
    String getStbMacId();

    /**
     * Current active TTOKEN
     * @return last active TTOKEN
     */
    String getTtoken();

    /**
     *
     * @return stored Expiry of the TTOKEN
     */
    long getTtokenExpiry();

    /**
     *
     * @return stored usage of the STB
     */
    String getUsage();
}
