/*
 * Fetches a QP entitlement validation token for a channel and maps the response to an
 * EntitlementResult. It reads the OVAT value from the global UMS settings and derives the QP id
 * from the channel id. It sends both, with the holder's API path, in one synchronous request. It
 * then converts either the data part of the response or the first error in its header part.
 * Missing inputs, or a response with neither part, yield EntitlementResult.EMPTY rather than an
 * exception.
 */
package com.Prilano.OnDemand.common.usecase.playback.dependency;

import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPEntitlementValidationTokenDTOToEntitlementValidationTokenConverter;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenErrorResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenHeaderResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.retrofit.QPGetEntitlementValidationTokenRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.EntitlementTokenServiceRetrofitHolder;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResult;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;

public class QPEntitlementValidationServiceGateway implements PlaybackTokenGateway {

    private static final String LOG_TAG = "QPEntitlementValidationServiceGateway";

    private final EntitlementTokenServiceRetrofitHolder retrofitHolder;
    private final QPEntitlementValidationTokenDTOToEntitlementValidationTokenConverter qpEntitlementValidationTokenDTOToEntitlementValidationTokenConverter;
    private final Logger logger = Loggers.logger;

    public QPEntitlementValidationServiceGateway(final EntitlementTokenServiceRetrofitHolder retrofitHolder) {
        this.retrofitHolder = retrofitHolder;
        this.qpEntitlementValidationTokenDTOToEntitlementValidationTokenConverter = new QPEntitlementValidationTokenDTOToEntitlementValidationTokenConverter();
    }

    @Override
    public EntitlementResult getToken(ChannelId channelId) throws IOException, APIErrorException, NetworkNotAvailableException {

        // Both values are needed for the request. If either is empty, the method returns EMPTY
        // without a network call.
        String ovatFromEntitlement = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getOvatFromEntitlement();
        String qpEquivalentId = QPUtils.extractIdFromChannelID(channelId);

        if (TextsUtils.isEmpty(ovatFromEntitlement) || TextsUtils.isEmpty(qpEquivalentId)) {
            return EntitlementResult.EMPTY;
        }

        QPGetEntitlementValidationTokenRetrofitAPI entitlementValidationTokenRetrofitAPI = new QPGetEntitlementValidationTokenRetrofitAPI(retrofitHolder,
                retrofitHolder.getApiUrlPath(),
                qpEquivalentId,
                ovatFromEntitlement);

        // Exceptions from execute propagate to the caller unchanged.
        QPGetEntitlementValidationTokenResponseDTO entitlementValidationTokenResponseDTO = entitlementValidationTokenRetrofitAPI.execute();
        QPGetEntitlementValidationTokenDataResponseDTO qpGetEntitlementValidationTokenDataResponseDTO = entitlementValidationTokenResponseDTO.getData();
        QPGetEntitlementValidationTokenHeaderResponseDTO qpGetEntitlementValidationTokenHeaderResponseDTO = entitlementValidationTokenResponseDTO.getHeader();

        // Data takes precedence, so the header is examined only when the data part is absent.
        if (qpGetEntitlementValidationTokenDataResponseDTO != null) {
            logger.debug(LOG_TAG, "got Entitlement Validation Token " + qpGetEntitlementValidationTokenDataResponseDTO.getStatus());
            return qpEntitlementValidationTokenDTOToEntitlementValidationTokenConverter.convert(qpGetEntitlementValidationTokenDataResponseDTO);
        } else if (qpGetEntitlementValidationTokenHeaderResponseDTO != null) {
            logger.debug(LOG_TAG, "got Error Entitlement Validation Token " + qpGetEntitlementValidationTokenHeaderResponseDTO.getCode() + ", " + qpGetEntitlementValidationTokenHeaderResponseDTO.getMessage());
            // Only the first error in the header's list is converted. The list must have at least
            // one entry, since get(0) on an empty list throws.
            final QPGetEntitlementValidationTokenErrorResponseDTO qpGetEntitlementValidationTokenErrorResponseDTO = qpGetEntitlementValidationTokenHeaderResponseDTO.getErrors().get(0);
            return qpEntitlementValidationTokenDTOToEntitlementValidationTokenConverter.convert(qpGetEntitlementValidationTokenErrorResponseDTO);
        }
        // Reached when the response carries neither a data part nor a header part.
        return EntitlementResult.EMPTY;
    }
}
