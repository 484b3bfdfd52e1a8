/*
 * Obtains a live ABC playback URL from a partner entitlement service. It takes the token out of a
 * valid entitlement result and loads the ABC defaults through the startup configuration persister.
 * It then builds the entitlement request from those defaults and the channel parameters, runs it
 * synchronously and converts the response DTO to a PlaybackUrl. A missing token or missing ABC
 * defaults returns PlaybackUrl.EMPTY before any network call. The key-based overload always
 * returns EMPTY.
 */
package com.Prilano.OnDemand.common.usecase.playback.dependency;

import com.Prilano.OnDemand.common.api.abc.entitlements.data.ABCEntitlementsDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.api.abc.entitlements.data.ABCGetEntitlementResponseDTO;
import com.Prilano.OnDemand.common.api.abc.entitlements.retrofit.ABCEntitlementRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.ABCPartnerRetrofitHolder;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.data.configuration.AbcDefaults;
import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResult;
import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResultVisitor;
import com.Prilano.OnDemand.domain.data.entitlements.ErrorEntitlement;
import com.Prilano.OnDemand.domain.data.entitlements.PlaybackUrl;
import com.Prilano.OnDemand.domain.data.entitlements.ValidEntitlement;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackUrlGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.net.URLEncoder;

public class ABCGetPlaybackUrlGateway implements PlaybackUrlGateway {

    private static final String LOG_TAG = "ABCPlaybackUrlGateway";
    /**
     * Passed as the stream type on every request this gateway makes.
     */
    private static final String LIVE = "live";
    private static final String ABC_LOCALE = "US/Eastern";
    /**
     * Channel id that selects the brand-specific request form below. Any other channel id switches
     * to the location-based form.
     */
    private static final String ABC_BRAND = "001";
    private final ABCPartnerRetrofitHolder retrofitHolder;
    private final ABCEntitlementsDTOToEntitlementsConverter abcEntitlementsDTOToEntitlementsConverter;
    private final Logger logger = Loggers.logger;

    public ABCGetPlaybackUrlGateway(final ABCPartnerRetrofitHolder retrofitHolder) {
        this.retrofitHolder = retrofitHolder;
        this.abcEntitlementsDTOToEntitlementsConverter = new ABCEntitlementsDTOToEntitlementsConverter();
    }

    @Override
    public PlaybackUrl getPlaybackUrl(EntitlementResult entitlement, String channelId, String apiChannel) throws IOException {

        // Only a valid entitlement carries a token, and both error and empty results map to null.
        String entitlementsToken = entitlement.accept(new EntitlementResultVisitor<String>() {
            @Override
            public String visitValid(ValidEntitlement validEntitlement) {
                return validEntitlement.getToken();
            }

            @Override
            public String visitError(ErrorEntitlement errorEntitlement) {
                return null;
            }

            @Override
            public String visitEmpty() {
                return null;
            }
        });

        if (TextsUtils.isEmpty(entitlementsToken)) {
            return PlaybackUrl.EMPTY;
        }

        // Read through the global dependency provider on every call rather than injected through
        // the constructor.
        AbcDefaults abcDefaults = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load()
                .getPlaybackConfiguration().getAbcConfiguration();

        if (abcDefaults == null) {
            return PlaybackUrl.EMPTY;
        }

        // For channel 001 the request carries apiChannel as the ABC channel id and no location.
        // For any other channel it carries no channel id and the locale URL-encoded as
        // US%2FEastern.
        String abcChannelId = apiChannel;
        String location = null;
        if (!ABC_BRAND.equals(channelId)) {
            abcChannelId = null;
            location = URLEncoder.encode(ABC_LOCALE, "utf-8");
        }

        // The request is blocking, and an IOException from execute propagates to the caller.
        ABCGetEntitlementResponseDTO abcEntitlementResponseDTO = new ABCEntitlementRetrofitAPI(retrofitHolder, retrofitHolder.getApiUrlPath(),
                abcDefaults.getTokenDevice(),
                LIVE,
                channelId,
                abcDefaults.getTokenType(),
                entitlementsToken,
                abcChannelId,
                location).execute();

        logger.debug(LOG_TAG, "got ABC entitlement " + abcEntitlementResponseDTO.getUrl());
        return abcEntitlementsDTOToEntitlementsConverter.convert(abcEntitlementResponseDTO);
    }

    @Override
    public PlaybackUrl getPlaybackUrl(String key) throws IOException {
        return PlaybackUrl.EMPTY;
    }

}
