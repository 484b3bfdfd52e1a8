/*
 * Carries one entitlement session and persists it to a PreferenceStore under fixed keys. store
 * writes all six values from a session, or writes null to every key when the session is null. load
 * reads them back into a new instance. isReloginNeeded reports true when no token is stored or
 * when the stored expiry is at most one minute away. clear removes only the token, yet that alone
 * makes isReloginNeeded return true. The other static readers fetch single values, and the set
 * readers fall back to empty sets.
 */
package com.Prilano.OnDemand.common.settings;

import com.Prilano.OnDemand.domain.settings.EntitlementSettings;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.preferences.PreferenceStore;

import java.util.Collections;
import java.util.Set;

public class QPEntitlementSession implements EntitlementSettings {

    public static final String OVAT_KEY_ENTITLEMENT = "OVAT_KEY_ENTITLEMENT";
    private static final String OVAT_EXPIRATION_KEY = "OVAT_EXPIRATION_KEY";
    public static final String ACCT_ID_KEY = "ACCT_ID_KEY";
    private static final String SUBSCRIPTION_CHANNEL_FROM_ENTITLEMENT = "SUBSCRIPTION_CHANNEL_FROM_ENTITLEMENT";
    private static final String RESOURCE_ID_SET = "RESOURCE_ID_SET";
    private static final String CHANNEL_NUMBER_AND_IDS = "CHANNEL_NUMBER_AND_IDS";
    /**
     * One minute, 60000 ms: a token with this much time left or less already counts as needing a
     * relogin.
     */
    private static final long PRE_EXPIRATION_OVAT_MILLISECONDS = 1 * 60 * 1000;
    private static final String TAG = "LauncherActivityMobile";


    private final String ovat;
    private final long ovatExpiration;
    private final Set<String> subscriptionPackageSet;
    private final Set<String> resourceIds;
    private final Set<String> channelNumberWithIds;
    private final String acctId;

    /**
     * The sets are kept as the references passed in, so later changes made by the caller show
     * through the getters.
     */
    public QPEntitlementSession(
            final Set<String> subscriptionPackageSet,
            final String ovat,
            final long ovatExpiration,
            final Set<String> resourceIds,
            final Set<String> channelNumberWithIds,
            final String acctId) {
        this.ovat = ovat;
        this.ovatExpiration = ovatExpiration;
        this.subscriptionPackageSet = subscriptionPackageSet;
        this.resourceIds = resourceIds;
        this.channelNumberWithIds = channelNumberWithIds;
        this.acctId = acctId;
    }

    @Override
    public String getAcctId() {
        return acctId;
    }

    @Override
    public Set<String> getResourceIdToChannelNoMap() {
        return channelNumberWithIds;
    }

    @Override
    public String getOvat() {
        return ovat;
    }

    @Override
    public long getOvatExpiryDate() {
        return ovatExpiration;
    }

    @Override
    public Set<String> getSubscriptionSet() {
        return subscriptionPackageSet;
    }

    @Override
    public Set<String> getResourceIdSet() {
        return resourceIds;
    }

    static void store(final PreferenceStore startUpPreferenceStore, final EntitlementSettings session) {
        if (session == null) {
            // A null session wipes every key, including the expiry, by writing null.
            startUpPreferenceStore.putString2(OVAT_KEY_ENTITLEMENT, null);
            startUpPreferenceStore.putString2(OVAT_EXPIRATION_KEY, null);
            startUpPreferenceStore.putString2(ACCT_ID_KEY, null);
            startUpPreferenceStore.putStringSet2(SUBSCRIPTION_CHANNEL_FROM_ENTITLEMENT, null);
            startUpPreferenceStore.putStringSet2(RESOURCE_ID_SET, null);
            startUpPreferenceStore.putStringSet2(CHANNEL_NUMBER_AND_IDS, null);
        } else {
            startUpPreferenceStore.putString2(OVAT_KEY_ENTITLEMENT, session.getOvat());
            startUpPreferenceStore.putLong2(OVAT_EXPIRATION_KEY, session.getOvatExpiryDate());
            startUpPreferenceStore.putString2(ACCT_ID_KEY, session.getAcctId());
            startUpPreferenceStore.putStringSet2(SUBSCRIPTION_CHANNEL_FROM_ENTITLEMENT, session.getSubscriptionSet());
            startUpPreferenceStore.putStringSet2(RESOURCE_ID_SET, session.getResourceIdSet());
            startUpPreferenceStore.putStringSet2(CHANNEL_NUMBER_AND_IDS, session.getResourceIdToChannelNoMap());
        }
    }

    /**
     * A relogin is needed when no token is stored (after clear()) or the stored one has expired or
     * is about to.
     */
    static boolean isReloginNeeded(final PreferenceStore startUpPreferenceStore) {
        // The null check comes first and short-circuits, so the expiry is neither read nor logged
        // when there is no token.
        return isOvatNull(startUpPreferenceStore) || isOVATExpiredOrAboutToBeExpired(startUpPreferenceStore);
    }

    static QPEntitlementSession load(final PreferenceStore startUpPreferenceStore) {
        String ovat = startUpPreferenceStore.getString(OVAT_KEY_ENTITLEMENT, null);
        long ovatExpiration = startUpPreferenceStore.getLong(OVAT_EXPIRATION_KEY);
        String acctId = startUpPreferenceStore.getString(ACCT_ID_KEY, null);
        // load uses null as the default for missing sets, unlike the static set readers below,
        // which default to empty sets.
        Set<String> subscriptionPackageSet = startUpPreferenceStore.getStringSet(SUBSCRIPTION_CHANNEL_FROM_ENTITLEMENT, null);
        Set<String> resourceIds = startUpPreferenceStore.getStringSet(RESOURCE_ID_SET, null);
        Set<String> channelNumberWithIds = startUpPreferenceStore.getStringSet(CHANNEL_NUMBER_AND_IDS, null);
        return new QPEntitlementSession(
                subscriptionPackageSet,
                ovat,
                ovatExpiration,
                resourceIds,
                channelNumberWithIds,
                acctId);
    }


    static String getOvatFromEntitlement(final PreferenceStore startUpPreferenceStore) {
        return startUpPreferenceStore.getString(OVAT_KEY_ENTITLEMENT, null);
    }

    static String getAcctIdFromEntitlementRefresh(final PreferenceStore startUpPreferenceStore) {
        return startUpPreferenceStore.getString(ACCT_ID_KEY, null);
    }

    static Long getOvatExpirationDate(final PreferenceStore startUpPreferenceStore) {
        return startUpPreferenceStore.getLong(OVAT_EXPIRATION_KEY);
    }

    /**
     * Only the token key is cleared. The expiry, account id and sets stay stored, but the token
     * check alone forces a relogin.
     */
    public static void clear(final PreferenceStore startUpPreferenceStore) {
        startUpPreferenceStore.putString2(OVAT_KEY_ENTITLEMENT, null);
    }

    static Set<String> getSubscriptionPackageSet(final PreferenceStore startUpPreferenceStore) {
        return startUpPreferenceStore.getStringSet(SUBSCRIPTION_CHANNEL_FROM_ENTITLEMENT, Collections.<String>emptySet());
    }

    static Set<String> getResourceIdSet(final PreferenceStore startUpPreferenceStore) {
        return startUpPreferenceStore.getStringSet(RESOURCE_ID_SET, Collections.<String>emptySet());
    }

    static Set<String> getResourceIdToChannelNoMap(final PreferenceStore startUpPreferenceStore) {
        return startUpPreferenceStore.getStringSet(CHANNEL_NUMBER_AND_IDS, Collections.<String>emptySet());
    }

    private static boolean isOVATExpiredOrAboutToBeExpired(final PreferenceStore startUpPreferenceStore) {
        // Worked example: with the expiry 90000 ms ahead the difference is above 60000, so the
        // result is false. At 30000 ms ahead, or at -5000 (expired 5000 ms ago), the result is
        // true.
        final long difference = getOvatExpirationDate(startUpPreferenceStore) - System.currentTimeMillis();
        if (difference > PRE_EXPIRATION_OVAT_MILLISECONDS) {
            Loggers.logger.debug(TAG, "OVAT is about to be expired in " + difference + " milliseconds, no silent login needed");
        } else if (difference > 0) {
            Loggers.logger.error(TAG, "OVAT is about to be expired in " + difference + " milliseconds, silent login needed");
        } else {
            Loggers.logger.error(TAG, "OVAT was expired before " + (-1 * difference) + " milliseconds, silent login needed");
        }
        // The boundary is inclusive, so exactly 60000 ms left still counts as needing a relogin.
        return difference <= PRE_EXPIRATION_OVAT_MILLISECONDS;
    }

    private static boolean isOvatNull(final PreferenceStore startUpPreferenceStore) {
        // A stored token of null, whether written by clear or by store(null), is the only way this
        // returns true.
        return getOvatFromEntitlement(startUpPreferenceStore) == null;
    }
}
