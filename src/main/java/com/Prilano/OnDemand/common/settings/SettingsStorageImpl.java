/*
 * Keeps the app's user settings and session state in one PreferenceStore and exposes them through
 * the many settings interfaces the class implements. Most methods read or write a single key, and
 * the getter's default decides what an unset or cleared value means. Session, entitlement,
 * location and per-user set-top-box records are handled by the QP helper classes, which all
 * receive the same store. A few methods combine values: subscription status compares stored
 * packages with the startup configuration's free package, channel access combines channel flags
 * with the stored location status, and zip code and streaming quality fall back to overrides or
 * device-dependent defaults. The language key is read by two getters with different defaults, so a
 * write through one path is visible through the other.
 */
package com.Prilano.OnDemand.common.settings;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.api.abc.identity.ABCChannelID;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.settings.CastSettings;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.Prilano.OnDemand.domain.settings.EntitlementSettings;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.LoginSettings;
import com.Prilano.OnDemand.domain.settings.NBCSettings;
import com.Prilano.OnDemand.domain.settings.NielsenSettings;
import com.Prilano.OnDemand.domain.settings.PlayLiveTVOnLaunchSettings;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;
import com.Prilano.OnDemand.domain.settings.StreamMobileDataSettings;
import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.settings.UserSession;
import com.Prilano.OnDemand.domain.settings.WhereAmiSession;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapType;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.infras.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps no copies of stored values in fields. Every getter goes back to the store or a helper, so
 * a value written by any path is seen on the next read.
 */
public class SettingsStorageImpl implements LoginSettings, ChannelSettings, ClosedCaptionSettings, UmsSettings,
        AutoplayNextEpisodeSettings, ReportingSettings, NielsenSettings,
        StreamMobileDataSettings, SponsorDataNotificationSettings, StreamingQualitySettings, CastSettings, NBCSettings,
        HiddenSettings, PlayLiveTVOnLaunchSettings {

    /**
     * Keys under which values are persisted. Changing a key's string leaves anything saved under
     * the old string unread. A constant's name need not match its value, as the package-names key
     * shows, and the value is what the store uses.
     */
    private static final String LAST_PLAYED_CHANNEL_ID = "LAST_PLAYED_CHANNEL_ID";
    private static final String MY_CHANNELS_CHANNEL_ID_TO_PLAY = "MY_CHANNELS_CHANNEL_ID_TO_PLAY";
    private static final String CURRENT_STORED_STBS = "CURRENT_STORED_STBS";
    private static final String NIELSEN_USER_OPT_OUT_URL = "NIELSEN_USER_OPT_OUT_URL";
    private static final String STREAM_MOBILE_DATA_PREFERENCE = "STREAM_MOBILE_DATA_PREFERENCE";
    private static final String AUTOPLAY_NEXT_EPISODE_PREFERENCE = "AUTOPLAY_NEXT_EPISODE_PREFERENCE";
    private static final String MUTE_ON_LAUNCH_PREFERENCE = "MUTE_ON_LAUNCH_PREFERENCE";
    /**
     * Shared by every method and passed to the session helpers, so all persisted state lives in
     * this one store.
     */
    private final PreferenceStore sharedPreferences;
    /**
     * Used only by isSubscribedUser, which loads the configuration afresh on each call to get the
     * free package name.
     */
    private StartupConfigurationPersister startupConfigurationPersister;
    /**
     * Used only to choose the default streaming quality from the device model.
     */
    private MetaDataAppProvider metaDataAppProvider;
    private static final String SPONSOR_DATA_NOTIFICATION_TIMESTAMP = "SPONSOR_DATA_NOTIFICATION_TIMESTAMP";
    private static final String SPONSOR_DATA_IS_SPLASH_SCREEN_PRESENTATION_NEEDED = "SPONSOR_DATA_IS_SPLASH_SCREEN_PRESENTATION_NEEDED";
    private static final String SPONSOR_DATA_LEARN_MORE_URL = "SPONSOR_DATA_LEARN_MORE_URL";
    private static final String SPONSOR_DATA_SPLASH_TEXT = "SPONSOR_DATA_SPLASH_TEXT";
    private static final String FIRST_TIME_LOGIN = "FIRST_TIME_LOGIN";
    private static final String USER_SUBSCRIPTION_BASE_PACKAGE_NAME = "USER_SUBSCRIPTION_BASE_PACKAGE_NAME";
    private static final String USER_SUBSCRIPTION_PACKAGE_NAMES = "USER_SUBSCRIPTION_BOLTON_PACKAGES";
    private static final String USER_SUBSCRIPTION_IS_FREE_TRIAL_PACKAGE = "USER_SUBSCRIPTION_IS_FREE_TRIAL";
    private static final String REPORTING_USER_ACCOUNT_ID = "REPORTING_USER_ACCOUNT_ID";
    private static final String REPORTING_USER_ACCOUNT_TYPE = "REPORTING_USER_ACCOUNT_TYPE";
    private static final String HIDDEN_SETTING_CHROMECAST_APP_ID = "HIDDEN_SETTING_CHROMECAST_APP_ID";
    private static final String HIDDEN_SETTING_OVERRIDE_BILLING_ZIPCODE = "HIDDEN_SETTING_OVERRIDE_BILLING_ZIPCODE";
    private static final String DEBUG_OVERLAY_VIEW_ENABLED = "DEBUG_OVERLAY_VIEW_ENABLED";
    private static final String VSTB_ERROR_CODE = "VSTB_ERROR_CODE";
    private static final String HIDDEN_SETTING_OVERRIDE_ZIPCODE = "HIDDEN_SETTING_OVERRIDE_ZIPCODE";
    private static final String IS_OVAT_EXPIRED_FOR_PERSONALIZATION = "IS_OVAT_EXPIRED_FOR_PERSONALIZATION";
    private static final String HIDDEN_SETTING_OVERRIDE_KEEP_WATCHING_HOURS = "HIDDEN_SETTING_OVERRIDE_KEEP_WATCHING_HOURS";
    private static final String STREAING_QUALITY_PREFERENCE = "STREAING_QUALITY_PREFERENCE";
    private static final String PLAY_LIVE_TV_ON_LAUNCH = "PLAY_LIVE_TV_ON_LAUNCH";
    private static final String STARTUP_CONFIGURATION_NBC_API_KEY = "STARTUP_CONFIGURATION_NBC_API_KEY";
    private static final String STARTUP_CONFIGURATION_NBC_SHARED_SECRETS = "STARTUP_CONFIGURATION_NBC_SHARED_SECRETS";
    private static final String LANGUAGE_CHANGED = "LANGUAGE_CHANGED";
    private static final String ENTITLEMENT_FAILURE_ERROR_MESSAGE = "ENTITLEMENT_FAILURE_ERROR_MESSAGE";
    private static final String LANGUAGE_PREFERENCE = "LANGUAGE_PREFERENCE";
    private static final String LOGGED_IN_USER = "LOGGED_IN_USER";

    /**
     * Same object as getStoredUserSession, returned under the UserSession interface type.
     */
    public UserSession getUserSession(){
        return getStoredUserSession();
    }

    public SettingsStorageImpl(PreferenceStore sharedPreferences, StartupConfigurationPersister startupConfigurationPersister, MetaDataAppProvider metaDataAppProvider ){
        this.sharedPreferences = sharedPreferences;
        this.startupConfigurationPersister = startupConfigurationPersister;
        this.metaDataAppProvider = metaDataAppProvider;
    }

    @Override
    public void setLastPlayedChannelId(ChannelId channelId) {
        // Only the id's plain string is saved. A ChannelId.NULL becomes null through the visitor
        // rather than a string.
        String channelIdString = extractLiveChannelStringIdFromContentId(channelId);
        sharedPreferences.putString2(LAST_PLAYED_CHANNEL_ID, channelIdString);
    }

    @Override
    public ChannelId getLastPlayedChannelId() {
        String channelIdString = sharedPreferences.getString(LAST_PLAYED_CHANNEL_ID, null);
        // Any non-empty stored string is rebuilt as a QPLiveChannelId, whichever id type was
        // saved. The returned type can therefore differ from the one passed to the setter, while
        // the string id is kept.
        return TextsUtils.isEmpty(channelIdString) ? ChannelId.NULL : new QPLiveChannelId(channelIdString);
    }

    @Override
    public void setMyChannelsChannelIdToPlay(ChannelId channelId) {
        // Uses the same conversion as setLastPlayedChannelId under its own key, so both round
        // trips behave alike.
        String channelIdString = extractLiveChannelStringIdFromContentId(channelId);
        sharedPreferences.putString2(MY_CHANNELS_CHANNEL_ID_TO_PLAY, channelIdString);
    }

    public ChannelId getMyChannelsChannelIdToPlay() {
        String channelIdString = sharedPreferences.getString(MY_CHANNELS_CHANNEL_ID_TO_PLAY, null);
        return TextsUtils.isEmpty(channelIdString) ? ChannelId.NULL : new QPLiveChannelId(channelIdString);
    }

    @Override
    public void clearChannelSettings()
    {
        // Removing both keys makes both channel getters fall back to ChannelId.NULL until a new id
        // is stored.
        sharedPreferences.remove2(LAST_PLAYED_CHANNEL_ID);
        sharedPreferences.remove2(MY_CHANNELS_CHANNEL_ID_TO_PLAY);
    }

    /**
     * Lets each id type supply its own getId through the visitor instead of testing types with
     * instanceof. The visitor's result is cast back to String.
     */
    private String extractLiveChannelStringIdFromContentId(ChannelId channelId) {
        return (String) channelId.accept(new ChannelIdResolver<String>() {
            @Override
            public String visit(QPLiveChannelId contentId) {
                return contentId.getId();
            }

            @Override
            public String visit(ABCChannelID contentId) {
                return contentId.getId();
            }

            @Override
            public String visitNull() {
                // A null id produces null rather than a string, which is what the setters then
                // hand to the store.
                return null;
            }
        });
    }

    @Override
    public void storeUserSession(UserSession userSession) {
        // The whole session object goes to QPUserSession, which decides how it is laid out under
        // the store's keys.
        QPUserSession.store(sharedPreferences, userSession);
    }


    @Override
    public void storeEntitlementSession(EntitlementSettings entitlement) {
        QPEntitlementSession.store(sharedPreferences, entitlement);
    }

    @Override
    public void storeWhereAMISession(WhereAmiSession whereAMISession) {
        QPWhereAMISession.store(sharedPreferences, whereAMISession);
    }

    public WhereAmiSession getWhereAMISession() {
        // Rebuilds the location session from the store on every call. Nothing is cached here.
        return QPWhereAMISession.load(sharedPreferences);

    }

    public QPUserSession getStoredUserSession(){

        // Returns the concrete QPUserSession type. getUserSession hands out the same value under
        // the interface type.
        return  QPUserSession.load(sharedPreferences);
    }

    @Override
    public void clearUserSession() {
        QPUserSession.clear(sharedPreferences);
    }

    @Override
    public boolean isReloginNeeded() {
        // Relogin here is judged from the entitlement record. isReloginNeededForEntitlementRefersh
        // asks the user session record instead, so the two checks read different data.
        return QPEntitlementSession.isReloginNeeded(sharedPreferences);
    }

    @Override
    public String getHashedEmail() {
        return  QPUserSession.getHashedEmailKey(sharedPreferences);
    }

    public boolean isReloginNeededForEntitlementRefersh() {
        return QPUserSession.isReloginNeededForEntitlementRefresh(sharedPreferences);
    }

    @Override
    public void setReloginNeeded() {
        // Passes a null session to storeUserSession. What then signals that a relogin is needed
        // depends on how QPUserSession.store handles null.
        storeUserSession(null);
    }

    @Override
    public boolean isSubscribedUser() {
        // The result is true only for a non-empty set that is not just the free package. With free
        // package "basic": empty set gives false, {"basic"} gives false, {"basic","sports"} gives
        // true, {"sports"} gives true.
        final Set<String> subscriptionPackageNames = getSubscriptionPackageSet();

        // Loaded on every call so that a changed free package in the startup configuration takes
        // effect without restarting this object.
        StartupConfiguration startupConfiguration = startupConfigurationPersister.load();

        return (subscriptionPackageNames.size() > 0) &&
                !(subscriptionPackageNames.size() == 1 &&
                        subscriptionPackageNames.contains(startupConfiguration.getFreePackage()));
    }

    @Override
    public Set<String> getSubscriptionPackageSet() {
        Set<String> subscriptionpacks = new HashSet<>();
        // When the application's metadata flag is on, stored packages are ignored. A fresh mutable
        // set holding one fixed name is returned, so isSubscribedUser then reports true unless
        // that name equals the free package.
        if(CommonApplication.isRogersMetaDataEnabled()){
            subscriptionpacks.add("ACME");
            return subscriptionpacks;
        }else {
            // Otherwise an unmodifiable view of the stored set is returned, so callers cannot
            // change it through this result.
            return Collections.unmodifiableSet(QPUserSession.getSubscriptionPackageSet(sharedPreferences));
        }
    }

    @Override
    public void storeSubscriptionPackageSet(Set<String> subscriptionPackageSet) {
        // Writes the set through QPUserSession. setSubscriptionPackageNames keeps a separate
        // comma-joined copy under another key, and the two are not synced by this class.
        QPUserSession.storeSubscriptionPackageSet(sharedPreferences, subscriptionPackageSet);
    }

    @Override
    public Set<String> getSubscriptionsFromEntitlement() {
        Set<String> subscriptionpacks = new HashSet<>();
        // Reads the package set from the entitlement record, not from the user session that
        // getSubscriptionPackageSet uses.
        return Collections.unmodifiableSet(QPEntitlementSession.getSubscriptionPackageSet(sharedPreferences));
    }

    /**
     * Returns the set of entitlement resource id.
     */
    @Override
    public Set<String> getResourceIdSet() {
        Set<String> resourcesId = new HashSet<>();
        // Wrapped as an unmodifiable view so callers cannot change the entitlement data through
        // it.
        return Collections.unmodifiableSet(QPEntitlementSession.getResourceIdSet(sharedPreferences));
    }

    public String getOVAT() {
        return QPUserSession.getOvat(sharedPreferences);
    }

    @Override
    public long getOVATExpiryDate() {
        // Expiry as kept in the user session. getOVATExpiryDateFromEntitlement reads the
        // entitlement record's copy.
        return QPUserSession.getOVATExpiryDate(sharedPreferences);
    }

    @Override
    public String getId() {
        return QPUserSession.getId(sharedPreferences);
    }


    @Override
    public String getTravellingSession(){
        return QPUserSession.getTravellingSession(sharedPreferences);
    }

    @Override
    public String getBillingZipCode() {
        // A hidden-settings override wins whenever it is non-null. setOverrideBillingZipCode
        // stores null for empty input, so entering "" as the override restores the session's
        // billing zip code here.
        String overrideBillingZipCode = getOverrideBillingZipCode();
        return overrideBillingZipCode != null ? overrideBillingZipCode : QPUserSession.getBillingZipCode(sharedPreferences);
    }

    @Override
    public String getTtoken() {
        return QPUserSession.gettToken(sharedPreferences);
    }

    public long getTtokenExpiry() {
        return QPUserSession.gettTokenExpiry(sharedPreferences);
    }

    @Override
    public String getOvatFromEntitlement() {
        return QPEntitlementSession.getOvatFromEntitlement(sharedPreferences);
    }


    public EntitlementSettings getEntitlementSession() {
        return QPEntitlementSession.load(sharedPreferences);
    }

    @Override
    public void clearEntitlementSession() {
        QPEntitlementSession.clear(sharedPreferences);
    }

    @Override
    public void clearWhereAMISession() {
        QPWhereAMISession.clear(sharedPreferences);
    }

    @Override
    public long getOVATExpiryDateFromEntitlement() {
        // Expiry from the entitlement record, distinct from getOVATExpiryDate, which reads the
        // user session.
        return QPEntitlementSession.getOvatExpirationDate(sharedPreferences);
    }

    @Override
    public String getStbMacId() {
        return QPUserSession.getStbMacId(sharedPreferences);
    }

    @Override
    public String getGUID() {
        return QPUserSession.getGuid(sharedPreferences);
    }

    @Override
    public void setStbMacId(String stbMacId){
        // Written under a literal key while getStbMacId reads through QPUserSession. clearStbMacId
        // removes this same literal, so keep all three in step if the key changes.
        sharedPreferences.putString2("MAC_ID_KEY", stbMacId);
    }

    @Override
    public String getSTBController() { return QPUserSession.getStbController(sharedPreferences); }

    @Override
    public void setOVATFromEntitlements(String ovat){
        // Written under a literal key, while getOvatFromEntitlement reads through
        // QPEntitlementSession instead.
        sharedPreferences.putString2("OVAT_KEY_ENTITLEMENT", ovat);
    }

    public void clearStbMacId() {
        sharedPreferences.remove2("MAC_ID_KEY");
    }

    @Override
    public String getWhereAMIStatus() {
        return QPWhereAMISession.getWhereamiStatus(sharedPreferences);
    }

    @Override
    public void setSearchPlayback(boolean searchPlayback) {
        sharedPreferences.putBoolean2("SEARCH_PLAYBACK", searchPlayback);
    }

    @Override
    public boolean isSearchPlayback() {
      // Reads false until setSearchPlayback has stored a value.
      return sharedPreferences.getBoolean("SEARCH_PLAYBACK",false);
    }

    @Override
    public void setLastTappedCarousel(String carousel) {
        // Both carousel names default to an empty string, so an unset name reads as "" rather than
        // null.
        sharedPreferences.putString2("CAROUSEL_NAME", carousel);
    }

    @Override
    public void setLastTappedNetworkCarousel(String networkCarousel) {
        sharedPreferences.putString2("NETWORK_CAROUSEL_NAME", networkCarousel);
    }

    @Override
    public String getLastTappedNetworkCarousel() {
        return sharedPreferences.getString("NETWORK_CAROUSEL_NAME", "");
    }

    @Override
    public void setFromNetworkCarousel(boolean isNetworkCarouselClicked) {
        // A flag kept separately from the network carousel name. Setting one does not change the
        // other.
        sharedPreferences.putBoolean2("IS_FROM_NETWORK_CAROUSEL", isNetworkCarouselClicked);
    }

    @Override
    public boolean isFromNetworkCarousel() {
        // False until setFromNetworkCarousel stores a value.
        return sharedPreferences.getBoolean("IS_FROM_NETWORK_CAROUSEL", false);
    }

    @Override
    public String getLastTappedCarousel() {
        return sharedPreferences.getString("CAROUSEL_NAME", "");
    }


    @Override
    public String getAliasName() {
        return QPUserSession.getAliasName(sharedPreferences);
    }

    @Override
    public String getModelCode() {
        return QPUserSession.getStbModelCode(sharedPreferences);
    }

    @Override
    public String getUsage() {
        return QPUserSession.getUsage(sharedPreferences);
    }

    @Override
    public String getAcctId() {
        return QPUserSession.getAcctId(sharedPreferences);
    }

    @Override
    public void setLanguage(String language) {
        // Shares LANGUAGE_PREFERENCE with setLanguagePreference. getLanguage defaults to "" while
        // getLanguagePreference defaults to the device language, so an unset key reads differently
        // depending on the path.
        sharedPreferences.putString2(LANGUAGE_PREFERENCE, language);
    }

    @Override
    public String getLanguage() {
        return sharedPreferences.getString(LANGUAGE_PREFERENCE,"");
    }

    @Override
    public void setAcctId(String accountId) {
        // These setters write literal keys directly, while the matching getters above read through
        // QPUserSession.
        sharedPreferences.putString2("ACCT_ID_KEY", accountId);
    }

    @Override
    public void setAliasName(String aliasName) {
        sharedPreferences.putString2("ALIAS_KEY", aliasName);
    }

    @Override
    public void setModelCode(String modelCode) {
        sharedPreferences.putString2("MODEL_CODE_KEY", modelCode);
    }

    @Override
    public void setUsage(String usage) {
        sharedPreferences.putString2("USAGE_KEY", usage);
    }

    @Override
    public String getPostalCode() {

        return QPUserSession.getPostalCode(sharedPreferences);
    }

    @Override
    public void setLoggedInUser(String email) {
        // The stored email is also the lookup key for the per-user set-top-box records read
        // further down. Until it is set, those lookups receive null.
        sharedPreferences.putString2(LOGGED_IN_USER, email);
    }

    @Override
    public void setClosedCaptionActivated(boolean activation) {
        // Caption state defaults to off. clearClosedCaptionSettings removes this same key to
        // return to that default.
        sharedPreferences.putBoolean2("closed_caption", activation);
    }

    @Override
    public boolean isClosedCaptionActivated() {
        return sharedPreferences.getBoolean("closed_caption", false);
    }

    @Override
    public String getLoggedInUser() {
        return sharedPreferences.getString(LOGGED_IN_USER, null);
    }

    @Override
    public boolean getKeepMeSigned() { return sharedPreferences.getBoolean("KeepMeSignedIn", false); }

    @Override
    public void setKeeMeSigned(boolean keepMeSigned) {
        sharedPreferences.putBoolean2("KeepMeSignedIn", keepMeSigned);
    }

    @Override
    public boolean getLanguageChanged() { return sharedPreferences.getBoolean(LANGUAGE_CHANGED, false); }

    @Override
    public void setLanguageChanged(boolean languageChanged) {
        sharedPreferences.putBoolean2(LANGUAGE_CHANGED, languageChanged);
    }

    public String getUserName() {
        // Stored and read under literal keys. Returns null when nothing was saved.
        return sharedPreferences.getString("UserName", null);
    }

    public void setUserName(String userName) {
        sharedPreferences.putString2("UserName", userName);
    }

    public String getPassword() {
        return sharedPreferences.getString("Password", null);
    }

    public void setPassword(String password) {
        sharedPreferences.putString2("Password", password);
    }

    @Override
    public int getContentRestriction(SearchLiveChannelResponseModel searchLiveChannelResponseModel) {
        // Delegates entirely to ContentRestrictionValidator. The int it returns is not interpreted
        // here.
        return ContentRestrictionValidator.checkForContentRestriction(searchLiveChannelResponseModel);
    }

    @Override
    public int getContentStreamableFlag() {
        return 0;
    }

    @Override
    public Set<String> getResourceIdToChannelNoMap() {
        Set<String> resourcesIdToChannelNoMap = new HashSet<>();
        // Despite the name, this returns a set: an unmodifiable view of what the entitlement
        // record holds for this entry.
        return Collections.unmodifiableSet( QPEntitlementSession.getResourceIdToChannelNoMap(sharedPreferences));
    }

    @Override
    public boolean contentRestrictionValidator(LinearChannel channel) {

        // Decides whether a linear channel may be played, from its stream-enabled flag, its
        // distribution rights and the stored location status. The starting value is overwritten on
        // every path below.
        boolean contentAllowed = true;
        // Read from the stored location session. If it is null, in-home channels are refused,
        // because equalsIgnoreCase(null) returns false.
        String whereAMIStatus = getWhereAMIStatus();
        String streamEnabledFlag = channel.getStreamEnabledFlag();
        String distributionRights = channel.getDistributionRights();

        // A channel missing either field is refused outright, whatever the location.
        if ((streamEnabledFlag != null) && (distributionRights != null)) {
            if ("TRUE".equalsIgnoreCase(streamEnabledFlag)) {
                // Allowed when rights are empty or anything other than INHOME (any case). INHOME
                // channels also need the location status INHOME. Example: flag "true", rights
                // "inhome", status "OUTOFHOME" gives false; the same channel with status "INHOME"
                // gives true.
                if (distributionRights.isEmpty() || !"INHOME".equalsIgnoreCase(distributionRights)
                        || (!distributionRights.isEmpty() && "INHOME".equalsIgnoreCase(distributionRights)
                        && "INHOME".equalsIgnoreCase(whereAMIStatus))) {
                    contentAllowed = true;
                } else {
                    // in-home only content while the user is not at home
                    contentAllowed = false;
                }
            } else {
                // Any stream flag other than TRUE in some case, such as "FALSE" or "", blocks the
                // channel.
                contentAllowed = false;
            }
        } else {
            contentAllowed = false;
        }
        return contentAllowed;
    }

    @Override
    public void setEntitlementErrorMessage(String errorMessage) {
        sharedPreferences.putString2(ENTITLEMENT_FAILURE_ERROR_MESSAGE, errorMessage);
    }

    @Override
    public String getEntitlementErrorMessage() {
        // Null when no entitlement failure message was saved.
        return sharedPreferences.getString(ENTITLEMENT_FAILURE_ERROR_MESSAGE, null);
    }


    @Override
    public boolean getAccountSelected() {
        // False until setAccountSelected stores a value under the same literal key.
        return sharedPreferences.getBoolean("ACCOUNT_SELECTED", false);
    }

    @Override
    public void setAccountSelected(boolean accountSelected) {
        sharedPreferences.putBoolean2("ACCOUNT_SELECTED", accountSelected);
    }

    @Override
    public void clearClosedCaptionSettings() {
        sharedPreferences.remove2("closed_caption");
    }

    @Override
    public String getNielsenUserOptOutUrl() {
        // Empty string when no opt-out URL was saved.
        return sharedPreferences.getString(NIELSEN_USER_OPT_OUT_URL, "");
    }

    @Override
    public void setNielsenUserOptOutUrl(String userOptOutUrl) {
        sharedPreferences.putString2(NIELSEN_USER_OPT_OUT_URL, userOptOutUrl);
    }

    @Override
    public boolean getStreamOnlyOnMobileDataPreference() {
        // Defaults to false. Clearing the key restores that default.
        return sharedPreferences.getBoolean(STREAM_MOBILE_DATA_PREFERENCE, false);
    }

    @Override
    public void setStreamOnlyOnMobileDataPreference(boolean streamOnMobileDataOnly) {
        sharedPreferences.putBoolean2(STREAM_MOBILE_DATA_PREFERENCE, streamOnMobileDataOnly);
    }

    @Override
    public void clearStreamOnlyOnMobileDataPreferences() {
        sharedPreferences.remove2(STREAM_MOBILE_DATA_PREFERENCE);
    }

    @Override
    public boolean getAutoplayNextEpisodeEnabled() {
        // Defaults to true, so clearAutoplayNextEpisodePreference turns autoplay back on rather
        // than off.
        return sharedPreferences.getBoolean(AUTOPLAY_NEXT_EPISODE_PREFERENCE, true);
    }

    @Override
    public void setAutoplayNextEpisodePreference(boolean autoplayNextEpisodeEnabled) {
        sharedPreferences.putBoolean2(AUTOPLAY_NEXT_EPISODE_PREFERENCE, autoplayNextEpisodeEnabled);
    }

    @Override
    public void clearAutoplayNextEpisodePreference() {
        sharedPreferences.remove2(AUTOPLAY_NEXT_EPISODE_PREFERENCE);
    }

    boolean isMuteOnLaunchEnabled() {
        // Package-private, so it is reachable only from this package. Defaults to true, so
        // clearMuteOnLaunch restores muting.
        return sharedPreferences.getBoolean(MUTE_ON_LAUNCH_PREFERENCE, true);
    }

    void setMuteOnLaunch(boolean muteOnLaunchEnabled) {
        sharedPreferences.putBoolean2(MUTE_ON_LAUNCH_PREFERENCE, muteOnLaunchEnabled);
    }

    void clearMuteOnLaunch() {
        sharedPreferences.remove2(MUTE_ON_LAUNCH_PREFERENCE);
    }

    public void setCastErrorHide(boolean isHide) {
        // Shares the key with getCastErrorAlert, whose default is chosen by each caller because
        // nothing is stored until this runs.
        sharedPreferences.putBoolean2("cast_error_display", isHide);
    }

    public boolean getCastErrorAlert(boolean defaultValue) {
        return sharedPreferences.getBoolean("cast_error_display", defaultValue);
    }

    @Override
    public void setCastVstbUrl(String vstbUrl) {
        sharedPreferences.putString2("cast_vstb_url", vstbUrl);
    }

    @Override
    public String getCastVstbUrl(String defaultValue) {
        // The cast getters take the caller's default, which is returned only while nothing is
        // stored under the key.
        return sharedPreferences.getString("cast_vstb_url", defaultValue);
    }

    @Override
    public void setCastEntitlements(String entitlements) {
        sharedPreferences.putString2("cast_entitlements", entitlements);
    }

    @Override
    public String getCastEntitlements(String defaultValue) {
        return sharedPreferences.getString("cast_entitlements", defaultValue);
    }

    @Override
    public void setCustomerID(String customerID) {
        sharedPreferences.putString2("cast_customer_id", customerID);
    }

    @Override
    public String getCustomerID(String defaultValue) {
        return sharedPreferences.getString("cast_customer_id", defaultValue);
    }

    @Override
    public void setSponsorDataNotificationTimestamp(long timestamp) {
        // Stored as a long under its own key. The getter reads it back with the store's own
        // default.
        sharedPreferences.putLong2(SPONSOR_DATA_NOTIFICATION_TIMESTAMP, timestamp);
    }

    @Override
    public long getSponsorDataNotificationTimestamp() {
        return sharedPreferences.getLong(SPONSOR_DATA_NOTIFICATION_TIMESTAMP);
    }

    @Override
    public void setIsSplashScreenPresentationNeeded(boolean isSplashScreenPresentationNeeded) {
        sharedPreferences.putBoolean2(SPONSOR_DATA_IS_SPLASH_SCREEN_PRESENTATION_NEEDED, isSplashScreenPresentationNeeded);
    }

    @Override
    public boolean isSplashScreenPresentationNeeded() {
        // False until the sponsor setter stores a value.
        return sharedPreferences.getBoolean(SPONSOR_DATA_IS_SPLASH_SCREEN_PRESENTATION_NEEDED, false);
    }

    @Override
    public void setSponsorDataSplashScreenLearnMoreUrl(String sponsorDataSplashScreenLearnMoreUrl) {
        sharedPreferences.putString2(SPONSOR_DATA_LEARN_MORE_URL, sponsorDataSplashScreenLearnMoreUrl);
    }

    @Override
    public String getSponsorDataSplashScreenLearnMoreUrl() {
        // The sponsor URL and splash text both read as empty strings when unset.
        return sharedPreferences.getString(SPONSOR_DATA_LEARN_MORE_URL, "");
    }

    @Override
    public void setSponsorDataSplashScreenSplashText(String splashScreenSplashText) {
        sharedPreferences.putString2(SPONSOR_DATA_SPLASH_TEXT, splashScreenSplashText);
    }

    @Override
    public String getSponsorDataSplashScreenSplashText() {
        return sharedPreferences.getString(SPONSOR_DATA_SPLASH_TEXT, "");
    }

    @Override
    public void setIsFirstTimeLogin(boolean isFirstTimeLogin) {
        sharedPreferences.putBoolean2(FIRST_TIME_LOGIN, isFirstTimeLogin);
    }

    @Override
    public boolean isFirstTimeLogin() {
        // Defaults to true, so a fresh install or a cleared key counts as a first login.
        return sharedPreferences.getBoolean(FIRST_TIME_LOGIN, true);
    }

    @Override
    public void clearLoginSettings() {
        // Removing the key makes isFirstTimeLogin report true again rather than false.
        sharedPreferences.remove2(FIRST_TIME_LOGIN);
    }

    @Override
    public void setBasePackage(String basePackage) {
        sharedPreferences.putString2(USER_SUBSCRIPTION_BASE_PACKAGE_NAME, basePackage);
    }

    public String getBasePackage() {
        // Empty string when no base package was saved. clearReportingSettings also removes this
        // key.
        return sharedPreferences.getString(USER_SUBSCRIPTION_BASE_PACKAGE_NAME, "");
    }

    @Override
    public void setIsFreeTrial(boolean isFreeTrial) {
        sharedPreferences.putBoolean2(USER_SUBSCRIPTION_IS_FREE_TRIAL_PACKAGE, isFreeTrial);
    }

    @Override
    public boolean isFreeTrial() {
        // False until setIsFreeTrial stores a value.
        return sharedPreferences.getBoolean(USER_SUBSCRIPTION_IS_FREE_TRIAL_PACKAGE, false);
    }

    @Override
    public void setSubscriptionPackageNames(Set<String> subscriptionPackageNames) {
        // Stored as one comma-joined string with empty names dropped. For example, {"a","","b"} is
        // saved as "a,b" or "b,a", since the order follows the set's iteration.
        sharedPreferences.putString2(USER_SUBSCRIPTION_PACKAGE_NAMES, TextsUtils.joinIgnoringEmpty(",", subscriptionPackageNames));
    }

    public String getSubscriptionPackageNames() {
       // Returns the raw joined string, not a set, and "" when nothing was saved.
       return sharedPreferences.getString(USER_SUBSCRIPTION_PACKAGE_NAMES, "");
    }

    @Override
    public String getUserAccountId() {
        // Both reporting account values read as empty strings when unset.
        return sharedPreferences.getString(REPORTING_USER_ACCOUNT_ID, "");
    }

    @Override
    public void setUserAccountId(String accountId) {
        sharedPreferences.putString2(REPORTING_USER_ACCOUNT_ID, accountId);
    }

    @Override
    public void setUserAccountType(String accountType) {
        sharedPreferences.putString2(REPORTING_USER_ACCOUNT_TYPE, accountType);
    }

    @Override
    public String getUserAccountType() {
        return sharedPreferences.getString(REPORTING_USER_ACCOUNT_TYPE, "");
    }

    @Override
    public void clearReportingSettings() {
        // Clears the subscription summary keys along with the reporting account keys. Channel,
        // login, language and session keys are left untouched.
        sharedPreferences.remove2(USER_SUBSCRIPTION_PACKAGE_NAMES);
        sharedPreferences.remove2(USER_SUBSCRIPTION_BASE_PACKAGE_NAME);
        sharedPreferences.remove2(USER_SUBSCRIPTION_IS_FREE_TRIAL_PACKAGE);
        sharedPreferences.remove2(REPORTING_USER_ACCOUNT_ID);
        sharedPreferences.remove2(REPORTING_USER_ACCOUNT_TYPE);
    }

    public void setEnvironmentSettings(String environmentType) {
        sharedPreferences.putString2("ENVIRONMENT_TYPE_KEY", environmentType);
    }

    @Override
    public void setChromecastAppID(String appID) {
        sharedPreferences.putString2(HIDDEN_SETTING_CHROMECAST_APP_ID, appID);
    }

    public String getChromecastAppID() {
        return sharedPreferences.getString(HIDDEN_SETTING_CHROMECAST_APP_ID, "");
    }

    @Override
    public void setOverrideBillingZipCode(String billingZipCode) {
        // Empty input is turned into null so the override reads as absent and getBillingZipCode
        // falls back to the session value.
        if (TextsUtils.isEmpty(billingZipCode)) {
            billingZipCode = null;
        }
        sharedPreferences.putString2(HIDDEN_SETTING_OVERRIDE_BILLING_ZIPCODE, billingZipCode);
    }

    public String getOverrideBillingZipCode() {
        // Null when no override is in effect, which is what getBillingZipCode tests for.
        return sharedPreferences.getString(HIDDEN_SETTING_OVERRIDE_BILLING_ZIPCODE, null);
    }

    @Override
    public boolean isDebugOverlayViewEnabled() {
        // Debug overlay is off until setIsDebugOverlayViewEnabled stores true.
        return sharedPreferences.getBoolean(DEBUG_OVERLAY_VIEW_ENABLED, false);
    }

    @Override
    public void setIsDebugOverlayViewEnabled(boolean isOverlayViewEnabled) {
         sharedPreferences.putBoolean2(DEBUG_OVERLAY_VIEW_ENABLED, isOverlayViewEnabled);
    }

    @Override
    public void setVSTBErrorCode(int errorCode) {
        sharedPreferences.putInt2(VSTB_ERROR_CODE, errorCode);
    }

    @Override
    public void setIsOVATExpiredForPersonalization(boolean isOVATExpired) {
        // False until this stores a value. Nothing in this class resets it.
        sharedPreferences.putBoolean2(IS_OVAT_EXPIRED_FOR_PERSONALIZATION, isOVATExpired);

    }

    @Override
    public boolean isOVATExpiredForPersonalization() {
        return sharedPreferences.getBoolean(IS_OVAT_EXPIRED_FOR_PERSONALIZATION, false);
    }

    @Override
    public int getVSTBErrorCode() {
        // Reads 0 when no error code was stored.
        return sharedPreferences.getInt(VSTB_ERROR_CODE, 0);
    }

    @Override
    public void setOverrideZipCode(String zipCode) {
        // Same empty-to-null rule as the billing override, so an empty entry leaves
        // getOverrideZipCode returning null.
        if (TextsUtils.isEmpty(zipCode)) {
            zipCode = null;
        }
        sharedPreferences.putString2(HIDDEN_SETTING_OVERRIDE_ZIPCODE, zipCode);
    }

    @Override
    public String getOverrideZipCode() {
        return sharedPreferences.getString(HIDDEN_SETTING_OVERRIDE_ZIPCODE, null);
    }

    @Override
    public void setKeepWatchingHoursInSeconds(int timeInSeconds) {
        // The value is in seconds, as the method name says. The getter reads 0 when nothing was
        // stored.
        sharedPreferences.putInt2(HIDDEN_SETTING_OVERRIDE_KEEP_WATCHING_HOURS, timeInSeconds);
    }

    @Override
    public int getKeepWatchingHoursInSeconds() {
        return sharedPreferences.getInt(HIDDEN_SETTING_OVERRIDE_KEEP_WATCHING_HOURS, 0);
    }

    @Override
    public String getStreamingQualityPreference() {
        // The default is computed on every call, even when a value is stored, because Java
        // evaluates the argument first. It depends on the device model and a string resource.
        return sharedPreferences.getString(STREAING_QUALITY_PREFERENCE, getDefaultStreamingQualityPreference());
    }

    @Override
    public void setStreamingQualityPreference(String streamingQualityPreference) {
        sharedPreferences.putString2(STREAING_QUALITY_PREFERENCE, streamingQualityPreference);
    }

    @Override
    public void clearStreamingQualityPreferences() {
        // After removal, the getter returns the computed default again.
        sharedPreferences.remove2(STREAING_QUALITY_PREFERENCE);
    }

    public String getDefaultStreamingQualityPreference() {
       // Model "tv" in any case defaults to the Best bitrate label. Any other model uses the app's
       // string resource, so that default follows the app's resources rather than a fixed label.
       return metaDataAppProvider.getModel().equalsIgnoreCase("tv") ? BitrateCapType.Best.label : CommonApplication.getApplication().getString(R.string.settings_streaming_quality_commons_default);

    }

    @Override
    public int getCheckedStreamingRadioId(int defaultId) {
        // Uses a literal key. The caller's default is returned until setCheckedStreamingRadioId
        // stores an id.
        return sharedPreferences.getInt("STREAMING_QUALITY_RADIO_ID", defaultId);
    }

    @Override
    public void setCheckedStreamingRadioId(int streamingQualitySettingId) {
        sharedPreferences.putInt2("STREAMING_QUALITY_RADIO_ID", streamingQualitySettingId);
    }

    @Override
    public boolean getPlayLiveTVOnLaunchEnabled() {
        // Off by default. clearPlayLiveTVOnLaunchPreference restores that.
        return sharedPreferences.getBoolean(PLAY_LIVE_TV_ON_LAUNCH, false);
    }

    @Override
    public void setPlayLiveTVOnLauncnPreference(boolean playLiveTVOnLaunch) {
        sharedPreferences.putBoolean2(PLAY_LIVE_TV_ON_LAUNCH, playLiveTVOnLaunch);
    }

    @Override
    public void clearPlayLiveTVOnLaunchPreference() {
        sharedPreferences.remove2(PLAY_LIVE_TV_ON_LAUNCH);
    }

    public String getAppKey(){
        // These two keys are only read in this class. Each returns "" when absent.
        return sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_API_KEY,"");
    }

    public String getSecretKey(){
        return sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_SHARED_SECRETS,"");
    }

    public String getLanguagePreference() {
        // Same key as getLanguage, but an unset value falls back to the device language instead of
        // "".
        return sharedPreferences.getString(LANGUAGE_PREFERENCE, getDefaultLanguagePreference());
    }

    public void setLanguagePreference(String language) {
        sharedPreferences.putString2(LANGUAGE_PREFERENCE, language);
    }

    public void clearLanguagePreferences(){
        // Also resets what getLanguage returns, since both read this key.
        sharedPreferences.remove2(LANGUAGE_PREFERENCE);
    }

    public String getDefaultLanguagePreference(){
        final String currentLanguage =  CommonUtils.getCurrentLanguage();
        // Falls back to "en" when CommonUtils reports no current language.
        return currentLanguage!=null ? currentLanguage : "en";
    }

    @Override
    public String getUserStbMacId() {
        // Each per-user lookup passes the underlying preferences and the logged-in email, so
        // results follow whoever setLoggedInUser last recorded.
        return QPUserStoredSTB.getUserLastStbMacId(sharedPreferences.getPreferences(),getLoggedInUser());
    }

    @Override
    public String getUserAlias() {
        return QPUserStoredSTB.getUserLastAliasName(sharedPreferences.getPreferences(), getLoggedInUser());
    }

    @Override
    public String getUserUsage() {
        return QPUserStoredSTB.getUserLastUsage(sharedPreferences.getPreferences(),getLoggedInUser());
    }

    @Override
    public String getUserAcctId() {
        return QPUserStoredSTB.getUserLastAcctId(sharedPreferences.getPreferences(),getLoggedInUser());
    }

    @Override
    public String getUserStbController() {
        return QPUserStoredSTB.getUserLastStbController(sharedPreferences.getPreferences(), getLoggedInUser());
    }

    @Override
    public String getUserModelCode() {
        return QPUserStoredSTB.getUserLastStbModelCode(sharedPreferences.getPreferences(),getLoggedInUser());
    }

    @Override
    public void storeSTBDetails(UserSession userSession) {
        // QPUserStoredSTB builds the formatted list for the logged-in user from the underlying
        // preferences. This class then saves the returned string under CURRENT_STORED_STBS, which
        // getStoredSTBCount parses.
        String formatSTBs = QPUserStoredSTB.storeFormattedSTB(sharedPreferences.getPreferences(), userSession, getLoggedInUser());
        sharedPreferences.putString2(CURRENT_STORED_STBS, formatSTBs);

    }

    @Override
    public int getStoredSTBCount() {
        // Returns 0 when nothing is stored, when parsing yields null, or when the parsed list is
        // empty. Otherwise it returns the number of parsed entries.
        int MAX_COUNT = 0;
        ArrayList<QPUserStoredSTB> accountInfoArray = null;
        // The store is read twice, once to test for null and once to parse the string.
        if (sharedPreferences.getString(CURRENT_STORED_STBS, null) != null) {
            accountInfoArray = QPUserStoredSTB.getStoredSTBs(sharedPreferences.getString(CURRENT_STORED_STBS, null));
        }
        if (accountInfoArray != null && !accountInfoArray.isEmpty()) {
            MAX_COUNT = accountInfoArray.size();
        }
        return MAX_COUNT;
    }

}
