/*
 * Stands in for a live channel's program when there is no schedule entry, answering the program
 * interface with fixed empty values. Only the channel id given to the constructor and a time
 * window computed at construction vary. Text fields return null or the empty string, numbers
 * return 0, flags return false, and every list getter returns an immutable empty list. The program
 * type reports the label of ProgramType.Unknown.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.usecase.program.ProgramType;

import java.util.Collections;
import java.util.List;

public class QPUnknownLiveChannelProgram implements QPLiveChannelProgramDTO {
    /**
     * Thirty minutes is 1,800,000 ms; the constructor moves the start back by this much, so the
     * window already covers the moment of construction.
     */
    public static final int FIRTY_MINUTES_IN_MILLIS = 30 * 60 * 1000;
    /**
     * 14 × 24 × 60 × 60 × 1000 = 1,209,600,000, which still fits in an int (maximum
     * 2,147,483,647); a longer span computed this way in int arithmetic would overflow before
     * being added to the long time.
     */
    public static final int FOURTEEN_DAYS_IN_MILLIS = 14 * 24 * 60 * 60 * 1000;
    private final String liveChannelId;
    private LiveChannel liveChannel;
    private long startTime;
    private long endTime;

    public QPUnknownLiveChannelProgram(String liveChannelId, LiveChannel liveChannel) {
        // The window is fixed once: an object created at 1,000,000,000 ms gets start 998,200,000
        // and end 2,209,600,000, and these do not move as time passes. Each bound reads the clock
        // on its own, so the two are not taken from one exact instant.
        startTime = System.currentTimeMillis() - FIRTY_MINUTES_IN_MILLIS;
        endTime = System.currentTimeMillis() + FOURTEEN_DAYS_IN_MILLIS;
        this.liveChannelId = liveChannelId;
        this.liveChannel = liveChannel;
    }

    @Override
    public String getId() {
        // Id is the empty string, not null like the other program fields.
        return "";
    }

    @Override
    public String getResourceType() {
        return null;
    }

    @Override
    public String getProgramId() {
        return null;
    }

    @Override
    public String getLocale() {
        return null;
    }

    @Override
    public String getAttrTag() {
        return null;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public String getChannelId() {
        return liveChannelId;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public String getProgramName() {
        return null;
    }

    @Override
    public String getProgramLongDescription() {
        return null;
    }

    @Override
    public String getProgramShortDescription() {
        return null;
    }

    @Override
    public String getProgramImageUrl() {
        return null;
    }

    /**
     * Channel name, call sign and image URL return the empty string rather than null.
     */
    @Override
    public String getChannelName() {
        return "";
    }

    @Override
    public String getCallSign() {
        return "";
    }

    @Override
    public String getChannelImageUrl() {
        return "";
    }

    @Override
    public String getChannelPlaybackId() {
        return null;
    }

    @Override
    public List<String> getAudienceMeasurementSDK() {
        // Collections.emptyList is immutable, so adding to the result throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public String getDistributionRights() {
        return null;
    }

    @Override
    public String getProgramType() {
        return ProgramType.Unknown.label;
    }

    @Override
    public int getEpisodeNumber() {
        return 0;
    }

    @Override
    public String getEpisodeTitle() {
        return null;
    }

    @Override
    public int getSeasonNumber() {
        return 0;
    }

    @Override
    public boolean isLookbackEnabled() {
        return false;
    }

    @Override
    public long getLookbackExpireTime() {
        return 0;
    }

    @Override
    public boolean isRestartLookbackEnabled() {
        return false;
    }

    @Override
    public boolean isRestartLookbackFastForwardEnabled() {
        return false;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        return Collections.emptyList();
    }

    @Override
    public boolean isRestartEnabled() {
        return false;
    }

    @Override
    public long getRestartGracePeriod() {
        return 0;
    }

    @Override
    public List<QPImageCompoundDTO> getProgramImages() {
        return Collections.emptyList();
    }

    @Override
    public List<QPCastMemberDTO> getCast() {
        return Collections.emptyList();
    }

    @Override
    public List<QPLiveProgramRatingDTO> getRating() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getContentGenre() {
        return Collections.emptyList();
    }
}
