/*
 * Saves a StartupConfiguration as flat key/value entries in a PreferenceStore and rebuilds it from
 * those entries later. store() flattens the top-level values and each nested section (playback
 * with its Abc and Nbc parts, web pages, heartbeat, entitlement token, bitrate caps and others)
 * into one string, boolean or int entry per key, and sets a validity flag. load() checks that flag
 * first and, only when it is true, reads every key back through the nested builders, finishing
 * inner objects before the outer StartupConfigurationData that holds them.
 * invalidateConfiguration() clears only the flag, so load() returns null until store() runs again.
 * store() and load() are synchronized on the instance, so calls on one instance do not interleave
 * with each other.
 */
package com.Prilano.OnDemand.common.configuration;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.domain.data.configuration.AbcConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCaps;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapsConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapsPair;
import com.Prilano.OnDemand.domain.data.configuration.EntitlementTokenConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.HeartbeatConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.MaxMindConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.NbcConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.PlaybackConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationData;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.data.configuration.WebConfiguration;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.preferences.PreferenceStore;

/**
 * This class persists configuration data in Shared Preference. Values missing from
 * shared preferences are replaced by defaults in {@link StartupConfigurationPersisterImpl#load()}.
 */
public class StartupConfigurationPersisterImpl implements StartupConfigurationPersister
{

    /**
     * Tag passed with each debug message from store() and load(), so their log lines can be
     * filtered together.
     */
    private static final String LOG_TAG = "StartupConfigurationPersisterImpl";

    /**
     * Each key string equals its constant's name. The only thing that links a value written by
     * store() to the value read by load() is that both use the same constant, so changing a string
     * leaves the entry already saved under the old key unread. This first group is public, so code
     * outside this class can address the same entries.
     */
    public static final String STARTUP_CONFIGURATION_IMAGE_RESIZER_SERVICE_URL = "STARTUP_CONFIGURATION_IMAGE_RESIZER_SERVICE_URL";
    public static final String STARTUP_CONFIGURATION_UMS_API_URL = "STARTUP_CONFIGURATION_UMS_API_URL";
    public static final String STARTUP_CONFIGURATION_IMAGE_RESIZER_SHARED_SECRET = "STARTUP_CONFIGURATION_IMAGE_RESIZER_SHARED_SECRET";
    public static final String STARTUP_CONFIGURATION_DISCOVERY_API_KEY = "STARTUP_CONFIGURATION_DISCOVERY_API_KEY";
    public static final String STARTUP_CONFIGURATION_DISCOVERY_API_URL = "STARTUP_CONFIGURATION_DISCOVERY_API_URL";
    public static final String STARTUP_CONFIGURATION_ROOT_SIGNED_SUBSCRIBER = "STARTUP_CONFIGURATION_ROOT_SIGNED_SUBSCRIBER";
    public static final String STARTUP_CONFIGURATION_ROOT_FREE = "STARTUP_CONFIGURATION_ROOT_FREE";
    public static final String STARTUP_CONFIGURATION_FREE_PACKAGE = "STARTUP_CONFIGURATION_FREE_PACKAGE";
    /**
     * Gatekeeper key. store() sets it true and invalidateConfiguration() sets it false. load()
     * builds nothing unless it reads true, and it defaults to false for a store that has never
     * been written.
     */
    public static final String STARTUP_CONFIGURATION_IS_VALID = "STARTUP_CONFIGURATION_IS_VALID";
    /**
     * Boolean entry; store() copies isCaptchaEnabled() into it, and load() reads it with a default
     * of false.
     */
    public static final String STARTUP_CONFIGURATION_IS_CAPTCHA_ENABLED = "STARTUP_CONFIGURATION_IS_CAPTCHA_ENABLED";
    public static final String STARTUP_CONFIGURATION_PERSONALIZATION_API_URL = "STARTUP_CONFIGURATION_PERSONALIZATION_API_URL";


    /**
     * The remaining keys are private to this class. store() writes each one, and load() reads each
     * back with a default: an empty string for text, 0 for heartbeat periods and Integer.MAX_VALUE
     * for bitrate caps.
     */
    private static final String STARTUP_CONFIGURATION_ENTITLEMENT_TOKEN_SERVICE_SHARED_SECRETS = "STARTUP_CONFIGURATION_ENTITLEMENT_TOKEN_SERVICE_SHARED_SECRETS";
    private static final String STARTUP_CONFIGURATION_ENTITLEMENT_TOKEN_SERVICE_API_URL = "STARTUP_CONFIGURATION_ENTITLEMENT_TOKEN_SERVICE_API_URL";
    private static final String STARTUP_CONFIGURATION_SPONSORED_DATA_API_URL = "STARTUP_CONFIGURATION_SPONSORED_DATA_API_URL";

    private static final String STARTUP_CONFIGURATION_MAX_MIND_API_URL = "STARTUP_CONFIGURATION_MAX_MIND_API_URL";
    private static final String STARTUP_CONFIGURATION_MAX_MIND_USER_NAME = "STARTUP_CONFIGURATION_MAX_MIND_USER_NAME";
    private static final String STARTUP_CONFIGURATION_MAX_MIND_PASSWORD = "STARTUP_CONFIGURATION_MAX_MIND_PASSWORD";

    private static final String STARTUP_CONFIGURATION_HEARTBEAT_API_URL = "STARTUP_CONFIGURATION_HEARTBEAT_API_URL";
    /**
     * Both heartbeat periods are int entries written with putInt2 and read with getInt, unlike the
     * heartbeat URL above them, which is a string.
     */
    private static final String STARTUP_CONFIGURATION_HEARTBEAT_PERIOD = "STARTUP_CONFIGURATION_HEARTBEAT_PERIOD";
    private static final String STARTUP_CONFIGURATION_NEW_RELIC_HEARTBEAT_PERIOD = "STARTUP_CONFIGURATION_NEW_RELIC_HEARTBEAT_PERIOD";

    private static final String STARTUP_CONFIGURATION_LANDING_PAGE_URL = "STARTUP_CONFIGURATION_LANDING_PAGE_URL";
    private static final String STARTUP_CONFIGURATION_HELP_CENTER_URL = "STARTUP_CONFIGURATION_HELP_CENTER_URL";
    private static final String STARTUP_CONFIGURATION_PRIVACY_POLICY_URL = "STARTUP_CONFIGURATION_PRIVACY_POLICY_URL";
    private static final String STARTUP_CONFIGURATION_SUPPORTED_DEVICE_URL = "STARTUP_CONFIGURATION_SUPPORTED_DEVICE_URL";
    /**
     * This key and TERMS_AND_CONDITIONS_TXT_URL are separate entries fed by two different getters
     * with similar names, so a mix-up between them silently swaps the two pages.
     */
    private static final String STARTUP_CONFIGURATION_TERMS_AND_CONDITIONS = "STARTUP_CONFIGURATION_TERMS_AND_CONDITIONS";
    private static final String STARTUP_CONFIGURATION_LEARN_MORE = "STARTUP_CONFIGURATION_LEARN_MORE";
    private static final String STARTUP_CONFIGURATION_ACCOUNT_MANAGEMENT_URL = "STARTUP_CONFIGURATION_ACCOUNT_MANAGEMENT_URL";
    private static final String STARTUP_CONFIGURATION_AM_FORGOT_PASSWORD = "STARTUP_CONFIGURATION_AM_FORGOT_PASSWORD";
    private static final String STARTUP_CONFIGURATION_FORGOT_USERNAME = "STARTUP_CONFIGURATION_FORGOT_USERNAME";
    private static final String STARTUP_CONFIGURATION_AM_LOGOUT = "STARTUP_CONFIGURATION_AM_LOGOUT";
    private static final String STARTUP_CONFIGURATION_AM_CREATE_ACCOUNT = "STARTUP_CONFIGURATION_AM_CREATE_ACCOUNT";
    private static final String STARTUP_CONFIGURATION_ANDROID_DOWNLOAD_URL = "STARTUP_CONFIGURATION_ANDROID_DOWNLOAD_URL";
    private static final String STARTUP_CONFIGURATION_TERMS_AND_CONDITIONS_TXT_URL = "STARTUP_CONFIGURATION_TERMS_AND_CONDITIONS_TXT_URL";
    private static final String STARTUP_CONFIGURATION_AM_PAYMENT_HISTORY = "STARTUP_CONFIGURATION_AM_PAYMENT_HISTORY";
    private static final String STARTUP_CONFIGURATION_AM_ACCOUNT_OVERVIEW = "STARTUP_CONFIGURATION_AM_ACCOUNT_OVERVIEW";
    private static final String STARTUP_CONFIGURATION_AM_SPONSOR_DATA = "STARTUP_CONFIGURATION_AM_SPONSOR_DATA";


    /**
     * Abc keys feed AbcConfiguration. ABC_DEVICE holds the value of getTokenDevice() and is read
     * back into the builder field named device.
     */
    private static final String STARTUP_CONFIGURATION_ABC_API_KEY = "STARTUP_CONFIGURATION_ABC_API_KEY";
    private static final String STARTUP_CONFIGURATION_ABC_API_URL = "STARTUP_CONFIGURATION_ABC_API_URL";
    private static final String STARTUP_CONFIGURATION_ABC_DEVICE = "STARTUP_CONFIGURATION_ABC_DEVICE";
    private static final String STARTUP_CONFIGURATION_ABC_TOKEN_TYPE = "STARTUP_CONFIGURATION_ABC_TOKEN_TYPE";

    /**
     * Nbc keys feed NbcConfiguration. ANVDKY and ANVRQT hold getSsnAuthDeviceAttribute() and
     * getSsnAuthRequestAttribute(), which load() puts into the builder fields anvdky and anvrqt.
     */
    private static final String STARTUP_CONFIGURATION_NBC_API_KEY = "STARTUP_CONFIGURATION_NBC_API_KEY";
    private static final String STARTUP_CONFIGURATION_NBC_ANVACK_KEY = "STARTUP_CONFIGURATION_NBC_ANVACK_KEY";
    private static final String STARTUP_CONFIGURATION_NBC_ANVDKY = "STARTUP_CONFIGURATION_NBC_ANVDKY";
    private static final String STARTUP_CONFIGURATION_NBC_ANVRQT = "STARTUP_CONFIGURATION_NBC_ANVRQT";
    private static final String STARTUP_CONFIGURATION_NBC_SHARED_SECRETS = "STARTUP_CONFIGURATION_NBC_SHARED_SECRETS";
    private static final String STARTUP_CONFIGURATION_NBC_API_URL = "STARTUP_CONFIGURATION_NBC_API_URL";
    private static final String STARTUP_CONFIGURATION_NBC_SECRET_KEY = "STARTUP_CONFIGURATION_NBC_SECRET_KEY";

    /**
     * Twelve cap keys: live or VOD, times HD or SD, times good, better or best. store() fills the
     * HD keys from each pair's authorized caps and the SD keys from its unauthorized caps.
     */
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_GOOD = "STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_GOOD";
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_BETTER = "STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_BETTER";
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_BEST = "STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_BEST";

    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_GOOD = "STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_GOOD";
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_BETTER = "STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_BETTER";
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_BEST = "STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_BEST";

    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_GOOD = "STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_GOOD";
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_BETTER = "STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_BETTER";
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_BEST = "STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_BEST";

    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_GOOD = "STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_GOOD";
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_BETTER = "STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_BETTER";
    private static final String STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_BEST = "STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_BEST";

    /**
     * A plain string entry, copied from getDefaultGeoCode() and read back as defaultGeoCode, or as
     * an empty string if absent.
     */
    private static final String STARTUP_CONFIGURATION_DEFAULT_GEO_CODE = "STARTUP_CONFIGURATION_DEFAULT_GEO_CODE";


    private static final String STARTUP_DISCOVERY_URL_FOR_ROGERS_META_DATA = "http://dev-discovery.example/api/restapi/";



    /**
     * The only storage this class touches; every key above lives in it. It is set by the
     * constructor and not reassigned anywhere in this class.
     */
    private PreferenceStore sharedPreferences;
    private final Logger logger = Loggers.logger;

    private boolean isRogersMetaDataEnabled = CommonApplication.isRogersMetaDataEnabled();

    // Default cap used when no bitrate cap is stored
    private static final Integer STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT = Integer.MAX_VALUE;

    /**
     * Keeps a reference to the given store and reads nothing from it. Nothing is loaded until
     * load() is called, and a store that has never been written yields null from load().
     */
    public StartupConfigurationPersisterImpl(PreferenceStore preferenceStorage)
    {
        this.sharedPreferences = preferenceStorage;
    }

    /**
     * Overwrites every key this class defines with values from the given configuration, one put
     * call per value, while holding the instance lock it shares with load(). The argument and
     * every nested section it reaches are dereferenced without null checks, so each of them must
     * be non-null. A null section throws before the later keys are written.
     */
    @Override
    public synchronized void store(StartupConfiguration startupConfiguration)
    {
        logger.debug(LOG_TAG, "storing startupConfiguration to shared preference");

        sharedPreferences.putString2(STARTUP_CONFIGURATION_IMAGE_RESIZER_SERVICE_URL, startupConfiguration.getImageResizerServiceUrl());
        // The value from getPcomUrl() is stored under the PERSONALIZATION key, and load() reads it
        // into personalizationApiUrl, so the two names refer to one value.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_PERSONALIZATION_API_URL, startupConfiguration.getPcomUrl());

        sharedPreferences.putString2(STARTUP_CONFIGURATION_UMS_API_URL, startupConfiguration.getUmsApiUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_IMAGE_RESIZER_SHARED_SECRET, startupConfiguration.getImageResizerSharedSecret());
        // The discovery key and URL come back in load() as the builder fields catalogKey and
        // catalogUrl, not under discovery names.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_DISCOVERY_API_KEY, startupConfiguration.getDiscoveryApiKey());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_DISCOVERY_API_URL, startupConfiguration.getDiscoveryApiUrl());

        sharedPreferences.putString2(STARTUP_CONFIGURATION_ROOT_SIGNED_SUBSCRIBER, startupConfiguration.getRootSignedSubscriber());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ROOT_FREE, startupConfiguration.getRootFree());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_FREE_PACKAGE, startupConfiguration.getFreePackage());
        // The flag is a constant true, not taken from the argument, and it is written before the
        // nested sections below. load() relies on this flag alone to decide whether to rebuild, so
        // from here on a load() call rebuilds from whatever the keys hold.
        sharedPreferences.putBoolean2(STARTUP_CONFIGURATION_IS_VALID, true);
        // Stored as a boolean; the default false in load() applies only if this entry is absent.
        sharedPreferences.putBoolean2(STARTUP_CONFIGURATION_IS_CAPTCHA_ENABLED,startupConfiguration.isCaptchaEnabled());

        // Each line walks the getter chain from the top again and writes one Abc value. Note that
        // getTokenDevice() is saved under ABC_DEVICE, which load() maps to the builder field
        // device.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ABC_DEVICE, startupConfiguration.getPlaybackConfiguration().getAbcConfiguration().getTokenDevice());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ABC_API_URL, startupConfiguration.getPlaybackConfiguration().getAbcConfiguration().getApiUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ABC_API_KEY, startupConfiguration.getPlaybackConfiguration().getAbcConfiguration().getApiKey());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ABC_TOKEN_TYPE, startupConfiguration.getPlaybackConfiguration().getAbcConfiguration().getTokenType());

        sharedPreferences.putString2(STARTUP_CONFIGURATION_NBC_API_KEY, startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getApiKey());
        // The shared-secrets value goes under NBC_SHARED_SECRETS, and load() reads it into the
        // builder field sharedSecret (singular).
        sharedPreferences.putString2(STARTUP_CONFIGURATION_NBC_SHARED_SECRETS, startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getSharedSecrets());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_NBC_API_URL, startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getApiUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_NBC_ANVACK_KEY, startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getAnvacKey());
        // The two ssn auth attributes are kept under the ANVDKY and ANVRQT keys; load() reads them
        // into anvdky and anvrqt in that same pairing.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_NBC_ANVDKY, startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getSsnAuthDeviceAttribute());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_NBC_ANVRQT, startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getSsnAuthRequestAttribute());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_NBC_SECRET_KEY, startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getSecretKey());

        // Web page URLs are written in a different order from the one load() reads them in. That
        // is harmless, because each value is matched by key, not by position.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_HELP_CENTER_URL, startupConfiguration.getWebConfiguration().getHelpCenterUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_LANDING_PAGE_URL, startupConfiguration.getWebConfiguration().getLandingPageUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_PRIVACY_POLICY_URL, startupConfiguration.getWebConfiguration().getPrivacyPolicyUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_SUPPORTED_DEVICE_URL, startupConfiguration.getWebConfiguration().getSupportedDeviceUrl());
        // getTermsnConditionsUrl() and getTermsNConditionsTxtUrl() below go to two distinct keys,
        // and load() reads them into termsAndConditionsUrl and termsAndConditionsTxtUrl
        // respectively.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_TERMS_AND_CONDITIONS, startupConfiguration.getWebConfiguration().getTermsnConditionsUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_LEARN_MORE, startupConfiguration.getWebConfiguration().getLearnMoreUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ACCOUNT_MANAGEMENT_URL, startupConfiguration.getWebConfiguration().getAccountManagementUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_AM_FORGOT_PASSWORD, startupConfiguration.getWebConfiguration().getForgotPasswordUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_TERMS_AND_CONDITIONS_TXT_URL, startupConfiguration.getWebConfiguration().getTermsNConditionsTxtUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_FORGOT_USERNAME, startupConfiguration.getWebConfiguration().getForgotUserNameUrl());

        // The account-management logout, create-account and download URLs are read back by load()
        // as amLogout, amCreateAccount and androidDownloadUrl.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_AM_LOGOUT, startupConfiguration.getWebConfiguration().getAccountManagementLogoutUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_AM_CREATE_ACCOUNT, startupConfiguration.getWebConfiguration().getAccountManagementCreateAccountUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ANDROID_DOWNLOAD_URL, startupConfiguration.getWebConfiguration().getAndroidDownloadUrl());

        // load() reads these three back as amPaymentHistory, amAccountOverview and amSponsorData.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_AM_PAYMENT_HISTORY, startupConfiguration.getWebConfiguration().getAmPaymentHistoryUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_AM_ACCOUNT_OVERVIEW, startupConfiguration.getWebConfiguration().getAccountManagementAccountOverviewUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_AM_SPONSOR_DATA, startupConfiguration.getWebConfiguration().getAmSponsoredDataUrl());

        sharedPreferences.putString2(STARTUP_CONFIGURATION_HEARTBEAT_API_URL, startupConfiguration.getHeartbeat().getApiUrl());
        // Written as ints with putInt2. load() reads them back as heartbeatPeriod and
        // newRelicHeartBeatPeriodInSeconds, each defaulting to 0 if missing.
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_HEARTBEAT_PERIOD, startupConfiguration.getHeartbeat().getHeartbeatPeriod());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_NEW_RELIC_HEARTBEAT_PERIOD, startupConfiguration.getHeartbeat().getNrHeartbeatPeriod());

        // Three string entries from getMaxMind(); load() rebuilds them into a MaxMindConfiguration
        // via its apiUrl, username and password fields.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_MAX_MIND_API_URL, startupConfiguration.getMaxMind().getApiUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_MAX_MIND_USER_NAME, startupConfiguration.getMaxMind().getUserName());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_MAX_MIND_PASSWORD, startupConfiguration.getMaxMind().getPassword());

        // The entitlement token URL and shared secret round-trip as apiUrl and sharedSecret on
        // EntitlementTokenConfigurationBuilder.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ENTITLEMENT_TOKEN_SERVICE_API_URL, startupConfiguration.getEntitlementTokenConfiguration().getApiUrl());
        sharedPreferences.putString2(STARTUP_CONFIGURATION_ENTITLEMENT_TOKEN_SERVICE_SHARED_SECRETS, startupConfiguration.getEntitlementTokenConfiguration().getSharedSecret());
        // Although grouped with the entitlement entries, this value comes from the top-level
        // getSponsoredDataApiUrl(), not from the entitlement section, and load() sets it directly
        // on the outer builder.
        sharedPreferences.putString2(STARTUP_CONFIGURATION_SPONSORED_DATA_API_URL, startupConfiguration.getSponsoredDataApiUrl());

        sharedPreferences.putString2(STARTUP_CONFIGURATION_DEFAULT_GEO_CODE, startupConfiguration.getDefaultGeoCode());

        // Authorized caps go to the HD keys. For example, a live authorized best of 5000 is stored
        // under LIVE_HD_BEST and comes back as liveHD.best in load().
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_BEST, startupConfiguration.getBitrateCapsConfiguration().getLiveCapsPair().authorized.getBest());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_BETTER, startupConfiguration.getBitrateCapsConfiguration().getLiveCapsPair().authorized.getBetter());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_GOOD, startupConfiguration.getBitrateCapsConfiguration().getLiveCapsPair().authorized.getGood());

        // Unauthorized caps go to the SD keys. A live unauthorized good of 800, for example, is
        // stored under LIVE_SD_GOOD and comes back as liveSD.good.
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_BEST, startupConfiguration.getBitrateCapsConfiguration().getLiveCapsPair().unauthorized.getBest());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_BETTER, startupConfiguration.getBitrateCapsConfiguration().getLiveCapsPair().unauthorized.getBetter());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_GOOD, startupConfiguration.getBitrateCapsConfiguration().getLiveCapsPair().unauthorized.getGood());

        // The same authorized-to-HD mapping applies to the VOD pair, stored under the VOD_HD keys.
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_BEST, startupConfiguration.getBitrateCapsConfiguration().getVodCapsPair().authorized.getBest());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_BETTER, startupConfiguration.getBitrateCapsConfiguration().getVodCapsPair().authorized.getBetter());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_GOOD, startupConfiguration.getBitrateCapsConfiguration().getVodCapsPair().authorized.getGood());

        // VOD unauthorized caps fill the VOD_SD keys. This is the last write, but it does not
        // matter for load(), which checks only the flag set earlier.
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_BEST, startupConfiguration.getBitrateCapsConfiguration().getVodCapsPair().unauthorized.getBest());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_BETTER, startupConfiguration.getBitrateCapsConfiguration().getVodCapsPair().unauthorized.getBetter());
        sharedPreferences.putInt2(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_GOOD, startupConfiguration.getBitrateCapsConfiguration().getVodCapsPair().unauthorized.getGood());
    }

    /**
     * Returns null when the valid flag is absent or false, so callers must handle a null result.
     * Otherwise it builds a new StartupConfigurationData from the store on every call, with
     * nothing cached. Missing entries become an empty string for text, 0 for heartbeat periods,
     * false for captcha and Integer.MAX_VALUE for bitrate caps.
     */
    @Override
    public synchronized StartupConfiguration load()
    {
        // Stays null on the invalid branch; the only assignment is the final build() call near the
        // end of the else block.
        StartupConfigurationData startupConfiguration = null;
        // The false default means a store that has never been written, or one cleared by
        // invalidateConfiguration(), takes the null branch.
        boolean isValid = sharedPreferences.getBoolean(STARTUP_CONFIGURATION_IS_VALID, false);
        if (!isValid)
        {
            logger.debug(LOG_TAG, "no valid startupConfiguration in shared preference.");
        }
        else
        {
            // Inner sections are built first because the outer builders take finished objects, not
            // builders. The Abc and Nbc parts must exist before PlaybackConfiguration, and so on
            // up to StartupConfigurationData.
            AbcConfiguration.AbcConfigurationBuilder abcConfigurationBuilder = new AbcConfiguration.AbcConfigurationBuilder();
            abcConfigurationBuilder.apiKey = sharedPreferences.getString(STARTUP_CONFIGURATION_ABC_API_KEY, "");
            abcConfigurationBuilder.apiUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_ABC_API_URL, "");
            // Reads ABC_DEVICE, which store() filled from getTokenDevice().
            abcConfigurationBuilder.device = sharedPreferences.getString(STARTUP_CONFIGURATION_ABC_DEVICE, "");
            abcConfigurationBuilder.tokenType = sharedPreferences.getString(STARTUP_CONFIGURATION_ABC_TOKEN_TYPE, "");
            AbcConfiguration abcConfiguration = abcConfigurationBuilder.build();

            NbcConfiguration.NbcConfigurationBuilder nbcConfigurationBuilder = new NbcConfiguration.NbcConfigurationBuilder();
            nbcConfigurationBuilder.apiKey = sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_API_KEY, "");
            // Reads the NBC_SHARED_SECRETS entry into the singular field sharedSecret.
            nbcConfigurationBuilder.sharedSecret = sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_SHARED_SECRETS, "");
            nbcConfigurationBuilder.anvackKey = sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_ANVACK_KEY, "");
            nbcConfigurationBuilder.apiUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_API_URL, "");

            // anvdky and anvrqt receive the ssn auth device and request attributes that store()
            // wrote under these two keys.
            nbcConfigurationBuilder.anvdky = sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_ANVDKY, "");
            nbcConfigurationBuilder.anvrqt = sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_ANVRQT, "");

            nbcConfigurationBuilder.secretKey = sharedPreferences.getString(STARTUP_CONFIGURATION_NBC_SECRET_KEY, "");

            NbcConfiguration nbcConfiguration = nbcConfigurationBuilder.build();

            // Combines the two finished sections. PlaybackConfiguration holds only the abc and nbc
            // parts, so it reads no keys of its own.
            PlaybackConfiguration.PlaybackConfigurationBuilder playbackConfigurationBuilder = new PlaybackConfiguration.PlaybackConfigurationBuilder();
            playbackConfigurationBuilder.abc = abcConfiguration;
            playbackConfigurationBuilder.nbc = nbcConfiguration;

            PlaybackConfiguration playbackConfiguration = playbackConfigurationBuilder.build();

            // Each web URL defaults to an empty string, so a page whose key is missing comes back
            // as "" rather than null.
            WebConfiguration.WebConfigurationBuilder webConfigurationBuilder = new WebConfiguration.WebConfigurationBuilder();
            webConfigurationBuilder.landingPageUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_LANDING_PAGE_URL, "");
            webConfigurationBuilder.helpCenterUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_HELP_CENTER_URL, "");
            webConfigurationBuilder.privacyPolicyUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_PRIVACY_POLICY_URL, "");
            // The builder field is supportedDevicesUrl (plural), fed from the SUPPORTED_DEVICE_URL
            // key that store() filled from getSupportedDeviceUrl().
            webConfigurationBuilder.supportedDevicesUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_SUPPORTED_DEVICE_URL, "");
            webConfigurationBuilder.termsAndConditionsUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_TERMS_AND_CONDITIONS, "");
            webConfigurationBuilder.learnMoreUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_LEARN_MORE, "");
            webConfigurationBuilder.forgotUsernameUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_FORGOT_USERNAME,"");
            webConfigurationBuilder.accountManagementUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_ACCOUNT_MANAGEMENT_URL, "");
            // The am-prefixed fields read the AM_ keys written from the account-management and
            // sponsored-data getters in store().
            webConfigurationBuilder.amAccountOverview = sharedPreferences.getString(STARTUP_CONFIGURATION_AM_ACCOUNT_OVERVIEW, "");
            webConfigurationBuilder.amCreateAccount = sharedPreferences.getString(STARTUP_CONFIGURATION_AM_CREATE_ACCOUNT, "");
            webConfigurationBuilder.amSponsorData = sharedPreferences.getString(STARTUP_CONFIGURATION_AM_SPONSOR_DATA, "");
            webConfigurationBuilder.forgotPassword = sharedPreferences.getString(STARTUP_CONFIGURATION_AM_FORGOT_PASSWORD, "");
            webConfigurationBuilder.amLogout = sharedPreferences.getString(STARTUP_CONFIGURATION_AM_LOGOUT, "");
            webConfigurationBuilder.amPaymentHistory = sharedPreferences.getString(STARTUP_CONFIGURATION_AM_PAYMENT_HISTORY, "");
            webConfigurationBuilder.androidDownloadUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_ANDROID_DOWNLOAD_URL, "");
            webConfigurationBuilder.termsAndConditionsTxtUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_TERMS_AND_CONDITIONS_TXT_URL, "");
            WebConfiguration webConfiguration = webConfigurationBuilder.build();

            HeartbeatConfiguration.HeartbeatConfigurationBuilder heartbeatConfigurationBuilder = new HeartbeatConfiguration.HeartbeatConfigurationBuilder();
            heartbeatConfigurationBuilder.heartbeatApiUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_HEARTBEAT_API_URL, "");
            // Both periods come back as 0 only when their keys are absent; a stored value, for
            // example 30, is returned unchanged.
            heartbeatConfigurationBuilder.heartbeatPeriod = sharedPreferences.getInt(STARTUP_CONFIGURATION_HEARTBEAT_PERIOD, 0);
            heartbeatConfigurationBuilder.newRelicHeartBeatPeriodInSeconds = sharedPreferences.getInt(STARTUP_CONFIGURATION_NEW_RELIC_HEARTBEAT_PERIOD, 0);
            HeartbeatConfiguration heartbeatConfiguration = heartbeatConfigurationBuilder.build();

            // Username and password come back as stored strings, or as empty strings if the keys
            // are missing.
            MaxMindConfiguration.MaxMindConfigurationBuilder maxMindConfigurationBuilder = new MaxMindConfiguration.MaxMindConfigurationBuilder();
            maxMindConfigurationBuilder.apiUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_MAX_MIND_API_URL, "");
            maxMindConfigurationBuilder.username = sharedPreferences.getString(STARTUP_CONFIGURATION_MAX_MIND_USER_NAME, "");
            maxMindConfigurationBuilder.password = sharedPreferences.getString(STARTUP_CONFIGURATION_MAX_MIND_PASSWORD, "");
            MaxMindConfiguration maxMindConfiguration = maxMindConfigurationBuilder.build();

            // Rebuilds the entitlement section from the same two keys store() wrote from
            // getEntitlementTokenConfiguration().
            EntitlementTokenConfiguration.EntitlementTokenConfigurationBuilder entitlementTokenConfigurationBuilder = new EntitlementTokenConfiguration.EntitlementTokenConfigurationBuilder();
            entitlementTokenConfigurationBuilder.apiUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_ENTITLEMENT_TOKEN_SERVICE_API_URL, "");
            entitlementTokenConfigurationBuilder.sharedSecret = sharedPreferences.getString(STARTUP_CONFIGURATION_ENTITLEMENT_TOKEN_SERVICE_SHARED_SECRETS, "");
            EntitlementTokenConfiguration entitlementTokenConfiguration = entitlementTokenConfigurationBuilder.build();


            // A cap missing from the store loads as Integer.MAX_VALUE (2147483647), not 0. A
            // stored cap, for example 3000, comes back unchanged.
            BitrateCaps.BitrateCapsBuilder liveHDBitrateCapsBuilder = new BitrateCaps.BitrateCapsBuilder();
            liveHDBitrateCapsBuilder.good = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_GOOD, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            liveHDBitrateCapsBuilder.better = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_BETTER, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            liveHDBitrateCapsBuilder.best = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_HD_BEST, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            BitrateCaps liveHD = liveHDBitrateCapsBuilder.build();

            // Live SD caps come from the keys store() filled from the live pair's unauthorized
            // caps.
            BitrateCaps.BitrateCapsBuilder liveSDBitrateCapsBuilder = new BitrateCaps.BitrateCapsBuilder();
            liveSDBitrateCapsBuilder.good = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_GOOD, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            liveSDBitrateCapsBuilder.better = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_BETTER, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            liveSDBitrateCapsBuilder.best = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_LIVE_SD_BEST, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            BitrateCaps liveSD = liveSDBitrateCapsBuilder.build();

            // HD is passed first and SD second, and the VOD pair below uses the same order.
            // store() took HD from each pair's authorized caps and SD from its unauthorized caps,
            // so the round trip depends on this argument order.
            BitrateCapsPair liveCapsPair = new BitrateCapsPair(liveHD, liveSD);



            // VOD caps are read the same way as live caps, with the same Integer.MAX_VALUE
            // fallback for each of good, better and best.
            BitrateCaps.BitrateCapsBuilder vodHDCapsBuilder = new BitrateCaps.BitrateCapsBuilder();
            vodHDCapsBuilder.good = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_GOOD, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            vodHDCapsBuilder.better = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_BETTER, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            vodHDCapsBuilder.best = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_HD_BEST, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            BitrateCaps vodHD = vodHDCapsBuilder.build();


            BitrateCaps.BitrateCapsBuilder vodSDCapsBuilder = new BitrateCaps.BitrateCapsBuilder();
            vodSDCapsBuilder.good = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_GOOD, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            vodSDCapsBuilder.better = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_BETTER, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            vodSDCapsBuilder.best = sharedPreferences.getInt(STARTUP_CONFIGURATION_BITRATE_CAPS_VOD_SD_BEST, STARTUP_CONFIGURATION_BITRATE_CAPS_DEFAULT);
            BitrateCaps vodSD = vodSDCapsBuilder.build();

            // Same HD-then-SD argument order as liveCapsPair.
            BitrateCapsPair vodCapsPair = new BitrateCapsPair(vodHD, vodSD);


            // The live and VOD pairs fill the builder fields live and vod, which store() reached
            // through getLiveCapsPair() and getVodCapsPair().
            BitrateCapsConfiguration.BitrateCapsConfigurationBuilder bitrateCapsConfigurationBuilder = new BitrateCapsConfiguration.BitrateCapsConfigurationBuilder();
            bitrateCapsConfigurationBuilder.live = liveCapsPair;
            bitrateCapsConfigurationBuilder.vod = vodCapsPair;
            BitrateCapsConfiguration bitrateCapsConfiguration = bitrateCapsConfigurationBuilder.build();

            // The outer builder mixes direct key reads with the section objects built above; every
            // section must be finished before build() is called.
            StartupConfigurationData.StartupConfigurationBuilder startupConfigurationBuilder = new StartupConfigurationData.StartupConfigurationBuilder();
            startupConfigurationBuilder.imageResizerServiceUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_IMAGE_RESIZER_SERVICE_URL, "");
            startupConfigurationBuilder.personalizationApiUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_PERSONALIZATION_API_URL, "");
            startupConfigurationBuilder.umsApiUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_UMS_API_URL, "");
            // Missing captcha entry reads as false, the same default the valid flag uses.
            startupConfigurationBuilder.reCaptchaEnabled = sharedPreferences.getBoolean(STARTUP_CONFIGURATION_IS_CAPTCHA_ENABLED,false);
            startupConfigurationBuilder.imageResizerSharedSecret = sharedPreferences.getString(STARTUP_CONFIGURATION_IMAGE_RESIZER_SHARED_SECRET, "");
            // The discovery key and URL are loaded into catalogKey and catalogUrl.
            startupConfigurationBuilder.catalogKey = sharedPreferences.getString(STARTUP_CONFIGURATION_DISCOVERY_API_KEY, "");
            startupConfigurationBuilder.catalogUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_DISCOVERY_API_URL, "");

            startupConfigurationBuilder.rootSignedSubscriber = sharedPreferences.getString(STARTUP_CONFIGURATION_ROOT_SIGNED_SUBSCRIBER, "");
            startupConfigurationBuilder.rootFree = sharedPreferences.getString(STARTUP_CONFIGURATION_ROOT_FREE, "");

            // These assignments pass the finished objects built above, so all of them are created
            // again from the store on each load().
            startupConfigurationBuilder.playbackConfiguration = playbackConfiguration;
            startupConfigurationBuilder.webConfiguration = webConfiguration;
            startupConfigurationBuilder.heartbeatConfiguration = heartbeatConfiguration;
            startupConfigurationBuilder.maxMindConfiguration = maxMindConfiguration;
            startupConfigurationBuilder.entitlementTokenConfiguration = entitlementTokenConfiguration;
            // Read directly onto the outer builder, matching store(), which took it from the
            // top-level getter.
            startupConfigurationBuilder.sponsoredDataApiUrl = sharedPreferences.getString(STARTUP_CONFIGURATION_SPONSORED_DATA_API_URL, "");

            startupConfigurationBuilder.freePackage = sharedPreferences.getString(STARTUP_CONFIGURATION_FREE_PACKAGE, "");
            // Missing free package or geo code comes back as an empty string.
            startupConfigurationBuilder.defaultGeoCode = sharedPreferences.getString(STARTUP_CONFIGURATION_DEFAULT_GEO_CODE, "");

            startupConfigurationBuilder.bitrateCapsConfiguration = bitrateCapsConfiguration;


            // The only assignment that makes the result non-null, reached only when the valid flag
            // read true.
            startupConfiguration = startupConfigurationBuilder.build();
            logger.debug(LOG_TAG, "loaded valid startupConfiguration from shared preference");
        }
        // Either null or a freshly built object. Nothing is kept between calls, so each load()
        // rereads every key.
        return startupConfiguration;
    }

    /**
     * Marks the stored configuration unusable without deleting it. It takes no lock, unlike
     * store() and load().
     */
    @Override
    public void invalidateConfiguration() {
        // Only the flag changes; every other key keeps its value in the store. load() returns null
        // until the next store() writes the flag as true again. For example, store(), then
        // invalidateConfiguration(), then load() yields null.
        sharedPreferences.putBoolean2(STARTUP_CONFIGURATION_IS_VALID, false);
    }


}
