/*
 * Holds account, device, language, carousel-navigation and subscription values for reporting;
 * eight values have getter and setter pairs, while the rest are read-only here.
 */
package com.Prilano.OnDemand.domain.settings;

import java.util.Set;

/**
 * Contains the information related to reporting data POJOs.
 */
public interface ReportingSettings {

    String getGUID();

    String getUserAccountId();

    String getUserAccountType();

    void setUserAccountId(String userAcctId);

    void setUserAccountType(String userAcctType);

    /**
     * Separate from getUserAccountId, which has a setter; this account id can only be read through
     * this interface.
     */
    String getAcctId();

    String getStbMacId();

    String getSTBController();

    String getWhereAMIStatus();

    Set<String> getSubscriptionsFromEntitlement();

    String getLanguage();

    void setLanguage(String language);

    String getLastTappedCarousel();

    void setLastTappedCarousel(String carouselName);

    boolean isFromNetworkCarousel();

    void setFromNetworkCarousel(boolean isFromNetworkCarousel);

    String getLastTappedNetworkCarousel();

    void setLastTappedNetworkCarousel(String networkName);

    boolean isFreeTrial();

    void setIsFreeTrial(boolean isFreeTrial);

    void clearReportingSettings();

    /**
     * Package names and the base package are write-only through this interface; no getter reads
     * them back.
     */
    void setSubscriptionPackageNames(Set<String> subscriptionPackageNames);

    void setBasePackage(String basePackage);

    //Gets and sets flags for Search CUI reporting
    boolean isSearchPlayback();

    void setSearchPlayback(boolean isSearchPlayback);
}
