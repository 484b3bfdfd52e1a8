package com.Prilano.OnDemand.domain.settings;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;

import java.util.Set;

/**
 * Exposes methods responsible for setting, getting and deleting the user information provided at login, including
 * their alias, model code and such.
 */
public interface UmsSettings {

    /**
     * Returns client selection status when the user performs the client selection of multiple clients
     * @return  true if the user has selected a client amongst multiple clients after performing a login attempt
     */
    boolean getAccountSelected();

    /**
     * Saves user selection status when they performs the client selection of multiple clients
     * @param value true if user has selected a client and logs in or false
     */
    void setAccountSelected(boolean value);

    /**
     * Return the Entitlement error message
     * @return the entitlement error message
     */
    String getEntitlementErrorMessage();

    /**
     * @return whether the user is subscribed
     */
    boolean isSubscribedUser();

    /**
     * Returns subscriptions set from entitlement service.
     */
    Set<String> getSubscriptionsFromEntitlement();

    /**
     * Returns resource ids from entitlement service.
     */
    Set<String> getResourceIdSet();

    /**
     * Returns numbers to resource ids pair.
     */
    Set<String> getResourceIdToChannelNoMap();

    /**
     * Stores the entitlement error message.
     *
     * @param errorMessage the error message
     */
    void setEntitlementErrorMessage(String errorMessage);

    /**
     * @return Expiry date of OVAT.
     */
    long getOVATExpiryDate();

    /**
     * Get the OVAT expiry date from entitlement service cache.
     *
     * @return Expiry date of OVAT.
     */
    long getOVATExpiryDateFromEntitlement();

    /**
     * Get the OVAT from entitlement service cache.
     *
     * @return OVAT.
     */
    String getOvatFromEntitlement();

    /**
     * Save OVAT from entitlement response into cache.
     */
    void setOVATFromEntitlements(String ovat);

    /**
     * Client alias
     * @return stored alias
     */
    String getAliasName ();

    /**
     * Sets the alias
     * @param aliasName alias name
     */
    void setAliasName(String aliasName);

    /**
     * Client postal code
     *
     * @return stored postal code
     */
    String getPostalCode();

    /**
     * Client billing postal code
     *
     * @return stored billing postal code
     */
    String getBillingZipCode();

    /**
     * Client account id
     *
     * @return stored account id
     */
    String getAcctId();

    /**
     * Sets account id
     *
     * @param value String account id
     */
    void setAcctId(String value);

    /**
     * Client id
     *
     * @return stored id
     */
    String getId();


    /**
     * @return the stored token
     */
    String getTtoken();

    /**
     * Client model code
     * @return stored modelcode
     */
    String getUserModelCode();

    /**
     * Client's set top box controller
     *
     * @return stored controller
     */
    String getUserStbController();

    /**
     * Client's set top box macId.
     *
     * @return stored macId
     */
    String getUserStbMacId();

    /**
     * Client usage
     *
     * @return stored usage
     */
    String getUserUsage();

    /**
     * Client user name
     *
     * @return stored user name
     */
    String getLoggedInUser();

    /**
     * Sets logged in user name
     * @param userName user name
     */
    void setLoggedInUser(String userName);

    /**
     * Client hashed email
     *
     * @return stored hashed email
     */
    String getHashedEmail();

    /**
     * Card selection option
     * @return keepMeSigned stored card selection option
     */
    boolean getKeepMeSigned();

    /**
     * Saves user card selection data
     * @param value the selection of the card
     */
    void setKeeMeSigned(boolean value);

    /**
     * Clears the user details
     */
    void clearUserSession();

    /**
     * Gets the model code of the STB if present
     * @return the modelcode
     */
    String getModelCode();

    /**
     * Setter paired with getModelCode.
     */
    void setModelCode(String modelCode);

    /**
     * Setter paired with getStbMacId.
     */
    void setStbMacId(String stbMacId);

    /**
     * Setter paired with getUsage.
     */
    void setUsage(String usage);

    /**
     * Takes a UserSession, which carries the ttoken, its expiry, the alias, the postal code and
     * the STB details.
     */
    void storeUserSession(UserSession userSession);

    /**
     * Marks that a new sign in is needed
     */
    void setReloginNeeded();

    /**
     * Reads the flag raised by setReloginNeeded.
     */
    boolean isReloginNeeded();

    int getStoredSTBCount();

    /**
     * Takes the same UserSession type as storeUserSession.
     */
    void storeSTBDetails(UserSession userDetails);

    /**
     * Takes an EntitlementSettings whose getters mirror the entitlement reads here: subscriptions,
     * resource ids, the channel number map, the OVAT and its expiry.
     */
    void storeEntitlementSession(EntitlementSettings entitlementSettings);

    void storeWhereAMISession(WhereAmiSession whereAmiSession);

    /**
     * Counterpart of storeEntitlementSession.
     */
    void clearEntitlementSession();
    boolean getLanguageChanged();

    void setLanguageChanged(boolean value);

    String getUsage();

    Set<String> getSubscriptionPackageSet();

    void storeSubscriptionPackageSet(Set<String> subscriptionPackageSet);

    /**
     * Counterpart of storeWhereAMISession.
     */
    void clearWhereAMISession();

    /**
     * Status string read back after storeWhereAMISession.
     */
    String getWhereAMIStatus();

    /**
     * Checks one LinearChannel entry and returns a boolean.
     */
    boolean contentRestrictionValidator(LinearChannel channelDetails);

    /**
     * Returns an int restriction value for a single search live channel model.
     */
    int getContentRestriction(SearchLiveChannelResponseModel model);

    int getContentStreamableFlag();

    String getSTBController();

    String getStbMacId();

    /**
     * Declared alongside getAliasName; this interface does not state how the two relate.
     */
    String getUserAlias();

    /**
     * Declared alongside getAcctId; this interface does not state how the two relate.
     */
    String getUserAcctId();

    String getTravellingSession();
}
