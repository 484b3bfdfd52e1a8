/*
 * Forwards playback lifecycle events to Adobe video tracking through AdobeGateway. The loaded
 * event decides, from the content's audience measurement SDK list, whether this playback is
 * reported. Start, stop, end and unload then become play, pause, complete and unload calls, but
 * only when that decision was yes. The decision is held per instance and lasts until the next
 * loaded event.
 */
package com.Prilano.OnDemand.common.reporting;

import com.Prilano.OnDemand.common.adobe.abstraction.AdobeGateway;
import com.Prilano.OnDemand.domain.reporting.event.EndPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.LoadedPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StartPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.StopPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.event.UnloadPlaybackEvent;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;

public class AdobeReporter extends EventReporter2 {
    private AdobeGateway adobeGateway;
    /**
     * Set on each loaded event and false until the first one, so events that arrive before it are
     * dropped.
     */
    private boolean isNeedToReport;

    public AdobeReporter (AdobeGateway adobeGateway) {
        this.adobeGateway = adobeGateway;
    }

    @Override
    public void reportLoadedPlayback(LoadedPlaybackEvent loadedPlaybackEvent) {
        // The loaded event must carry ContentReportingPlaybackMetadata, or this cast throws.
        ContentReportingPlaybackMetadata metaData = (ContentReportingPlaybackMetadata) loadedPlaybackEvent.metaData;

        // Report to Adobe only when the content lists it as an audience measurement SDK.
        isNeedToReport = metaData.getAudienceMeasurementSDK() != null && metaData.getAudienceMeasurementSDK().contains("adobe");

        if (isNeedToReport) {
            adobeGateway.trackVideoLoad(metaData);
        }
    }

    @Override
    public void reportStartPlayback(StartPlaybackEvent startPlaybackEvent) {
        if (isNeedToReport) {
            adobeGateway.trackPlay();
        }
    }

    @Override
    public void reportStopPlayback(StopPlaybackEvent stopPlaybackEvent) {
        if (isNeedToReport) {
            adobeGateway.trackPause();
        }
    }

    @Override
    public void reportEndPlayback(EndPlaybackEvent endPlaybackEvent) {
        if (isNeedToReport) {
            adobeGateway.trackComplete();
        }
    }

    @Override
    public void reportUnloadPlayback(UnloadPlaybackEvent unloadPlaybackEvent) {
        if(isNeedToReport) {
            adobeGateway.trackVideoUnload();
        }
    }

}
