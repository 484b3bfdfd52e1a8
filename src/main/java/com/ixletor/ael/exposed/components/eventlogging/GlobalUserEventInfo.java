/*
 * Carries user and session details and copies them into event attribute JSON. Instances come only
 * from the Builder, which fills one object in place. The static helpers write each field under its
 * KEY_ name with putOpt, so a null field adds nothing. EventReporter uses addGlobalUserEventInfo
 * to merge this data into each event it passes to a consumer.
 */
package com.ixletor.ael.exposed.components.eventlogging;

import com.ixletor.core.config.exposed.CoreManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalUserEventInfo
{
    /**
     * These constants are the exact JSON keys the helpers write.
     */
    public static final String KEY_SessionId = "sessionId";
    public static final String KEY_Username = "username";
    public static final String KEY_AccountId = "accountId";
    public static final String KEY_AccountType = "accountType";
    public static final String KEY_AccountStatus = "accountStatus";
    public static final String KEY_EmailAddress = "emailAddress";
    public static final String KEY_ExtendedAttributes = "extendedAttributes";

    private String mSessionId;
    private String mUsername;
    private String mAccountId;
    private String mAccountType;
    private String mAccountStatus;
    private String mEmailAddress;
    /**
     * The Builder starts this as an empty JSONObject, so it is written even when never set; only
     * setting it to null drops the key.
     */
    private JSONObject mExtendedAttributes;

    private GlobalUserEventInfo()
    {
        // Instances are created through the Builder.
    }

    public static JSONObject toJsonObject(GlobalUserEventInfo userInfo)
    {
        JSONObject jsonObject = new JSONObject();
        addGlobalUserEventInfo(userInfo, jsonObject);
        return jsonObject;
    }

    /**
     * Writes into the given object and returns it. putOpt skips null values without removing a key
     * already present, so an older value under that key survives.
     */
    public static JSONObject addGlobalUserEventInfo(GlobalUserEventInfo userInfo, JSONObject jsonObject)
    {
        try
        {
            jsonObject.putOpt(KEY_AccountId, userInfo.mAccountId);
            jsonObject.putOpt(KEY_AccountStatus, userInfo.mAccountStatus);
            jsonObject.putOpt(KEY_AccountType, userInfo.mAccountType);
            jsonObject.putOpt(KEY_SessionId, userInfo.mSessionId);
            jsonObject.putOpt(KEY_Username, userInfo.mUsername);
            jsonObject.putOpt(KEY_EmailAddress, userInfo.mEmailAddress);
            jsonObject.putOpt(KEY_ExtendedAttributes, userInfo.mExtendedAttributes);
        }
        catch (JSONException e)
        {
            CoreManager.aLog().w("Cannot put guiu params in JSON");
        }
        return jsonObject;
    }

    public static class Builder
    {
        /**
         * build() returns this same instance rather than a copy, so setters called after build()
         * still change the built object.
         */
        private GlobalUserEventInfo mGlobalUserEventInfo;

        public Builder()
        {
            mGlobalUserEventInfo = new GlobalUserEventInfo();
            mGlobalUserEventInfo.mExtendedAttributes = new JSONObject();
        }

        public Builder setAccountId(String accountId)
        {
            mGlobalUserEventInfo.mAccountId = accountId;
            return this;
        }

        public Builder setAccountType(String accountType)
        {
            mGlobalUserEventInfo.mAccountType = accountType;
            return this;
        }

        public Builder setAccountStatus(String accountStatus)
        {
            mGlobalUserEventInfo.mAccountStatus = accountStatus;
            return this;
        }

        public Builder setSessionId(String sessionId)
        {
            mGlobalUserEventInfo.mSessionId = sessionId;
            return this;
        }

        public Builder setUsername(String username)
        {
            mGlobalUserEventInfo.mUsername = username;
            return this;
        }

        public Builder setEmailAddress(String emailAddress)
        {
            mGlobalUserEventInfo.mEmailAddress = emailAddress;
            return this;
        }

        public Builder setExtendedAttributes(JSONObject extendedAttributes)
        {
            // Passing null here leaves the extendedAttributes key out of the JSON.
            mGlobalUserEventInfo.mExtendedAttributes = extendedAttributes;
            return this;
        }

        public GlobalUserEventInfo build()
        {
            return mGlobalUserEventInfo;
        }
    }
}
