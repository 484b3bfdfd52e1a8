/*
 * Immutable pair of channel id and channel name for favorite-channel reporting, with value
 * equality on both fields. Either field may be null: equals treats two nulls as equal, and
 * hashCode hashes a null as 0.
 */
package com.Prilano.OnDemand.domain.usecase.reporting.data;

public class FavoriteChannelReportingParamsImpl implements FavoriteChannelReportingParams {
    private final String channelId;
    private final String channelName;

    public FavoriteChannelReportingParamsImpl(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @Override
    public final String getChannelId() {
        return this.channelId;
    }

    @Override
    public final String getChannelName() {
        return this.channelName;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        // Uses instanceof rather than a class check, so subclass instances can compare equal. A
        // null argument fails instanceof and returns false.
        if (!(obj instanceof FavoriteChannelReportingParamsImpl)) {
            return false;
        }
        FavoriteChannelReportingParamsImpl favoriteChannelReportingParamsImpl = (FavoriteChannelReportingParamsImpl) obj;
        String ownChannelId = this.channelId;
        // The names are compared only after the ids match; a differing id gives false without
        // reading the name.
        if (ownChannelId != null ? ownChannelId.equals(favoriteChannelReportingParamsImpl.channelId) : favoriteChannelReportingParamsImpl.channelId == null) {
            String ownChannelName = this.channelName;
            if (ownChannelName != null) {
                isEqual = ownChannelName.equals(favoriteChannelReportingParamsImpl.channelName);
            } else if (favoriteChannelReportingParamsImpl.channelName != null) {
                isEqual = false;
            }
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int channelIdHash;
        String ownChannelId = this.channelId;
        int channelNameHash = 0;
        if (ownChannelId != null) {
            channelIdHash = ownChannelId.hashCode();
        } else {
            channelIdHash = 0;
        }
        // Combines the fields with the usual multiplier 31. For id "a" and name "b" this gives 97
        // * 31 + 98 = 3105.
        int weightedHash = channelIdHash * 31;
        String ownChannelName = this.channelName;
        if (ownChannelName != null) {
            channelNameHash = ownChannelName.hashCode();
        }
        return weightedHash + channelNameHash;
    }
}
