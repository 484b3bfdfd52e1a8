/*
 * Builds the entitlements JSON sent with content requests from a user's subscription packages and
 * a region code, and decides whether an item needs a subscription. Both parameter builders return
 * a parenthesised, space-separated list, and buildEntitlements wraps the two into a small Gson
 * object, returning null when neither part can be built. Every method reads a startup
 * configuration held in a static field. When that field was null at class load, each availability
 * check loads it again through the persister and keeps the first non-null result. User settings
 * are read once, when the class initialises.
 */
package com.Prilano.OnDemand.common.api.quickplay;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EntitlementsUtils {

    private static UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
    private static StartupConfiguration startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();

    private static final String SEPARATOR = " "; // separator between each entitlement
    // used when the startup configuration has no default region code
    private static final String DEFAULT_GEOCODE = "DEFAULT";

    public static String buildEntitlements(Set<String> subscriptionPackageSet, String regionCode) {
        // With the metadata flag from CommonApplication off, the free package is always added;
        // with it on, it is added only for users the settings report as not subscribed.
        String subscriptionPackages = buildSubscriptionPackageParam(subscriptionPackageSet, !CommonApplication.isRogersMetaDataEnabled());
        String rCode = buildRegionCodeParam(regionCode);
        // Gson skips null fields by default, so when only one part is null the JSON carries just
        // the other key.
        if ((subscriptionPackages == null) && (rCode == null)) {
            return null;
        }

        return new Gson().toJson(new EntitlementsGSON(subscriptionPackages, rCode));
    }

    public static String buildSubscriptionPackageParam(Set<String> subscriptionPackageSet, boolean alwaysAddFreePackage) {
        // item or user don't have any subscriptions or start up config is not loaded
        if (subscriptionPackageSet == null || subscriptionPackageSet.isEmpty() || !isStartupConfigurationLoadedSuccessfully()) {
            return null;
        }

        // The input is copied into a new set so that adding the free package never changes the
        // caller's set.
        Set<String> subscriptionPackages = new HashSet<>(subscriptionPackageSet);
        boolean addFreePackage = !umsSettings.isSubscribedUser() || alwaysAddFreePackage;
        // Example: input {A}, an unsubscribed user and free package F give {A, F}, rendered as "(A
        // F)" or "(F A)", because HashSet iteration order is not fixed.
        if (addFreePackage && subscriptionPackages.size() > 0 && !subscriptionPackages.contains(startupConfiguration.getFreePackage())) {
            subscriptionPackages.add(startupConfiguration.getFreePackage());
        }

        StringBuilder packages = new StringBuilder("(");
        for (Iterator<String> iterator = subscriptionPackages.iterator(); iterator.hasNext(); ) {
            packages.append(iterator.next());
            // The separator goes only between items, so a single package gives "(A)" with no
            // trailing space.
            if (iterator.hasNext()) {
                packages.append(SEPARATOR);
            }
        }
        packages.append(")");

        return packages.toString();
    }

    public static String buildRegionCodeParam(String regionCode) {
        if (TextsUtils.isEmpty(regionCode) || !isStartupConfigurationLoadedSuccessfully()) {
            return null;
        }

        StringBuilder geocodes = new StringBuilder("(");
        String defaultRegionCode = startupConfiguration.getDefaultGeoCode();
        // Example: a configured default D1 and region R1 give "(D1 R1)"; when the configuration
        // has no default, the result is "(DEFAULT R1)".
        String newDefaultGeocode = (TextsUtils.isEmpty(defaultRegionCode)) ? DEFAULT_GEOCODE : defaultRegionCode;
        geocodes.append(newDefaultGeocode).append(SEPARATOR).append(regionCode);
        geocodes.append(")");
        return geocodes.toString();
    }

    private static boolean isStartupConfigurationLoadedSuccessfully() {
        // Returns at once when a configuration is cached; otherwise it loads once more and stores
        // the result, so a null load is retried on the next call.
        return startupConfiguration != null ||
                (startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load()) != null;
    }

    /**
     * Returns true when the configuration is unavailable, or when the item lists exception
     * packages and the user holds none of them. It returns false when the item has no exceptions
     * or includes the free package, or when the user has no package or holds only the free one.
     */
    public static boolean isSubscriptionRequiredForItem(Set<String> exceptionForVideos) {
        Set<String> userSubscriptions = umsSettings.getSubscriptionPackageSet();
        //current package can be null
        userSubscriptions = (userSubscriptions != null) ? userSubscriptions : Collections.<String>emptySet();

        if (!isStartupConfigurationLoadedSuccessfully()) {
            //if startupConfig is not available, assume subscription is required
            return true;
        }

        // nothing to compare when the item has no exceptions or includes the free package, or the user has no package or only the free one
        if (exceptionForVideos == null || exceptionForVideos.isEmpty() || exceptionForVideos.contains(startupConfiguration.getFreePackage()) ||
                userSubscriptions == null || userSubscriptions.isEmpty() ||
                (userSubscriptions.size() == 1 && userSubscriptions.contains(startupConfiguration.getFreePackage()))) {
            return false;
        }

        // Example: item {P1, P2} and user {P2, F} leave {P2}, which is not empty, so the result is
        // false; user {P3} leaves an empty set, so the result is true.
        final Set<String> itemExceptionsEntitledByUser = new HashSet<>(exceptionForVideos);
        itemExceptionsEntitledByUser.retainAll(userSubscriptions);
        // a subscription is required when the user holds none of the item's packages
        return itemExceptionsEntitledByUser.isEmpty();
    }

    /**
     * JSON shape produced by buildEntitlements: the keys subscriptionPackage and regionCode, each
     * holding one of the bracketed strings.
     */
    private static class EntitlementsGSON {

        @Expose
        @SerializedName("subscriptionPackage")
        private String subscriptionPackage;

        @Expose
        @SerializedName("regionCode")
        private String regionCode;

        EntitlementsGSON(String subscriptionPackage, String geocodes) {
            this.subscriptionPackage = subscriptionPackage;
            this.regionCode = geocodes;
        }
    }
}
