/*
 * Turns a startup-configuration response into a StartupConfigurationData by walking every payload
 * in order and copying each section's values onto one StartupConfigurationBuilder. Before the
 * walk, most section slots are seeded with EMPTY placeholders, so a seeded section that no payload
 * supplies comes out as that placeholder. Within a section, later entries and later payloads
 * overwrite earlier ones, but null strings, non-positive numbers and false flags are skipped, so
 * they do not erase a value already taken. Encrypted fields pass through
 * QPUtils.decryptValueForStartupConfiguration, and bitrate caps are parsed from strings and scaled
 * by 1024 into HD and SD pairs for live and VOD.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.domain.data.configuration.AbcConfiguration.AbcConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.AbcDefaults;
import com.Prilano.OnDemand.domain.data.configuration.AdServerConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCaps;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCaps.BitrateCapsBuilder;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapsConfiguration.BitrateCapsConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapsDefaults;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapsPair;
import com.Prilano.OnDemand.domain.data.configuration.EntitlementTokenConfiguration.EntitlementTokenConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.FreeWheelConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.FreeWheelConfiguration.FreeWheelConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.HeartbeatConfiguration.HeartbeatConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.HeartbeatDefaults;
import com.Prilano.OnDemand.domain.data.configuration.MaxMindConfiguration.MaxMindConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.MaxMindDefaults;
import com.Prilano.OnDemand.domain.data.configuration.NbcConfiguration.NbcConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.NbcDefaults;
import com.Prilano.OnDemand.domain.data.configuration.PlaybackConfiguration.PlaybackConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.PlaybackDefaults;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationData;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationData.StartupConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.WebConfiguration.WebConfigurationBuilder;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration2;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.List;

/**
 * All builders live inside convert, so one instance can serve repeated calls without carrying
 * values from one response into the next; the logger is its only state.
 */
public class QPStartupConfigurationResponseDTOToStartupConfigurationConverter {
    private static final int BITS_IN_KILOBYTE = 1024;
    /**
     * Tag passed with each debug message so this converter's output can be picked out of the
     * shared log.
     */
    private static final String LOG_TAG = "QPStartupConfigurationResponseDTOToStartupConfigurationConverter";
    /**
     * Shared logger taken from Loggers; used for the captcha notice and the dump of the finished
     * configuration.
     */
    private final Logger logger = Loggers.logger;

    /**
     * Precondition: the response, its start response and its payload list must be non-null, as
     * must each payload's UMS, discovery, personalization and system lists, since these are
     * iterated without checks and a null throws NullPointerException. The remaining lists may be
     * null or empty and their sections are then skipped for that payload.
     */
    public StartupConfiguration convert(QPStartupConfigurationResponseDTO qpStartupConfigurationResponseDTO) {
        // The playback and bitrate-caps builders are created once, outside the payload loop, so an
        // ABC block from one payload and an NBC block from a later one end up in the same playback
        // configuration.
        PlaybackConfigurationBuilder playbackConfigurationBuilder = new PlaybackConfigurationBuilder();
        BitrateCapsConfigurationBuilder bitrateCapsConfigurationBuilder = new BitrateCapsConfigurationBuilder();
        StartupConfigurationBuilder startupConfigurationBuilder = new StartupConfigurationBuilder();
        // Must run before the loop: it gives the seeded sections their EMPTY values, which survive
        // whenever no payload supplies a non-empty list for that section. Playback's abc and nbc
        // are seeded too, so entries carrying only one of them leave the other EMPTY.
        initBuildersWithEmpty(startupConfigurationBuilder, playbackConfigurationBuilder);
        for (QPStartupConfigurationPayloadDTO qpStartupConfigurationPayloadDTO : qpStartupConfigurationResponseDTO.getStartResponse().getStartupConfigurationPayloads()) {
            // Each UMS entry with a non-null URL overwrites the previous one, so the last such
            // entry across all payloads decides umsApiUrl.
            for (QPStartupConfigurationUmsDTO umsDTO : qpStartupConfigurationPayloadDTO.getUmsList()) {
                String restapiurl = umsDTO.getUmsApiURL();
                boolean reCaptchaEnabled = umsDTO.isReCaptchaEnabled();
                if (restapiurl != null) {
                    startupConfigurationBuilder.umsApiUrl = restapiurl;
                }
                // The captcha flag is only ever set to true here; once any entry enables it, later
                // entries reporting false cannot turn it off.
                if (reCaptchaEnabled) {
                    this.logger.debug(LOG_TAG, "__captcha__enabled__");
                    startupConfigurationBuilder.reCaptchaEnabled = true;
                }
            }
            // Each discovery field is taken on its own, so one entry can supply the catalog URL
            // and a later one only the free package, and both survive in the builder.
            for (QPStartupConfigurationDiscoveryDTO qpStartupConfigurationDiscoveryDTO : qpStartupConfigurationPayloadDTO.getDiscoveryList()) {
                String profileKey = qpStartupConfigurationDiscoveryDTO.getCatalogKey();
                String discoveryUrl = qpStartupConfigurationDiscoveryDTO.getCatalogURL();
                String rootSubscribed = qpStartupConfigurationDiscoveryDTO.getRootSignedSubscriber();
                String rootUnsubscribed = qpStartupConfigurationDiscoveryDTO.getRootFree();
                String freePackage = qpStartupConfigurationDiscoveryDTO.getFreePackage();
                String defaultGeoCode = qpStartupConfigurationDiscoveryDTO.getDefaultGeoCode();
                if (profileKey != null) {
                    startupConfigurationBuilder.catalogKey = profileKey;
                }
                CommonApplication.isRogersMetaDataEnabled();
                if (discoveryUrl != null) {
                    startupConfigurationBuilder.catalogUrl = discoveryUrl;
                }
                if (rootSubscribed != null) {
                    // Keeps only the second '/'-separated segment: 'a/b/c' gives 'b', and '/root'
                    // gives 'root' because split yields an empty first element. A value with no
                    // '/' before some text, such as 'root' or 'a/', leaves fewer than two
                    // elements, and index 1 throws ArrayIndexOutOfBoundsException.
                    startupConfigurationBuilder.rootSignedSubscriber = rootSubscribed.split("/")[1];
                }
                if (rootUnsubscribed != null) {
                    // Same second-segment rule, with the same exception for a value that splits
                    // into fewer than two elements.
                    startupConfigurationBuilder.rootFree = rootUnsubscribed.split("/")[1];
                }
                if (freePackage != null) {
                    startupConfigurationBuilder.freePackage = freePackage;
                }
                if (defaultGeoCode != null) {
                    startupConfigurationBuilder.defaultGeoCode = defaultGeoCode;
                }
            }
            // Personalization and system entries follow the same rule: a non-null value
            // overwrites, a null leaves the earlier value in place.
            for (QPStartupConfigurationPersonalizationDTO qpStartupConfigurationPersonalizationDTO : qpStartupConfigurationPayloadDTO.getPersonalizationList()) {
                String personalizationApiUrl = qpStartupConfigurationPersonalizationDTO.getPersonalizationApiURL();
                if (personalizationApiUrl != null) {
                    startupConfigurationBuilder.personalizationApiUrl = personalizationApiUrl;
                }
            }
            for (QPStartupConfigurationSystemDTO qpStartupConfigurationSystemDTO : qpStartupConfigurationPayloadDTO.getSystemList()) {
                String imageResizerServiceUrl = qpStartupConfigurationSystemDTO.getImageResizerServiceURL();
                String imageResizerSecret = qpStartupConfigurationSystemDTO.getImageResizerSharedSecret();
                if (imageResizerServiceUrl != null) {
                    startupConfigurationBuilder.imageResizerServiceUrl = imageResizerServiceUrl;
                }
                if (imageResizerSecret != null) {
                    startupConfigurationBuilder.imageResizerSharedSecret = imageResizerSecret;
                }
            }
            List<QPStartupConfigurationFreeWheelDTO> freewheelList = qpStartupConfigurationPayloadDTO.getFreewheelList();
            // From here on each section list may be null or empty; then the seeded
            // AdServerConfiguration.EMPTY, or a configuration built from an earlier payload, stays
            // in place.
            if (!(freewheelList == null || freewheelList.isEmpty())) {
                // A fresh builder per payload: a later payload with FreeWheel entries replaces the
                // whole configuration, so fields set only in an earlier payload do not carry over.
                FreeWheelConfigurationBuilder freeWheelConfigurationBuilder = new FreeWheelConfigurationBuilder();
                for (QPStartupConfigurationFreeWheelDTO qpFreeWheelDTO : freewheelList) {
                    String adRespFormat = qpFreeWheelDTO.getAdRespFormat();
                    String directAdCallTemplate = qpFreeWheelDTO.getDirectAdCallTemplate();
                    String envProfile = qpFreeWheelDTO.getEnvProfile();
                    String flags = qpFreeWheelDTO.getFlags();
                    String mrmServerUrl = qpFreeWheelDTO.getMrmServerUrl();
                    int networkId = qpFreeWheelDTO.getNetworkId();
                    boolean sdkEnabled = qpFreeWheelDTO.getSdkEnabled();
                    String siteSectionPrefix = qpFreeWheelDTO.getSiteSectionPrefix();
                    if (adRespFormat != null) {
                        freeWheelConfigurationBuilder.adRespFormat = adRespFormat;
                    }
                    if (directAdCallTemplate != null) {
                        freeWheelConfigurationBuilder.directAdCallTemplate = directAdCallTemplate;
                    }
                    if (envProfile != null) {
                        freeWheelConfigurationBuilder.envProfile = envProfile;
                    }
                    if (flags != null) {
                        freeWheelConfigurationBuilder.flags = flags;
                    }
                    if (mrmServerUrl != null) {
                        freeWheelConfigurationBuilder.mrmServerUrl = mrmServerUrl;
                    }
                    // Zero or negative network ids are ignored, leaving the earlier entry's id or
                    // the builder's starting value.
                    if (networkId > 0) {
                        freeWheelConfigurationBuilder.networkId = networkId;
                    }
                    // Like the captcha flag, sdkEnabled can only be switched on; within a payload,
                    // one enabled entry keeps it true.
                    if (sdkEnabled) {
                        freeWheelConfigurationBuilder.sdkEnabled = true;
                    }
                    if (siteSectionPrefix != null) {
                        freeWheelConfigurationBuilder.siteSectionPrefix = siteSectionPrefix;
                    }
                }
                // The builder's eight fields are passed positionally, so any reordering of the
                // FreeWheelConfiguration constructor's parameters must be mirrored here.
                startupConfigurationBuilder.freeWheelConfiguration = new FreeWheelConfiguration(freeWheelConfigurationBuilder.adRespFormat,
                        freeWheelConfigurationBuilder.directAdCallTemplate, freeWheelConfigurationBuilder.envProfile,
                        freeWheelConfigurationBuilder.flags, freeWheelConfigurationBuilder.mrmServerUrl,
                        freeWheelConfigurationBuilder.networkId, freeWheelConfigurationBuilder.sdkEnabled,
                        freeWheelConfigurationBuilder.siteSectionPrefix);
            }
            // Skipped when null or empty, leaving playbackConfiguration as PlaybackDefaults.EMPTY
            // or as built for an earlier payload.
            List<QPStartupConfigurationNetworkPlaybackDTO> qpStartupConfigurationNetworkPlaybackDTOList = qpStartupConfigurationPayloadDTO.getNetworkPlaybackList();
            if (!(qpStartupConfigurationNetworkPlaybackDTOList == null || qpStartupConfigurationNetworkPlaybackDTOList.isEmpty())) {
                for (QPStartupConfigurationNetworkPlaybackDTO qpStartupConfigurationNetworkPlaybackDTO : qpStartupConfigurationNetworkPlaybackDTOList) {
                    // An entry may carry an ABC block, an NBC block, both or neither; each block
                    // present replaces the previous one of its kind in the shared playback
                    // builder.
                    QPStartupConfigurationABCDTO qpStartupConfigurationABCDTO = qpStartupConfigurationNetworkPlaybackDTO.getABC();
                    if (qpStartupConfigurationABCDTO != null) {
                        AbcConfigurationBuilder abcConfigurationBuilder = new AbcConfigurationBuilder();
                        // Only the API key is decrypted; URL, device and token type are copied as
                        // given, and here a null does overwrite, unlike the null-checked sections.
                        abcConfigurationBuilder.apiKey = QPUtils.decryptValueForStartupConfiguration(QPUtils.DECRYPT_KEY_FOR_701, qpStartupConfigurationABCDTO.getApiKeyENCRYPTED());
                        abcConfigurationBuilder.apiUrl = qpStartupConfigurationABCDTO.getApiUrl();
                        abcConfigurationBuilder.device = qpStartupConfigurationABCDTO.getDevice();
                        abcConfigurationBuilder.tokenType = qpStartupConfigurationABCDTO.getTokenType();
                        playbackConfigurationBuilder.abc = abcConfigurationBuilder.build();
                    }
                    QPStartupConfigurationNBCDTO qpStartupConfigurationNBCDTO = qpStartupConfigurationNetworkPlaybackDTO.getNBC();
                    if (qpStartupConfigurationNBCDTO != null) {
                        NbcConfigurationBuilder nbcConfigurationBuilder = new NbcConfigurationBuilder();
                        // Five NBC values go through decryption with the same key; apiUrl and
                        // anvrqt are copied as given, nulls included.
                        nbcConfigurationBuilder.apiKey = QPUtils.decryptValueForStartupConfiguration(QPUtils.DECRYPT_KEY_FOR_701, qpStartupConfigurationNBCDTO.getApiKeyEncrypted());
                        nbcConfigurationBuilder.sharedSecret = QPUtils.decryptValueForStartupConfiguration(QPUtils.DECRYPT_KEY_FOR_701, qpStartupConfigurationNBCDTO.getSharedSecretsEncrypted());
                        nbcConfigurationBuilder.apiUrl = qpStartupConfigurationNBCDTO.getApiUrl();
                        nbcConfigurationBuilder.anvackKey = QPUtils.decryptValueForStartupConfiguration(QPUtils.DECRYPT_KEY_FOR_701, qpStartupConfigurationNBCDTO.getAnvackKeyEncrypted());
                        nbcConfigurationBuilder.anvdky = QPUtils.decryptValueForStartupConfiguration(QPUtils.DECRYPT_KEY_FOR_701, qpStartupConfigurationNBCDTO.getAnvdkyEncrypted());
                        nbcConfigurationBuilder.secretKey = QPUtils.decryptValueForStartupConfiguration(QPUtils.DECRYPT_KEY_FOR_701, qpStartupConfigurationNBCDTO.getSecretKeyEncrypted());
                        nbcConfigurationBuilder.anvrqt = qpStartupConfigurationNBCDTO.getAnvrqt();
                        playbackConfigurationBuilder.nbc = nbcConfigurationBuilder.build();
                    }
                }
                // Rebuilt after every payload with network playback entries, so it reflects the
                // abc and nbc accumulated over all such payloads so far.
                startupConfigurationBuilder.playbackConfiguration = playbackConfigurationBuilder.build();
            }
            List<QPStartupConfigurationWebConfigurationDTO> qpStartupConfigurationWebConfigurationDTOS = qpStartupConfigurationPayloadDTO.getWebConfigurationList();
            if (!(qpStartupConfigurationWebConfigurationDTOS == null || qpStartupConfigurationWebConfigurationDTOS.isEmpty())) {
                // New builder per payload, so the last payload with a non-empty web list decides
                // every web field; within it, the last non-null value of each field wins and
                // replaces the seeded StartupConfiguration2.EMPTY.
                WebConfigurationBuilder webConfigurationBuilder = new WebConfigurationBuilder();
                for (QPStartupConfigurationWebConfigurationDTO qpStartupConfigurationWebConfigurationDTO : qpStartupConfigurationWebConfigurationDTOS) {
                    String helpCenterURL = qpStartupConfigurationWebConfigurationDTO.getHelpCenterURL();
                    String privacyPolicyURL = qpStartupConfigurationWebConfigurationDTO.getPrivacyPolicyURL();
                    String supportedDevicesURL = qpStartupConfigurationWebConfigurationDTO.getSupportedDevicesURL();
                    String termsAndConditionsURL = qpStartupConfigurationWebConfigurationDTO.getTermsAndConditionsURL();
                    String accountManagementURL = qpStartupConfigurationWebConfigurationDTO.getAccountManagementURL();
                    String forgotPassword = qpStartupConfigurationWebConfigurationDTO.getForgotPassword();
                    String amLogout = qpStartupConfigurationWebConfigurationDTO.getAmLogout();
                    String amCreateAccount = qpStartupConfigurationWebConfigurationDTO.getAmCreateAccount();
                    String androidDownloadURL = qpStartupConfigurationWebConfigurationDTO.getAndroidDownloadURL();
                    String amPaymentHistory = qpStartupConfigurationWebConfigurationDTO.getAmPaymentHistory();
                    String amAccountOverview = qpStartupConfigurationWebConfigurationDTO.getAmAccountOverview();
                    String amSponsorData = qpStartupConfigurationWebConfigurationDTO.getAmSponsorData();
                    String landingPageUrl = qpStartupConfigurationWebConfigurationDTO.getLandingPageUrl();
                    String learnMoreURL = qpStartupConfigurationWebConfigurationDTO.getLearnMoreURL();
                    String forgotUsernameURL = qpStartupConfigurationWebConfigurationDTO.getForgotUsernameURL();
                    String termsAndConditionsTxtURL = qpStartupConfigurationWebConfigurationDTO.getTermsAndConditionsTxtURL();
                    if (helpCenterURL != null) {
                        webConfigurationBuilder.helpCenterUrl = helpCenterURL;
                    }
                    if (privacyPolicyURL != null) {
                        webConfigurationBuilder.privacyPolicyUrl = privacyPolicyURL;
                    }
                    if (supportedDevicesURL != null) {
                        webConfigurationBuilder.supportedDevicesUrl = supportedDevicesURL;
                    }
                    if (termsAndConditionsURL != null) {
                        webConfigurationBuilder.termsAndConditionsUrl = termsAndConditionsURL;
                    }
                    if (accountManagementURL != null) {
                        webConfigurationBuilder.accountManagementUrl = accountManagementURL;
                    }
                    if (forgotPassword != null) {
                        webConfigurationBuilder.forgotPassword = forgotPassword;
                    }
                    if (amLogout != null) {
                        webConfigurationBuilder.amLogout = amLogout;
                    }
                    if (amCreateAccount != null) {
                        webConfigurationBuilder.amCreateAccount = amCreateAccount;
                    }
                    if (androidDownloadURL != null) {
                        webConfigurationBuilder.androidDownloadUrl = androidDownloadURL;
                    }
                    if (amPaymentHistory != null) {
                        webConfigurationBuilder.amPaymentHistory = amPaymentHistory;
                    }
                    if (amAccountOverview != null) {
                        webConfigurationBuilder.amAccountOverview = amAccountOverview;
                    }
                    if (amSponsorData != null) {
                        webConfigurationBuilder.amSponsorData = amSponsorData;
                    }
                    if (landingPageUrl != null) {
                        webConfigurationBuilder.landingPageUrl = landingPageUrl;
                    }
                    if (learnMoreURL != null) {
                        webConfigurationBuilder.learnMoreUrl = learnMoreURL;
                    }
                    if (forgotUsernameURL != null) {
                        webConfigurationBuilder.forgotUsernameUrl = forgotUsernameURL;
                    }
                    if (termsAndConditionsTxtURL != null) {
                        webConfigurationBuilder.termsAndConditionsTxtUrl = termsAndConditionsTxtURL;
                    }
                }
                startupConfigurationBuilder.webConfiguration = webConfigurationBuilder.build();
            }
            List<QPStartupConfigurationHeartbeatDTO> qpStartupConfigurationHeartbeatDTOS = qpStartupConfigurationPayloadDTO.getHeartbeatList();
            if (!(qpStartupConfigurationHeartbeatDTOS == null || qpStartupConfigurationHeartbeatDTOS.isEmpty())) {
                // New builder per payload, replacing HeartbeatDefaults.EMPTY or an earlier
                // payload's heartbeat configuration as a whole.
                HeartbeatConfigurationBuilder heartbeatConfigurationBuilder = new HeartbeatConfigurationBuilder();
                for (QPStartupConfigurationHeartbeatDTO qpStartupConfigurationHeartbeatDTO : qpStartupConfigurationHeartbeatDTOS) {
                    String heartbeatApiUrl = qpStartupConfigurationHeartbeatDTO.getHeartbeatApiURL();
                    int heartbeatPeriod = qpStartupConfigurationHeartbeatDTO.getHeartbeatPeriod();
                    int newRelicHeartBeatPeriod = qpStartupConfigurationHeartbeatDTO.getNewRelicHeartBeatPeriodInSeconds();
                    if (heartbeatApiUrl != null) {
                        heartbeatConfigurationBuilder.heartbeatApiUrl = heartbeatApiUrl;
                    }
                    // Periods of zero or less are skipped, so an entry reporting 0 does not reset
                    // a period set by an earlier entry in the same payload.
                    if (heartbeatPeriod > 0) {
                        heartbeatConfigurationBuilder.heartbeatPeriod = heartbeatPeriod;
                    }
                    if (newRelicHeartBeatPeriod > 0) {
                        heartbeatConfigurationBuilder.newRelicHeartBeatPeriodInSeconds = newRelicHeartBeatPeriod;
                    }
                }
                startupConfigurationBuilder.heartbeatConfiguration = heartbeatConfigurationBuilder.build();
            }
            List<QPStartupConfigurationMaxMindDTO> qpStartupConfigurationMaxMindDTOS = qpStartupConfigurationPayloadDTO.getMaxMindList();
            if (!(qpStartupConfigurationMaxMindDTOS == null || qpStartupConfigurationMaxMindDTOS.isEmpty())) {
                // New builder per payload, so an earlier payload's MaxMind values are dropped when
                // a later payload has a non-empty MaxMind list.
                MaxMindConfigurationBuilder maxMindConfigurationBuilder = new MaxMindConfigurationBuilder();
                for (QPStartupConfigurationMaxMindDTO qpStartupConfigurationMaxMindDTO : qpStartupConfigurationMaxMindDTOS) {
                    String apiUrl = qpStartupConfigurationMaxMindDTO.getMaxMindApiURL();
                    String username = qpStartupConfigurationMaxMindDTO.getMaxMindUsername();
                    String password = qpStartupConfigurationMaxMindDTO.getMaxMindPasswordENCRYPTED();
                    if (apiUrl != null) {
                        maxMindConfigurationBuilder.apiUrl = apiUrl;
                    }
                    if (username != null) {
                        maxMindConfigurationBuilder.username = username;
                    }
                    // The password is decrypted only when present; a null leaves the earlier
                    // entry's decrypted value.
                    if (password != null) {
                        maxMindConfigurationBuilder.password = QPUtils.decryptValueForStartupConfiguration(QPUtils.DECRYPT_KEY_FOR_701, password);
                    }
                }
                startupConfigurationBuilder.maxMindConfiguration = maxMindConfigurationBuilder.build();
            }
            List<QPStartupConfigurationEntitlementTokenServiceDTO> qpStartupConfigurationEntitlementTokenServiceDTOS = qpStartupConfigurationPayloadDTO.getEntitlementTokenServiceList();
            // This section is not seeded by initBuildersWithEmpty, so with no entitlement entries
            // in any payload the field keeps the StartupConfigurationBuilder's own starting value.
            if (!(qpStartupConfigurationEntitlementTokenServiceDTOS == null || qpStartupConfigurationEntitlementTokenServiceDTOS.isEmpty())) {
                EntitlementTokenConfigurationBuilder entitlementTokenConfigurationBuilder = new EntitlementTokenConfigurationBuilder();
                for (QPStartupConfigurationEntitlementTokenServiceDTO qpStartupConfigurationEntitlementTokenServiceDTO : qpStartupConfigurationEntitlementTokenServiceDTOS) {
                    String apiUrl = qpStartupConfigurationEntitlementTokenServiceDTO.getApiURL();
                    String secret = qpStartupConfigurationEntitlementTokenServiceDTO.getSharedSecretENCRYPTED();
                    if (apiUrl != null) {
                        entitlementTokenConfigurationBuilder.apiUrl = apiUrl;
                    }
                    if (secret != null) {
                        // Decrypted with the same key as the other encrypted fields, and only when
                        // non-null.
                        entitlementTokenConfigurationBuilder.sharedSecret = QPUtils.decryptValueForStartupConfiguration(QPUtils.DECRYPT_KEY_FOR_701, secret);
                    }
                }
                startupConfigurationBuilder.entitlementTokenConfiguration = entitlementTokenConfigurationBuilder.build();
            }
            List<QPStartupConfigurationSponsoredDataDTO> qpStartupConfigurationSponsoredDataDTOS = qpStartupConfigurationPayloadDTO.getSponsoredDataList();
            // Only a null list is skipped; an empty one simply runs the loop zero times.
            if (qpStartupConfigurationSponsoredDataDTOS != null) {
                // As with the other list sections, the last entry that carries a URL wins.
                for (QPStartupConfigurationSponsoredDataDTO qpStartupConfigurationSponsoredDataDTO : qpStartupConfigurationSponsoredDataDTOS) {
                    if (qpStartupConfigurationSponsoredDataDTO.getSponsoredDataApiURL() != null) {
                        startupConfigurationBuilder.sponsoredDataApiUrl = qpStartupConfigurationSponsoredDataDTO.getSponsoredDataApiURL();
                    }
                }
            }
            List<QPStartupConfigurationBitrateCapsDTO> qpBitrateCapsDTOS = qpStartupConfigurationPayloadDTO.getBitrateCaps();
            // The bitrate-caps builder is shared across payloads, so live caps from one payload
            // and VOD caps from a later one combine; each payload with caps rebuilds the
            // configuration from that shared state.
            if (!(qpBitrateCapsDTOS == null || qpBitrateCapsDTOS.isEmpty())) {
                for (QPStartupConfigurationBitrateCapsDTO qpStartupConfigurationBitrateCapsDTO : qpBitrateCapsDTOS) {
                    QPCompoundBitrateCapsDTO qpLiveBitrateCapsDTO = qpStartupConfigurationBitrateCapsDTO.getLiveBitrateCapsDTO();
                    // When a live block is present, both its HD and SD caps must be non-null,
                    // since each is dereferenced without a check.
                    if (qpLiveBitrateCapsDTO != null) {
                        BitrateCapsBuilder bitrateCapsBuilderHD = new BitrateCapsBuilder();
                        // Each cap arrives as a decimal string and is scaled by 1024: '2500'
                        // becomes 2560000. A non-numeric string throws NumberFormatException, and
                        // values of 2097152 or more pass the int limit once multiplied and wrap
                        // around.
                        bitrateCapsBuilderHD.best = Integer.parseInt(qpLiveBitrateCapsDTO.getHDBitrateCaps().getBest()) * 1024;
                        bitrateCapsBuilderHD.better = Integer.parseInt(qpLiveBitrateCapsDTO.getHDBitrateCaps().getBetter()) * 1024;
                        bitrateCapsBuilderHD.good = Integer.parseInt(qpLiveBitrateCapsDTO.getHDBitrateCaps().getGood()) * 1024;
                        BitrateCaps bitrateCapsHD = bitrateCapsBuilderHD.build();
                        BitrateCapsBuilder bitrateCapsBuilderSD = new BitrateCapsBuilder();
                        bitrateCapsBuilderSD.best = Integer.parseInt(qpLiveBitrateCapsDTO.getSDBitrateCaps().getBest()) * 1024;
                        bitrateCapsBuilderSD.better = Integer.parseInt(qpLiveBitrateCapsDTO.getSDBitrateCaps().getBetter()) * 1024;
                        bitrateCapsBuilderSD.good = Integer.parseInt(qpLiveBitrateCapsDTO.getSDBitrateCaps().getGood()) * 1024;
                        BitrateCaps bitrateCapsSD = bitrateCapsBuilderSD.build();
                        // Replaces any live pair from an earlier entry or payload; the HD caps go
                        // first and the SD caps second.
                        bitrateCapsConfigurationBuilder.live = new BitrateCapsPair(bitrateCapsHD, bitrateCapsSD);
                    }
                    QPCompoundBitrateCapsDTO qpVodBitrateCapsDTO = qpStartupConfigurationBitrateCapsDTO.getVodBitrateCapsDTO();
                    // VOD caps follow the same parsing, scaling and null precondition as live;
                    // best, better and good are each scaled on their own.
                    if (qpVodBitrateCapsDTO != null) {
                        BitrateCapsBuilder bitrateCapsBuilderHD2 = new BitrateCapsBuilder();
                        bitrateCapsBuilderHD2.best = Integer.parseInt(qpVodBitrateCapsDTO.getHDBitrateCaps().getBest()) * 1024;
                        bitrateCapsBuilderHD2.better = Integer.parseInt(qpVodBitrateCapsDTO.getHDBitrateCaps().getBetter()) * 1024;
                        bitrateCapsBuilderHD2.good = Integer.parseInt(qpVodBitrateCapsDTO.getHDBitrateCaps().getGood()) * 1024;
                        BitrateCaps vodBitrateCapsHD = bitrateCapsBuilderHD2.build();
                        BitrateCapsBuilder bitrateCapsBuilderSD2 = new BitrateCapsBuilder();
                        bitrateCapsBuilderSD2.best = Integer.parseInt(qpVodBitrateCapsDTO.getSDBitrateCaps().getBest()) * 1024;
                        bitrateCapsBuilderSD2.better = Integer.parseInt(qpVodBitrateCapsDTO.getSDBitrateCaps().getBetter()) * 1024;
                        bitrateCapsBuilderSD2.good = Integer.parseInt(qpVodBitrateCapsDTO.getSDBitrateCaps().getGood()) * 1024;
                        BitrateCaps vodBitrateCapsSD = bitrateCapsBuilderSD2.build();
                        // Replaces any VOD pair from an earlier entry or payload, leaving the live
                        // pair untouched.
                        bitrateCapsConfigurationBuilder.vod = new BitrateCapsPair(vodBitrateCapsHD, vodBitrateCapsSD);
                    }
                }
                startupConfigurationBuilder.bitrateCapsConfiguration = bitrateCapsConfigurationBuilder.build();
            }
        }
        // Built once after all payloads, so each field holds whichever value was set last.
        StartupConfigurationData startupConfiguration = startupConfigurationBuilder.build();
        this.logger.debug(LOG_TAG, "built startup configuration: " + startupConfiguration);
        return startupConfiguration;
    }

    /**
     * Seeds eight slots with EMPTY placeholders: six section slots on the startup builder and abc
     * and nbc on the playback builder. Entitlement token configuration and the plain string fields
     * are not touched and keep the builders' starting values.
     */
    private void initBuildersWithEmpty(StartupConfigurationBuilder startupConfigurationBuilder, PlaybackConfigurationBuilder playbackConfigurationBuilder) {
        startupConfigurationBuilder.freeWheelConfiguration = AdServerConfiguration.EMPTY;
        startupConfigurationBuilder.playbackConfiguration = PlaybackDefaults.EMPTY;
        playbackConfigurationBuilder.abc = AbcDefaults.EMPTY;
        playbackConfigurationBuilder.nbc = NbcDefaults.EMPTY;
        startupConfigurationBuilder.webConfiguration = StartupConfiguration2.EMPTY;
        startupConfigurationBuilder.heartbeatConfiguration = HeartbeatDefaults.EMPTY;
        startupConfigurationBuilder.maxMindConfiguration = MaxMindDefaults.EMPTY;
        startupConfigurationBuilder.bitrateCapsConfiguration = BitrateCapsDefaults.EMPTY;
    }

    private static final String STARTUP_DISCOVERY_URL_FOR_ROGERS_META_DATA = "http://dev-discovery.example/restapi/";
}
