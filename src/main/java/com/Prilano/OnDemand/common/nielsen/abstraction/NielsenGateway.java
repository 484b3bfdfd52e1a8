/*
 * Contract for playback measurement: lifecycle calls, playhead and ID3 updates, opt-out handling,
 * and key/value pairs for cast metadata.
 */
package com.Prilano.OnDemand.common.nielsen.abstraction;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

import org.json.JSONObject;

public interface NielsenGateway {

    void init();

    void playheadPositionUpdate(final int currentTime);

    /* play */
    void start(String reportingParamName, JSONObject metadata, ReportingMetaData.ContentType contentType);

    void stop();

    /* video has ended */
    void end();

    void userOptOut(final String optOUt);

    void sendID3Tag(final String id3Tag);

    boolean getOptOutStatus();

    boolean isNielsenEnabled();

    void updateOTTForCast(JSONObject tags);

    String getDeviceIDKey();

    String getDemographicID();

    String getOptOutStatusKey();

    /**
     * Value that goes with the key from getOptOutStatusKey.
     */
    String getOptOutStatusValue();
}
