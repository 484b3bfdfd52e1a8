/*
 * Base for playback requests built from playback data, holding the playback data, metadata
 * request, asset id and asset type in public mutable fields. The live request subclasses extend
 * its equals and hashCode with their own fields.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public abstract class PlaybackByPlaybackDataRequestModel extends PlaybackRequestModel {
    public PlaybackData playbackData;
    public GetPlaybackMetaDataRequestModel metaDataRequest;
    public String assetId;
    public String assetType;

    PlaybackByPlaybackDataRequestModel(PlaybackData playbackData,
                                       GetPlaybackMetaDataRequestModel metaDataRequest,
                                       String assetId,
                                       String assetType) {
        // The constructor is package-private, so subclasses must live in this package.
        this.playbackData = playbackData;
        this.metaDataRequest = metaDataRequest;
        this.assetId = assetId;
        this.assetType = assetType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PlaybackByPlaybackDataRequestModel)) {
            return false;
        } else {
            PlaybackByPlaybackDataRequestModel that = (PlaybackByPlaybackDataRequestModel) other;
            if (this.playbackData != null) {
                if (!this.playbackData.equals(that.playbackData)) {
                    return false;
                }
            } else if (that.playbackData != null) {
                return false;
            }

            if (this.metaDataRequest != null) {
                if (!this.metaDataRequest.equals(that.metaDataRequest)) {
                    return false;
                }
            } else if (that.metaDataRequest != null) {
                return false;
            }

            if (this.assetId != null) {
                if (!this.assetId.equals(that.assetId)) {
                    return false;
                }
            } else if (that.assetId != null) {
                return false;
            }

            if (this.assetType != null) {
                return this.assetType.equals(that.assetType);
            } else return that.assetType == null;
        }
    }

    public int hashCode() {
        // Combines the four field hashes as 31 times the running result plus the next hash, with
        // nulls counting as 0; with only assetType set, hashing to h, the result is just h because
        // every earlier step stays 0.
        int result = this.playbackData != null ? this.playbackData.hashCode() : 0;
        result = 31 * result + (this.metaDataRequest != null ? this.metaDataRequest.hashCode() : 0);
        result = 31 * result + (this.assetId != null ? this.assetId.hashCode() : 0);
        result = 31 * result + (this.assetType != null ? this.assetType.hashCode() : 0);
        return result;
    }
}
