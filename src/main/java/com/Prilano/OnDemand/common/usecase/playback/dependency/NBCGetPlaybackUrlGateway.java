/*
 * Obtains an NBC conditioned stream URL by signing a request with the NBC startup defaults and the
 * NBC server's clock. Each call loads the defaults and asks the time-sync endpoint for the server
 * time. It joins six values into a pipe-separated string and hashes it into the anvstk signature.
 * It then sends the signature, the user's billing zip, the given gzip and a device type in a
 * conditioned stream request and converts the response. The time-sync call must come first because
 * the server time is part of the hashed string. The entitlement-based overload always returns an
 * empty URL.
 */
package com.Prilano.OnDemand.common.usecase.playback.dependency;

import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCServerTimesyncRequestGson;
import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCServerTimesyncResponseDTO;
import com.Prilano.OnDemand.common.api.nbc.servertime.retrofit.NBCServerTimesyncRetrofitAPI;
import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamApiModel;
import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamResponseDTO;
import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamResponseDTOToConditionedStreamConverter;
import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamUserModel;
import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamUserdataModel;
import com.Prilano.OnDemand.common.api.nbc.stream.data.gson.NBCGetConditionedStreamRequestGSON;
import com.Prilano.OnDemand.common.api.nbc.stream.retrofit.NBCConditionedStreamRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;
import com.Prilano.OnDemand.domain.data.configuration.NbcDefaults;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResult;
import com.Prilano.OnDemand.domain.data.entitlements.PlaybackUrl;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackUrlGateway;
import com.Prilano.util.Tokens;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;

public class NBCGetPlaybackUrlGateway implements PlaybackUrlGateway {

    private static final String LOG_TAG = NBCGetPlaybackUrlGateway.class.getSimpleName();
    private final NBCRetrofitHolder nbcRetrofitHolder;
    private final NBCGetConditionedStreamResponseDTOToConditionedStreamConverter nbcGetConditionedStreamResponseDTOToConditionedStreamConverter;
    private final Logger logger = Loggers.logger;
    /**
     * Random string made once per gateway instance. Every request from the same instance reuses
     * it, both inside the hashed string and as the anvrid field.
     */
    private final String anvrid = Tokens.randomString();
    /**
     * Injected persister whose configuration is loaded on every getPlaybackUrl(String) call.
     */
    private StartupConfigurationPersister startupConfigurationPersister;

    public NBCGetPlaybackUrlGateway(final NBCRetrofitHolder nbcRetrofitHolder,final StartupConfigurationPersister startupConfigurationPersister) {
        this.nbcRetrofitHolder = nbcRetrofitHolder;
        this.startupConfigurationPersister = startupConfigurationPersister;
        this.nbcGetConditionedStreamResponseDTOToConditionedStreamConverter = new NBCGetConditionedStreamResponseDTOToConditionedStreamConverter();
    }


    @Override
    public PlaybackUrl getPlaybackUrl(EntitlementResult entitlement, String channelId, String apiChannel) throws IOException {
        // This overload makes no request. NBC streams are requested only through the gzip-based
        // overload.
        return PlaybackUrl.EMPTY;
    }

    @Override
    public PlaybackUrl getPlaybackUrl(String gzip) throws IOException {
        NbcDefaults nbcDefaults = startupConfigurationPersister.load().getPlaybackConfiguration().getNbcConfiguration();

        // Without NBC defaults there is no key or secret to sign with, so no request is made.
        if (nbcDefaults == null) {
            return PlaybackUrl.EMPTY;
        }

        // The same anvack value goes into the time-sync request, the hashed string and the stream
        // request.
        String anvack = nbcDefaults.getAnvacKey();

        final NBCServerTimesyncRequestGson serverTimesyncRequestGson = new NBCServerTimesyncRequestGson(anvack);
        final NBCServerTimesyncRetrofitAPI serverTimesyncRetrofitAPI = new NBCServerTimesyncRetrofitAPI(nbcRetrofitHolder, serverTimesyncRequestGson);
        // Blocking call, and an IOException here ends the method before the stream request is
        // built.
        final NBCServerTimesyncResponseDTO serverTimesyncResponseDTO = serverTimesyncRetrofitAPI.execute();

        String anvrqt = nbcDefaults.getSsnAuthRequestAttribute();
        String anvdky = nbcDefaults.getSsnAuthDeviceAttribute();
        String anvts = serverTimesyncResponseDTO.getServerTime();
        String anvsky = nbcDefaults.getSecretKey();

        StringBuilder builder = new StringBuilder();
        // The field order anvrqt|anvdky|anvts|anvack|anvsky|anvrid is part of the signature input.
        // Reordering the fields or changing the separator yields a different hash.
        builder.append(anvrqt).append("|")
                .append(anvdky).append("|")
                .append(anvts).append("|")
                .append(anvack).append("|")
                .append(anvsky).append("|")
                .append(anvrid);

        String stringToHash = builder.toString();

        logger.debug(LOG_TAG, "anvrqt = " + anvrqt);
        logger.debug(LOG_TAG, "anvdky = " + anvdky);
        logger.debug(LOG_TAG, "anvts = " + anvts);
        logger.debug(LOG_TAG, "anvack = " + anvack);
        logger.debug(LOG_TAG, "anvrid = " + anvrid);

        // Maps the reported device model to the device parameter of the stream request
        final String metaDeviceData = CommonDependenciesProviderSupplier.PROVIDER.getMetaDataAppProvider().getModel();
        String device = "android";

        // Matching ignores case, so a model of TABLET or tablet gives androidtab and tv gives
        // firetv. Any other value keeps android.
        if (metaDeviceData.equalsIgnoreCase("tablet"))
            device = "androidtab";
        else if (metaDeviceData.equalsIgnoreCase("tv"))
            device = "firetv";

        // anvts must be a decimal number, since Long.parseLong throws NumberFormatException
        // otherwise. The hash uses the same timestamp text, so the numeric field and the signature
        // stay in step.
        NBCGetConditionedStreamRequestGSON nbcGetConditionedStreamRequestGSON = new NBCGetConditionedStreamRequestGSON.Builder()
                .anvack(anvack)
                .userdata(new NBCGetConditionedStreamUserdataModel.Builder()
                        .api(new NBCGetConditionedStreamApiModel.Builder()
                                .anvts(Long.parseLong(anvts))
                                .anvrid(anvrid)
                                .anvstk(Tokens.md5Hex(stringToHash))
                                .build())
                        .user(new NBCGetConditionedStreamUserModel.Builder()
                        .setHzip(CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getBillingZipCode())
                        .setGzip(gzip)
                        .setDevice(device)
                        .build())
                .build())
                .build();

        // Only anvack and userdata are taken from the built request object and passed to the API.
        NBCConditionedStreamRetrofitAPI nbcConditionedStreamRetrofitAPI = new NBCConditionedStreamRetrofitAPI(
                nbcRetrofitHolder,
                nbcGetConditionedStreamRequestGSON.getAnvack(),
                nbcGetConditionedStreamRequestGSON.getUserdata());

        NBCGetConditionedStreamResponseDTO nbcGetConditionedStreamResponseDTO =  nbcConditionedStreamRetrofitAPI.execute();

        return nbcGetConditionedStreamResponseDTOToConditionedStreamConverter.convert(nbcGetConditionedStreamResponseDTO);
    }
}
