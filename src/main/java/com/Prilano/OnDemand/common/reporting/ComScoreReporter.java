/*
 * Reports playback to comScore through ComScoreGateway. reportPlaybackPrepared checks whether
 * comScore is listed as an audience measurement SDK and stores the answer in a flag. Content and
 * ad starts, ad end, stop and end reach the gateway only while that flag is set, but foreground
 * and background changes always do. Each start builds a label map from the clip metadata and picks
 * a comScore content type or ad type from the content type, the length and the ad placement.
 */
package com.Prilano.OnDemand.common.reporting;

import android.text.TextUtils;

import com.Prilano.OnDemand.common.comscore.abstraction.ComScoreGateway;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.EndedAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackPreparedEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartAdPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StopPlaybackEvent;
import com.Prilano.OnDemand.domain.usecase.playback.data.ClipReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;
import com.Prilano.infras.logging.Loggers;
import com.comscore.streaming.AdType;

import java.util.HashMap;

public class ComScoreReporter extends EventReporter2 {

    private ComScoreGateway comScoreGateway;
    /**
     * Set by reportPlaybackPrepared and false before it, so earlier playback events are skipped.
     */
    private boolean isNeedToReport;

    public ComScoreReporter(ComScoreGateway comScoreGateway) {
        this.comScoreGateway = comScoreGateway;
    }

    @Override
    public void reportStartPlayback(StartPlaybackEvent startPlaybackEvent) {
        if (isNeedToReport) {
            ClipReportingMetaData clipMetaData = (ClipReportingMetaData) startPlaybackEvent.metaData;
            HashMap<String, String> metaDataHashMap = getMetaDataHashMap(clipMetaData);

            com.comscore.streaming.ContentType contentType;
            // Live wins regardless of length, and for everything else the length decides long or
            // short form.
            if (clipMetaData.getContentType() == ReportingMetaData.ContentType.LIVE) {
                contentType = com.comscore.streaming.ContentType.Live;
            } else {
                // For example, "900000" is 900 s, above 600, so long form; "600000" is exactly 600
                // s, so short form; an empty length counts as short.
                contentType = isLongContentType(clipMetaData.getLengthMillis()) ? com.comscore.streaming.ContentType.LongFormOnDemand :
                        com.comscore.streaming.ContentType.ShortFormOnDemand;
            }

            comScoreGateway.playVideoContent(metaDataHashMap, contentType);
        }
    }

    @Override
    public void reportStartAdPlayback(StartAdPlaybackEvent startAdPlaybackEvent) {
        if (isNeedToReport) {
            ClipReportingMetaData clipMetaData = (ClipReportingMetaData) startAdPlaybackEvent.metaData;
            HashMap<String, String> metaDataHashMap = getMetaDataHashMap(clipMetaData);

            metaDataHashMap.put("ns_st_ad", clipMetaData.getAdvertisingFlag());

            AdType adType;
            // valueOf throws IllegalArgumentException for a flag that names no Placement constant
            // and NullPointerException for null; a constant not listed below yields a null ad
            // type.
            switch (DynamicAdInsertionPlayer.Placement.valueOf(clipMetaData.getAdvertisingFlag())){
                case PRE_ROLL:
                    adType = AdType.LinearOnDemandPreRoll;
                    break;
                case MID_ROLL:
                    adType = AdType.LinearOnDemandMidRoll;
                    break;
                case POST_ROLL:
                    adType = AdType.LinearOnDemandPostRoll;
                    break;
                default:
                    adType = null;
            }
            comScoreGateway.playVideoAdvertisement(metaDataHashMap, adType);
        }
    }

    @Override
    public void reportEndedAdPlayback(EndedAdPlaybackEvent endedAdPlaybackEvent) {
        if (isNeedToReport) {
            // Ending an ad makes the same gateway stop call as stopping or ending content.
            comScoreGateway.stop();
        }
    }

    @Override
    public void reportStopPlayback(StopPlaybackEvent stopPlaybackEvent) {
        if (isNeedToReport) {
            comScoreGateway.stop();
        }
    }

    @Override
    public void reportEndPlayback(EndPlaybackEvent endPlaybackEvent) {

        if(isNeedToReport) {
            comScoreGateway.stop();
        }
    }

    // Builds the comScore streaming metadata labels for a clip.
    private HashMap<String, String> getMetaDataHashMap(final ClipReportingMetaData clipMetaData) {
        // A fresh map is built for each call, so callers can add keys such as ns_st_ad without
        // affecting other events.
        HashMap<String, String> metaDataHashMap = new HashMap<String, String>();
        metaDataHashMap.put("ns_st_mp", clipMetaData.getMediaPlayerName());
        metaDataHashMap.put("ns_st_mv", clipMetaData.getMediaPlayerVersion());
        metaDataHashMap.put("ns_st_pl", clipMetaData.getAssetTitle());
        // ns_st_ca and ns_st_cl get the same value: "0" for live, otherwise the clip's length in
        // milliseconds.
        metaDataHashMap.put("ns_st_ca", getPlaylistLength(clipMetaData));
        metaDataHashMap.put("ns_st_cp", "1");
        metaDataHashMap.put("ns_st_cn", clipMetaData.getClipNumber());

        String assetId = clipMetaData.getAssetId();
        // An empty or null asset ID is sent as "0".
        metaDataHashMap.put("ns_st_ci", TextUtils.isEmpty(assetId) ? "0" : assetId);
        metaDataHashMap.put("ns_st_cl", getPlaylistLength(clipMetaData));
        metaDataHashMap.put("ns_st_pu", clipMetaData.getContentProviderName());
        metaDataHashMap.put("ns_st_pr", clipMetaData.getAssetTitle());
        metaDataHashMap.put("ns_st_ep", clipMetaData.getReportingParamName());
        metaDataHashMap.put("ns_st_ty", clipMetaData.getStreamType());
        metaDataHashMap.put("ns_st_cu", "None");

        // A classification code derived from content type and length; see getClassificationType.
        metaDataHashMap.put("ns_st_ct", getClassificationType(clipMetaData));

        metaDataHashMap.put("c3", "samplevideo");

        metaDataHashMap.put("c4", clipMetaData.getAssetTitle());

        metaDataHashMap.put("c6", clipMetaData.getReportingParamName());

        //Program Genre: first genre, or "*null" when none
        metaDataHashMap.put("ns_st_ge", clipMetaData.getContentGenre().isEmpty() ? "*null" : clipMetaData.getContentGenre().get(0));

        return metaDataHashMap;
    }

    /**
     * Integer division drops the remainder, so "600999" gives 600 s, not above 600, and is short
     * form, while "601000" gives 601 and is long form. Non-numeric text throws
     * NumberFormatException.
     */
    private boolean isLongContentType(String lengthMillis) {
        if (!TextUtils.isEmpty(lengthMillis)) {
            long currentLengthSec = Long.parseLong(lengthMillis)/1000;
            return currentLengthSec > 600;
        }
        return false;
    }

    private String getClassificationType(ClipReportingMetaData clipMetaData) {
        // Content of unknown length counts as long.
        boolean isLongContent = true;
        // For example, "179500" is 179.5 s, below 180, so short; "180000" is exactly 180, so long.
        if (!clipMetaData.getLengthMillis().isEmpty() && Double.parseDouble(clipMetaData.getLengthMillis())/1000 < 180) {
            isLongContent = false;
        }
        String classificationType;
        // Live long gives vc13, VOD long gives vc12, short live or VOD gives vc11, an ad is always
        // va00, and any other type gives vc13.
        switch (clipMetaData.getContentType()) {
            case LIVE:
                classificationType = isLongContent ? "vc13" : "vc11";
                break;
            case VOD:
                classificationType = isLongContent ? "vc12" : "vc11";
                break;
            case AD:
                classificationType = "va00";
                break;
            default:
                classificationType = "vc13";
                break;
        }
        return classificationType;
    }

    private String getPlaylistLength(ClipReportingMetaData clipMetaData) {
        // Live reports "0" whatever its length, and other types pass the millisecond length
        // through, possibly empty.
        return clipMetaData.getContentType() == ReportingMetaData.ContentType.LIVE ? "0" :
                clipMetaData.getLengthMillis();
    }

    @Override()
    public void reportEnterForeground(EnterForegroundEvent enterForegroundEvent) {
        // Forwarded regardless of the reporting flag, as is the background change below.
        comScoreGateway.reportAppForeground(enterForegroundEvent);
    }

    @Override
    public void reportExitForeground(EnterBackgroundEvent enterBackgroundEvent) {
        comScoreGateway.reportAppBackground(enterBackgroundEvent);
    }

    @Override
    public void reportPlaybackPrepared(PlaybackPreparedEvent playbackPreparedEvent) {

        // The prepared event must carry ClipReportingMetaData, or this cast throws.
        ClipReportingMetaData metaData = (ClipReportingMetaData) playbackPreparedEvent.metaData;

        // Report to comScore only when the content lists it as an audience measurement SDK.
        isNeedToReport = metaData.getAudienceMeasurementSDK() != null && metaData.getAudienceMeasurementSDK().contains("comscore");

        Loggers.logger.debug("ComscoreReporter", "isNeedToReport = " + isNeedToReport);

        if(isNeedToReport) {
            // Only this notice is gated here; the flag set above also governs later events until
            // the next prepare.
            comScoreGateway.reportPlaybackPrepared();
        }
    }
}
