/*
 * Copies the cast session's current media metadata into the shared casting state, choosing the
 * content ID by video type. updateMetadata reads the current MediaMetadata from castingCommon,
 * builds an image URL provider from the first image, and looks up each field with keys supplied by
 * the CastingPresenter. It then hands everything to castingCommon in one setMetaDataInformation
 * call. Nothing is written, and false is returned, when the session has no current metadata.
 */
package com.Prilano.OnDemand.mobile.controller.casting.metadata;

import android.content.Context;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.service.ImageURLProviderQPImpl;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.google.android.gms.cast.MediaMetadata;

/**
 * Updates the cast metadata information from the current media metadata.
 */

public final class CastMetadataUpdater {

    /**
     * Fetched once when the class loads, so every call writes to the same CastingCommon instance.
     */
    private static final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

    public static boolean updateMetadata(CastVideoType videoType) {
        boolean hasBeenUpdated = false;
        ImageURLProviderQPImpl imageUrl = null;
        // Used only as the source of the metadata key names read below.
        CastingPresenter castingPresenter = CastingPresenter.getInstance((Context) null);
        MediaMetadata mediaMetadata = castingCommon.getCurrentMediaMetadata();
        if (mediaMetadata != null) {

            // With a null or empty image list, imageUrl stays null and null is passed on as the
            // image.
            if ((mediaMetadata.getImages() != null) && (mediaMetadata.getImages().size() > 0)) {
                String imageUrlTemplate = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load().getImageResizerSharedSecret();
                // Uses the first image, unlike CastImageUtils.selectImage, which picks the last
                // when there are several; the second argument comes from the loaded startup
                // configuration.
                ImageURLProviderQPImpl provider = new ImageURLProviderQPImpl(mediaMetadata.getImages().get(0).getUrl().toString(), imageUrlTemplate);

                imageUrl = provider;
            }

            String discoveryId = castingCommon.getCurrentCastDiscoveryID();
            // LIVE swaps in the restart live channel ID, RESTART keeps the discovery ID but first
            // points the EPG schedule ID at the restart show, and every other type keeps the
            // current cast discovery ID.
            if (videoType == CastVideoType.LIVE) {
                discoveryId = castingCommon.getRestartLiveChannelID();
            } else if (videoType == CastVideoType.RESTART) {
                castingCommon.setEpgScheduleID(castingCommon.getEpgIDForRestartShow());
            }

            castingCommon.setMetaDataInformation(mediaMetadata.getString(castingPresenter.getMainTitleKey()),
                    mediaMetadata.getString(castingPresenter.getEpisodeTitleKey()), mediaMetadata.getInt(castingPresenter.getSeasonNumberKey()),
                    mediaMetadata.getInt(castingPresenter.getEpisodeNumberKey()), mediaMetadata.getString(castingPresenter.getNetworkNameKey()),
                    imageUrl, (mediaMetadata.getString(castingPresenter.getLongDescriptionKey())),
                    castingCommon.getCurrentMediaDuration(castingPresenter.getDurationKey()),
                    0L, discoveryId, videoType);
            // Reached only when metadata exists; the flag does not depend on whether an image was
            // found.
            hasBeenUpdated = true;
        }
        return hasBeenUpdated;
    }

}
