/*
 * Maps one playback-metadata item from JSON through Gson annotations and exposes it through the
 * live channel program interface. Ids, times, and lookback and restart flags come straight from
 * their fields. Program details (name, descriptions, image, type, episode, season) come from the
 * first element of the liveProgram array. Channel details come from the first element of the
 * liveChannel array. Both yield null or 0 when that array is empty. Cast, rating and image getters
 * return new lists typed with the interface element types.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.channel.data.gson.QPLiveChannelForMetaDataGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.QPCastMemberDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPCastMemberGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPImageCompoundGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPParentGSON;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveChannelProgramDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveProgramRatingDTO;
import com.Prilano.OnDemand.common.api.quickplay.program.data.gson.QPLiveProgramDetailsForMetaDataGSON;
import com.Prilano.OnDemand.common.api.quickplay.program.data.gson.QPLiveProgramRatingGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPLiveChannelProgramGSON implements QPLiveChannelProgramDTO {

    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "resourceType")
    private String resourceType;
    @Expose
    @SerializedName(value = "locale")
    private String locale;
    /**
     * Parent references are parsed but are not part of the program interface; only getParents
     * exposes them.
     */
    @Expose
    @SerializedName(value = "parents")
    private List<QPParentGSON> parents = new ArrayList<>();
    @Expose
    @SerializedName(value = "attrTag")
    private String attrTag;
    /**
     * Start and end times are read into longs; a missing key leaves them 0.
     */
    @Expose
    @SerializedName(value = "endTime")
    private long endTime;
    /**
     * The JSON key channel holds only the channel id; full channel details arrive in the separate
     * liveChannel array.
     */
    @Expose
    @SerializedName(value = "channel")
    private String channelId;
    @Expose
    @SerializedName(value = "startTime")
    private long startTime;
    /**
     * Unlike the other lists this one has no initializer, so it is null rather than empty when the
     * key is absent.
     */
    @Expose
    @SerializedName(value = "audienceMeasurementSDK")
    private List<String> audienceMeasurementSDK;
    /**
     * Only the first element is read. The empty default lets the getters test size instead of null
     * when the key is missing. An explicit JSON null would still replace it with null.
     */
    @Expose
    @SerializedName(value = "liveProgram")
    private List<QPLiveProgramDetailsForMetaDataGSON> liveProgram = new ArrayList<>();
    @Expose
    @SerializedName(value = "liveChannel")
    private List<QPLiveChannelForMetaDataGSON> liveChannel = new ArrayList<>();
    /**
     * The program key carries the program id; program details live in liveProgram.
     */
    @Expose
    @SerializedName(value = "program") private String programId;
    /**
     * replay and replayExpireTime are exposed under lookback names in the interface.
     */
    @Expose
    @SerializedName(value = "replay")
    private boolean lookbackEnabled;
    @Expose
    @SerializedName(value = "replayExpireTime")
    private long lookbackExpireTime;
    @Expose
    @SerializedName(value = "restartLookbackEnabled")
    private boolean restartLookbackEnabled;
    /**
     * The serialized name is spelled fastForwardEligibile and must match the JSON key exactly; it
     * backs isRestartLookbackFastForwardEnabled.
     */
    @Expose
    @SerializedName(value = "fastForwardEligibile")
    private boolean fastForwardEnabled;
    @Expose
    @SerializedName(value = "restart")
    private boolean restartEnabled;
    @Expose
    @SerializedName(value = "restartGracePeriod")
    private long restartGracePeriod;
    @Expose
    @SerializedName(value = "cast")
    private List<QPCastMemberGSON> cast = new ArrayList<>();
    @Expose
    @SerializedName(value = "rating")
    private List<QPLiveProgramRatingGSON> rating = new ArrayList<>();
    @Expose
    @SerializedName(value = "programImageInfo")
    private List<QPImageCompoundGSON> programImages = new ArrayList<>();
    @Expose
    @SerializedName(value = "contentGenre")
    private List<String> contentGenre = new ArrayList<>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    /**
     * Returns the parsed list itself, so changes made by the caller alter this object.
     */
    public List<QPParentGSON> getParents() {
        return parents;
    }

    @Override
    public String getAttrTag() {
        return attrTag;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public List<String> getAudienceMeasurementSDK() {
        return audienceMeasurementSDK;
    }

    @Override
    public String getProgramType() {
        // Each program getter follows this pattern: an empty liveProgram yields null for text or 0
        // for numbers, otherwise the first element's value.
        return liveProgram.size() == 0 ? null : liveProgram.get(0).getProgramType();
    }

    @Override
    public int getEpisodeNumber() {
        return liveProgram.size() == 0 ? 0 : liveProgram.get(0).getEpisodeNumber();
    }

    @Override
    public String getEpisodeTitle() {
        return liveProgram.size() == 0 ? null : liveProgram.get(0).getEpisodeTitle();
    }

    @Override
    public int getSeasonNumber() {
        return liveProgram.size() == 0 ? 0 : liveProgram.get(0).getSeasonNumber();
    }

    @Override
    public String getProgramId() {
        return programId;
    }

    @Override
    public String getProgramName() {
        return liveProgram.size() == 0 ? null : liveProgram.get(0).getName();
    }

    @Override
    public String getProgramLongDescription() {
        // Falls back to the short description when the first program has no long one. For example,
        // a null long description with short "News at six" returns "News at six", and an empty
        // liveProgram returns null.
        String programLongDescription = null;
        if (liveProgram.size() != 0) {
            QPLiveProgramDetailsForMetaDataGSON firstProgramInLiveProgram = liveProgram.get(0);
            programLongDescription = firstProgramInLiveProgram.getLongDescription();
            if (programLongDescription == null) {
                programLongDescription = firstProgramInLiveProgram.getShortDescription();
            }
        }
        return programLongDescription;
    }

    @Override
    public String getProgramShortDescription() {
        return liveProgram.size() == 0 ? null : liveProgram.get(0).getShortDescription();
    }

    @Override
    public String getProgramImageUrl() {
        return liveProgram.size() == 0 ? null : liveProgram.get(0).getImage();
    }

    @Override
    public String getChannelName() {
        // Channel getters read the first liveChannel entry and return null when the array is
        // empty.
        return liveChannel.size() == 0 ? null : liveChannel.get(0).getName();
    }

    @Override
    public String getCallSign() {
        return liveChannel.size() == 0 ? null : liveChannel.get(0).getCallSign();
    }

    @Override
    public String getChannelImageUrl() {
        return liveChannel.size() == 0 ? null : liveChannel.get(0).getImage();
    }

    @Override
    public String getDistributionRights() {
        return liveChannel.size() == 0 ? null : liveChannel.get(0).getDistributionRights();
    }

    @Override
    public String getChannelPlaybackId() {
        return liveChannel.size() == 0 ? null : liveChannel.get(0).getPlaybackId();
    }

    @Override
    public List<String> getContentGenre() {
        return contentGenre;
    }

    @Override
    public boolean isLookbackEnabled() {
        return lookbackEnabled;
    }

    @Override
    public long getLookbackExpireTime() {
        return lookbackExpireTime;
    }

    @Override
    public List<QPEntitlementsCompoundAttributeDTO> getEntitlements() {
        return null;
    }

    @Override
    public boolean isRestartLookbackEnabled() {
        return restartLookbackEnabled;
    }

    public String toString() {
        // Builds the text through the getters, so missing program or channel data prints as null.
        return "channel: " + getChannelName() + ", program: " + getProgramName() + ", chId: " + getChannelId() + ", startTime: " + getStartTime() + ", end: " + getEndTime() ;
    }

    @Override
    public boolean isRestartLookbackFastForwardEnabled() {
        return fastForwardEnabled;
    }

    @Override
    public boolean isRestartEnabled() {
        return restartEnabled;
    }

    @Override
    public long getRestartGracePeriod() {
        return restartGracePeriod;
    }

    @Override
    public List<QPImageCompoundDTO> getProgramImages() {
        // Copying into a new list widens the element type to the interface type, and callers
        // cannot change the parsed field through the result.
        return new ArrayList<>(programImages);
    }

    @Override
    public List<QPCastMemberDTO> getCast() {
        // The same copy-and-widen as the image and rating getters, done with an explicit addAll.
        List<QPCastMemberDTO> members = new ArrayList<>();
        members.addAll(cast);
        return members;
    }

    @Override
    public List<QPLiveProgramRatingDTO> getRating() {
        return new ArrayList<>(rating);
    }
}
