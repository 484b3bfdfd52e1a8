/*
 * Keeps the signed-in user's set-top box session: the T token and its expiry, the STB MAC id,
 * controller and model code, plus account id, alias, usage, postal code, hashed email and GUID.
 * The instance fields are static, so each construction, including the one inside load, replaces
 * what every instance returns. The static helpers move these values to and from a PreferenceStore.
 * store writes or blanks the session keys, load rebuilds an instance from them, the single-key
 * getters read one value each, and clear wipes most stored keys without touching the static
 * fields. The relogin checks read the OVAT, travelling-session and token-expiry keys.
 */
package com.Prilano.OnDemand.common.settings;

import android.text.TextUtils;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.Prilano.OnDemand.domain.settings.UserSession;
import com.Prilano.infras.preferences.PreferenceStore;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class QPUserSession implements UserSession {
    /**
     * Held statically, so the getters return whatever the most recently constructed QPUserSession
     * supplied.
     */
    private static String tToken;
    private static long tTokenExpiry;
    private static String hashedEmail;
    private static String macId;
    private static String alias;
    private static String usage;
    private static String acctId;
    private static String postalCode;
    private static String guid;
    private static String stbController;
    private static String modelCode;
    private static List<QPCanResponseDTO> canlist;

    public static final String USAGE_KEY = "USAGE_KEY";

    public static final String ALIAS_KEY = "ALIAS_KEY";

    public static final String MAC_ID_KEY = "MAC_ID_KEY";
    public static final String MODEL_CODE_KEY = "MODEL_CODE_KEY";
    public static final String HASHED_EMAIL_KEY = "HASHED_EMAIL_KEY";

    public static final String ACCT_ID_KEY = "ACCT_ID_KEY";

    /**
     * This exact key string, including its leading space, is the one store, load and
     * getStbController share; changing it would strand values already saved under it.
     */
    public static final String STB_CONTROLLER = " STB_CONTROLLER";
    private static final String GUID = "guid";

    public static final String POSTAL_CODE_KEY = "POSTAL_CODE_KEY";

    private static final String T_TOKEN = "T_TOKEN";
    private static final String T_TOKEN_EXPIRY = "T_TOKEN_EXPIRY";

    private static final String OVAT_EXPIRY_DATE_KEY = "OVAT_EXPIRY_DATE_KEY";

    private static final String TRAVELLING_SESSION_KEY = "TRAVELLING_SESSION_KEY";

    private static final String SESSION_ID_KEY = "SESSION_ID_KEY";
    private static final String SUBSCRIPTION_PACKAGE_SET = "SUBSCRIPTION_PACKAGE_SET";
    private static final String BILLING_ZIP_CODE = "BILLING_ZIP_CODE";
    private static final String OVAT_KEY = "OVAT_KEY";


    /**
     * Writes shared static fields rather than per-instance state, so creating a session anywhere
     * changes what older QPUserSession objects report.
     */
    public QPUserSession(String guid, String stbController, String tToken, String macId, long tTokenExpiry, String
            hashedEmail, String alias, String usage, String acctId, String postalCode, String modelCode) {
        QPUserSession.guid = guid;
        QPUserSession.stbController = stbController;
        QPUserSession.tToken = tToken;
        QPUserSession.macId = macId;
        QPUserSession.tTokenExpiry = tTokenExpiry;
        QPUserSession.hashedEmail = hashedEmail;
        QPUserSession.alias = alias;
        QPUserSession.usage = usage;
        QPUserSession.acctId = acctId;
        QPUserSession.postalCode = postalCode;
        QPUserSession.modelCode = modelCode;

    }

    @Override
    public String getTtoken() {
        return QPUserSession.tToken;
    }

    @Override
    public String getStbMacId() {
        return QPUserSession.macId;
    }

    @Override
    public long getTtokenExpiry() {
        return QPUserSession.tTokenExpiry;
    }

    @Override
    public String getHashedEmail() {
        return QPUserSession.hashedEmail;
    }

    @Override
    public String getAlias() {
        return QPUserSession.alias;
    }

    @Override
    public String getUsage() {
        return QPUserSession.usage;
    }

    @Override
    public String getAcctId() {
        return QPUserSession.acctId;
    }

    @Override
    public String getPostalCode() {
        return QPUserSession.postalCode;
    }

    @Override
    public String getGUID() {
        return QPUserSession.guid;
    }

    @Override
    public String getStbController() {
        return QPUserSession.stbController;
    }

    @Override
    public String getModelCode() {
        return QPUserSession.modelCode;
    }

    /**
     * A null session blanks the same eleven keys that load reads, storing null strings and an
     * expiry of 0, which isTtokenExpired then treats as expired. Otherwise each getter's value is
     * copied into its key. Neither branch touches the OVAT, travelling-session, subscription-set
     * or billing keys.
     */
    static void store(final PreferenceStore preferenceStore, final UserSession userSession) {
        if (null == userSession) {
            preferenceStore.putString2(T_TOKEN, null);
            preferenceStore.putString2(MAC_ID_KEY, null);
            preferenceStore.putLong2(T_TOKEN_EXPIRY, 0L);
            preferenceStore.putString2(HASHED_EMAIL_KEY, null);
            preferenceStore.putString2(ALIAS_KEY, null);
            preferenceStore.putString2(USAGE_KEY, null);
            preferenceStore.putString2(ACCT_ID_KEY, null);
            preferenceStore.putString2(POSTAL_CODE_KEY, null);
            preferenceStore.putString2(GUID, null);
            preferenceStore.putString2(STB_CONTROLLER, null);
            preferenceStore.putString2(MODEL_CODE_KEY, null);
        } else {
            preferenceStore.putString2(T_TOKEN, userSession.getTtoken());
            preferenceStore.putString2(MAC_ID_KEY, userSession.getStbMacId());
            preferenceStore.putLong2(T_TOKEN_EXPIRY, userSession.getTtokenExpiry());
            preferenceStore.putString2(HASHED_EMAIL_KEY, userSession.getHashedEmail());
            preferenceStore.putString2(ALIAS_KEY, userSession.getAlias());
            preferenceStore.putString2(USAGE_KEY, userSession.getUsage());
            preferenceStore.putString2(ACCT_ID_KEY, userSession.getAcctId());
            preferenceStore.putString2(POSTAL_CODE_KEY, userSession.getPostalCode());
            preferenceStore.putString2(GUID, userSession.getGUID());
            preferenceStore.putString2(STB_CONTROLLER, userSession.getStbController());
            preferenceStore.putString2(MODEL_CODE_KEY, userSession.getModelCode());

        }
    }

    /**
     * GUID, controller and model code default to null here. getGuid, getStbController and
     * getStbModelCode return an empty string for the same missing keys. Building the instance also
     * overwrites the static fields.
     */
    static QPUserSession load(final PreferenceStore preferenceStore) {
        // Built from the values held in the preference store.
        return new QPUserSession(preferenceStore.getString(GUID, null), preferenceStore.getString(STB_CONTROLLER, null),
                gettToken(preferenceStore), getStbMacId(preferenceStore), gettTokenExpiry(preferenceStore),
                getHashedEmailKey(preferenceStore), getAliasName(preferenceStore), getUsage(preferenceStore),
                getAcctId(preferenceStore), getPostalCode(preferenceStore), preferenceStore.getString(MODEL_CODE_KEY, null));

    }

    /**
     * Returns true when either the OVAT or the travelling session is null or empty. Because clear
     * nulls both, a call right after clear returns true.
     */
    static boolean isReloginNeeded(final PreferenceStore preferenceStore) {
        final String ovat = preferenceStore.getString(OVAT_KEY, null);
        final String trvlngSession = preferenceStore.getString(TRAVELLING_SESSION_KEY, null);
        return TextUtils.isEmpty(ovat) || TextUtils.isEmpty(trvlngSession);
    }

    /**
     * Depends only on the stored token expiry, not on OVAT or travelling session.
     */
    static boolean isReloginNeededForEntitlementRefresh(final PreferenceStore preferenceStore) {
        return isTtokenExpired(preferenceStore);
    }

    static Set<String> getSubscriptionPackageSet(final PreferenceStore preferenceStore) {
        // A missing key yields an empty set instead of null, so callers can iterate without a null
        // check.
        return preferenceStore.getStringSet(SUBSCRIPTION_PACKAGE_SET, Collections.emptySet());
    }

    static void storeSubscriptionPackageSet(final PreferenceStore preferenceStore, final Set<String> subscriptionPackageSet) {
        preferenceStore.putStringSet2(SUBSCRIPTION_PACKAGE_SET, subscriptionPackageSet);
    }

    static String getOvat(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(OVAT_KEY, null);
    }

    static String gettToken(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(T_TOKEN, null);
    }

    static String getStbMacId(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(MAC_ID_KEY, null);
    }
    /**
     * Empty-string default, unlike load, which passes null for this key.
     */
    static String getGuid(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(GUID, "");
    }
    static String getStbController(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(STB_CONTROLLER, "");
    }
    static String getStbModelCode(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(MODEL_CODE_KEY, "");
    }

    static String getAliasName(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(ALIAS_KEY, null);
    }

    static String getUsage(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(USAGE_KEY, null);
    }

    static String getAcctId(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(ACCT_ID_KEY, null);
    }
    static String getPostalCode(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(POSTAL_CODE_KEY, null);
    }
    /**
     * No default is passed, so a missing key yields whatever PreferenceStore.getLong gives for an
     * absent entry; after store with null it reads back 0.
     */
    static long gettTokenExpiry(final PreferenceStore preferenceStore) {
        return preferenceStore.getLong(T_TOKEN_EXPIRY);
    }

    static long getOVATExpiryDate(final PreferenceStore preferenceStore) {
        return preferenceStore.getLong(OVAT_EXPIRY_DATE_KEY);
    }

    static String getId(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(SESSION_ID_KEY, null);
    }

    public static String getTravellingSession(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(TRAVELLING_SESSION_KEY, null);
    }

    public static String getBillingZipCode(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(BILLING_ZIP_CODE, "");
    }

    public static String getHashedEmailKey(final PreferenceStore preferenceStore) {
        return preferenceStore.getString(HASHED_EMAIL_KEY, null);
    }

    /**
     * Nulls the subscription set, OVAT, travelling session, billing zip and most session keys. It
     * leaves T_TOKEN, T_TOKEN_EXPIRY, STB_CONTROLLER, SESSION_ID_KEY and OVAT_EXPIRY_DATE_KEY as
     * stored, and the static fields keep their values. Writing null to the set key means
     * getSubscriptionPackageSet afterwards depends on how PreferenceStore handles a null set.
     */
    public static void clear(final PreferenceStore preferenceStore) {
        preferenceStore.putStringSet2(SUBSCRIPTION_PACKAGE_SET, null);
        preferenceStore.putString2(OVAT_KEY, null);
        preferenceStore.putString2(TRAVELLING_SESSION_KEY, null);
        preferenceStore.putString2(BILLING_ZIP_CODE, null);
        preferenceStore.putString2(MAC_ID_KEY, null);
        preferenceStore.putString2(HASHED_EMAIL_KEY, null);
        preferenceStore.putString2(ALIAS_KEY, null);
        preferenceStore.putString2(MODEL_CODE_KEY, null);
        preferenceStore.putString2(USAGE_KEY, null);
        preferenceStore.putString2(ACCT_ID_KEY, null);
        preferenceStore.putString2(POSTAL_CODE_KEY, null);
        preferenceStore.putString2(GUID, null);
    }


    /**
     * The expiry is compared with System.currentTimeMillis, so it is read as epoch milliseconds.
     * An expiry of 1,000 with the clock at 1,500 gives -500, which counts as expired, and exact
     * equality also counts. A stored 0 is expired for any current time after the epoch.
     */
    private static boolean isTtokenExpired(final PreferenceStore preferenceStore) {
        return gettTokenExpiry(preferenceStore) - System.currentTimeMillis() <= 0;
    }
}
