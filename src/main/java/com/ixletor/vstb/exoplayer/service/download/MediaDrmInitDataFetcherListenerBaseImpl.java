package com.ixletor.vstb.exoplayer.service.download;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgent;
import com.ixletor.vstb.exoplayer.service.drm.DrmDataFetcherListener;
import com.ixletor.vstb.exoplayer.service.statistics.ExoPlayerStatistic;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;

import java.util.UUID;

/**
 * Base listener for a license fetch. It stores the fetched key set id for the given DRM scheme and
 * hands off to validateLicense. Subclasses supply error handling and item status.
 */
public abstract class MediaDrmInitDataFetcherListenerBaseImpl implements DrmDataFetcherListener {

    public final UUID mDrmUuid;
    public final String mMediaItemId;
    private final String mLabel;

    /**
     * Constructor.
     *
     * @param drmUuid     the UUID of the DRM scheme the license key set id is stored for
     * @param mediaItemId the id of the media item
     */
    public MediaDrmInitDataFetcherListenerBaseImpl(UUID drmUuid, String label, String mediaItemId) {
        mDrmUuid = drmUuid;
        mLabel = label;
        mMediaItemId = mediaItemId;
    }

    @Override
    public void onCompleteFetching(byte[] licenseKeyData) {
        final StatisticLoggerUtility statisticLoggerUtility = ExoPlayerStatistic
                .getStatisticLoggerUtility(mMediaItemId);
        // The key set id is stored under mMediaItemId. A later hasValidKeys check for that id can
        // then finish from cache instead of fetching again.
        ExoDRMAgent.ExoPlayerObtainAndStoreKeySetIdResult result = ExoDRMAgent.newInstance(mDrmUuid).storeKeySetId(licenseKeyData,
                mMediaItemId);
        if (result.isSuccess()) {
            statisticLoggerUtility.logStatisticEvent("vstb_event_license_verification_begin",
                    "Validating License Begin");
            // Subclass validation runs between the begin and complete statistic events, so its
            // duration falls inside that pair.
            validateLicense(false);
            statisticLoggerUtility.logStatisticEvent("vstb_event_license_verification_complete",
                    "Validating License Complete");
        } else {
            ErrorInfo errorInfo = result.getVstbErrorInfo();
            // If the agent gives no ready-made error, one is built with INVALID_DRM_INIT_DATA, the
            // agent's message and its exception.
            if (errorInfo == null) {
                String errorMessage = "Can not obtain and store License Key Set Id:" + result.getErrorMessage();
                errorInfo = new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.INVALID_DRM_INIT_DATA)
                        .setUserErrorDescription(errorMessage)
                        .setErrorDescription(errorMessage)
                        .setException(result.getException()).build();
            }
            // A store failure reaches the subclass through onError, the same path as a failed
            // fetch.
            onError(errorInfo);
        }
    }

    @Override
    public void onCompleteFromCache() {
        final StatisticLoggerUtility statisticLoggerUtility = ExoPlayerStatistic
                .getStatisticLoggerUtility(mMediaItemId);
        statisticLoggerUtility.logStatisticEvent("vstb_event_license_verification_begin",
                "Validating License Begin");
        validateLicense(true);
        statisticLoggerUtility.logStatisticEvent("vstb_event_license_verification_complete",
                "Validating License Complete");
    }

    /**
     * Initiate all further steps
     * @param fromCache true if valid keys were already stored, false if the license was just fetched from the server
     */
    public abstract void validateLicense(boolean fromCache);

    /**
     * Handle the error, called by this class
     * @param errorInfo the Error info with details
     */
    @Override
    public abstract void onError(ErrorInfo errorInfo);

    /**
     * Get the current state for this item
     * @return the current download status of the item
     */
    protected abstract MediaCacheItemPluginStatusInterface getItemStatus();

}
