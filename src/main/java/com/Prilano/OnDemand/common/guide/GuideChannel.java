/*
 * Serializable guide entry for one channel: identity, names, logo provider, rights flags and a
 * list of live programs kept in start-time order. Most fields are fixed at construction; only the
 * favorite flag and its request model change, together, through updateFavoriteDetails.
 * appendLivePrograms merges a further batch into the program list in place: searchForAdditionIndex
 * finds where the batch's first start time fits, removeDuplicatesAtIndex trims batch entries
 * already present or overlapping later programs, and the rest is inserted at that index. The list
 * given to the constructor is kept, not copied, and is mutated directly, so it must be modifiable.
 */
package com.Prilano.OnDemand.common.guide;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class GuideChannel implements Serializable {

    private final ChannelId channelId;
    private String callSign;
    private final String name;
    private final String contentProviderName;
    private final ImageURLProvider logoURLProvider;
    private final List<LiveProgramPlayback> livePrograms;
    private boolean isFavorite = false;
    private SetFavoritesRequestModel setFavoritesRequestModel;
    private GetChannelDetailsRequestModel getChannelDetailsRequestModel;

    private boolean subscriptionRequried;
    private String distributionRights;
    private String streamEnabledFlag;
    private int channelNumber;

    public GuideChannel(ChannelId channelId,
                        String name,
                        String contentProviderName,
                        ImageURLProvider logoURLProvider,
                        List<LiveProgramPlayback> livePrograms,
                        boolean isFavorite,
                        SetFavoritesRequestModel setFavoritesRequestModel,
                        GetChannelDetailsRequestModel getChannelDetailsRequestModel,
                        boolean subscriptionRequried,
                        String distributionRights,
                        String streamEnabledFlag, int channelNumber, String callSign){

        this.channelId = channelId;
        this.callSign = callSign;
        this.name = name;
        this.contentProviderName = contentProviderName;
        this.logoURLProvider = logoURLProvider;
        this.livePrograms = livePrograms;
        this.isFavorite = isFavorite;
        this.setFavoritesRequestModel = setFavoritesRequestModel;
        this.getChannelDetailsRequestModel = getChannelDetailsRequestModel;
        this.subscriptionRequried = subscriptionRequried;
        this.distributionRights = distributionRights;
        this.streamEnabledFlag = streamEnabledFlag;
        this.channelNumber = channelNumber;
    }

    public ChannelId getChannelId() {
        return channelId;
    }

    public int getChannelNumber() { return channelNumber; }

    public String getName(){
        return name;
    }

    public String getCallSign() {
        return callSign;
    }

    public String getDistributionRights() {
        return distributionRights;
    }

    public String getStreamEnabledFlag(){
        return streamEnabledFlag;
    }

    public String getContentProviderName(){ return contentProviderName; }

    public ImageURLProvider getLogoURLProvider(){
        return logoURLProvider;
    }

    public List<LiveProgramPlayback> getLivePrograms(){
        return livePrograms;
    }

    public boolean isFavorite(){
        return isFavorite;
    }

    public SetFavoritesRequestModel getSetFavoritesRequestModel() {
        return setFavoritesRequestModel;
    }

    public GetChannelDetailsRequestModel getGetChannelDetailsRequestModel() {
        return getChannelDetailsRequestModel;
    }

    /**
     * Assumes both lists are sorted by start time, and also mutates the caller's batch list.
     * Example: existing starts 10, 20, 30 and batch 20, 30, 40: the search returns 1, the leading
     * 20 and 30 match existing entries and are removed, the index advances to 3, which equals the
     * size, so 40 is inserted at the end.
     */
    public void appendLivePrograms(List<LiveProgramPlayback> additionalLivePlaybacks) {
        // An empty program list takes the whole batch as is, with no duplicate checks.
        if (livePrograms.size() == 0) {
            livePrograms.addAll(additionalLivePlaybacks);
        } else if (additionalLivePlaybacks.size() != 0) {
            int additionIndex = searchForAdditionIndex(additionalLivePlaybacks.get(0).getStartTime());
            additionIndex = removeDuplicatesAtIndex(additionIndex, additionalLivePlaybacks);
            livePrograms.addAll(additionIndex, additionalLivePlaybacks);
        }
    }

    /**
     * Returns the index at which the trimmed batch should go. The first loop walks batch and
     * existing list together from index, removing batch entries whose start time equals the
     * existing one and advancing index, and stops at the first mismatch. The second loop drops
     * batch entries from the end while they start at or after the existing program at index, so
     * nothing inserted starts at or after the program that will follow it.
     */
    private int removeDuplicatesAtIndex(int index, List<LiveProgramPlayback> additionalLivePlaybacks) {
        // At the end of the list there is no existing program to compare against, so the batch is
        // kept whole and appended.
        if (index != livePrograms.size()) {
            LiveProgramPlayback selectedLivePlayback = livePrograms.get(index);
            Iterator<LiveProgramPlayback> iterator = additionalLivePlaybacks.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getStartTime() == selectedLivePlayback.getStartTime()) {
                    iterator.remove();
                } else {
                    break;
                }
                ++index;
                // Once the existing list runs out, the remaining batch entries all fall after it
                // and are kept unchanged.
                if (index == livePrograms.size()) {
                    return index;
                }
                selectedLivePlayback = livePrograms.get(index);
            }
            // Example: existing 10, 30, 50 and batch 20, 40: search gives 1, 20 differs from 30 so
            // the first loop stops, then 40 is dropped because 40 >= 30, leaving 20 to be inserted
            // at 1 for 10, 20, 30, 50.
            if (!additionalLivePlaybacks.isEmpty()) {
                int lastIndex = additionalLivePlaybacks.size() - 1;
                LiveProgramPlayback program = additionalLivePlaybacks.get(lastIndex);
                while (program.getStartTime() >= selectedLivePlayback.getStartTime()) {
                    additionalLivePlaybacks.remove(lastIndex);
                    // Batch fully trimmed away, so the later addAll inserts nothing.
                    if (additionalLivePlaybacks.isEmpty()) {
                        return index;
                    }
                    lastIndex = additionalLivePlaybacks.size() - 1;
                    program = additionalLivePlaybacks.get(lastIndex);
                }
            }
        }
        return index;
    }

    /**
     * Linear scan for the first existing program starting at or after searchedTime; returns the
     * size when none does, which means append at the end. Example: starts 10, 20, 30 with time 25
     * give 2.
     */
    private int searchForAdditionIndex(long searchedTime) {
        for (int i = 0; i < livePrograms.size(); ++i) {
            if (livePrograms.get(i).getStartTime() >= searchedTime) {
                return i;
            }
        }
        return livePrograms.size();
    }

    /**
     * Only place the favorite state changes; flag and request model are replaced in the same call.
     */
    public void updateFavoriteDetails(boolean isFavorite, SetFavoritesRequestModel setFavoritesRequestModel) {
        this.isFavorite = isFavorite;
        this.setFavoritesRequestModel = setFavoritesRequestModel;
    }

    public boolean isSubscriptionRequried(){
        return subscriptionRequried;
    }

}
